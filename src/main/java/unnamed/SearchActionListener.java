package unnamed;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.aimusics.search.provider.SearchProvider;

/**
 * The search key of the search screen's input: the keyword goes into the history and becomes the
 * current search, and the results open, for the NAS while its tab is the current one (page 0),
 * else for the device (page 1). An empty keyword searches nothing.
 */
public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final SearchFragment fragment;

    public SearchActionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH
                && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN)) {
            return false;
        }
        String keyword = view.getText().toString().trim();
        if (keyword.isEmpty()) {
            return true;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(InputMethodManager.class);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        open(fragment, keyword);
        return true;
    }

    /** Searches keyword (typed, or a history row clicked): it becomes the newest history entry. */
    public static void open(SearchFragment fragment, String keyword) {
        SearchProvider.saveQuery(fragment.requireContext(), keyword);
        fragment.provider.keyword = keyword;
        Bundle args = new Bundle();
        args.putInt("search_result_page_position", AiMusicApplication.initialized ? 0 : 1);
        SearchResultFragment results = new SearchResultFragment();
        results.setArguments(args);
        fragment.replaceFragment(results);
    }
}
