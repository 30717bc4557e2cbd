/*
 * Runs an onboarding walkthrough as a swipeable pager of pages, each with an image, a title and a
 * body text. Three intent extras carry the page data as "_,_"-joined strings, and a "position"
 * extra picks the mode: -1 means first-launch mode, and any other value opens the pager at that
 * index with the first and last entries dropped. The page lists are built before the pager is
 * bound. After that, swipes and the skip, next and back buttons all pass through onPageSelected,
 * which moves the pager and sets which buttons show. The NAS and local buttons finish the activity
 * with result codes 3003 or 3004.
 */
package com.velveza.aimusic.instruction;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.velveza.aimusic.Global;
import com.velveza.aimusic.Launcher;
import com.velveza.aimusic.beans.TypeFaces;
import com.velveza.aimusic.utilities.LocalTool;
import com.velveza.aimusics.R;
import com.velveza.ui.hacks.VelvezaViewPager;
import com.velveza.ui.utilities.UITool;
import com.velveza.ui.widgets.EllipsizingTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class Instruction extends AppCompatActivity implements ViewPager.OnPageChangeListener {

	// UI components
	private VelvezaViewPager mViewPager;
	/**
	 * The indicator is bound to the pager in setViewPager, so it must be found before that call.
	 */
	private PageIndicator mPageIndicator;
	private Button mButtonSkip;
	private Button mButtonNext;
	private Button mButtonBack;
	private Toolbar mToolbar;

	// ViewPager
	private ViewPagerAdapter mAdapter;

	// Instruction data
	private ArrayList<ItemInstruction> mListInstruction;
	/**
	 * Parallel arrays split from the intent extras; entry i of each one makes up page i.
	 */
	private String[] mArrayImage;
	private String[] mArrayTitle;
	private String[] mArrayContent;

	// Current Position
	private int mCurrentIndex = 0;

	// ImageLoader
	private ImageLoader mImageLoader = ImageLoader.getInstance();

	// SharedPreference
	private SharedPreferences pref;
	/**
	 * Preference key set to true in "pref_instruction" every time the walkthrough is built.
	 */
	public static String INSTRUCTION_SHOWED = "instruction_showed";

	// Extra List
	public static String ID_LIST_IMAGE = "id_list_image";
	/**
	 * Title and content extras must split into at least as many parts as the image extra, because
	 * pages are built by index up to the image count.
	 */
	public static String ID_LIST_TITLE = "id_list_title";
	public static String ID_LIST_CONTENT = "id_list_content";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the app was not started normally, the whole setup is skipped and a fresh Launcher
		// task replaces this one. CLEAR_TASK with NEW_TASK clears the existing task first.
		if (Global.isLaunchNormally) {
			if (UITool.getDeviceInch(this) <= UITool.ROTATE_DEVICE_INCH) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			setContentView(R.layout.instruction);
			init();
			findViews();
			// initContent must run after findViews, because it changes button visibility, and
			// before setViewPager, because the adapter reads mListInstruction.
			initContent();
			setViewPager(mCurrentIndex);
			if (!isFirstLaunch())
				setToolbar();
		} else {
			Intent mIntent = new Intent(this, Launcher.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(mIntent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// Determine launching this activity is first time or not
	private boolean isFirstLaunch() {
		// Returns true only when the "position" extra is -1, which marks the first-launch mode.
		if (getIntent().getExtras().getInt("position") == -1) {
			return true;
		} else
			return false;
	}

	private void init() {
		// First time launch record
		pref = getSharedPreferences("pref_instruction", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(INSTRUCTION_SHOWED, true);
		// commit writes synchronously, so the flag is stored before the walkthrough is shown.
		editor.commit();
	}

	private void findViews() {
		mViewPager = (VelvezaViewPager) findViewById(R.id.instruction_navigate_viewpager);
		mPageIndicator = (PageIndicator) findViewById(R.id.indicator);
		mButtonNext = (Button) findViewById(R.id.btn_next);
		mButtonSkip = (Button) findViewById(R.id.btn_skip);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mButtonBack = (Button) findViewById(R.id.btn_back);
	}

	private void setToolbar() {
		mToolbar.setVisibility(View.VISIBLE);
		mToolbar.setTitle(R.string.INSTRUCTION);
		setSupportActionBar(mToolbar);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initContent() {

		String mListImage = getIntent().getExtras().getString(ID_LIST_IMAGE);
		String mListTitle = getIntent().getExtras().getString(ID_LIST_TITLE);
		String mListContent = getIntent().getExtras().getString(ID_LIST_CONTENT);

		mArrayImage = mListImage.split("_,_");
		mArrayTitle = mListTitle.split("_,_");
		mArrayContent = mListContent.split("_,_");
		// A position of -1 maps to page 0. Any other value is used as it is, and it counts against
		// the list after the first and last entries are removed.
		mCurrentIndex = getIntent().getExtras().getInt("position") == -1 ? 0 : getIntent().getExtras().getInt("position");

		arrayToArrayList(mArrayImage, mArrayTitle, mArrayContent);

		// Set skip/back button visibility
		if (!isFirstLaunch()) {
			mButtonSkip.setVisibility(View.GONE);
			mButtonSkip.setEnabled(false);
			// Sets the initial back button state directly. The listener is added after
			// setCurrentItem, so onPageSelected does not run for the starting page.
			mButtonBack.setVisibility(mCurrentIndex == 0 ? View.INVISIBLE : View.VISIBLE);
			mButtonBack.setEnabled(mCurrentIndex == 0 ? false : true);
		}

	}

	// Get data of instruction
	private void arrayToArrayList(String[] array1, String[] array2, String[] array3) {
		mListInstruction = new ArrayList<Instruction.ItemInstruction>();
		// The loop runs to the image array's length, so a shorter title or content array would
		// throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < array1.length; i++) {
			ItemInstruction item = new ItemInstruction();
			item.setImage(array1[i]);
			item.setTitle(array2[i]);
			item.setContent(array3[i]);
			mListInstruction.add(item);
		}

		// Remove first and last instruction page
		if (!isFirstLaunch()) {
			// In non-first-launch mode, 6 split entries become pages 0 to 3 after the removals. At
			// least 2 entries are needed, or the second remove fails.
			mListInstruction.remove(0);
			mListInstruction.remove(mListInstruction.size() - 1);
		}

	}

	private void setViewPager(int position) {
		mAdapter = new ViewPagerAdapter();
		mViewPager.setAdapter(mAdapter);
		mPageIndicator.setViewPager(mViewPager);
		// Selecting the page before the listener is added keeps onPageSelected from firing for the
		// starting page.
		mViewPager.setCurrentItem(position);
		mViewPager.addOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		case 2:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentIndex = position;
		// Button handlers call this method directly, so this line is what moves the pager. For a
		// swipe it re-selects the page already showing.
		mViewPager.setCurrentItem(mCurrentIndex);

		if (isFirstLaunch()) {
			// In first-launch mode, the last page shows only the back button, and every other page
			// shows skip and next.
			if (mCurrentIndex == mListInstruction.size() - 1) {
				mButtonBack.setVisibility(View.VISIBLE);
				mButtonSkip.setVisibility(View.GONE);
				mButtonNext.setVisibility(View.INVISIBLE);
				mButtonNext.setEnabled(false);
			} else {
				mButtonBack.setVisibility(View.GONE);
				mButtonSkip.setVisibility(View.VISIBLE);
				mButtonNext.setVisibility(View.VISIBLE);
				mButtonNext.setEnabled(true);
			}
		} else {
			mButtonSkip.setVisibility(View.GONE);
			// Otherwise, index 0 hides back, the last index hides next, and pages in between show
			// both. Skip stays hidden in this mode.
			if (mCurrentIndex == 0) {
				mButtonBack.setVisibility(View.INVISIBLE);
				mButtonBack.setEnabled(false);
				mButtonNext.setVisibility(View.VISIBLE);
				mButtonNext.setEnabled(true);
			} else if (mCurrentIndex == mListInstruction.size() - 1) {
				mButtonBack.setVisibility(View.VISIBLE);
				mButtonBack.setEnabled(true);
				mButtonNext.setVisibility(View.INVISIBLE);
				mButtonNext.setEnabled(false);
			} else {
				mButtonBack.setVisibility(View.VISIBLE);
				mButtonBack.setEnabled(true);
				mButtonNext.setVisibility(View.VISIBLE);
				mButtonNext.setEnabled(true);
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (isFirstLaunch()) {
			// In first-launch mode the back key does not close the activity; it acts as skip.
			goSkip(null);
		} else {
			super.onBackPressed();
		}
	}

	public void goSkip(View v) {
		// Skip toggles: from the last page it returns to the one before it, and from any other
		// page it jumps to the last. With 5 pages, skip on index 4 goes to 3, and skip on 1 goes
		// to 4.
		if (mCurrentIndex == mListInstruction.size() - 1) {
			onPageSelected(mListInstruction.size() - 2);
		} else {
			onPageSelected(mListInstruction.size() - 1);
		}
	}

	public void goNext(View v) {
		// Does nothing on the last page. Otherwise the index is incremented before it is passed
		// on.
		if (mCurrentIndex != mListInstruction.size() - 1)
			onPageSelected(++mCurrentIndex);
	}

	public void goBack(View v) {
		onPageSelected(--mCurrentIndex);
	}

	public void goNas(View v) {
		// Result code 3004 is returned for the NAS choice; goLocal returns 3003. Both pass an
		// empty Intent.
		setResult(3004, new Intent());
		finish();
	}
	
	public void goLocal(View v) {
		setResult(3003, new Intent());
		finish();
	}

	/**
	 * Holds one page. The image string must be a decimal resource id, because the adapter parses
	 * it with Integer.parseInt.
	 */
	public class ItemInstruction {
		String mImage;
		String mTitle;
		String mContent;

		public String getImage() {
			return mImage;
		}

		public void setImage(String image) {
			mImage = image;
		}

		public String getTitle() {
			return mTitle;
		}

		public void setTitle(String title) {
			mTitle = title;
		}

		public String getContent() {
			return mContent;
		}

		public void setContent(String content) {
			mContent = content;
		}

	}

	private class ViewPagerAdapter extends PagerAdapter {
		int width = UITool.getScreenWidth(Instruction.this);
		int height = UITool.getScreenHeight(Instruction.this);
		/**
		 * tmp holds the original width so the constructor can swap. For 1920x1080 in landscape,
		 * width becomes 1080 and height 1920, so width is always the shorter side.
		 */
		int tmp = width;

		public ViewPagerAdapter() {
			if (width > height) {
				width = height;
				height = tmp;
			}
		}

		@Override
		public int getCount() {
			// The page count follows mListInstruction, which is already trimmed in
			// non-first-launch mode.
			return mListInstruction.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View v = (View) object;
			container.removeView(v);
		}

		@SuppressLint("InflateParams")
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View v;
			// In first-launch mode the final position uses the finish layout. That layout shows a
			// fixed drawable and only the entry's title; its content text is not shown.
			if (position >= mListInstruction.size() - 1 && isFirstLaunch()) {
				v = LayoutInflater.from(Instruction.this).inflate(R.layout.intro_finish, null);
				ImageView mImage = (ImageView) v.findViewById(R.id.intro_end_image);
				mImageLoader.displayImage("drawable://2130838008", mImage,
						setBitmapOptions(width / 8, height / 8, true, true, R.drawable.rounded_transparent, R.drawable.rounded_transparent, R.drawable.rounded_transparent));

				EllipsizingTextView mTitle = (EllipsizingTextView) v.findViewById(R.id.text_finish);
				mTitle.setText(mListInstruction.get(position).getTitle());
				LocalTool.getInstance(Instruction.this);
				LocalTool.setTypeFace(Instruction.this, mTitle, TypeFaces.TYPEFACE.medium.name());

			} else {
				v = LayoutInflater.from(Instruction.this).inflate(R.layout.item_instruction, null);
				ImageView mImage = (ImageView) v.findViewById(R.id.image_instruction);
				EllipsizingTextView mTitle = (EllipsizingTextView) v.findViewById(R.id.text_title);
				EllipsizingTextView mContent = (EllipsizingTextView) v.findViewById(R.id.text_content);
				LocalTool.getInstance(Instruction.this);
				LocalTool.setTypeFace(Instruction.this, mTitle, TypeFaces.TYPEFACE.medium.name());
				LocalTool.getInstance(Instruction.this);
				LocalTool.setTypeFace(Instruction.this, mContent, TypeFaces.TYPEFACE.light.name());

				mImageLoader.displayImage("drawable://" + Integer.parseInt(mListInstruction.get(position).getImage()), mImage,
						setBitmapOptions(width / 8, height / 8, true, true, R.drawable.rounded_transparent, R.drawable.rounded_transparent, R.drawable.rounded_transparent));

				// A title equal to the login string, ignoring case, is shown as "login / logout",
				// using both localized strings.
				if (mListInstruction.get(position).getTitle().equalsIgnoreCase(Instruction.this.getString(R.string.SERVER_LOGIN))) {
					mTitle.setText(mListInstruction.get(position).getTitle() + " / " + Instruction.this.getString(R.string.SERVER_LOGOUT));
				} else {
					mTitle.setText(mListInstruction.get(position).getTitle());
				}

				mContent.setText(mListInstruction.get(position).getContent());
			}

			// The view is added to the container and returned as the key object, which is what
			// isViewFromObject compares against.
			container.addView(v);
			return v;
		}

		public DisplayImageOptions setBitmapOptions(int width, int height, boolean cacheInMemory, boolean cacheOnDisk, int emptyImageId, int failedImageId, int loadingImageId) {

			// The same rounded_transparent drawable is shown while loading, for an empty URI and
			// on failure. RGB_565 decoding stores two bytes per pixel, and EXIF orientation is
			// applied.
			DisplayImageOptions bitmapOptions = new DisplayImageOptions.Builder().showImageOnLoading(loadingImageId).showImageForEmptyUri(emptyImageId).showImageOnFail(failedImageId)
					.cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new SimpleBitmapDisplayer())
					.build();

			return bitmapOptions;
		}
	}

}
