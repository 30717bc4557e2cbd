/*
 * Fragment that shows a song list in selection mode and adds the checked songs to a named
 * playlist. onCreateView inflates the layout and sets up the toolbar. It then picks one of two
 * view models from the application flag captured at construction, wires LiveData observers and
 * launches an IO coroutine that loads songs with the current sort settings. The adapter and
 * toolbar share the selection state: the check-all menu items toggle every row and put the count
 * in the title. addToPlaylist sends the checked songs to the active view model or, if none are
 * checked, goes back to the search results or playlist screen.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.R;
import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.aimusics.widgets.relay.LoginRelayNotificationLayout;

import java.util.ArrayList;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public class SelectedMediaFragment extends SongListFragment
{
  /**
   * Read once at construction, it fixes for the fragment's whole life whether songsViewModel or
   * categoryViewModel is used; only that one is ever assigned.
   */
  public final boolean useSongViewModel;
  
  public MenuItem        checkAllOnItem;
  public RecyclerView    mediaList;
  public Button          addSongButton;
  public MenuItem        checkAllOffItem;
  public LoadingDialog   dataHolder;
  public MenuViewModel songsViewModel;
  public LocalSongViewModel categoryViewModel;

  /**
   * Created with mode 3; onCreateView then switches it into select mode with no artwork and no
   * more-icon.
   */
  public final MediaContentAdapter adapter = new MediaContentAdapter(3);
  public Toolbar                   toolbar;
  public LoginRelayNotificationLayout relayNotification;
  public String                       keyword;
  /**
   * Number of songs that were checked at the last addToPlaylist call.
   */
  public int                          selectedCount = 0;
  /**
   * Set by readArguments when a kKeyword argument is present; addToPlaylist uses it to decide
   * which screen to return to when nothing is checked.
   */
  public boolean                      hasKeyword    = false;

  public SelectedMediaFragment ()
  {
    useSongViewModel = AiMusicApplication.initialized;
  }
  
  @Override
  public final void onCreateOptionsMenu(
    Menu menu,
    MenuInflater inflater) {
    // Clearing first drops items from earlier menus, so only the check-all pair remains.
    menu.clear();
    inflater.inflate(R.menu.menu_check_all, menu);
    checkAllOnItem = menu.findItem(R.id.menu_item_check_all_on);
    checkAllOffItem = menu.findItem(R.id.menu_item_check_all_off);
  }
  
  @Override
  public final View onCreateView(
    LayoutInflater inflater,
    ViewGroup container,
    Bundle savedInstanceState
    ) {
    View rootView = inflater.inflate(R.layout.fragment_media_selected, container, false);
    // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
    // fragment.
    setHasOptionsMenu(true);
    
    toolbar = rootView.findViewById(R.id.main_toolbar);
    mediaList = rootView.findViewById(R.id.media_content_list);
    addSongButton = rootView.findViewById(R.id.btn_add_song);
    relayNotification = rootView.findViewById(R.id.layout_relay_notification);

    // Setup toolbar
    toolbar.setTitle(R.string.title_category_all_songs);
    toolbar.setNavigationIcon(null);

    // activity comes from the base class and may be null; the support action bar is set up only
    // when it is present.
    AppCompatActivity activity = this.activity;
    if (activity != null)
    {
      activity.setSupportActionBar(toolbar);
      if (activity.getSupportActionBar() != null)
      {
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      }
    }
    // The select-mode color marks the toolbar as being in selection mode rather than normal
    // browsing.
    toolbar.setBackgroundColor(getResources()
      .getColor(R.color.toolbarSelectModeColor, null));
    toolbar.setNavigationOnClickListener(new SelectedMediaClickListener(this, 0));
    
    // Setup viewmodel through the default provider factory
    if (useSongViewModel)
    {
      ViewModelStore store = getViewModelStore();
      ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
      // Repeats the lookup that ViewModelProvider.get(Class) performs by default: the key is the
      // DefaultKey prefix plus the qualified class name, so the instance is shared with any other
      // default lookup in this store.
      ViewModelProvider provider = new ViewModelProvider(store, factory, getDefaultViewModelCreationExtras());
      KClass modelClass = Reflection.getOrCreateKotlinClass(MenuViewModel.class);
      String className = modelClass.getQualifiedName();
      if (className == null)
      {
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
      }
      songsViewModel = (MenuViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), modelClass);
      songsViewModel.init();
      MutableLiveData selection = songsViewModel.selectionData;
      // The selection LiveData may not exist yet; creating it and storing it on the view model
      // gives observers and producers one shared instance.
      if (selection == null)
      {
        selection = new MutableLiveData();
        songsViewModel.selectionData = selection;
      }
      // Observers are bound to the view lifecycle, so they are removed when the view is destroyed
      // and added again on the next onCreateView.
      selection.observe(getViewLifecycleOwner(), new PlaylistEventObserver(this, 0));

      songsViewModel.getAddResult()
        .observe(getViewLifecycleOwner(), new PlaylistEventObserver(this, 1));
      songsViewModel.getSongs()
        .observe(getViewLifecycleOwner(), new PlaylistEventObserver(this, 2));
    }
    else
    {
      ViewModelStore store = getViewModelStore();
      ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
      ViewModelProvider provider = new ViewModelProvider(store, factory, getDefaultViewModelCreationExtras());
      KClass modelClass = Reflection.getOrCreateKotlinClass(LocalSongViewModel.class);
      String className = modelClass.getQualifiedName();
      if (className == null)
      {
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
      }
      categoryViewModel = (LocalSongViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), modelClass);
      categoryViewModel.start();
      MutableLiveData selection = categoryViewModel.contentData;
      if (selection == null)
      {
        selection = new MutableLiveData();
        categoryViewModel.contentData = selection;
      }
      selection.observe(getViewLifecycleOwner(), new PlaylistEventObserver(this, 3));

      categoryViewModel.getMessageData()
        .observe(getViewLifecycleOwner(), new PlaylistEventObserver(this, 4));
      
      categoryViewModel.getStateData()
        .observe(getViewLifecycleOwner(), new PlaylistEventObserver(this, 5));
    }
    
    // The sort settings are initialised and the stored mode applied before the load below reads
    // sortKey and sortAscending.
    SortSettings.instance.init(activity);
    setSortMode(SortSettings.getSortMode(0));

    if (useSongViewModel)
    {
      MenuViewModel viewModel = songsViewModel;
      String sortType = sortKey;
      boolean ascending = sortAscending;
      CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
      // The load runs on the IO dispatcher in the view model's scope, so it outlives this view and
      // is cancelled only when the view model is cleared.
      BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadSongListTask(sortType, ascending, viewModel, null));
    }
    else
    {
      LocalSongViewModel viewModel = categoryViewModel;
      String sortType = sortKey;
      boolean ascending = sortAscending;
      CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
      BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadLocalSongListTask(viewModel, sortType, ascending, null));
    }
    
    relayNotification.setExpandViewClickListener(new SelectedMediaClickListener(this, 1));
    
    // These settings turn the shared adapter into a plain checklist; item clicks and long clicks
    // go to the listener cases 4 and 3.
    adapter.showArtwork = false;
    adapter.selectMode = true;
    adapter.showMoreIcon = false;
    adapter.itemLongClickListener = new SelectedMediaClickListener(this, 3);
    adapter.itemClickListener = new SelectedMediaClickListener(this, 4);
    
    // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the items in normal, not
    // reversed, order.
    mediaList.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
    mediaList.setAdapter(adapter);
    
    addSongButton.setOnClickListener(new SelectedMediaClickListener(this, 2));
    
    return rootView;
  }
  
  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == R.id.menu_item_check_all_on)
    {
      checkAllOnItem.setVisible(false);
      checkAllOffItem.setVisible(true);
      
      adapter.setAllSelected(true);
      // The title shows the count the adapter reports after selecting all; for example, 12
      // selected rows give the title "12".
      int checkedCount = adapter.getSelectedItems()
        .size();
      toolbar.setTitle(String.valueOf(checkedCount));
    }
    else if (item.getItemId() == R.id.menu_item_check_all_off)
    {
      checkAllOnItem.setVisible(true);
      checkAllOffItem.setVisible(false);
      
      adapter.setAllSelected(false);
      toolbar.setTitle(String.valueOf(0));
    }
    // Returns false even when an item was handled, so the event is not reported as consumed here.
    return false;
  }
  
  @Override
  public final void onVisibilityChanged(boolean visible) {
    // The relay notification is set to the RELAY state on every visibility change, whether it is
    // being shown or hidden.
    relayNotification.setVisibility(visible ? View.VISIBLE : View.GONE);
    relayNotification.setState(NotificationState.RELAY);
  }
  
  @Override
  public final void readArguments() {
    super.readArguments();
    // arguments is filled by the base class in super.readArguments(); without the kKeyword key,
    // hasKeyword stays false and keyword is left as it was.
    if (arguments != null)
    {
      if (arguments.containsKey("kKeyword")) {
        hasKeyword = true;
        keyword = arguments.getString("kKeyword");
      }
    }
  }
  
  public final void addToPlaylist(String playlistName)
  {
    ArrayList checkedSongs = this.adapter.getSelectedItems();
    selectedCount = checkedSongs.size();
    
    // With nothing checked no add is requested; the loading indicator is hidden and navigation
    // happens at once.
    if (checkedSongs.size() > 0)
    {
      showLoading();
      if (useSongViewModel)
        songsViewModel.addToPlaylist(playlistName, checkedSongs);
      else
      {
        LocalSongViewModel viewModel = categoryViewModel;
        CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
        // For the local view model the add runs as an IO coroutine in the view model's scope, so
        // it continues even if this view goes away.
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new AddLocalSongsTask(viewModel, playlistName, checkedSongs, null));
      }
    }
    else
    {
      hideLoading();
      
      // With a keyword the back stack pops to SearchResultFragment; otherwise the current keyword
      // value is posted to PlaylistListFragment.playlistAddResult before popping back to that
      // fragment.
      if (this.hasKeyword) this.popBackStackTo(SearchResultFragment.class);
      else
      {
        PlaylistListFragment.playlistAddResult.setValue(this.keyword);
        this.popBackStackTo(PlaylistListFragment.class);
      }
    }
  }
}
