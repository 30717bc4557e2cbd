/*
 * Shows a toolbar and a list of download tasks for the one status passed in the "kStatus"
 * argument, with a "remove all" menu action. onCreate reads the status. onCreateView builds the
 * list, sets the title and gets a view model that it observes through taskListener, then asks it
 * to load tasks for that status. onResume registers the same listener with the shared
 * DownloadController, and onDestroyView removes it. The menu item is shown only when the database
 * counts tasks with this status, and selecting it opens a confirmation dialog whose text depends
 * on the status.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;

import com.velveza.aimusics.R;
import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public class TasksFragment extends Fragment {

    /**
     * Set in onAttach and used later to finish the screen, host the dialog and reach the
     * application context.
     */
    public AppCompatActivity activity;

    /**
     * Used both as the LiveData observer and as the controller listener, so one instance must be
     * added and removed.
     */
    public final TaskStatusListener taskListener;

    public Toolbar toolbar;

    public RecyclerView recyclerView;

    /**
     * Starts empty on each onCreateView; the adapter and the title count both read this list.
     */
    public List tasks;

    /**
     * Comes only from the "kStatus" argument and stays null without it; updateTitle and the menu
     * code call equalsIgnoreCase on it.
     */
    public String status;
    public ServerListHolder viewModel;
    public DownloadController controller;
    public DownloadAdapter adapter;
    /**
     * Assigned in onCreateOptionsMenu; onPrepareOptionsMenu relies on that having run first.
     */
    public MenuItem removeAllItem;

    public final TaskCallback itemListener;


    public TasksFragment() {

        int i = 1;


        this.taskListener = new TaskStatusListener(i, this);


        int i2 = 19;

        this.itemListener = new TaskCallback(i2, this);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        this.activity = (AppCompatActivity) context;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clearing first keeps only the items of menu_remove, whatever the host or other fragments
        // added before.
        menu.clear();
        menuInflater.inflate(R.menu.menu_remove, menu);
        this.removeAllItem = menu.findItem(R.id.task_remove_all);

    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        View inflate = layoutInflater.inflate(R.layout.fragment_tasks, viewGroup, false);

        // Without this call the fragment's menu callbacks are not invoked.
        setHasOptionsMenu(true);

        this.tasks = new ArrayList();

        this.controller = DownloadController.lock.getInstance();

        this.toolbar = (Toolbar) inflate.findViewById(R.id.toolbar);

        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);

        // Needs toolbar and tasks to be set, so it must stay after both; at this point the count
        // in the title is 0.
        updateTitle();

        // The up indicator enabled below still shows, and a tap on it finishes the host activity.
        this.toolbar.setNavigationIcon(null);

        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();

        if (appCompatActivity != null) {
            appCompatActivity.setSupportActionBar(this.toolbar);

            if (appCompatActivity.getSupportActionBar() != null) {
                appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            }

        }

        this.toolbar.setNavigationOnClickListener(v -> this.activity.finish());

        // 1 is LinearLayoutManager.VERTICAL, and the divider below reuses that orientation so
        // lines fall between rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), 1, false);

        this.recyclerView.setLayoutManager(linearLayoutManager);

        this.adapter = new DownloadAdapter(getContext(), this.tasks, this.itemListener);

        // The adapter gets the status before it is attached, so the first bind already sees it.
        this.adapter.status = this.status;

        RecyclerView recyclerView = this.recyclerView;

        DownloadAdapter downloadAdapter = this.adapter;

        recyclerView.setAdapter(downloadAdapter);

        Context context2 =  this.recyclerView.getContext();

        RecyclerView recyclerView2 = this.recyclerView;

        int i = linearLayoutManager.getOrientation();

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context2, i);

        recyclerView2.addItemDecoration(dividerItemDecoration);

        ViewModelStore viewModelStore = getViewModelStore();

        String str1 = "factory";

        ViewModelProvider.Factory viewModelOwner = getDefaultViewModelProviderFactory();

        // Scoped to this fragment's own ViewModelStore, so the holder lasts across view recreation
        // but not past the fragment.
        ViewModelProvider factory = new ViewModelProvider(viewModelStore, viewModelOwner, getDefaultViewModelCreationExtras());

        KClass viewModelClass = Reflection.getOrCreateKotlinClass(ServerListHolder.class);

        String name = viewModelClass.getQualifiedName();

        if (name != null) {
            // The key is the default prefix plus the class name, the same key
            // ViewModelProvider.get(Class) would use, so both ways return the same instance.
            this.viewModel = (ServerListHolder) factory.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name), viewModelClass);

            ServerListHolder serverListHolder = this.viewModel;

            // The LiveData is created lazily here so that observe below never runs on a null
            // field.
            if (serverListHolder.liveData == null) {
                serverListHolder.liveData = new MutableLiveData();

            }

            // Tied to the view lifecycle, so the observation stops when the view is destroyed.
            this.viewModel.liveData.observe(getViewLifecycleOwner(), this.taskListener);

            ServerListHolder serverListHolder2 = this.viewModel;

            if (serverListHolder2 != null) {
                String str2 = this.status;

                serverListHolder2.loadTasks(str2);

            }
            return inflate;
        }
        // Reached only when the class has no qualified name.
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

    @Override
    public final void setMenuVisibility(boolean z) {
        super.setMenuVisibility(z);

        // A hidden page reloads its tasks; before onCreateView viewModel is null and the call is
        // skipped.
        if (!z) {
            ServerListHolder serverListHolder = this.viewModel;

            if (serverListHolder != null) {
                String str = this.status;

                serverListHolder.loadTasks(str);

            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int i = menuItem.getItemId();

        // Always returns false, even after showing the dialog.
        if (i == R.id.task_remove_all) {
            String body = null;
            DownloadAdapter downloadAdapter = this.adapter;

            if (downloadAdapter != null) {
                int itemCount = downloadAdapter.getItemCount();

                // With no rows, or with adapter null before the view exists, no dialog is shown.
                if (itemCount <= 0) {

                }
                else  {
                    String status = this.status;

                    // Body choice, ignoring case: "success" gives the finished text, "fail" the
                    // failed text, and any other status, such as "wait", the unfinished text.
                    boolean z = status.equalsIgnoreCase("success");

                    if (z) {
                        body = getString(R.string.tasks_explain_clear_finish);

                    }
                    else  {
                        String status1 = this.status;

                        boolean status2 = status1.equalsIgnoreCase("fail");

                        if (status2) {
                            body = getString(R.string.tasks_explain_clear_fail);

                        }
                        else  {
                            body = getString(R.string.tasks_explain_clear_unfinish);

                        }

                    }
                    String title = getString(R.string.title_confirmation);

                    // The dialog's confirm handler gets this fragment; 13 is passed as given.
                    DialogClickListener2 l = new DialogClickListener2(13, this);

                    Dialogs.showConfirmDialog(this.activity, title,  body, l);

                }

            }

        }
        return false;
    }

    @Override
    public final void onDestroyView() {
        // This removes the listener that onResume adds; an empty or null list skips removal.
        DownloadController controller = this.controller;

        TaskStatusListener listener = this.taskListener;

        // Unregister the task listener from the controller
        ArrayList listeners = controller.listeners;

        if (listeners != null) {
            int i = listeners.size();

            if (i == 0)
            {

            }
            else  {
                ArrayList listeners2 = controller.listeners;

                if (listeners2 != null) {
                    listeners2.remove(listener);
                }

            }

        }
        super.onDestroyView();
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        MenuItem removeAllItem = this.removeAllItem;

        // Reads the count through Room inside a transaction; with no context the count stays 0 and
        // the item is hidden.
        Context context = this.activity.getApplicationContext();

        String status = this.status;

        long longValue = 0;

        if (context == null) {
            longValue = 0L;

        }
        else  {
            Context applicationContext = context;

            RoomDatabase database = FileAccessDatabase.Companion.getInstance(applicationContext);

            StatusCountQuery statusCountQuery = new StatusCountQuery(0, applicationContext, status);

            // The block result is boxed, so it is cast to Number before taking the long; a count
            // of 3 gives true below, and 0 gives false.
            Number n = (Number) database.runInTransaction(new TransactionBlock(21, statusCountQuery));

            longValue = n.longValue();

        }

        // "Remove all" is only offered when tasks with this status exist
        boolean z = false;

        if (longValue > 0L) {
            z = true;

        }

        removeAllItem.setVisible(z);
    }

    @Override
    public final void onResume() {
        super.onResume();

        DownloadController controller = this.controller;

        // Each resume registers the listener again; onDestroyView is the only place it is removed.
        controller.addListener(this.taskListener);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseBundle arguments = getArguments();

        if (arguments != null) {
            // Without the key, status stays null.
            boolean containsKey = arguments.containsKey("kStatus");

            if (containsKey) {
                BaseBundle arguments1 = getArguments();

                String string = arguments1.getString("kStatus");

                this.status = string;

            }

        }
    }

    /**
     * Builds the toolbar title as "label (count)" from the status and the current list size.
     */
    public final void updateTitle() {
        int string = R.string.tasks_downloading;

        String string2 = "";

        String s = this.status;

        // Fallback when the switch below has no match: "wait" in any case picks downloading and
        // every other value picks success.
        boolean equalsIgnoreCase = s.equalsIgnoreCase("wait");

        if (!equalsIgnoreCase) {
            string = R.string.tasks_download_success;

        }
        string2 = getString(string);

        // The switch matches only exact lower-case values, so "WAIT" keeps the downloading label
        // from above, while "Fail" keeps the success label instead of failed.
        switch (s) {
            case "success":
                string2 = getString(R.string.tasks_download_success);

                break;
            case "fail":
                string2 = getString(R.string.tasks_download_failed);

                break;
            case "wait":
                string2 = getString(R.string.tasks_downloading);

                break;
        }



        StringBuilder sb = new StringBuilder();

        sb.append(string2);

        sb.append(" (");

        // Uses the local list size, so a title set in onCreateView reads, for example, "label
        // (0)".
        int size = this.tasks.size();

        sb.append(size);

        char c = ')';

        sb.append(c);

        String item = sb.toString();

        this.toolbar.setTitle(item);

    }
}
