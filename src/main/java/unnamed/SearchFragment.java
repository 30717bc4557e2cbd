/*
 * Builds and runs the search screen. onCreateView inflates the layout, wires the toolbar, the
 * relay notification bar and the search input, and fills a keyword list with the saved search
 * history from the shared SearchProvider. The same history feeds the input's autocomplete dropdown
 * and the result list, and onResume reloads the list. onDestroy clears the provider's keyword, and
 * the options menu is emptied while this screen shows.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.search.provider.SearchProvider;
import com.velveza.aimusics.widgets.relay.LoginRelayNotificationLayout;

import java.util.ArrayList;

public class SearchFragment extends SongListFragment {

    public Toolbar toolbar;
    public RecyclerView resultList;
    public AppCompatAutoCompleteTextView searchInput;

    public KeywordAdapter adapter;

    public SearchProvider provider;
    public LoginRelayNotificationLayout relayNotification;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        setHasOptionsMenu(true);

        // The provider is a shared instance, so the keyword it holds outlives this fragment unless
        // onDestroy clears it.
        provider = SearchProvider.getInstance();

        toolbar = view.findViewById(R.id.search_toolbar);
        resultList = view.findViewById(R.id.search_result_artist);
        searchInput = view.findViewById(R.id.search_text_view);
        relayNotification = view.findViewById(R.id.layout_relay_notification);

        // activity may be null here; then the toolbar styling and the autocomplete adapter are
        // skipped, but listeners and the result list below are still wired.
        if (activity != null) {
            activity.setSupportActionBar(toolbar);
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            // change toolbar style
            Context context = activity.getApplicationContext();
            int colorId = R.color.search_toolbar_background;
            Resources resources = context.getResources();
            int color = resources.getColor(colorId, null);

            toolbar.setBackgroundColor(color);
        }

        // Both bars use the same listener class; the second argument tells them apart, 1 for the
        // toolbar's navigation click and 0 for the notification's expand view.
        toolbar.setNavigationOnClickListener(new SearchClickListener(this,1));

        relayNotification.setExpandViewClickListener(new SearchClickListener(this,0));

        if (activity != null) {
            AutoCompleteTextView inputView = searchInput;
            Context context = activity;
            Context hostContext = getContext();

            // History fills the autocomplete dropdown here and the keyword list further down, each
            // from its own getHistory call.
            ArrayList historyList = SearchProvider.getHistory(hostContext);
            ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_textview_left, historyList);
            inputView.setAdapter(stringArrayAdapter);
        }

        searchInput.setOnEditorActionListener(
                new SearchActionListener(this));

        MainActivity activity = this.activity;
        adapter = new KeywordAdapter(activity, 2);
        adapter.callback = new TaskCallback(11,this);
        // The list runs vertically (orientation 1) and is not reversed.
        resultList.setLayoutManager(new LinearLayoutManager(activity, 1, false));
        resultList.setAdapter(adapter);

        Context context = getContext();

        ArrayList historyList = SearchProvider.getHistory(context);

        adapter.items = historyList;
        adapter.notifyDataSetChanged();

        return view;
    }

    @Override
    public final void onDestroy() {
        SearchProvider searchProvider = SearchProvider.getInstance();
        // Resets the shared keyword to empty before the fragment is torn down.
        searchProvider.keyword = "";
        super.onDestroy();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item, so no options show while search is open.
        menu.clear();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Context context = getContext();

        // Reloaded on each resume so searches saved since onCreateView also appear in the list.
        ArrayList historyList = SearchProvider.getHistory(context);
        adapter.items = historyList;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onVisibilityChanged(boolean state) {
        // Shows or hides the relay bar and refreshes it with NotificationState.current on every
        // visibility change.
        relayNotification.setVisibility(state ? View.VISIBLE : View.GONE);
        relayNotification.update(NotificationState.current);
    }
}
