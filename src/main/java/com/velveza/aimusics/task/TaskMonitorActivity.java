/*
 * Shows the task monitor screen: onCreate inflates the view binding, reads a task status from the
 * launching intent and puts a TasksFragment into main_frame with that status as its arguments. The
 * fragment switch hides or removes what currentFragment held, then shows or adds the target in one
 * transaction and records it as current. A back-press callback is registered last.
 */
package com.velveza.aimusics.task;

import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velveza.aimusics.BaseActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.utilities.Define;

import unnamed.BackPressCallback;
import unnamed.BindingInflater;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.InsetsPadding;
import unnamed.LoginFragment;
import unnamed.TaskMonitorBinding;
import unnamed.TasksFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.ViewCompat;

public final class TaskMonitorActivity extends BaseActivity {
    public static final int STABILITY;

    public FragmentManager fragmentManager;

    /**
     * Inflated on the first getValue(); later calls return the same binding, so setContentView and
     * the insets listener get the same root view.
     */
    public final Lazy binding = LazyKt.lazy(new BindingInflater(2, this));

    /**
     * Starts null, so the switch in onCreate runs for the first fragment; after each commit it
     * holds the fragment last shown.
     */
    public Fragment currentFragment;

    public TasksFragment tasksFragment;

    public String taskStatus;

    static {
        STABILITY = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(((TaskMonitorBinding) binding.getValue()).rootView);
        taskStatus = getIntent().getStringExtra(Define.KEY_TASK_STATUS);
        ConstraintLayout root = ((TaskMonitorBinding) binding.getValue()).rootView;
        ViewCompat.setOnApplyWindowInsetsListener(root, new InsetsPadding(0, 0));
        fragmentManager = getSupportFragmentManager();
        // After a configuration change the FragmentManager has already re-attached the old
        // fragment, so reusing it keeps a second TasksFragment from being stacked in main_frame.
        Fragment restoredFragment = fragmentManager.findFragmentById(R.id.main_frame);
        TasksFragment newTasksFragment = restoredFragment instanceof TasksFragment
                ? (TasksFragment) restoredFragment : new TasksFragment();
        this.tasksFragment = newTasksFragment;
        // taskStatus is null when the intent has no such extra; the bundle then holds null under
        // KEY_STATUS.
        Bundle bundle = new Bundle();
        bundle.putString(Define.KEY_STATUS, taskStatus);
        Fragment argumentsTarget = tasksFragment;
        if (argumentsTarget != null) {
            argumentsTarget.setArguments(bundle);
        }
        Fragment nextFragment = tasksFragment;
        if (nextFragment != null && nextFragment != currentFragment) {
            FragmentTransaction transaction = null;
            FragmentManager manager = fragmentManager;
            if (manager != null) {
                transaction = manager.beginTransaction();
            }
            Fragment previousFragment = currentFragment;
            if (previousFragment != null) {
                // A LoginFragment is removed and destroyed, while other fragments are only hidden
                // and keep their state.
                if (previousFragment instanceof LoginFragment) {
                    if (transaction != null) {
                        transaction.remove(previousFragment);
                    }
                } else if (transaction != null) {
                    // hide the previous fragment
                    // A fragment owned by another FragmentManager cannot be hidden by this
                    // transaction, so this throws instead of queuing the op.
                    transaction.hide(previousFragment);
                }
            }
            // True for a reused restored fragment, false for a new one; adding an already added
            // fragment would throw.
            if (nextFragment.isAdded()) {
                // already added: just show it
                if (transaction != null) {
                    transaction.show(nextFragment);
                }
            } else if (transaction != null) {
                transaction.add(R.id.main_frame, nextFragment, null);
            }
            if (transaction != null) {
                // commit() schedules the transaction rather than running it at once, yet
                // currentFragment is updated right away.
                transaction.commit();
            }
            currentFragment = nextFragment;
        }
        // Passing this as the lifecycle owner drops the callback when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(12, this));
    }
}
