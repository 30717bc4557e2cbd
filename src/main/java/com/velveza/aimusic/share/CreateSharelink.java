/*
 * Collects the options for a share link to one song, to several songs, or to an existing playlist,
 * then hands them to UtilShareLink to create the link. onCreate runs init, findViews, setViews,
 * setToolBar and setupSpinners in that order. The click and spinner listeners write the shared
 * fields mExp, mNet, mDays, mHours, mPermission and mExpiredValue, and the footer listener reads
 * them. When several paths arrive and no playlist was passed, the footer first creates a playlist
 * through TaskCreatePlaylist. Once that succeeds, its onPostExecute shares the new playlist by its
 * name.
 */
package com.velveza.aimusic.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velveza.aimusic.Global;
import com.velveza.aimusic.Launcher;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.beans.ItemShare;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.utilities.UtilShareLink;
import com.velveza.aimusics.R;
import com.velveza.library.login.AbstractAsyncTask;
import com.velveza.library.login.User;
import com.velveza.ui.utilities.UITool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CreateSharelink extends AppCompatActivity {
	/**
	 * Song paths joined by "///". init replaces this with the playlist title when a playlist extra
	 * is present.
	 */
	private String mPPaths = "";
	/**
	 * One of "private", "shared" or "public", set by the permission spinner. It is read only when
	 * a new playlist is created.
	 */
	private String mPermission = "private";
	private ItemFile mPlaylist = null;
	private Context mContext;
	private Spinner spinner_days, spinner_hours, spinner_permission;
	private TextView txt_expiration;
	private RadioButton rb_wan, rb_lan, rb_always, rb_date, rb_time;
	/**
	 * Days and hours are kept as the spinner text and parsed in setExpiredValue. The defaults
	 * match the spinner selections made in setupSpinners.
	 */
	private String mDays = "1";
	private String mHours = "0";
	/**
	 * Expiry time as Unix seconds in string form. It stays null until setExpiredValue first runs,
	 * which happens when a spinner selects an item.
	 */
	private String mExpiredValue;
	private EditText edittext_playlist_name, edittext_description;
	private RelativeLayout mLayoutDate, mLayoutExpiration, mLayoutAlways;
    private RelativeLayout mLayoutWan;
    private RelativeLayout mLayoutLan;
    private LinearLayout mLayoutPlaylist;
    //footer
    private RelativeLayout mFooterActionContent;
    private TextView mFooterActionText;

    private TextView mTextWan;
    private TextView mTextLan;
    private TextView mTextExpAlways;
    private TextView mTextExpDate;
    private TextView mTextExpTimer;

	/**
	 * Dialog id shared by showDialog in mExpirationDateClickListener and onCreateDialog.
	 */
	private static final int ID_DATEPICKER = 0;

	/**
	 * Item type sent with the share request: TYPE_SONG for one path, TYPE_PLAYLIST otherwise,
	 * decided in setViews.
	 */
	private String mType = "1";
    private final String TYPE_SONG = "1";
    private final String TYPE_PLAYLIST = "2";

    /**
     * Expiry option. onRBCheckedchangedListener assigns the literals "0", "2" and "1", which equal
     * these constants.
     */
    private String mExp = "0";
    private final String EXP_NO_EXPIRED = "0";
    private final String EXP_TIMER = "1";
    private final String EXP_DEADLINE = "2";

    /**
     * Network option. It defaults to WAN, matching rb_wan being checked in setViews.
     */
    private String mNet = "1";
    private final String NET_LAN = "0";
    private final String NET_WAN = "1";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Set ActionBar progress
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        // If the app was not started through its normal entry, the Launcher is started with
        // CLEAR_TOP and NEW_TASK, and this screen sets up no layout.
        if (Global.isLaunchNormally) {
            // Devices at or below the rotation size threshold are locked to portrait.
            if (UITool.getDeviceInch(this) <= UITool.ROTATE_DEVICE_INCH) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            this.setContentView(R.layout.activity_create_sharelink);
            // The order matters. setViews reads mPPaths and mPlaylist from init and the views from
            // findViews. setupSpinners comes after them because its selection callbacks call
            // setExpiredValue, which reads txt_expiration.
            this.init();
            this.findViews();
            this.setViews();
            this.setToolBar();
            this.setupSpinners();
            // Simulates a tap on the footer, which runs onFooterClickListener at once with the
            // defaults just set up.
            mFooterActionContent.performClick();
        } else {
            Intent intent = new Intent(this, Launcher.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        }
    }

    private void checkLinkAvailable(){
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen closes only when a result comes back cancelled and carries data.
        if (null != data && resultCode == Activity.RESULT_CANCELED){
            this.finish();
        }
    }

    private void setToolBar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.CREATE_SHARE_LINK);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		toolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                CreateSharelink.this.onBackPressed();
			}
		});
	}

	private void init() {
		mContext = this;
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("mPPaths"))
				mPPaths = getIntent().getExtras().getString("mPPaths");
			if (getIntent().getExtras().containsKey("mPlaylist")) {
				// The playlist extra is cast to ItemFile, and its title then stands in for the
				// paths, so it is shared by name.
				mPlaylist = (ItemFile) getIntent().getExtras().getSerializable("mPlaylist");
				// An existing playlist is shared by its title
				mPPaths = mPlaylist.getPTitle();
			}
		}
	}

    private void findViews(){
		txt_expiration = (TextView) findViewById(R.id.txt_expiration);
		spinner_days = (Spinner) findViewById(R.id.spinner_days);
		spinner_hours = (Spinner) findViewById(R.id.spinner_hours);
		spinner_permission = (Spinner) findViewById(R.id.spinner_permission);
		rb_wan = (RadioButton) findViewById(R.id.rb_wan);
		rb_lan = (RadioButton) findViewById(R.id.rb_lan);
		rb_always = (RadioButton) findViewById(R.id.rb_always);
		rb_date = (RadioButton) findViewById(R.id.rb_date);
		rb_time = (RadioButton) findViewById(R.id.rb_time);
		mTextWan= (TextView) findViewById(R.id.txt_share_to_wan);
		mTextLan= (TextView) findViewById(R.id.txt_share_to_lan);
		mTextExpAlways= (TextView) findViewById(R.id.txt_datetype_always);
		mTextExpDate= (TextView) findViewById(R.id.txt_datetype_date);
		mTextExpTimer= (TextView) findViewById(R.id.txt_datetype_time);
		edittext_playlist_name = (EditText) findViewById(R.id.edittext_name);
		edittext_description = (EditText) findViewById(R.id.edittext_description);
		mFooterActionContent = (RelativeLayout) findViewById(R.id.footer_action_executor);
		mFooterActionText = (TextView)mFooterActionContent.findViewById(R.id.footer_action_text);
		mLayoutPlaylist = (LinearLayout)findViewById(R.id.layout_playlist);
		mLayoutWan = (RelativeLayout)findViewById(R.id.layout_wan);
		mLayoutLan = (RelativeLayout)findViewById(R.id.layout_lan);
		mLayoutExpiration = (RelativeLayout)findViewById(R.id.layout_expiration);
		mLayoutDate = (RelativeLayout)findViewById(R.id.layout_date);
		mLayoutAlways = (RelativeLayout)findViewById(R.id.layout_always);
	}

	private void setViews() {
		// Splitting on "///" counts the paths. For example, "a///b" gives 2 parts and is treated
		// as a playlist, while a single path gives 1 part and is treated as a song.
		if (mPPaths.split("///").length > 1 || mPlaylist != null) {
			mType = TYPE_PLAYLIST;
			mLayoutPlaylist.setVisibility(View.VISIBLE);
			// For an existing playlist, the name field shows its title and is locked, the playlist
			// section is hidden and the permission spinner is disabled.
			if (mPlaylist != null) {
				mLayoutPlaylist.setVisibility(View.GONE);
				spinner_permission.setEnabled(false);
				edittext_playlist_name.setEnabled(false);
				edittext_playlist_name.setTextColor(getResources().getColor(R.color.white_40));
				edittext_playlist_name.setText(mPPaths);
			}
		} else {
			mType = TYPE_SONG;
			mLayoutPlaylist.setVisibility(View.GONE);
		}

		// The starting state matches "always": both spinners and the date field are disabled, and
		// the date field shows today.
		spinner_days.setEnabled(false);
		spinner_hours.setEnabled(false);
		txt_expiration.setEnabled(false);
		txt_expiration.setOnClickListener(mExpirationDateClickListener);
		txt_expiration.setText(getShareLinkFormatDate());
		txt_expiration.setTextColor(getResources().getColor(R.color.white_40));
		rb_wan.setEnabled(true);
		rb_lan.setEnabled(true);
		rb_wan.setChecked(true);
		rb_always.setEnabled(true);
		rb_date.setEnabled(true);
		rb_time.setEnabled(true);
		rb_always.setChecked(true);
		// The row layout, the radio button and the label of each option all go to one listener, so
		// a tap anywhere on a row selects that option.
		mLayoutWan.setOnClickListener(onRBCheckedchangedListener);
		mLayoutLan.setOnClickListener(onRBCheckedchangedListener);
		mLayoutExpiration.setOnClickListener(onRBCheckedchangedListener);
		mLayoutDate.setOnClickListener(onRBCheckedchangedListener);
		mLayoutAlways.setOnClickListener(onRBCheckedchangedListener);
		rb_wan.setOnClickListener(onRBCheckedchangedListener);
		rb_lan.setOnClickListener(onRBCheckedchangedListener);
		rb_always.setOnClickListener(onRBCheckedchangedListener);
		rb_date.setOnClickListener(onRBCheckedchangedListener);
		rb_time.setOnClickListener(onRBCheckedchangedListener);
		mTextWan.setOnClickListener(onRBCheckedchangedListener);
		mTextLan.setOnClickListener(onRBCheckedchangedListener);
		mTextExpAlways.setOnClickListener(onRBCheckedchangedListener);
		mTextExpDate.setOnClickListener(onRBCheckedchangedListener);
		mTextExpTimer.setOnClickListener(onRBCheckedchangedListener);

        mFooterActionText.setText(R.string.SHARE_NOW);
        mFooterActionContent.setOnClickListener(onFooterClickListener);
	}

	private String getShareLinkFormatDate() {
		// MM-dd-yyyy is also parsed in onCreateDialog and setExpiredValue, so all three patterns
		// must stay the same.
		SimpleDateFormat sharelinkFormat = new SimpleDateFormat("MM-dd-yyyy");
		Date d = new Date();
		return sharelinkFormat.format(d);
	}

	private void setupSpinners() {
		setExpirationDaysAdapter();
		setExpirationHoursAdapter();
		setPermissionAdapter();
	}

	// set expiration days adapter
	private void setExpirationDaysAdapter() {
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, R.layout.spinner_textview_share_link);
		adapter.setDropDownViewResource(R.layout.spinner_textview_dropdown_share_link);
		// Adds the entries "0" to "31". Selecting position 1 picks "1", so the default is one day.
		for (int i = 0; i < 32; i++)
			adapter.add(String.valueOf(i));
		spinner_days.setAdapter(adapter);
		spinner_days.setOnItemSelectedListener(new OnItemSelectedListener() {
			@SuppressWarnings("rawtypes")
            @Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				mDays = spinner_days.getSelectedItem().toString();
				setExpiredValue();
			}

			@SuppressWarnings("rawtypes")
            @Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
		// Selecting an item fires onItemSelected, which stores mDays and recomputes mExpiredValue.
		spinner_days.setSelection(1);
	}

	// set permission adapter
	private void setPermissionAdapter() {
		// The order of this array sets the positions that onItemSelected maps to "private",
		// "shared" and "public".
		String mPermissions[] = { getString(R.string.PRIVATE), getString(R.string.NAS_USERS), getString(R.string.PUBLIC) };
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, R.layout.spinner_textview);
		adapter.setDropDownViewResource(R.layout.spinner_textview_dropdown);
		for (int i = 0; i < mPermissions.length; i++)
			adapter.add(mPermissions[i]);
		spinner_permission.setAdapter(adapter);
		spinner_permission.setOnItemSelectedListener(new OnItemSelectedListener() {
			@SuppressWarnings("rawtypes")
            @Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
					case 0:
						mPermission = "private";
						break;
					case 1:
						mPermission = "shared";
						break;
					case 2:
						mPermission = "public";
						break;
					default:
						mPermission = "private";
						break;
				}
			}

			@SuppressWarnings("rawtypes")
            @Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// An existing playlist preselects its current share type, compared case-insensitively. If
		// the type matches none of the three, no selection is made here.
		if (mPlaylist != null) {
			if (mPlaylist.getPShareType().equalsIgnoreCase("private"))
				spinner_permission.setSelection(0);
			if (mPlaylist.getPShareType().equalsIgnoreCase("shared"))
				spinner_permission.setSelection(1);
			if (mPlaylist.getPShareType().equalsIgnoreCase("public"))
				spinner_permission.setSelection(2);
		} else {
			spinner_permission.setSelection(0);
		}
	}

	// Set Expiration Hours Adapter
	private void setExpirationHoursAdapter() {
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, R.layout.spinner_textview_share_link);
		adapter.setDropDownViewResource(R.layout.spinner_textview_dropdown_share_link);
		// Adds the entries "00" to "23". The padded text still parses, so "05" gives 5 hours.
		for (int i = 0; i < 24; i++)
			adapter.add(i < 10 ? "0" + i : "" + i);
		spinner_hours.setAdapter(adapter);
		spinner_hours.setOnItemSelectedListener(new OnItemSelectedListener() {
			@SuppressWarnings("rawtypes")
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				mHours = spinner_hours.getSelectedItem().toString();
				setExpiredValue();
			}

			@SuppressWarnings("rawtypes")
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
		spinner_hours.setSelection(0);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id){
		DatePickerDialog mDatePickerDialog = null;
		switch (id) {
			case ID_DATEPICKER:
				// The picker opens on today's date.
				mDatePickerDialog = new DatePickerDialog(this, myDateSetListener, Calendar.getInstance().get(Calendar.YEAR),
								Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
				SimpleDateFormat sharelinkFormat = new SimpleDateFormat("MM-dd-yyyy");
				Date D;
				try {
					// The picker's minimum is the date shown in txt_expiration, so earlier days
					// can't be picked. If parsing fails, the picker is left without a minimum.
					// Dialogs opened with showDialog are created once per id and then reused, so
					// this minimum comes from the text at the first opening.
					D = sharelinkFormat.parse(txt_expiration.getText().toString());
					mDatePickerDialog.getDatePicker().setMinDate(D.getTime());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
		}
		return mDatePickerDialog;
	}

	// Expiration Date
	private DatePickerDialog.OnDateSetListener myDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			String mMonth = "";
			String mDay = "";
			// monthOfYear counts from zero, so month index 2 and day 5 become "03-05-" followed by
			// the year. The pattern matches MM-dd-yyyy.
			mMonth = monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1);
			mDay = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
			txt_expiration.setText(mMonth + "-" + mDay + "-" + year);
			setExpiredValue();
		}

	};

	// Open Date Picker Dialog
	private OnClickListener mExpirationDateClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			showDialog(ID_DATEPICKER);
		}
	};

	// Set share link expired value
	private void setExpiredValue() {
		// In deadline mode, the chosen date is parsed as midnight in the default time zone. A full
		// day is then added, so the link lasts through the end of that day.
		if (mExp.equalsIgnoreCase(EXP_DEADLINE)) {
			String string_date = txt_expiration.getText().toString();
			SimpleDateFormat f = new SimpleDateFormat("MM-dd-yyyy");
			Date d = null;
			try {
				d = f.parse(string_date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			long time = d.getTime() + (long) 24 * 60 * 60 * 1000;
			mExpiredValue = String.valueOf((int) (time / 1000));
		} else {
			// Every other mode, including "always", gets now plus the timer. For example, days "1"
			// and hours "02" add 86,400,000 + 7,200,000 ms, which is 93,600 seconds.
			long time = System.currentTimeMillis();
			long days = Integer.parseInt(mDays) * 3600L * 24 * 1000;
			long hours = Integer.parseInt(mHours) * 3600L * 1000;
			mExpiredValue = String.valueOf((int) ((time + days + hours) / 1000));
		}
	}

	/**
	 * Builds the new playlist from the typed name, the joined paths and the chosen permission. The
	 * task runs on the pool executor rather than the serial one.
	 */
	private void createPlaylist(String mPPaths) {
		ItemFile item = new ItemFile();
		item.setPTitle(edittext_playlist_name.getText().toString());
		item.setPPaths(mPPaths);
		// A playlist created here takes the permission chosen in the permission spinner.
		item.setPShareType(mPermission);
		new TaskCreatePlaylist(CGIController.getInstance(this), this, item)
				.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	//onFooterClickListener
    private View.OnClickListener onFooterClickListener = new OnClickListener(){

        @Override
        public void onClick(View v) {
            // Several new paths with no existing playlist need a playlist first. The name must not
            // be empty and must not be "@play_queue" or "favorite" in any letter case.
            if (mPPaths.split("///").length > 1 && mPlaylist== null){
                if (edittext_playlist_name.getText().toString().equalsIgnoreCase("")) {
                    showWarningDialog(getString(R.string.NAME_CANNOT_EMPTY, getString(R.string.PLAYLIST)));
                } else if (edittext_playlist_name.getText().toString().equalsIgnoreCase("@play_queue") || edittext_playlist_name.getText().toString().equalsIgnoreCase("favorite")) {
                    showWarningDialog(getString(R.string.CANNOT_APPLY));
                } else {
                    createPlaylist(mPPaths);
                }
            }else{
                // Otherwise the link is created directly. An existing playlist is sent as "/" plus
                // its title and carries its owner, while a single song sends its path unchanged.
                // Passing null gives createShareLink no progress dialog.
                ItemShare item = new ItemShare();
                item.setItem(mPlaylist != null ? "/" + mPPaths : mPPaths);
                item.setItemType(mType);
                item.setDescription(edittext_description.getText().toString());
                item.setExpiredOpt(mExp);
                item.setNetworkOpt(mNet);
                item.setExpiredValue(mExpiredValue);
                if (mPlaylist != null) {
                    item.setOwner(mPlaylist.getPUser());
                }
                UtilShareLink.getInstance(mContext).createShareLink(mContext, item, null);
            }
        }
    };


	/**
	 * Events
	 */

	private OnClickListener onRBCheckedchangedListener = new OnClickListener(){

		@Override
		public void onClick(View v) {
			// The radio buttons sit in separate rows, so each group unchecks its other buttons by
			// hand to stay mutually exclusive.
			switch (v.getId()) {
				case R.id.layout_wan:
				case R.id.rb_wan:
				case R.id.txt_share_to_wan:
					mNet = NET_WAN;
					rb_lan.setChecked(false);
					rb_wan.setChecked(true);
					break;

				case R.id.layout_lan:
				case R.id.rb_lan:
				case R.id.txt_share_to_lan:
					mNet = NET_LAN;
					rb_lan.setChecked(true);
					rb_wan.setChecked(false);
					break;

				// Choosing "always" does not recompute mExpiredValue, so the last computed value
				// is still sent.
				case R.id.layout_always:
				case R.id.rb_always:
				case R.id.txt_datetype_always:
					mExp = "0";
					spinner_days.setEnabled(false);
					spinner_hours.setEnabled(false);
					txt_expiration.setEnabled(false);
					txt_expiration.setTextColor(CreateSharelink.this.getResources().getColor(R.color.white_40));
					rb_always.setChecked(true);
					rb_time.setChecked(false);
					rb_date.setChecked(false);
					break;

				// Deadline mode recomputes mExpiredValue from the date shown. It also enables the
				// date field so that a tap can open the picker.
				case R.id.layout_date:
				case R.id.rb_date:
				case R.id.txt_datetype_date:
					mExp = "2";
					setExpiredValue();
					spinner_days.setEnabled(false);
					spinner_hours.setEnabled(false);
					txt_expiration.setEnabled(true);
					txt_expiration.setTextColor(CreateSharelink.this.getResources().getColor(R.color.primary_color));
					rb_always.setChecked(false);
					rb_date.setChecked(true);
					rb_time.setChecked(false);
					break;

				// Timer mode recomputes mExpiredValue from the spinners and enables both of them.
				case R.id.layout_expiration:
				case R.id.rb_time:
				case R.id.txt_datetype_time:
					mExp = "1";
					setExpiredValue();
					spinner_days.setEnabled(true);
					spinner_hours.setEnabled(true);
					txt_expiration.setEnabled(false);
					txt_expiration.setTextColor(CreateSharelink.this.getResources().getColor(R.color.white_40));
					rb_always.setChecked(false);
					rb_date.setChecked(false);
					rb_time.setChecked(true);
					break;

				default:break;

			}
		}};

	/**
	 * Part Of AsyncTask
	 */

	public class TaskCreatePlaylist extends CGIController.TaskCreatePlaylist {
		/**
		 * The progress dialog shown while the playlist is created. On success it is handed to
		 * createShareLink.
		 */
		ProgressDialog dialog;

		public TaskCreatePlaylist(CGIController cgiController, Context context, ItemFile mPlaylist) {
			// The parent is an inner class of CGIController, so it needs an enclosing instance,
			// supplied through cgiController.super. The mPlaylist parameter is the new playlist
			// and hides the activity field.
			cgiController.super(context, mPlaylist);
		}

        @Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(mContext, "",getString(R.string.LOADING));
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// success comes from the parent task. Once the playlist exists, the link shares it as
			// "/" plus the typed name, with the current account as owner.
			if (success) {
				if (isCancelled()) {
					return;
				}
				ItemShare item = new ItemShare();
				item.setItem("/" + edittext_playlist_name.getText().toString());
				item.setItemType(mType);
				item.setOwner(User.account);
				item.setDescription(edittext_description.getText().toString());
				item.setExpiredOpt(mExp);
				item.setExpiredValue(mExpiredValue);
				item.setNetworkOpt(mNet);
				UtilShareLink.getInstance(mContext).createShareLink(mContext, item, dialog);
			} else {
				// On failure, only the progress dialog is closed and no link is requested.
				dialog.dismiss();
			}
		}
	}

	/**
	 * Shows msg with a single OK button. The null listener means OK only closes the dialog.
	 */
	public void showWarningDialog(String msg) {
		final AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
		mBuilder.setTitle(R.string.CONFIRMATION);
		mBuilder.setMessage(msg);
		mBuilder.setPositiveButton(R.string.ok, null);
		mBuilder.create().show();
	}

}
