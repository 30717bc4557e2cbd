/*
 * Routes LiveData values into a SearchResultFragment, one Observer class serving many streams. The
 * type fixed at construction picks the branch of onChanged, and so the class the value is cast to.
 * Result branches replace the fragment's songs, artists or albums list and hand the adapter a
 * fresh buildDisplayList(). Error branches hide the loading indicator and show a message through
 * ChangeCounter. Delete notices call reloadResults().
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import androidx.lifecycle.Observer;

public final class SearchResultConsumer implements Observer {
    /**
     * Fixed for the observer's lifetime; values 0 to 8 pick a branch, and any other value falls to
     * the default branch.
     */
    public final int type;
    public final SearchResultFragment owner;

    public SearchResultConsumer(SearchResultFragment searchResultFragment, int i) {
        this.type = i;
        this.owner = searchResultFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        SearchResultFragment fragment = this.owner;
        switch (i) {
            case 0:
                // The cast assumes the observed LiveData carries the class this type expects; a
                // value of another class throws ClassCastException.
                Integer num = (Integer) obj;
                fragment.hideLoading();
                // Unlike the list branches, the message text is not in the payload but is derived
                // from the numeric code by ChangeCounter.errorMessage.
                ChangeCounter.showError(fragment.activity, num, ChangeCounter.errorMessage(fragment.activity, num));
                return;
            case 1:
                ListResult result = (ListResult) obj;
                ArrayList chainedAudioInfoList = fragment.songs;
                if (result.isSuccess()) {
                    // Clearing before adding replaces the songs rather than appending, so a
                    // repeated result does not duplicate rows.
                    chainedAudioInfoList.clear();
                    chainedAudioInfoList.addAll((Collection) result.data);
                    fragment.adapter.n(fragment.buildDisplayList());
                } else {
                    ChangeCounter.showError(fragment.activity, result.code, result.message);
                }
                // Runs on success and on failure, so the song load ends the loading indicator
                // either way.
                fragment.hideLoading();
                return;
            case 2:
                ListResult result2 = (ListResult) obj;
                ArrayList artistInfoList = fragment.artists;
                // A failed artist or album result is dropped: no error is shown and the loading
                // indicator is left as it is.
                if (result2.isSuccess()) {
                    artistInfoList.clear();
                    artistInfoList.addAll((Collection) result2.data);
                    fragment.adapter.n(fragment.buildDisplayList());
                    return;
                }
                return;
            case 3:
                ListResult result3 = (ListResult) obj;
                ArrayList albumInfoList = fragment.albums;
                if (result3.isSuccess()) {
                    albumInfoList.clear();
                    albumInfoList.addAll((Collection) result3.data);
                    fragment.adapter.n(fragment.buildDisplayList());
                    return;
                }
                return;
            case 4:
                ListResult result4 = (ListResult) obj;
                // Types 4 and 7 act alike: only a successful result reaches handlePendingAction,
                // with its data cast to ArrayList.
                if (result4.isSuccess()) {
                    fragment.handlePendingAction((ArrayList) result4.data);
                    return;
                }
                return;
            case 5:
                String str = (String) obj;
                // Matched case-insensitively, so "Delete" also reloads; any other string is
                // ignored.
                if (str.equalsIgnoreCase("delete")) {
                    fragment.reloadResults();
                    return;
                }
                return;
            case 6:
                ItemEvent event = (ItemEvent) obj;
                int code = event.code;
                fragment.hideLoading();
                ChangeCounter.showError(fragment.activity, code, ChangeCounter.errorMessage(fragment.activity, code));
                return;
            case 7:
                ListResult result5 = (ListResult) obj;
                if (result5.isSuccess()) {
                    fragment.handlePendingAction((ArrayList) result5.data);
                    return;
                }
                return;
            case 8:
                HashMap hashMap = (HashMap) obj;
                ArrayList chainedAudioInfoList2 = fragment.songs;
                ArrayList albumInfoList2 = fragment.albums;
                ArrayList artistInfoList2 = fragment.artists;
                // Each recognised key replaces one list and rebuilds the adapter, so a map with
                // all three keys rebuilds three times; null values and other keys are skipped.
                Iterator it = hashMap.keySet().iterator();
                while (it.hasNext()) {
                    String str2 = (String) it.next();
                    ArrayList arrayList = (ArrayList) hashMap.get(str2);
                    if (arrayList != null) {
                        if (str2.equalsIgnoreCase("artist")) {
                            // The list is cleared even when the new one is empty, so an empty
                            // entry wipes the shown artists; the size check only skips the add.
                            artistInfoList2.clear();
                            if (arrayList.size() > 0) {
                                artistInfoList2.addAll(arrayList);
                            }
                            fragment.adapter.n(fragment.buildDisplayList());
                        } else if (str2.equalsIgnoreCase("album")) {
                            albumInfoList2.clear();
                            if (arrayList.size() > 0) {
                                albumInfoList2.addAll(arrayList);
                            }
                            fragment.adapter.n(fragment.buildDisplayList());
                        } else if (str2.equalsIgnoreCase("song")) {
                            chainedAudioInfoList2.clear();
                            if (arrayList.size() > 0) {
                                chainedAudioInfoList2.addAll(arrayList);
                            }
                            fragment.adapter.n(fragment.buildDisplayList());
                        }
                    }
                }
                // Hidden once, after every key has been handled.
                fragment.hideLoading();
                return;
            default:
                String str3 = (String) obj;
                // Unlike type 5, this comparison is case-sensitive.
                if (str3.equals("deleteAudioFiles")) {
                    fragment.reloadResults();
                    return;
                }
                return;
        }
    }
}
