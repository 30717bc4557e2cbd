/*
 * Turns each result the folder list screen observes into an action on its FolderListFragment, and
 * type decides how obj is read. A ListResult can carry a map flagged for deleting or collecting
 * songs, a page of entries for the adapter, or songs to add to the selection. A status string can
 * reopen the current folder, and an ItemEvent or Integer shows an error. Every case reads and
 * writes the fragment's fields directly (mCurrentFolder, mResultSongList, mSizeCounter,
 * mPendingAction), so those must hold the screen's current state when a result arrives.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;

/**
 * type selects which result this handles; each case casts obj to its own type, and a mismatch
 * throws ClassCastException.
 */
public final class FolderListObserver implements Observer {
    /**
     * Chooses the branch in onChanged; any value other than 0 to 6 goes to the default branch,
     * which expects an Integer.
     */
    public final int type;
    public final FolderListFragment fragment;

    public FolderListObserver(FolderListFragment folderListFragment, int i) {
        this.type = i;
        this.fragment = folderListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean z;
        switch (this.type) {
            case 0:
                // Case 0: the data of a success is read as a Map keyed by kFlag and kList. A
                // failure shows its code, and a result that is neither success nor failure is
                // ignored.
                ListResult listResult = (ListResult) obj;
                z = listResult.isSuccess();
                int i = listResult.code;
                Object data = listResult.data;
                FolderListFragment folderListFragment = this.fragment;
                if (z) {
                    if (data != null) {
                        Map map = (Map) data;
                        // A success with null or empty data falls through to reopening the current
                        // folder.
                        if (map.size() != 0) {
                            Object flag = map.get("kFlag");
                            // A non-empty map must carry kFlag; without it this throws
                            // NullPointerException.
                            Objects.requireNonNull(flag);
                            String action = flag.toString();
                            if (action.equals("gatherDeleteFiles")) {
                                // Without kList the items are not deleted and message 5011 is
                                // shown instead.
                                if (map.containsKey("kList")) {
                                    // kList is cast to ArrayList, so another type there throws
                                    // ClassCastException; the items go to
                                    // legacyViewModel.deleteItems together with the current
                                    // folder.
                                    ArrayList items = (ArrayList) map.get("kList");
                                    folderListFragment.legacyViewModel.deleteItems(folderListFragment.mCurrentFolder, items);
                                    return;
                                }
                                ChangeCounter.showError(folderListFragment.requireContext(), 5011, ChangeCounter.getErrorMessage(folderListFragment.requireContext(), 5011));
                                return;
                            }
                            if (action.equals("collectFolderContent")) {
                                if (map.containsKey("kList")) {
                                    ArrayList arrayList = (ArrayList) map.get("kList");
                                    // Collected items accumulate in knownItems across results, and
                                    // the full set is dispatched each time.
                                    folderListFragment.mResultSongList.addAll(arrayList);
                                    folderListFragment.dispatchSelectedItems(folderListFragment.mResultSongList);
                                    return;
                                }
                                // Without kList loading is hidden and nothing is dispatched;
                                // unknown flags are ignored.
                                folderListFragment.hideLoading();
                            }
                            return;
                        }
                    }
                    // pendingAction is reset to -1 before the folder is reopened.
                    folderListFragment.mPendingAction = -1;
                    // Reopening reads the current folder again, so the list shows its state after
                    // the change.
                    folderListFragment.openFolder(folderListFragment.mCurrentFolder);
                    return;
                } else if (listResult.isFailure()) {
                    // The text shown is looked up from the code, not taken from the result's
                    // message, unlike cases 2, 3 and 6.
                    ChangeCounter.showError(folderListFragment.requireContext(), i, ChangeCounter.getErrorMessage(folderListFragment.requireContext(), i));
                    return;
                } else {
                    return;
                }
            case 1:
                // Case 1: only the exact string "deleteAudioFiles" (case-sensitive) resets the
                // pending action and reopens the folder; any other string is ignored.
                String val = (String) obj;
                FolderListFragment folderListFragment2 = this.fragment;
                if (val.equals("deleteAudioFiles")) {
                    folderListFragment2.mPendingAction = -1;
                    folderListFragment2.openFolder(folderListFragment2.mCurrentFolder);
                    return;
                }
                return;
            case 2:
                // Case 2: the data of a success must be PagingData. submitData ties the page
                // stream to the fragment's lifecycle.
                ListResult listResult2 = (ListResult) obj;
                z = listResult2.isSuccess();
                FolderListFragment folderListFragment3 = this.fragment;
                if (z) {
                    // Cases 2 and 6 handle results identically.
                    folderListFragment3.adapter.submitData(folderListFragment3.getLifecycle(), (PagingData) listResult2.data);
                    return;
                }
                // A failure shows the result's own message with its code.
                ChangeCounter.showError(folderListFragment3.requireContext(), listResult2.code, listResult2.message);
                return;
            case 3:
                ListResult listResult3 = (ListResult) obj;
                z = listResult3.isSuccess();
                FolderListFragment folderListFragment4 = this.fragment;
                if (z) {
                    // Case 3: the data must be a Collection. It is appended to mResultSongList, so
                    // earlier songs stay, and the whole list is dispatched each time.
                    folderListFragment4.mResultSongList.addAll((Collection) listResult3.data);
                    folderListFragment4.dispatchSelectedItems(folderListFragment4.mResultSongList);
                    return;
                } else {
                    // Only a failure hides loading here; a success leaves loading as it was and
                    // hands the list to dispatchSelectedItems.
                    folderListFragment4.hideLoading();
                    ChangeCounter.showError(folderListFragment4.requireContext(), listResult3.code, listResult3.message);
                    return;
                }
            case 4:
                // Case 4: each string counts mSizeCounter down. For example, with mSizeCounter 3
                // the first two results leave 2 and 1 and do nothing more; the third leaves 0 and
                // acts on its own string only.
                String result = (String) obj;
                FolderListFragment folderListFragment5 = this.fragment;
                // unresolvedCount counts outstanding results; only the one bringing it to zero or
                // below hides loading and resets pendingAction.
                int i4 = folderListFragment5.mSizeCounter - 1;
                folderListFragment5.mSizeCounter = i4;
                if (i4 <= 0) {
                    folderListFragment5.hideLoading();
                    folderListFragment5.mPendingAction = -1;
                    // The folder is reopened only for a "delete" result, matched
                    // case-insensitively.
                    if (result.equalsIgnoreCase("delete")) {
                        folderListFragment5.openFolder(folderListFragment5.mCurrentFolder);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                // Case 5: the ItemEvent carries its own code and message, and loading is hidden
                // before the error is shown.
                ItemEvent error = (ItemEvent) obj;
                FolderListFragment folderListFragment6 = this.fragment;
                folderListFragment6.hideLoading();
                ChangeCounter.showError(folderListFragment6.requireContext(), error.code, error.message);
                return;
            case 6:
                ListResult listResult4 = (ListResult) obj;
                z = listResult4.isSuccess();
                FolderListFragment folderListFragment7 = this.fragment;
                if (z) {
                    folderListFragment7.adapter.submitData(folderListFragment7.getLifecycle(), (PagingData) listResult4.data);
                    return;
                }
                ChangeCounter.showError(folderListFragment7.requireContext(), listResult4.code, listResult4.message);
                return;
            default:
                Integer num = (Integer) obj;
                FolderListFragment folderListFragment8 = this.fragment;
                folderListFragment8.hideLoading();
                // The Integer serves both as the code and as the key for the message text.
                ChangeCounter.showError(folderListFragment8.requireContext(), num, ChangeCounter.getErrorMessage(folderListFragment8.requireContext(), num));
                return;
        }
    }
}
