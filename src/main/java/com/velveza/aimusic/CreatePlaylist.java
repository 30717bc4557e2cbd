/*
 * Screen for creating a playlist or renaming an existing one and setting its sharing permission.
 * Edit mode is chosen when the launching intent carries a non-null serializable "mPlaylist" extra.
 * checkEditMode stores that playlist in mPlaylist as a side effect, and setupSpinner and the save
 * handler rely on it. The permission spinner is built only when Global.isOnline is true. Saving
 * checks the name and then creates the playlist locally through Tools, creates it through
 * TaskCreatePlaylist, or edits it through TaskEditPlaylist. Each path returns RESULT_OK with an
 * "mPlaylist" extra and finishes.
 */
package com.velveza.aimusic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.utilities.Tools;
import com.velveza.aimusic.utilities.UtilReconnection;
import com.velveza.aimusics.R;
import com.velveza.library.login.AbstractAsyncTask;
import com.velveza.ui.utilities.UITool;

public class CreatePlaylist extends AppCompatActivity {
    private RelativeLayout mFooterActionContent;
    private TextView mTextViewFooterAction;
    private EditText mEditTextPlaylistName;
    private Spinner mSpinnerPermission;
    /**
     * Share type sent with the playlist, set by the spinner listener to "private", "shared" or
     * "public". It stays null when offline, because the spinner is never set up.
     */
    private String mPermission;
    private TextView mTextPermission;
    /**
     * The playlist being edited: null in create mode and until checkEditMode has run.
     */
    private ItemFile mPlaylist = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView, since window features must be set
        // before content is added.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        // 小尺寸裝置禁止旋轉
        if(UITool.getDeviceInch(this)<= UITool.ROTATE_DEVICE_INCH){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_create_playlist);
        // Order matters: findViews must fill the view fields before setViews uses them, and
        // setViews runs checkEditMode before setupSpinner reads mPlaylist.
        init();
        findViews();
        setViews();
        setToolBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The connection is checked on each resume, and onPause calls cancelDialog on the same
        // helper.
        UtilReconnection.getInstance(this).checkConnectionValid(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UtilReconnection.getInstance(this).cancelDialog();
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the activity closes; the toolbar's up arrow also comes
        // through here.
        hideIME(mEditTextPlaylistName);
        super.onBackPressed();
    }

    private void hideIME(final View view) {
        if (view != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showIME(final View view){
        // Posted on the view with a 500 ms delay, so the request runs after onCreate has returned.
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, which onBackPressed
        // does.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }, 500);
    }

    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title reflects edit or create mode. checkEditMode runs again here and reassigns
        // mPlaylist from the same extra.
        toolbar.setTitle(checkEditMode() ? getString(R.string.EDIT_PLAYLIST) : getString(R.string.ADD_NEW_PLAYLIST));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    private void init() {
    }


    private void findViews() {
        mEditTextPlaylistName = (EditText) findViewById(R.id.edittext_name);
        mSpinnerPermission = (Spinner) findViewById(R.id.spinner_permission);
        mFooterActionContent = (RelativeLayout) findViewById(R.id.footer_action_executor);
        mTextViewFooterAction = (TextView) mFooterActionContent.findViewById(R.id.footer_action_text);
        mTextPermission = (TextView) findViewById(R.id.text_permission);
    }

    private boolean checkEditMode() {
        boolean mEditMode = false;

        // Edit mode needs extras, the "mPlaylist" key and a non-null value; if any of these is
        // missing, the screen is in create mode. For example, a key present with a null value
        // leaves mPlaylist null and returns false.
        if (getIntent().getExtras() == null) {
            mEditMode = false;
        } else {
            if (getIntent().getExtras().containsKey("mPlaylist")) {
                mPlaylist = (ItemFile) getIntent().getExtras().getSerializable("mPlaylist");
                mEditMode = (mPlaylist != null) ? true : false;
            } else {
                mEditMode = false;
            }
        }
        return mEditMode;
    }

    private void setViews() {
        showIME(mEditTextPlaylistName);
        mTextViewFooterAction.setText(R.string.SAVE);
        if (checkEditMode()) {
            // In edit mode the field starts with the current title.
            mEditTextPlaylistName.setText(mPlaylist.getPTitle());
        }

        // online 再顯示
        if (Global.isOnline) {
            mTextPermission.setVisibility(View.VISIBLE);
            mSpinnerPermission.setVisibility(View.VISIBLE);
            setupSpinner();
        } else {
            mTextPermission.setVisibility(View.GONE);
            mSpinnerPermission.setVisibility(View.GONE);
        }

        mFooterActionContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name checks run in order: empty text, then the reserved "@play_queue" in any
                // letter case, then (offline only) "favorite" in any case. Only fully empty text
                // is rejected; a name of spaces alone passes.
                if (mEditTextPlaylistName.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(CreatePlaylist.this, getString(R.string.NAME_CANNOT_EMPTY, ""), Toast.LENGTH_SHORT).show();
                } else if (mEditTextPlaylistName.getText().toString().equalsIgnoreCase("@play_queue")) {
                    Toast.makeText(CreatePlaylist.this, R.string.CANNOT_APPLY, Toast.LENGTH_SHORT).show();
                } else if (Global.isOnline == false && mEditTextPlaylistName.getText().toString().equalsIgnoreCase("favorite")) {
                    Toast.makeText(CreatePlaylist.this, R.string.CANNOT_APPLY, Toast.LENGTH_SHORT).show();
                } else {
                    ItemFile mItemFile = new ItemFile();
                    // Create mode: a new playlist starts with an empty path list, the typed title
                    // and the chosen share type.
                    if (mPlaylist == null) {
                        mItemFile.setPPaths("");
                        mItemFile.setPTitle(mEditTextPlaylistName.getText().toString());
                        mItemFile.setPShareType(mPermission);
                        if (Global.isOnline) {
                            new TaskCreatePlaylist(CGIController.getInstance(CreatePlaylist.this)
                                    , CreatePlaylist.this, mItemFile).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            // Offline creation finishes here without a task. The playlist is saved
                            // through Tools, startDatabaseTransaction is called, and the new item
                            // is returned at once.
                            Tools.getInstance(CreatePlaylist.this).savePlaylist(mItemFile);
                            Tools.getInstance(CreatePlaylist.this).startDatabaseTransaction();
                            Intent intent = new Intent();
                            intent.putExtra("mPlaylist", mItemFile);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    } else {
                        // Edit mode copies the old playlist's attributes, then takes only the
                        // title and share type from the form. This branch runs TaskEditPlaylist
                        // whether or not Global.isOnline is set.
                        mItemFile.setPTitle(mPlaylist.getPTitle());
                        mItemFile.setPAmount(mPlaylist.getPAmount());
                        mItemFile.setPIsExisted(mPlaylist.getPIsExisted());
                        mItemFile.setPItemIndex(mPlaylist.getPItemIndex());
                        mItemFile.setPPlayListType(mPlaylist.getPPlayListType());
                        mItemFile.setPSmartRule(mPlaylist.getPSmartRule());
                        mItemFile.setPUser(mPlaylist.getPUser());
                        mItemFile.setPValueType(mPlaylist.getPValueType());

                        mItemFile.setPTitle(mEditTextPlaylistName.getText().toString());
                        mItemFile.setPShareType(mPermission);
                        new TaskEditPlaylist(CGIController.getInstance(CreatePlaylist.this)
                                , CreatePlaylist.this, mItemFile, mPlaylist).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }
        });


    }

    private void setupSpinner() {
        // Spinner positions 0, 1 and 2 match the listener's "private", "shared" and "public", so
        // both lists must stay in the same order.
        String[] mPermissionListStringArray = new String[]{getString(R.string.PRIVATE), getString(R.string.NAS_USERS), getString(R.string.PUBLIC)};
        ArrayAdapter<CharSequence> mArrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_textview);
        mArrayAdapter.setDropDownViewResource(R.layout.spinner_textview_dropdown);

        for (int x = 0; x < mPermissionListStringArray.length; x++)
            mArrayAdapter.add(mPermissionListStringArray[x]);

        mSpinnerPermission.setAdapter(mArrayAdapter);
        mSpinnerPermission.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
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
                    // Any other position falls back to "private".
                    default:
                        mPermission = "private";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The stored share type picks its position, compared ignoring case. A value matching none
        // of the three makes no setSelection call. New playlists start at private.
        if (mPlaylist != null) {

            if (mPlaylist.getPShareType().equalsIgnoreCase("private")) {
                mSpinnerPermission.setSelection(0);
            }
            if (mPlaylist.getPShareType().equalsIgnoreCase("shared")) {
                mSpinnerPermission.setSelection(1);
            }
            if (mPlaylist.getPShareType().equalsIgnoreCase("public")) {
                mSpinnerPermission.setSelection(2);
            }
        } else {
            mSpinnerPermission.setSelection(0);
        }

    }

    /**
     * Subclass of an inner class of CGIController. The qualified CGIController.super call binds
     * the inherited task to the given controller instance. Inside the constructor, the parameter
     * named CGIController hides the type of the same name.
     */
    private class TaskCreatePlaylist extends CGIController.TaskCreatePlaylist {

        private ProgressDialog mDialog;

        public TaskCreatePlaylist(CGIController CGIController, Context context, ItemFile currentPlaylist) {
            CGIController.super(context, currentPlaylist);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shown before the request starts and dismissed in onPostExecute.
            mDialog = ProgressDialog.show(CreatePlaylist.this, "", getString(R.string.LOADING));
        }

        @Override
        protected void onPostExecute(String response) {
            // RESULT_OK is set whatever the response. mPlaylist here is the task's inherited field,
            // so the "mPlaylist" extra is the playlist that was created.
            super.onPostExecute(response);

            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            Intent intent = new Intent();
            intent.putExtra("mPlaylist", mPlaylist);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

    }

    /**
     * Same shape as TaskCreatePlaylist, but the edited copy and the original playlist are both
     * passed to the CGIController task.
     */
    private class TaskEditPlaylist extends CGIController.TaskEditPlaylist {

        private ProgressDialog mDialog;
        private ItemFile mOldPlaylist;

        public TaskEditPlaylist(CGIController CGIController, Context context, ItemFile currentPlaylist, ItemFile editPlaylist) {
            CGIController.super(context, currentPlaylist, editPlaylist);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mDialog = ProgressDialog.show(CreatePlaylist.this, "", getString(R.string.LOADING));
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            Intent intent = new Intent();
            // Qualified with CreatePlaylist.this, so the extra is the activity's playlist as
            // received in the intent rather than a field of the task.
            intent.putExtra("mPlaylist", CreatePlaylist.this.mPlaylist);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

    }

}
