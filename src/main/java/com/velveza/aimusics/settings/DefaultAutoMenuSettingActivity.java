/*
 * Edits the Android Auto menu list against a saved copy. onCreate reads the PREF_AUTO_MENU_LIST
 * JSON through the view model's preferences and Gson into savedData, clones it into menuData, and
 * hands menuData's list to AutoMenuAdapter. The adapter, the drag callback and the save check
 * therefore all work on that one list. Drags swap entries in place and call showSaveBar, which
 * compares menuData with savedData and asks MenuValidator about the list. The save button launches
 * SaveAutoMenuLambda on the IO dispatcher. mediaBrowser is set while MusicService is bound, from
 * onCreate until onDestroy.
 */
package com.velveza.aimusics.settings;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.R;
import com.velveza.aimusics.player.MusicService;
import com.velveza.aimusics.settings.data.DefaultAutoMenuData;

import java.util.Collections;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import unnamed.AutoMenuAdapter;
import unnamed.DefaultAutoMenuSettingViewModel;
import unnamed.DispatchHolder2;
import unnamed.MenuValidator;
import unnamed.MusicBinder;
import unnamed.SaveAutoMenuLambda;

/**
 * Which menus Android Auto shows, in which order (PREF_AUTO_MENU_LIST): a row per menu with a check
 * box and a drag handle; the save button shows once the list differs from the saved one. Saving
 * tells MusicService, bound here, that its root changed.
 */
public final class DefaultAutoMenuSettingActivity extends AppCompatActivity {
    /** The list as the screen shows it, and as it was saved. */
    public DefaultAutoMenuData menuData;
    /**
     * hasChanges compares this against menuData. It must stay a separate object from menuData,
     * which is why onCreate clones it rather than sharing it.
     */
    public DefaultAutoMenuData savedData;
    /**
     * It is set only once the service connects with a MusicBinder. It stays null before that and
     * after a disconnect, so readers must check for null.
     */
    public MediaBrowserServiceCompat mediaBrowser;
    private Binding binding;
    private final AutoMenuAdapter menuAdapter = new AutoMenuAdapter();
    private DefaultAutoMenuSettingViewModel viewModel;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A binder of any other type leaves mediaBrowser unchanged.
            if (service instanceof MusicBinder) {
                mediaBrowser = ((MusicBinder) service).service;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // This is called when the service's process goes away. The binding stays requested, so
            // onServiceConnected can run again later.
            mediaBrowser = null;
        }
    };

    /** The views of activity_default_auto_menu_setting. */
    public static final class Binding {
        public final View root;
        public final Toolbar toolbar;
        public final RecyclerView recyclerView;
        public final BottomLayout bottomLayout;

        Binding(View root) {
            this.root = root;
            this.toolbar = root.findViewById(R.id.toolbar);
            this.recyclerView = root.findViewById(R.id.recycler_view);
            // The container and save button are looked up from the same root, so both must exist
            // in this layout.
            this.bottomLayout = new BottomLayout(root.findViewById(R.id.container), root.findViewById(R.id.save_button));
        }
    }

    /** The save bar: its container and button. */
    public static final class BottomLayout {
        public final View container;
        public final TextView saveButton;

        BottomLayout(View container, TextView saveButton) {
            this.container = container;
            this.saveButton = saveButton;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent and then set as the content view. The toolbar must
        // be in it before setSupportActionBar runs.
        binding = new Binding(getLayoutInflater().inflate(R.layout.activity_default_auto_menu_setting, null));
        setContentView(binding.root);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        DefaultAutoMenuSettingViewModel model = viewModel();
        String json = model.getPreferences().getValue().getString("PREF_AUTO_MENU_LIST", null);
        // A missing preference means nothing has been saved yet, so a new DefaultAutoMenuData is
        // used. Otherwise the stored JSON is parsed with the view model's Gson.
        savedData = json == null ? new DefaultAutoMenuData() : model.getGson().getValue().fromJson(json, DefaultAutoMenuData.class);
        // This is the editable copy. If it shared its list with savedData, every swap would change
        // both, and hasChanges would always be false.
        menuData = savedData.clone();

        // The adapter holds the very list object in menuData, so the swap in onMove is what the
        // adapter shows after notifyItemMoved.
        menuAdapter.menuList = menuData.getList();
        menuAdapter.setAutoMenuData(menuData);
        menuAdapter.setClickListener(new DispatchHolder2(10, this));
        // Rows can be dragged up or down only. Swiping is off (0).
        ItemTouchHelper dragHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                int source = from.getBindingAdapterPosition();
                int target = to.getBindingAdapterPosition();
                // The data is swapped before notifyItemMoved, so the adapter's list and its views
                // agree while the move animates.
                Collections.swap(menuData.getList(), source, target);
                menuAdapter.notifyItemMoved(source, target);
                // This is re-checked after every move. Because the comparison is by order,
                // dragging a row back to its old place hides the bar again.
                showSaveBar();
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Long press does not start a drag. Drags start only through calls on the helper,
                // which the adapter receives next.
                return false;
            }
        });
        menuAdapter.setDragHelper(dragHelper);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.recyclerView.setAdapter(menuAdapter);
        dragHelper.attachToRecyclerView(binding.recyclerView);
        // Each click launches a new coroutine in the lifecycle scope, so a save still running is
        // cancelled if the activity is destroyed.
        binding.bottomLayout.saveButton.setOnClickListener(v ->
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveAutoMenuLambda(this, null)));
        // BIND_AUTO_CREATE starts MusicService if needed. The matching unbind is in onDestroy.
        bindService(new Intent(this, MusicService.class), connection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Unbinding does not call onServiceDisconnected, so mediaBrowser keeps its last value
        // after this.
        unbindService(connection);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, closes the screen without saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The save bar shows while the list differs from the saved one, its button while the list is valid. */
    public void showSaveBar() {
        binding.bottomLayout.container.setVisibility(hasChanges() ? View.VISIBLE : View.GONE);
        // The bar can be visible with its button disabled: the list has changed, but MenuValidator
        // rejects it.
        binding.bottomLayout.saveButton.setEnabled(MenuValidator.isValid(menuData));
    }

    public boolean hasChanges() {
        // List equality compares entries in order, so a reordering alone counts as a change.
        return !menuData.getList().equals(savedData.getList());
    }

    public DefaultAutoMenuSettingViewModel viewModel() {
        // The view model is fetched lazily. ViewModelProvider returns the same instance across
        // configuration changes of this activity.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(DefaultAutoMenuSettingViewModel.class);
        }
        return viewModel;
    }

    public Binding getBinding() {
        return binding;
    }

    public AutoMenuAdapter getMenuAdapter() {
        return menuAdapter;
    }

    public MenuValidator getMenuHelper() {
        return MenuValidator.INSTANCE;
    }
}
