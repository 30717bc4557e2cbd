/*
 * Observer for AlbumContentFragment updates. String events either show a toast or reload the data.
 * Integer or ItemEvent error codes hide the loading state and show a message derived from the
 * code. A ListResult either fills the subtitle with album and song counts or hands PagingData to
 * the content adapter. A failed result shows its own code and message. A success with null data,
 * or a result that is neither success nor failure, is ignored.
 */
package unnamed;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.R;

import java.util.HashMap;

/**
 * One class serves several AlbumContentFragment observers; type picks the branch and fixes what obj
 * must be, String, ItemEvent, ListResult or Integer, else the cast throws.
 */
public final class PlaylistEventHandler implements Observer {
    public final int type;
    public final AlbumContentFragment owner;

    public PlaylistEventHandler(AlbumContentFragment fragment, int i) {
        this.type = i;
        this.owner = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The song count defaults to 0 and is shared by cases 2 and 6. A missing all_song_count
        // key therefore shows as 0 songs.
        int i = 0;
        switch (this.type) {
            case 0:
                String str = (String) obj;
                AlbumContentFragment fragment = this.owner;
                // Calling getClass forces a NullPointerException here if the owner is null, before
                // any field is read.
                fragment.getClass();
                // Matching ignores case, so "DELETE" and "Delete" also trigger a reload.
                if (str.equalsIgnoreCase("playlist_insert_song")) {
                    MainActivity mainActivity = fragment.activity;
                    AddedToast.show(fragment.selectedCount, mainActivity, fragment.emptyText);
                    return;
                } else if (str.equalsIgnoreCase("delete")) {
                    fragment.loadData();
                    return;
                } else if (str.equalsIgnoreCase("playlist_delete_song")) {
                    fragment.loadData();
                    return;
                } else {
                    // Any other string is dropped without effect.
                    return;
                }
            case 1:
                ItemEvent itemEvent = (ItemEvent) obj;
                AlbumContentFragment baseFragment = this.owner;
                baseFragment.getClass();
                int code = itemEvent.code;
                // Loading is hidden before the error is shown, so the spinner never stays up
                // behind the message.
                baseFragment.hideLoading();
                MainActivity mainActivity2 = baseFragment.activity;
                // The shown text comes from the code alone, through ChangeCounter.errorMessage.
                // The ItemEvent carries no message of its own.
                ChangeCounter.showError(mainActivity2, code, ChangeCounter.errorMessage(mainActivity2, code));
                return;
            case 2:
                ListResult listResult = (ListResult) obj;
                AlbumContentFragment fragment2 = this.owner;
                fragment2.getClass();
                // A success with null data fails this test and falls to isFailure. If that is also
                // false, nothing happens.
                if (listResult.isSuccess() && listResult.data != null) {
                    HashMap hashMap = (HashMap) listResult.data;
                    Object obj2 = hashMap.get("album_count");
                    // A missing key gives 0, and any value that is not an Integer throws a
                    // ClassCastException. For example, {album_count=3, all_song_count=42} yields
                    // the formatted albums string for "3", a space, then the songs string for
                    // "42".
                    int intValue = obj2 == null ? 0 : ((Integer) obj2).intValue();
                    Object obj3 = hashMap.get("all_song_count");
                    if (obj3 != null) {
                        i = ((Integer) obj3).intValue();
                    }
                    fragment2.subtitleText.setText(fragment2.formatString(R.string.msg_n_albums, String.valueOf(intValue)) + " " + fragment2.formatString(R.string.msg_n_songs, String.valueOf(i)));
                    return;
                } else if (listResult.isFailure()) {
                    MainActivity mainActivity3 = fragment2.activity;
                    ChangeCounter.showError(mainActivity3, listResult.code, listResult.message);
                    return;
                } else {
                    return;
                }
            case 3:
                ListResult listResult2 = (ListResult) obj;
                AlbumContentFragment fragment3 = this.owner;
                fragment3.getClass();
                if (listResult2.isSuccess() && listResult2.data != null) {
                    // The fragment's lifecycle is passed so that paging follows it, and artwork
                    // loading starts only after the new data has been submitted.
                    fragment3.contentAdapter.submitData(fragment3.getLifecycle(), (PagingData) listResult2.data);
                    fragment3.loadArtwork();
                    return;
                } else if (listResult2.isFailure()) {
                    MainActivity mainActivity4 = fragment3.activity;
                    ChangeCounter.showError(mainActivity4, listResult2.code, listResult2.message);
                    return;
                } else {
                    return;
                }
            case 4:
                Integer num = (Integer) obj;
                AlbumContentFragment baseFragment2 = this.owner;
                baseFragment2.hideLoading();
                // Same path as case 1, but here the code arrives directly as a boxed Integer.
                ChangeCounter.showError(baseFragment2.activity, num, ChangeCounter.errorMessage(baseFragment2.activity, num));
                return;
            case 5:
                String str2 = (String) obj;
                AlbumContentFragment fragment4 = this.owner;
                fragment4.getClass();
                // Unlike case 0, this comparison is case-sensitive.
                if (str2.equals("deleteAudioFiles")) {
                    fragment4.loadData();
                    return;
                }
                return;
            // Handles its ListResult exactly as case 2 does.
            case 6:
                ListResult listResult3 = (ListResult) obj;
                AlbumContentFragment fragment5 = this.owner;
                fragment5.getClass();
                if (listResult3.isSuccess() && listResult3.data != null) {
                    HashMap hashMap2 = (HashMap) listResult3.data;
                    Object obj4 = hashMap2.get("album_count");
                    int intValue2 = obj4 == null ? 0 : ((Integer) obj4).intValue();
                    Object obj5 = hashMap2.get("all_song_count");
                    if (obj5 != null) {
                        i = ((Integer) obj5).intValue();
                    }
                    fragment5.subtitleText.setText(fragment5.formatString(R.string.msg_n_albums, String.valueOf(intValue2)) + " " + fragment5.formatString(R.string.msg_n_songs, String.valueOf(i)));
                    return;
                } else if (listResult3.isFailure()) {
                    MainActivity mainActivity6 = fragment5.activity;
                    ChangeCounter.showError(mainActivity6, listResult3.code, listResult3.message);
                    return;
                } else {
                    return;
                }
            // Covers type 7 and any other value, and handles them exactly as case 3.
            default:
                ListResult listResult4 = (ListResult) obj;
                AlbumContentFragment fragment6 = this.owner;
                fragment6.getClass();
                if (listResult4.isSuccess() && listResult4.data != null) {
                    fragment6.contentAdapter.submitData(fragment6.getLifecycle(), (PagingData) listResult4.data);
                    fragment6.loadArtwork();
                    return;
                } else if (listResult4.isFailure()) {
                    MainActivity mainActivity7 = fragment6.activity;
                    ChangeCounter.showError(mainActivity7, listResult4.code, listResult4.message);
                    return;
                } else {
                    return;
                }
        }
    }
}
