/*
 * Builds and shows the pop-up menus for list screens: a long-press menu for a media entry, a
 * long-press menu for a playlist, and a sort menu, plus two broadcast helpers. Each dialog
 * inflates the same dialog_long_press_menu layout and fills its RecyclerView from an
 * ItemLongPressMenu list. That list is built from parallel id, icon and string arrays, then
 * trimmed by item type, favorite playlist or share permission. Choosing an entry does not act
 * directly: MenuAdapter broadcasts the action id with the stored long-pressed item, and
 * MenuSortAdapter stores the sort on MainActivity and broadcasts a sort action. The dialog and the
 * long-pressed item sit in fields shared by all three dialogs, so each new dialog replaces the one
 * the adapters dismiss.
 */
package com.velveza.aimusic.fragment.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveza.aimusic.Global;
import com.velveza.aimusic.MainActivity;
import com.velveza.aimusic.beans.BroadcastType;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.beans.ItemLongPressMenu;
import com.velveza.aimusic.beans.ItemPlaylist;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.cgis.CGIs;
import com.velveza.aimusic.utilities.UtilCheckPermission;
import com.velveza.aimusic.utilities.UtilGetAlbumArt;
import com.velveza.aimusic.utilities.UtilImageBlur;
import com.velveza.aimusics.R;
import com.velveza.library.login.User;
import com.velveza.library.login.WebServer;
import com.velveza.ui.utilities.UITool;
import com.velveza.ui.widgets.EllipsizingTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Every dialog view here is inflated with a null root because it is handed to
 * AlertDialog.Builder.setView, which attaches it; the lint warning for that is suppressed.
 */
@SuppressLint("InflateParams")
public class FragmentRootParent extends Fragment {
    /**
     * Holds the most recently created dialog of any of the three kinds; both adapters dismiss
     * whatever this holds when an entry is clicked.
     */
    private Dialog mLongPressMenuDialog;
    /**
     * Set when a long-press dialog opens and attached to the broadcast sent by MenuAdapter; song
     * and playlist dialogs both overwrite it.
     */
    private ItemFile mLongPressItem;
    private ItemPlaylist mLongPressItemPlaylist;

    /**
     * Entries for a media long press. Online adds download and share to the six offline actions,
     * giving eight. The three arrays must line up index by index, because insertMenuList pairs
     * them by position.
     */
    private ArrayList<ItemLongPressMenu> buildMenuList(ItemFile mItem) {
        ArrayList<ItemLongPressMenu> list = new ArrayList<>();

        getActivity().getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        if(Global.isOnline) {
            final int[] mArrayId = {R.id.action_playnow, R.id.action_playnext, R.id.action_add_to_queue, R.id.action_add_to_playlist, R.id.action_rating, R.id.action_download, R.id.action_share, R.id.action_delete};
            final int[] mArrayIconId = {R.drawable.ic_menu_playall, R.drawable.ic_menu_playnext, R.drawable.ic_menu_addtoplayqueue, R.drawable.ic_menu_addtoplaylist,  R.drawable.ic_rating_star, R.drawable.ic_menu_download, R.drawable.ic_menu_share, R.drawable.ic_menu_delete};
            insertMenuList(list, mArrayId, mArrayIconId, new int[]{R.string.ACTION_MENU_PLAY_NOW, R.string.ACTION_MENU_PLAY_NEXT, R.string.ACTION_MENU_ADD_TO_QUEUE, R.string.ACTION_MENU_ADD_TO_PLAYLIST,  R.string.ACTION_MENU_RANKING, R.string.ACTION_MENU_DOWNLOAD, R.string.ACTION_MENU_SHARE, R.string.ACTION_MENU_DELETE});
        } else {
            final int[] mArrayId = {R.id.action_playnow, R.id.action_playnext, R.id.action_add_to_queue, R.id.action_add_to_playlist, R.id.action_rating, R.id.action_delete};
            final int[] mArrayIconId = {R.drawable.ic_menu_playall, R.drawable.ic_menu_playnext, R.drawable.ic_menu_addtoplayqueue, R.drawable.ic_menu_addtoplaylist, R.drawable.ic_rating_star, R.drawable.ic_menu_delete};
            insertMenuList(list, mArrayId, mArrayIconId, new int[]{R.string.ACTION_MENU_PLAY_NOW, R.string.ACTION_MENU_PLAY_NEXT, R.string.ACTION_MENU_ADD_TO_QUEUE, R.string.ACTION_MENU_ADD_TO_PLAYLIST, R.string.ACTION_MENU_RANKING, R.string.ACTION_MENU_DELETE});
        }

        return list;
    }

    /**
     * Play-queue variant: when isPlayQueue is false it returns the full list. Otherwise the play
     * now, play next and add-to-queue entries are left out, leaving four entries online and three
     * offline.
     */
    private ArrayList<ItemLongPressMenu> buildMenuList(ItemFile mItem, boolean isPlayQueue) {
        ArrayList<ItemLongPressMenu> list;
        if(!isPlayQueue) list = buildMenuList(mItem);
        else {
            list = new ArrayList<>();

            getActivity().getSupportFragmentManager().findFragmentById(R.id.main_fragment);
            if(Global.isOnline) {
                final int[] mArrayId = {R.id.action_add_to_playlist, R.id.action_rating, R.id.action_download, R.id.action_delete};
                final int[] mArrayIconId = {R.drawable.ic_menu_addtoplaylist, R.drawable.ic_rating_star, R.drawable.ic_menu_download, R.drawable.ic_menu_delete};
                insertMenuList(list, mArrayId, mArrayIconId, new int[]{R.string.ACTION_MENU_ADD_TO_PLAYLIST, R.string.ACTION_MENU_RANKING, R.string.ACTION_MENU_DOWNLOAD, R.string.ACTION_MENU_DELETE});
            } else {
                final int[] mArrayId = {R.id.action_add_to_playlist, R.id.action_rating,  R.id.action_delete};
                final int[] mArrayIconId = {R.drawable.ic_menu_addtoplaylist, R.drawable.ic_rating_star, R.drawable.ic_menu_delete};
                insertMenuList(list, mArrayId, mArrayIconId, new int[]{R.string.ACTION_MENU_ADD_TO_PLAYLIST, R.string.ACTION_MENU_RANKING, R.string.ACTION_MENU_DELETE});
            }
        }

        return list;
    }

    /**
     * Online offers edit and download; offline offers rename in place of edit and no download.
     * Neither set has a share entry, so the share filter in the playlist dialog finds nothing to
     * remove.
     */
    private ArrayList<ItemLongPressMenu> buildMenuListPlaylist() {
        ArrayList<ItemLongPressMenu> list = new ArrayList<>();

        if(Global.isOnline) {
            final int[] mArrayId = {R.id.action_edit, R.id.action_playnow, R.id.action_playnext, R.id.action_add_to_queue, R.id.action_download, R.id.action_delete};
            final int[] mArrayIconId = {R.drawable.ic_menu_edit, R.drawable.ic_menu_playall, R.drawable.ic_menu_playnext, R.drawable.ic_menu_addtoplayqueue, R.drawable.ic_menu_download, R.drawable.ic_menu_delete};
            insertMenuList(list, mArrayId, mArrayIconId, new int[]{R.string.ACTION_MENU_EDIT, R.string.ACTION_MENU_PLAY_NOW, R.string.ACTION_MENU_PLAY_NEXT, R.string.ACTION_MENU_ADD_TO_QUEUE, R.string.ACTION_MENU_DOWNLOAD, R.string.ACTION_MENU_DELETE});
        } else {
            final int[] mArrayId = {R.id.action_rename, R.id.action_playnow, R.id.action_playnext, R.id.action_add_to_queue, R.id.action_delete};
            final int[] mArrayIconId = {R.drawable.ic_menu_edit, R.drawable.ic_menu_playall, R.drawable.ic_menu_playnext, R.drawable.ic_menu_addtoplayqueue, R.drawable.ic_menu_delete};
            insertMenuList(list, mArrayId, mArrayIconId, new int[]{R.string.ACTION_MENU_RENAME, R.string.ACTION_MENU_PLAY_NOW, R.string.ACTION_MENU_PLAY_NEXT, R.string.ACTION_MENU_ADD_TO_QUEUE, R.string.ACTION_MENU_DELETE});
        }

        return list;
    }

    /**
     * The loop is bounded by mArrayId, so the icon and name arrays must be at least as long or an
     * ArrayIndexOutOfBoundsException is thrown. The text is resolved through getActivity(), so the
     * fragment must be attached.
     */
    public void insertMenuList(ArrayList<ItemLongPressMenu> list, int[] mArrayId, int[] mArrayIconId, int[] mArrayName) {
        for(int i = 0; i<mArrayId.length; i++) {
            ItemLongPressMenu item = new ItemLongPressMenu();
            item.setActionId(mArrayId[i]);
            item.setActionIconId(mArrayIconId[i]);
            item.setActionText(getActivity().getString(mArrayName[i]));
            list.add(item);
        }
    }

    private void setLongPressItem(ItemFile item) {
        this.mLongPressItem = item;
    }
    private ItemFile getLongPressItem() {
        return this.mLongPressItem;
    }

    /**
     * Standalone star-rating dialog. OK writes the new rank into the item and sends it through
     * CGIController.rateSong; Cancel or back leaves the item unchanged.
     */
    public void showRankingDialog(final Context context, final ItemFile item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
        builder.setTitle(null);
        View convertView = LayoutInflater.from(context).inflate(R.layout.aimusic_old_dialog_rating, null);
        builder.setView(convertView);

        final RatingBar mRatingBar = (RatingBar) convertView.findViewById(R.id.dialog_ratingbar);
        // The rank must be a numeric string or parseDouble throws. Fractional ranks round up, so
        // "3.2" shows 4 stars.
        mRatingBar.setRating((float) Math.ceil(Double.parseDouble(item.getRank())));

        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The int cast truncates, so a bar reading 3.5 stores "3". The item is changed in
                // place, so any list holding this object sees the new rank.
                item.setRank(String.valueOf((int) mRatingBar.getRating()));
                CGIController.getInstance(context).rateSong(context, item);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }
    /**
     * Uses the same action string MenuAdapter broadcasts on, but sends an integer action of 4 and
     * no item.
     */
    public void refreshListIntent() {
        Intent intent = new Intent("filter_long_press_menu");
        intent.putExtra("action", 4);
        getActivity().sendBroadcast(intent);
    }

    public void showLongPressMenuDialog(final Context context, final ItemFile item, final int mType) {
        showLongPressMenuDialog(context, item, mType, false);
    }

    /**
     * mType picks the header text, whether the rating and favorite controls show, and which
     * actions survive. isFavList makes un-favoriting close the dialog. Types not handled by the
     * switch leave the title unset.
     */
    public void showLongPressMenuDialog(final Context context, final ItemFile item, final int mType, final boolean isFavList) {
        // Stored first so that MenuAdapter's click broadcast carries this item.
        setLongPressItem(item);

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
        builder.setTitle(null);
        LayoutInflater inflater = LayoutInflater.from(context);
        View convertView = inflater.inflate(R.layout.dialog_long_press_menu, null);
        builder.setView(convertView);

        final ImageView mImageView = (ImageView) convertView.findViewById(R.id.dialog_image);
        final ImageView mImageFavorite = (ImageView) convertView.findViewById(R.id.dialog_image_favorite);
        final EllipsizingTextView mTextView = (EllipsizingTextView) convertView.findViewById(R.id.dialog_title);
        final RatingBar mRatingBar = (RatingBar) convertView.findViewById(R.id.dialog_ratingbar);

        // The thumbnail is a square a quarter of the shorter screen side, so 1080x1920 gives
        // 270x270 pixels in either orientation.
        final int width = UITool.getScreenWidth(getActivity());
        final int height = UITool.getScreenHeight(getActivity());
        final int mShortSide;
        if(width > height)   mShortSide = height;
        else                mShortSide = width;
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(mShortSide/4, mShortSide/4);
        mImageView.setLayoutParams(mParams);

        mRatingBar.setRating((float) Math.ceil(Double.parseDouble(item.getRank())));

        setBitmapOptions(mShortSide/4, mShortSide/4, true, true, R.drawable.status_unknown_press, R.drawable.status_unknown_press, R.drawable.status_loading);
        new UtilImageBlur.AnimateFirstDisplayListener();
        // Entries named "All Songs" and type 10 get the placeholder. Otherwise online items load
        // from the server and offline items from the local cover lookup.
        if(item.getTitle().equalsIgnoreCase("All Songs") || item.getAlbum().equalsIgnoreCase("All Songs") || mType == 10) {
            mImageView.setImageResource(R.drawable.status_unknown_press);
        } else {
            if (Global.isOnline) {
                getAlbumArt(mImageView, item);
            } else {
                UtilGetAlbumArt.getInstance(context).getCover(mImageView, "0", item, mShortSide/4);
            }
        }

        // Header text per type, with a localized fallback when the field is empty: 1 shows the
        // artist, 2 the title, 3 the album, 7 the genre, and 4, 9 and 10 the title.
        switch (mType) {
            case 1:
                mTextView.setText(item.getArtist().equalsIgnoreCase("") ? getActivity().getString(R.string.UNKNOWN_ARTIST) : item.getArtist());
                break;
            case 2:
                mTextView.setText(item.getTitle().equalsIgnoreCase("") ? getActivity().getString(R.string.UNKNOWN_TITLE) : item.getTitle());
                break;
            case 3:
                mTextView.setText(item.getAlbum().equalsIgnoreCase("") ? getActivity().getString(R.string.UNKNOWN_ALBUM) :  item.getAlbum());
                break;
            case 4:
            case 9:
            case 10:
                mTextView.setText(item.getTitle().equalsIgnoreCase("") ? getActivity().getString(R.string.UNKNOWN_TITLE) : item.getTitle());
                break;
            case 7:
                mTextView.setText(item.getGenre().equalsIgnoreCase("") ? getActivity().getString(R.string.UNKNOWN_GENRE) : item.getGenre());
                break;
        }

        final RecyclerView mRecyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_view);
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setFitsSystemWindows(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);

        final ArrayList<ItemLongPressMenu> list;
        // Type 9 uses the play-queue menu; every other type uses the full list.
        if(mType == 9) list = buildMenuList(item, true);
        else                            list = buildMenuList(item);

        // For types 1, 2, 3, 7 and 10 the rating bar and favorite heart are hidden and the rating
        // and share entries are dropped. Each loop removes only the first match and stops, which
        // is enough because each builder adds an id at most once. Offline lists have no share
        // entry, so that loop removes nothing there.
        if(mType == 3 || mType == 1 || mType == 2 || mType == 7 || mType == 10) {
            mRatingBar.setVisibility(View.GONE);
            mImageFavorite.setVisibility(View.GONE);
            for(int i = 0; i<list.size(); i++) {
                if(list.get(i).getActionId() == R.id.action_rating) {
                    list.remove(i);
                    break;
                }
            }
            for(int i = 0; i<list.size(); i++) {
                if(list.get(i).getActionId() == R.id.action_share) {
                    list.remove(i);
                    break;
                }
            }
        }

        // Online, the share entry needs the share-link privilege and is removed without it.
        // Offline lists never include share, so the check is skipped.
        if(Global.isOnline && !UtilCheckPermission.checkPrivilege(Global.mUserPermission, UtilCheckPermission.PERMISSION_SHARE_MEDIA_LINK)) {
            for(int i = 0; i<list.size(); i++) {
                if(list.get(i).getActionId() == R.id.action_share) {
                    list.remove(i);
                    break;
                }
            }
        }

        // The adapter is set after all filtering, so adapter positions are indices into this
        // trimmed list.
        mRecyclerView.setAdapter(new MenuAdapter(list));

        builder.setNegativeButton(getActivity().getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Only "1" counts as favorite. Any other value shows the empty heart, and a tap sets it to
        // "1"; a tap on "1" sets "0".
        mImageFavorite.setImageResource(item.getFavorite().equalsIgnoreCase("1") ? R.drawable.ic_favorite_true : R.drawable.ic_favorite_false);
        mImageFavorite.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(item.getFavorite().equalsIgnoreCase("1")) {
                    item.setFavorite("0");
                    mImageFavorite.setImageResource(R.drawable.ic_favorite_false);
                } else {
                    item.setFavorite("1");
                    mImageFavorite.setImageResource(R.drawable.ic_favorite_true);
                }
                // The item and the icon are toggled before the request is sent, on every tap.
                CGIController.getInstance(getActivity()).setFavoriteSong(getActivity(), item);
                // In a favorites list, a song that is no longer a favorite closes its own menu;
                // the null and isShowing checks guard the shared dialog field.
                if(isFavList && item.getFavorite().equalsIgnoreCase("0") && mLongPressMenuDialog != null && mLongPressMenuDialog.isShowing()) {
                    mLongPressMenuDialog.dismiss();
                }
            }
        });

        mLongPressMenuDialog = builder.create();
        mLongPressMenuDialog.setCancelable(true);
        // The transparent ColorDrawable is replaced on the next line by a resource: transparent
        // below API 21, gray from 21 on.
        mLongPressMenuDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        if(Build.VERSION.SDK_INT < 21)   mLongPressMenuDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        else                            mLongPressMenuDialog.getWindow().setBackgroundDrawableResource(R.color.gray);
        mLongPressMenuDialog.show();
    }

    /**
     * Convenience overload using type 4, which shows the title and keeps the rating entry.
     */
    public void showLongPressMenuDialog(final Context context, final ItemFile item) {
        showLongPressMenuDialog(context, item, 4);
    }

    /**
     * Loads server artwork into view by URL. An empty artwork path shows the placeholder and
     * returns without a request.
     */
    private void getAlbumArt(ImageView view, ItemFile item) {
        final int width = UITool.getScreenWidth(getActivity());
        final int height = UITool.getScreenHeight(getActivity());
        final int mShortSide;
        if(width > height)   mShortSide = height;
        else                mShortSide = width;

        DisplayImageOptions mDisplayImageOptions = setBitmapOptions(mShortSide/4, mShortSide/4, true, true, R.drawable.status_unknown_press, R.drawable.status_unknown_press, R.drawable.status_loading);
        UITool.AnimateFirstDisplayListener mAnimateFirstDisplayListener = new UITool.AnimateFirstDisplayListener();
        try {
            if(item.getArtwork().equalsIgnoreCase("")) {
                view.setImageResource(R.drawable.status_unknown_press);
                return;
            }
            // The artwork path is URL-encoded so that slashes and spaces travel as one query
            // parameter. User.sid is appended as the sid parameter, and ImageLoader handles
            // fetching, caching and the placeholders from setBitmapOptions.
            String mArtwork = URLEncoder.encode(item.getArtwork(), "UTF-8");
            String uriAPI = WebServer.getIpUrl() + "/apps/soundsgood/mediasender.cgi?act=get_artwork"
                    + "&sid=" + User.sid
                    + "&file=" + mArtwork;
            ImageLoader.getInstance().displayImage(uriAPI, view, mDisplayImageOptions, mAnimateFirstDisplayListener);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Playlist long-press dialog: the header, image, rating bar and favorite heart are hidden,
     * leaving only the action list and Cancel.
     */
    public void showLongPressMenuDialogPlaylist(final Context context, ItemFile item) {
        UITool.getScreenWidth(context);
        UITool.getScreenHeight(context);
        setLongPressItem(item);

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
        builder.setTitle(null);
        LayoutInflater inflater = LayoutInflater.from(context);
        View convertView = inflater.inflate(R.layout.dialog_long_press_menu, null);
        builder.setView(convertView);

        final ImageView mImageFavorite = (ImageView) convertView.findViewById(R.id.dialog_image_favorite);
        final RelativeLayout mTitleLayout = (RelativeLayout) convertView.findViewById(R.id.dialog_layout_title);
        final ImageView mImageView = (ImageView) convertView.findViewById(R.id.dialog_image);
        final EllipsizingTextView mTextView = (EllipsizingTextView) convertView.findViewById(R.id.dialog_title);
        final RatingBar mRatingBar = (RatingBar) convertView.findViewById(R.id.dialog_ratingbar);
        mImageFavorite.setVisibility(View.GONE);
        mRatingBar.setVisibility(View.GONE);
        mTitleLayout.setVisibility(View.GONE);
        mImageView.setVisibility(View.GONE);
        mTextView.setText(item.getTitle());

        final RecyclerView mRecyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_view);
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setFitsSystemWindows(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);

        final ArrayList<ItemLongPressMenu> list = buildMenuListPlaylist();
        // The playlist titled "favorite" (any case) loses edit, rename and delete. A given online
        // state has only one of edit or rename, so one of the first two loops always finds
        // nothing.
        if(item.getPTitle().equalsIgnoreCase("favorite")) {
            for(int i = 0; i<list.size(); i++) {
                if(list.get(i).getActionId() == R.id.action_edit) {
                    list.remove(i);
                    break;
                }
            }
            for(int i = 0; i<list.size(); i++) {
                if(list.get(i).getActionId() == R.id.action_rename) {
                    list.remove(i);
                    break;
                }
            }
            for(int i = 0; i<list.size(); i++) {
                if(list.get(i).getActionId() == R.id.action_delete) {
                    list.remove(i);
                    break;
                }
            }
        }
        // Same share-permission filter as the media dialog; the playlist builder adds no share
        // entry, so nothing is removed here.
        if(Global.isOnline && !UtilCheckPermission.checkPrivilege(Global.mUserPermission, UtilCheckPermission.PERMISSION_SHARE_MEDIA_LINK)) {
            for(int i = 0; i<list.size(); i++) {
                if(list.get(i).getActionId() == R.id.action_share) {
                    list.remove(i);
                    break;
                }
            }
        }

        // Clicks broadcast getLongPressItem(), which is the playlist item stored above.
        mRecyclerView.setAdapter(new MenuAdapter(list));

        builder.setNegativeButton(getActivity().getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        mLongPressMenuDialog = builder.create();
        mLongPressMenuDialog.setCancelable(true);
        if(Build.VERSION.SDK_INT < 21)   mLongPressMenuDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        else                            mLongPressMenuDialog.getWindow().setBackgroundDrawableResource(R.color.gray);
        mLongPressMenuDialog.show();
    }

    /**
     * Sort options per list type. Type 4 gets five entries: name twice, then time, played and
     * rating. Types 3, 1, 7, 2 and 8 get name twice. Any other value returns an empty list, and
     * the dialog then shows no entries.
     */
    public ArrayList<ItemLongPressMenu> buildSortList(int mValueType) {
        ArrayList<ItemLongPressMenu> list = new ArrayList<>();
        int[] sortSong = {R.string.SORT_NAME, R.string.SORT_NAME, R.string.SORT_TIME, R.string.SORT_PLAYED, R.string.SORT_RATING};
        int[] sortArtist = {R.string.SORT_NAME, R.string.SORT_NAME};
        int[] sortAlbum = {R.string.SORT_NAME, R.string.SORT_NAME};
        int[] sortGenre = {R.string.SORT_NAME, R.string.SORT_NAME};
        int[] sortFolder = {R.string.SORT_NAME, R.string.SORT_NAME};
        int[] sortPlaylist = {R.string.SORT_NAME, R.string.SORT_NAME};

        int[] sortIconSong = {R.drawable.ic_sort_name_asc, R.drawable.ic_sort_name_desc, R.drawable.ic_sort_lastplay_asc, R.drawable.ic_sort_most_asc, R.drawable.ic_sort_rank_asc};
        int[] sortIconArtist = {R.drawable.ic_sort_name_asc, R.drawable.ic_sort_name_desc};
        int[] sortIconAlbum = {R.drawable.ic_sort_name_asc, R.drawable.ic_sort_name_desc};
        int[] sortIconGenre = {R.drawable.ic_sort_name_asc, R.drawable.ic_sort_name_desc};
        int[] sortIconFolder = {R.drawable.ic_sort_name_asc, R.drawable.ic_sort_name_desc};
        int[] sortIconPlaylist = {R.drawable.ic_sort_name_asc, R.drawable.ic_sort_name_desc};

        switch (mValueType) {
            case 4:insertMenuSortList(list, sortIconSong, sortSong);break;
            case 3:insertMenuSortList(list, sortIconArtist, sortArtist);break;
            case 1:insertMenuSortList(list, sortIconAlbum, sortAlbum);break;
            case 7:insertMenuSortList(list, sortIconGenre, sortGenre);break;
            case 2:insertMenuSortList(list, sortIconFolder, sortFolder);break;
            case 8:insertMenuSortList(list, sortIconPlaylist, sortPlaylist);break;
        }
        return list;
    }

    /**
     * Like insertMenuList, but the string resource doubles as the action id, so both name entries
     * share one id; MenuSortAdapter therefore works by position, not id.
     */
    public void insertMenuSortList(ArrayList<ItemLongPressMenu> list, int[] mArrayIconId, int[] mArrayName) {
        for(int i = 0; i<mArrayIconId.length; i++) {
            ItemLongPressMenu item = new ItemLongPressMenu();
            item.setActionId(mArrayName[i]);
            item.setActionIconId(mArrayIconId[i]);
            item.setActionText(getActivity().getString(mArrayName[i]));
            list.add(item);
        }
    }

    /**
     * Sort dialog with the header and thumbnail hidden and the list from buildSortList. It
     * replaces mLongPressMenuDialog, which the sort adapter dismisses after a choice.
     */
    public void showSortMenuDialog(Context context, int mValueType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
        builder.setTitle(null);
        LayoutInflater inflater = LayoutInflater.from(context);
        View convertView = inflater.inflate(R.layout.dialog_long_press_menu, null);
        builder.setView(convertView);

        final RelativeLayout mTitleLayout = (RelativeLayout) convertView.findViewById(R.id.dialog_layout_title);
        final ImageView mImageView = (ImageView) convertView.findViewById(R.id.dialog_image);
        final EllipsizingTextView mTextView = (EllipsizingTextView) convertView.findViewById(R.id.dialog_title);
        mTitleLayout.setVisibility(View.GONE);
        mImageView.setVisibility(View.GONE);

        final RecyclerView mRecyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_view);
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setFitsSystemWindows(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);

        final ArrayList<ItemLongPressMenu> list = buildSortList(mValueType);

        mRecyclerView.setAdapter(new MenuSortAdapter(list));

        builder.setNegativeButton(getActivity().getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {}
        });

        mLongPressMenuDialog = builder.create();
        mLongPressMenuDialog.setCancelable(true);
        if(Build.VERSION.SDK_INT < 21)   mLongPressMenuDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        else                            mLongPressMenuDialog.getWindow().setBackgroundDrawableResource(R.color.gray);
        mLongPressMenuDialog.show();
    }

    /**
     * Counts checked items and broadcasts the count under update_select_item; an empty list sends
     * 0.
     */
    protected void updateSelectedItems(ArrayList<ItemFile> list) {
        int count = 0;
        for(int i = 0; i<list.size(); i++) {
            if(list.get(i).isChecked()) count++;
        }

        Intent intent = new Intent("action_filter");
        intent.putExtra("action", BroadcastType.ACTION.update_select_item.name());
        intent.putExtra("count", count);
        getActivity().sendBroadcast(intent);
    }

    /**
     * A tap maps the row position to a sort field and order, stores them on MainActivity,
     * broadcasts a sort action and closes the dialog.
     */
    private class MenuSortAdapter extends RecyclerView.Adapter<MenuSortAdapter.ViewHolder> {
        private ArrayList<ItemLongPressMenu> list;
        private class ViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout mMenuLayout;
            public ImageView mMenuIcon;
            public TextView mMenuName;
            public ViewHolder(View view, int viewType) {
                super(view);
                mMenuLayout = (RelativeLayout) view.findViewById(R.id.menu_layout);
                mMenuIcon = (ImageView) view.findViewById(R.id.menu_icon);
                mMenuName = (TextView) view.findViewById(R.id.menu_name);
            }
        }
        public MenuSortAdapter(ArrayList<ItemLongPressMenu> list) {
            this.list = list;
        }
        public void setList(ArrayList<ItemLongPressMenu> list) { this.list = list; }
        public ArrayList<ItemLongPressMenu> getList() {
            return list;
        }
        @Override
        public MenuSortAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_long_press_menu, viewGroup, false);
            final ViewHolder vhMenu = new ViewHolder(view, viewType);
            vhMenu.mMenuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at click time, so it matches the row actually
                    // tapped.
                    int pos = vhMenu.getLayoutPosition();
                    String mSort = CGIs.ENUM_SORT.title.name();
                    String mOrder = "0";
                    // More than two rows means the five-entry list from type 4. Position 0 gives
                    // title with order 0, 1 gives title with 1, 2 gives last_play, 3 gives
                    // click_counting and 4 gives rank, the last three with order 1. Two-row lists
                    // use the position as the order, so row 0 gives "0" and row 1 gives "1".
                    if(list.size() > 2) {
                        switch (pos) {
                            case 0:mSort=CGIs.ENUM_SORT.title.name();mOrder="0";break;
                            case 1:mSort=CGIs.ENUM_SORT.title.name();mOrder="1";break;
                            case 2:mSort=CGIs.ENUM_SORT.last_play.name();mOrder="1";break;
                            case 3:mSort=CGIs.ENUM_SORT.click_counting.name();mOrder="1";break;
                            case 4:mSort=CGIs.ENUM_SORT.rank.name();mOrder="1";break;
                            default:break;
                        }
                    } else {
                        mSort = CGIs.ENUM_SORT.title.name();
                        mOrder = String.valueOf(pos);
                    }
                    ((MainActivity) getActivity()).setSortType(mSort, mOrder);

                    // The intent carries only the action name; the chosen sort travels through
                    // MainActivity.setSortType.
                    Intent intent = new Intent("action_filter");
                    intent.putExtra("action", BroadcastType.ACTION.sort.name());
                    getActivity().sendBroadcast(intent);
                    mLongPressMenuDialog.dismiss();
                }
            });
            return vhMenu;
        }

        @Override
        public void onBindViewHolder(MenuSortAdapter.ViewHolder viewHolder, int position) {
            if (list != null) {
                ItemLongPressMenu item = list.get(position);

                viewHolder.mMenuIcon.setImageResource(item.getActionIconId());
                viewHolder.mMenuName.setText(item.getActionText());
                // Name rows get a direction suffix by position parity: even rows show (A-Z) and
                // odd rows (Z-A). This matches positions 0 and 1 in every sort list.
                if(item.getActionText().equalsIgnoreCase(getActivity().getString(R.string.SORT_NAME)))
                    viewHolder.mMenuName.setText(item.getActionText()+(position%2 == 0 ? "(A-Z)" : "(Z-A)"));
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return list == null ? 0 : list.size();
        }
    }

    /**
     * A tap broadcasts the row's action id together with the stored long-pressed item, then
     * dismisses the current dialog; whoever receives filter_long_press_menu performs the action.
     */
    private class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
        private ArrayList<ItemLongPressMenu> list;
        private class ViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout mMenuLayout;
            public ImageView mMenuIcon;
            public TextView mMenuName;
            public ViewHolder(View view, int viewType) {
                super(view);
                mMenuLayout = (RelativeLayout) view.findViewById(R.id.menu_layout);
                mMenuIcon = (ImageView) view.findViewById(R.id.menu_icon);
                mMenuName = (TextView) view.findViewById(R.id.menu_name);
            }
        }
        public MenuAdapter(ArrayList<ItemLongPressMenu> list) {
            this.list = list;
        }
        public void setList(ArrayList<ItemLongPressMenu> list) {
            this.list = list;
        }
        public ArrayList<ItemLongPressMenu> getList() {
            return list;
        }
        @Override
        public MenuAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_long_press_menu, viewGroup, false);
            final ViewHolder vhMenu = new ViewHolder(view, viewType);
            vhMenu.mMenuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemLongPressMenu item = list.get(vhMenu.getLayoutPosition());
                    Intent intent = new Intent("filter_long_press_menu");
                    intent.putExtra("action", item.getActionId());
                    // getLongPressItem() is read at click time, so it returns whatever the most
                    // recent long-press dialog stored.
                    intent.putExtra("item", getLongPressItem());
                    getActivity().sendBroadcast(intent);
                    mLongPressMenuDialog.dismiss();
                }
            });
            return vhMenu;
        }

        @Override
        public void onBindViewHolder(MenuAdapter.ViewHolder viewHolder, int position) {
            if (list != null) {
                ItemLongPressMenu item = list.get(position);

                viewHolder.mMenuIcon.setImageResource(item.getActionIconId());
                viewHolder.mMenuName.setText(item.getActionText());
            }
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }
    }

    /**
     * Builds the image options for artwork loading: placeholders for loading, empty URI and
     * failure; memory and disk caching per the flags; RGB_565 bitmaps at two bytes per pixel; EXIF
     * orientation honored; and a plain displayer.
     */
    public DisplayImageOptions setBitmapOptions(int width, int height, boolean cacheInMemory, boolean cacheOnDisk, int emptyImageId, int failedImageId, int loadingImageId) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingImageId)
                .showImageForEmptyUri(emptyImageId)
                .showImageOnFail(failedImageId)
                .cacheInMemory(cacheInMemory)
                .cacheOnDisk(cacheOnDisk)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        return options;
    }
}
