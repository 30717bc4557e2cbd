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
import unnamed.ConfigStateFlow;
import unnamed.Continuations;
import unnamed.HostFragmentManager;
import unnamed.InsetsListener;
import unnamed.LoginFragment;
import unnamed.TaskMonitorBinding;
import unnamed.TasksFragment;
import unnamed.TransactionOp;
import unnamed.TransactionRecord;
import unnamed.ViewInsetsCompat;

/**
 * Hosts TasksFragment in R.id.main_frame and passes it the task status from the launching intent.
 */
public final class TaskMonitorActivity extends BaseActivity {
    public static final int STABILITY;

    public HostFragmentManager fragmentManager;

    public final ConfigStateFlow binding = Continuations.lazy(new BindingInflater(2, this));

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
        // Null when the intent has no extra; the value is forwarded unchanged, null included.
        taskStatus = getIntent().getStringExtra(Define.KEY_TASK_STATUS);
        ConstraintLayout root = ((TaskMonitorBinding) binding.getValue()).rootView;
        ViewInsetsCompat.setInsetsListener(root, new InsetsListener(12));
        fragmentManager = u();
        TasksFragment newTasksFragment = new TasksFragment();
        this.tasksFragment = newTasksFragment;
        Bundle bundle = new Bundle();
        bundle.putString(Define.KEY_STATUS, taskStatus);
        Fragment argumentsTarget = tasksFragment;
        if (argumentsTarget != null) {
            argumentsTarget.setArguments(bundle);
        }
        Fragment nextFragment = tasksFragment;
        // On a fresh create currentFragment is still null, so this branch always runs here; the
        // identity check only skips re-showing the fragment already current.
        if (nextFragment != null && nextFragment != currentFragment) {
            TransactionRecord transaction = null;
            HostFragmentManager manager = fragmentManager;
            if (manager != null) {
                transaction = new TransactionRecord(manager);
            }
            Fragment previousFragment = currentFragment;
            if (previousFragment != null) {
                // A LoginFragment is removed rather than hidden, so it does not stay attached
                // behind the task list.
                if (previousFragment instanceof LoginFragment) {
                    if (transaction != null) {
                        transaction.remove(previousFragment);
                    }
                } else if (transaction != null) {
                    // hide the previous fragment
                    FragmentManager owner = previousFragment.mFragmentManager;
                    // A fragment owned by another FragmentManager cannot be hidden by this
                    // transaction, so this throws instead of queuing the op.
                    if (owner != null && owner != transaction.manager) {
                        throw new IllegalStateException("Cannot hide Fragment attached to a different FragmentManager. Fragment "
                                + previousFragment.toString() + " is already attached to a FragmentManager.");
                    }
                    transaction.addOp(new TransactionOp(4, previousFragment));
                }
            }
            if (nextFragment.isAdded()) {
                // already added: just show it
                if (transaction != null) {
                    FragmentManager owner = nextFragment.mFragmentManager;
                    // The same ownership rule applies when showing: the fragment must belong to
                    // this transaction's manager.
                    if (owner != null && owner != transaction.manager) {
                        throw new IllegalStateException("Cannot show Fragment attached to a different FragmentManager. Fragment "
                                + nextFragment.toString() + " is already attached to a FragmentManager.");
                    }
                    transaction.addOp(new TransactionOp(5, nextFragment));
                }
            } else if (transaction != null) {
                // The fragment is not added yet, so it is added into main_frame with no tag.
                transaction.doAddOp(R.id.main_frame, nextFragment, null, 1);
            }
            if (transaction != null) {
                transaction.commit();
            }
            // Recorded only after the commit is queued, so the next switch hides or removes this
            // fragment.
            currentFragment = nextFragment;
        }
        r().a(this, new BackPressCallback(12, this));
    }
}
