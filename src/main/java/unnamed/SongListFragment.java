/*
 * Base fragment that gives its subclasses shared helpers for the loading dialog, pull-to-refresh,
 * sorting and navigation. onAttach stores the host MainActivity and its fragment manager, and
 * onCreate reads the group id from the arguments. onViewCreated fetches an AudioLibraryViewModel
 * from this fragment's own store and hides the loading UI whenever its genres change. onResume
 * adds the fragment to the LoginManager lock instance's callbacks and onPause removes it, so it is
 * listed only while resumed. Navigation uses the fragment class name as both tag and back-stack
 * name, and popBackStackTo looks entries up by that name.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.paging.PagingDataAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.R;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Shared helpers for loading dialogs, pull-to-refresh and fragment navigation. The navigation
 * helpers do nothing until onAttach(Context) has set activity.
 */
public class SongListFragment extends Fragment implements VisibilityAware{
    /**
     * Set in onViewCreated and null before that, which bindViewModel checks.
     */
    public AudioLibraryViewModel viewModel;

    /**
     * Copied from the host activity's fragmentManager field in onAttach.
     */
    public FragmentManager fragmentManager;

    /**
     * Set in onAttach; every navigation helper returns early while this is null.
     */
    public MainActivity activity;

    /**
     * Each showLoading call dismisses the previous dialog and replaces it; hideLoading dismisses
     * it if it is showing.
     */
    public AlertDialog progressDialog;

    public Bundle arguments;

    /**
     * Read from the "kGroup" argument; stays at 0 when that key has never been present.
     */
    public int groupId;

    /**
     * Not assigned in this class; every refresh helper checks it for null, so they all do nothing
     * until a subclass sets it.
     */
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Cleared in onPause; nothing in this class sets it to true.
     */
    public boolean visible = false;

    private boolean loadStateListenerAdded = false;

    /**
     * These defaults match sort mode 0, title ascending.
     */
    public String sortKey = "title";
    public boolean sortAscending = true;

    /**
     * The adapters are fields that outlive the view, so the listener is added with the first view
     * only, not again each time the view is made.
     */
    public final void addLoadStateListenerOnce(PagingDataAdapter adapter, Function1 listener) {
        // There is one flag for the whole fragment, so after the first call any adapter passed
        // later gets no listener either.
        if (!loadStateListenerAdded) {
            adapter.addLoadStateListener(listener);
            loadStateListenerAdded = true;
        }
    }

    /**
     * Types come in pairs, with even types ascending and odd types descending: 0-1 title, 2-3
     * last_play, 4-5 click_counting, 6-7 rank, 8-9 track. For example, 5 gives click_counting
     * descending. Any other value leaves the current sort unchanged.
     */
    public final void setSortMode(int type){
        switch (type){
            case 0:
                sortKey = "title";
                sortAscending = true;
                break;
            case 1:
                sortKey = "title";
                sortAscending = false;
                break;
            case 2:
                sortKey = "last_play";
                sortAscending = true;
                break;
            case 3:
                sortKey = "last_play";
                sortAscending = false;
                break;
            case 4:
                sortKey = "click_counting";
                sortAscending = true;
                break;
            case 5:
                sortKey = "click_counting";
                sortAscending = false;
                break;
            case 6:
                sortKey = "rank";
                sortAscending = true;
                break;
            case 7:
                sortKey = "rank";
                sortAscending = false;
                break;
            case 8:
                sortKey = "track";
                sortAscending = true;
                break;
            case 9:
                sortKey = "track";
                sortAscending = false;
                break;
        }
    }

    public void setRefreshEnabled(boolean enabled){
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(!enabled);
            // Passing false also stops any refresh animation that is running.
            if (!enabled){
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    public final void showRefreshing() {
        if (swipeRefreshLayout != null) {
            // Starts the spinner only if it is not already spinning.
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
    }

    public final void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener){
        if (swipeRefreshLayout != null) {
            // The colours are set before the listener and read from resources with a null theme.
            swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.toolbarColor, null));
            swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary, null));
            swipeRefreshLayout.setOnRefreshListener(listener);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any activity other than MainActivity.
        activity = (MainActivity) context;
        fragmentManager = this.activity.fragmentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, re-creation included, so groupId follows the current arguments.
        readArguments();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Acts only when the fragment becomes visible again, and asks the activity to rebuild the
        // options menu.
        if (!hidden) {
            if (activity != null) {
                activity.invalidateOptionsMenu();
            }
        }
    }
    @Override
    public final void onPause() {
        // marks the lifecycle callback as handled
        super.onPause();
        // Removes this fragment from the callback list that onResume() adds it to.
        visible = false;
        // Stops any running refresh spinner as the fragment leaves the foreground.
        setRefreshEnabled(false);
        ((ArrayList) LoginManager.lock.instance().callbacks.getValue()).remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so the fragment stays in the callback list only
        // while it is resumed.
        LoginManager.lock.instance().addCallback(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        // Builds the provider on this fragment's own store and default factory, so the view model
        // is scoped to the fragment, not to the activity.
        ViewModelProvider provider = new ViewModelProvider(store, factory, getDefaultViewModelCreationExtras());
        KClass type = Reflection.getOrCreateKotlinClass(AudioLibraryViewModel.class);
        String qualifiedName = type.getQualifiedName();
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key repeats the default key that ViewModelProvider.get(Class) uses, so other default
        // lookups on the same store return this same instance.
        AudioLibraryViewModel model = (AudioLibraryViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), type);
        viewModel = model;
        // genres is created here on first use, because the observe call below would throw on null.
        if (model.genres == null) {
            model.genres = new MutableLiveData();
        }
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed. It
        // skips hideLoading while the activity is finishing.
        model.genres.observe(getViewLifecycleOwner(), genres -> {
            if (!activity.isFinishing()) {
                hideLoading();
            }
        });
    }

    public void readArguments() {
        Bundle args = getArguments();
        arguments = args;
        if (arguments != null) {
            // When the key is absent, groupId keeps its previous value, which starts at 0.
            if (arguments.containsKey("kGroup")) {
                groupId = arguments.getInt("kGroup");
            }
        }
    }

    public static Bundle createArguments(int groupId, Object object, boolean matScope) {
        Bundle arguments = new Bundle();
        // kList is always stored as null.
        arguments.putSerializable("kList", null);
        arguments.putInt("kGroup", groupId);
        arguments.putBoolean("kFlag", matScope);
        // object must be Serializable or the cast throws ClassCastException; a null object passes
        // through.
        arguments.putSerializable("kObject", (Serializable) object);
        return arguments;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

     /**
      * The flag is ignored, and both outcomes hide the loading UI.
      */
     public void onLoadingFinished(boolean isFinished) {
        hideLoading();
    }

    public void popBack(){
        if (activity == null) {
            return;
        }
        // popBackStack is asynchronous, so the top entry is removed on the fragment manager's next
        // pass, not before this returns.
        fragmentManager.popBackStack();
    }

    public final void popBackStackTo(final Class cls) {
        if (activity == null) {
            return;
        }
        // Flags of 0 keep the named entry itself and pop only the entries above it. The name
        // matches because replaceFragment uses the class name as the back-stack name. The boolean
        // result is ignored.
        fragmentManager.popBackStackImmediate(cls.getName(), 0);
    }

    public final void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (swipeRefreshLayout != null){
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public final void replaceFragment(final SongListFragment fragment) {
        if (activity == null) {
            return;
        }
        final FragmentManager fragmentManager = this.fragmentManager;
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Tag and back-stack name are both the class name, and popBackStackTo depends on that.
        transaction.replace(R.id.main_fragment, fragment, fragment.getClass().getName());
        String name = fragment.getClass().getName();
        // Throws when disallowAddToBackStack has been called on this transaction, before
        // addToBackStack would.
        if (!transaction.isAddToBackStackAllowed()) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        transaction.addToBackStack(name);
        transaction.commit();
        // The bottom navigation is hidden for every pushed screen; nothing in this class shows it
        // again.
        activity.bottomNavigation.setVisibility(View.GONE);
    }

    public final void bindViewModel(boolean forceUpdate){
        if (viewModel != null) {
            // Does nothing until onViewCreated has set viewModel.
            viewModel.syncAudioInfo(activity, forceUpdate);
        }
    }

    public final void showLoading() {
        // Dismissing first stops an earlier dialog from staying on screen once its reference is
        // overwritten below.
        if (progressDialog != null
                && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // With no attached activity, the old dialog stays referenced but dismissed, and no new one
        // is shown.
        if (activity != null) {
            progressDialog = DialogUtils.createProgressDialog(activity, getString(R.string.msg_in_progress));
            progressDialog.show();
        }
    }
}
