/*
 * Shows an instruction screen as a showcase overlay with a title and message, on top of a view
 * pager, starting at the page given by the position extra. On a normal launch onCreate finds the
 * views, prepares a toolbar that starts hidden and registers a receiver for filter_instruction
 * broadcasts. It then builds the pager; otherwise it redirects to Launcher instead. Selecting a
 * page rebuilds the overlay and broadcasts action 2, which the receiver turns into hiding the
 * toolbar. Tapping the overlay's button dismisses it and leaves the screen.
 */
package com.velveza.aimusic.settings;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.velveza.aimusic.Global;
import com.velveza.aimusic.Launcher;
import com.velveza.aimusics.R;
import com.velveza.ui.hacks.VelvezaViewPager;
import com.velveza.ui.utilities.UITool;
import com.github.amlcurran.showcaseview.ShowcaseView;

import java.util.ArrayList;

@SuppressLint({ "DefaultLocale", "InflateParams" })
public class Instructions extends AppCompatActivity implements ViewPager.OnPageChangeListener {

	private Toolbar mToolbar;
	// Backs the pager adapter; each entry is a drawable resource id shown full screen on one page.
	private ArrayList<Integer> items;
	private VelvezaViewPager mViewPager;
	private BroadcastReceiver mReceiver;
	private ShowcaseView mShowcaseView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

			if (Global.isLaunchNormally) {
				// Devices whose screen size is at or below ROTATE_DEVICE_INCH are locked to
				// portrait.
				if (UITool.getDeviceInch(this) <= UITool.ROTATE_DEVICE_INCH) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				setContentView(R.layout.activity_instructions);
				init();
				findViews();
				setViews();
				setToolbar();
				setReceiver();
				// The starting intent must carry extras with a position; getExtras returns null
				// otherwise and this line would fail.
				setViewPager(getIntent().getExtras().getInt("position"));
			} else {
				// Not started through the launcher: restart the app from there.
				Intent intent = new Intent(Instructions.this,Launcher.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mReceiver stays null when the activity redirected to Launcher, so unregistering is
		// skipped in that case.
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
	}

	private void init(){

	}

	private void findViews() {
		mToolbar = (Toolbar) findViewById(R.id.instruction_toolbar);
		mViewPager = (VelvezaViewPager) findViewById(R.id.view_pager);
	}

	private void setViews() {

	}

	private void setToolbar() {
		
		mToolbar.setTitle(R.string.INSTRUCTION);
		mToolbar.setTitleTextColor(getResources().getColor(com.velveza.library.R.color.white));
		mToolbar.setBackgroundColor(getResources().getColor(R.color.black_40));
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		// The toolbar starts hidden; only a tap on a pager image shows it again.
		mToolbar.setVisibility(View.GONE);
	}

	private void setReceiver(){

		IntentFilter filter = new IntentFilter("filter_instruction");
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				final int action = intent.getIntExtra("action", -1);
				switch(action){
				case 2:
					// Hide the toolbar with a slide-out animation.
					if (mToolbar.getVisibility() == View.VISIBLE) {
						new AnimationUtils();
						Animation animation = AnimationUtils.loadAnimation(
								Instructions.this,
								R.anim.toper_disappear_translate);
						mToolbar.setAnimation(animation);
						mToolbar.setVisibility(View.GONE);
					}
					break;
				}
			}
		};
		
		// Registered as not exported, so it is meant for broadcasts sent from this app, such as
		// the one onPageSelected sends.
		ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	private void setViewPager(int position) {
		// The overlay for the starting page is built directly, since the page listener is only
		// attached afterwards.
		setInstruction(position);
		setGalleryList();
		ViewPagerAdapter adapter = new ViewPagerAdapter();
		mViewPager.setAdapter(adapter);
		mViewPager.setCurrentItem(position);
		// Added after setCurrentItem, so moving to the starting page does not send the
		// hide-toolbar broadcast.
		mViewPager.addOnPageChangeListener(this);
	}

	private void setGalleryList() {
		items = new ArrayList<Integer>();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setInstruction(position);
		
		Intent intent = new Intent("filter_instruction");
		intent.putExtra("action", 2);
		
		
		sendBroadcast(intent);
	}

	private void setInstruction(int position) {
		
		// Keeps at most one overlay visible by hiding the previous one before a new one is built.
		if(mShowcaseView != null){
			mShowcaseView.hide();
		}
		
		String title = "";
		String msg = "";
		String[] instructionArray = {getString(R.string.SERVER_LOGIN)+ " / " + getString(R.string.SERVER_LOGOUT),
				getString(R.string.INSTRUCTIONS_PLAY_PANEL),
				getString(R.string.INSTRUCTIONS_STREAM_LOCAL),
				getString(R.string.INSTRUCTIONS_RANKING)};
		
		
		// Example: position 2 gives the stream-local title and its content text; a position
		// outside 0 to 3 leaves both strings empty, and an overlay is still shown.
		switch (position) {
		case 0:
			title = instructionArray[0];
			// The add/edit label, wrapped in quotes and spaces, is the format argument of the
			// login content string.
			msg = getString(R.string.INSTRUCTIONS_LOGIN_CONTENT,
					" \""+ getString(R.string.SERVER_ADD_EDIT)+"\" ");
			break;
		case 1:
			title = instructionArray[1];
			msg = getString(R.string.INSTRUCTIONS_PLAY_PANEL_CONTENT);
			break;
		case 2:
			title = instructionArray[2];
			msg = getString(R.string.INSTRUCTIONS_STREAM_LOCAL_CONTENT);
			break;
		case 3:
			title = instructionArray[3];
			msg = getString(R.string.INSTRUCTIONS_RANKING_CONTENT);
			break;
		}
		// The overlay's button is labelled with the ok string and wired to showcaseClickListener.
		mShowcaseView = UITool.showCaseView(this, null, title, msg, showcaseClickListener, false, getString(R.string.ok));
	}

	View.OnClickListener showcaseClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mShowcaseView != null){
				mShowcaseView.hide();
			}
			// Dismissing the overlay also closes the activity.
			onBackPressed();
		}
	};

	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			final int item = items.get(position);

			View view = LayoutInflater.from(Instructions.this).inflate(
					R.layout.image_fullscreen, null);

			View fullscreenImage = view.findViewById(R.id.pager_item);
			((ImageView) fullscreenImage).setImageDrawable(getResources()
					.getDrawable(item));

			container.addView(view);

			// Tapping the image toggles the toolbar.
			fullscreenImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (mToolbar.getVisibility() == View.VISIBLE) {
						new AnimationUtils();
						Animation animation = AnimationUtils.loadAnimation(
								Instructions.this,
								R.anim.toper_disappear_translate);
						mToolbar.setAnimation(animation);
						mToolbar.setVisibility(View.GONE);
					} else {
						new AnimationUtils();
						Animation animation = AnimationUtils.loadAnimation(
								Instructions.this,
								R.anim.toper_appear_translate);
						mToolbar.setAnimation(animation);
						mToolbar.setVisibility(View.VISIBLE);

					}

				}
			});

			return view;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			// instantiateItem returns the inflated page view itself as its key, so identity
			// comparison is enough here.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			// Removes exactly the view that instantiateItem added for this position.
			container.removeView(view);

		}
	}
}
