/*
 * Drives a login screen: it inflates a layout around a LoginView, takes a NasLoginViewModel from
 * its own store, and prefills the form from a login handed over through Continuations, or else
 * asks Block Store for saved data. onLoginSuccess starts a login and shows a cancellable loading
 * dialog while the view model works; results come back through resultLiveData to a
 * LoginStatusHandler. showLoginError turns a numeric code into a message dialog and may send the
 * main activity back to this fragment. onCreateView must run before checkSavedLogin, getLoginInfo,
 * onLoginSuccess or showLoginError, which can throw while mViewModel or mViewBinding is unset.
 */
package unnamed;

import android.app.Dialog;
import com.velveza.aimusics.R;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.viewbinding.ViewBindings;

import com.velveza.aimusics.MainActivity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorlogin.ui.kt.ServerListActivity;
import com.velveza.libraryasustorlogin.ui.view.LoginView;
import com.google.android.gms.auth.blockstore.Blockstore;
import com.google.android.gms.auth.blockstore.BlockstoreClient;
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class LoginFragment extends Fragment implements LoginPageStyle, LoginPageHost {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Null until the first showLoadingDialog call; each call that finds no dialog showing replaces
     * it with a new one.
     */
    public LoadingDialog loadingDialog;
    /**
     * Set in onCreateView; the methods below throw an uninitialized-property error if they read it
     * while it is still null.
     */
    public NasLoginViewModel mViewModel;
    /**
     * first holds the root ConstraintLayout and second the LoginView, as built in onCreateView.
     */
    public BindingPair mViewBinding;
    /**
     * May stay null; showLoginError only redirects the main activity when it is set.
     */
    public BaseActivityHelper navigator;
    public ActivityResultLauncher permissionLauncher;
    /**
     * Registered in onCreateView; openServerList skips the launch while it is still null.
     */
    public ActivityResultLauncher resultLauncher;
    public ActivityResultLauncher settingsLauncher;

    /**
     * Runs from onViewCreated, so the view model and binding already exist. A pending login handed
     * over in Continuations wins over Block Store. Both pending fields are cleared before the
     * entry is used, so the same entry is applied only once even if the view is recreated.
     */
    public final void checkSavedLogin() {
        NasLoginInfoEntity data = Continuations.pendingLoginInfo;
        if (data != null) {
            Continuations.pendingLoginInfo = null;
            Continuations.pendingLoginExtra = null;
            NasLoginViewModel nasLoginViewModel = this.mViewModel;
            if (nasLoginViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                throw null;
            }
            nasLoginViewModel.loginInfo = data;
            BindingPair binding = this.mViewBinding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            ((LoginView) binding.second).setLoginInfo(data);
            BindingPair binding2 = this.mViewBinding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            // With auto-login on, a login starts at once; otherwise the form is only prefilled and
            // waits for the user.
            if (((LoginView) binding2.second).isAutoLogin()) {
                onLoginSuccess(data);
                return;
            }
            return;
        }
        // No pending login: try to restore the one saved in Block Store
        Context context = requireContext();
        LoginStatusHandler handler = new LoginStatusHandler(this, 0);
        BlockstoreClient client = Blockstore.getClient(context);
        // The Block Store key is built from the package name, so an app a.b reads the key
        // a.b_block_store. On success the returned data, the key and the handler go to a
        // ListUpdateTask; on failure the call goes straight to the same handler.
        String str = context.getPackageName() + "_block_store";
        new ArrayList<>();
        List keys = CollectionsKt.listOf(str);
        Task task = client.retrieveBytes(new RetrieveBytesRequest.Builder().setKeys(keys).build());
        ListUpdateTask successHandler = new ListUpdateTask(1, str, handler);
        task.addOnSuccessListener(new EventRunnable(5, successHandler));
        task.addOnFailureListener(new EventRunnable(6, handler));
    }

    @Override
    public final int getBannerResId() {
        return com.velveza.aimusics.R.drawable.bg_login_toolbar_banner;
    }

    @Override
    public final NasLoginInfoEntity getLoginInfo() {
        NasLoginViewModel nasLoginViewModel = this.mViewModel;
        if (nasLoginViewModel != null) {
            return nasLoginViewModel.loginInfo;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        throw null;
    }

    @Override
    public final int getLogoResId() {
        return com.velveza.aimusics.R.drawable.ic_login_logo;
    }

    @Override
    public final String getTitle() {
        String appName = getString(com.velveza.aimusics.R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(appName, "getString(...)");
        return appName;
    }

    /**
     * Returns false when no dialog was ever created, so callers need not check the field for null.
     */
    public final boolean isLoadingShowing() {
        Dialog loadingDialog = this.loadingDialog;
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * Starts a login rather than reacting to one: it clears the view model's isSaving flag, shows
     * the loading dialog and calls startLogin. A null entry does nothing, so the dialog never
     * appears without a login behind it.
     */
    public final void onLoginSuccess(NasLoginInfoEntity loginInfo) {
        if (loginInfo != null) {
            NasLoginViewModel nasLoginViewModel = this.mViewModel;
            if (nasLoginViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                throw null;
            }
            nasLoginViewModel.isSaving = false;
            showLoadingDialog();
            NasLoginViewModel nasLoginViewModel2 = this.mViewModel;
            if (nasLoginViewModel2 != null) {
                nasLoginViewModel2.startLogin(loginInfo);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                throw null;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated with attachToRoot false because the fragment manager adds the returned root to
        // the container itself.
        View viewInflate = inflater.inflate(com.velveza.aimusics.R.layout.fragment_login, container, false);

        int loginViewId = com.velveza.aimusics.R.id.login_view;
        // A layout without login_view falls through to the NullPointerException at the end, which
        // names the missing resource.
        LoginView loginView = (LoginView) ViewBindings.findChildViewById(viewInflate, com.velveza.aimusics.R.id.login_view);
        if (loginView != null) {
            this.mViewBinding = new BindingPair(14, (ConstraintLayout) viewInflate, loginView);
            ViewModelStore viewModelStore = getViewModelStore();
            ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
            ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory, getDefaultViewModelCreationExtras());
            KClass modelClass = Reflection.getOrCreateKotlinClass(NasLoginViewModel.class);
            String canonicalName = modelClass.getQualifiedName();
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            // The key matches the default key ViewModelProvider uses for a class. This fragment's
            // store therefore hands back the same NasLoginViewModel instance when the view is
            // recreated, for example on rotation.
            this.mViewModel = (NasLoginViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), modelClass);
            BindingPair binding = this.mViewBinding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            ((LoginView) binding.second).bind(this, this);
            // All three launchers are registered during view creation, before the fragment is
            // started, as registerForActivityResult requires.
            this.resultLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LauncherResultCallback(this, 0));
            this.settingsLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LauncherResultCallback(this, 1));
            this.permissionLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LauncherResultCallback(this, 1));

            NasLoginViewModel nasLoginViewModel = this.mViewModel;
            if (nasLoginViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                throw null;
            }
            MutableLiveData liveData = nasLoginViewModel.resultLiveData;
            LoginStatusHandler handler = new LoginStatusHandler(this, 1);
            // Observing with the view lifecycle owner stops delivery once the view is destroyed,
            // so login results never reach a discarded binding.
            liveData.observe(getViewLifecycleOwner(), new ObserverAdapter(handler, 0));
            FlowScopeHelper.prepare();
            BindingPair binding2 = this.mViewBinding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            ConstraintLayout constraintLayout = (ConstraintLayout) binding2.first;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
            return constraintLayout;
        }
        String resourceName = viewInflate.getResources().getResourceName(loginViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean isBackAllowed() {
        // Always false, whatever the login state.
        return false;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Runs after onCreateView, which checkSavedLogin relies on for mViewModel and
        // mViewBinding.
        checkSavedLogin();
    }

    public final void dismissLoadingDialog() {
        FragmentActivity activity = getActivity();
        // Skipped when the activity is gone or finishing, when the fragment is detached, or when
        // nothing is showing, so a dialog is never dismissed while its window is being torn down.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || !isLoadingShowing()) {
            return;
        }
        LoadingDialog bsLoading = this.loadingDialog;
        if (bsLoading != null) {
            bsLoading.dismiss();
        }
    }

    public final void showLoadingDialog() {
        // Returns early while a dialog is showing, so repeated logins don't stack dialogs; with no
        // activity nothing is shown.
        if (isLoadingShowing()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            String message = getString(com.velveza.aimusics.R.string.msg_login_in_progress);
            String cancelText = getString(com.velveza.aimusics.R.string.cancel);
            // The cancel button is wired to a DialogClickListener2 that holds this fragment.
            this.loadingDialog = DialogUtils.createLoadingDialog(activity, message, cancelText, new DialogClickListener2(6, this));
            LoadingDialog bsLoading = this.loadingDialog;
            if (bsLoading != null) {
                bsLoading.show();
            }
        }
    }

    /**
     * Builds a failure dialog, then may switch the main activity back to the login fragment
     * whether or not the dialog was shown. loginInfo must not be null, since getServerName is
     * called on it directly.
     */
    public final void showLoginError(int errorCode, NasLoginInfoEntity loginInfo) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The dialog is only shown while the activity is alive and the fragment is attached;
            // the redirect below still runs when it isn't.
            if (!activity.isFinishing() && !activity.isDestroyed() && isAdded()) {
                NasLoginViewModel nasLoginViewModel = this.mViewModel;
                if (nasLoginViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                    throw null;
                }
                String hostName = NasLoginViewModel.formatHostName(loginInfo);
                String title = getString(com.velveza.aimusics.R.string.dialog_title_login_failed);
                String serverName = loginInfo.getServerName();
                // The title gets the server name in brackets, so the name Office adds " (Office)".
                // A null or empty name leaves the title followed by a single space.
                if (serverName != null) {
                    if (serverName.length() <= 0) {
                        serverName = null;
                    }
                    if (serverName != null) {
                        serverName = "(" + serverName + ")";
                    }
                } else {
                    serverName = null;
                }
                if (serverName == null) {
                    serverName = "";
                }
                String strWith = title + " " + serverName;
                // The message is the formatted host name followed directly by the error text, with
                // no separator.
                StringBuilder sb = new StringBuilder();
                sb.append(hostName);
                String string;
                // Each code selects one string resource. Traced through the branches, 5001 gives
                // ACCOUNT_PASSWORD_ERROR, 9001 and 9002 both give try_later, and an unlisted code
                // such as 9206 falls through every switch to unknown_error.
                if (errorCode != 3001 && errorCode != 5006) {
                    if (errorCode != 6200) {
                        if (errorCode != 5302 && errorCode != 5303) {
                            if (errorCode != 5620 && errorCode != 5621) {
                                if (errorCode != 9224) {
                                    if (errorCode != 9225) {
                                        switch (errorCode) {
                                            case 5000:
                                                string = activity.getString(R.string.SESSION_TIMEOUT);
                                                break;
                                            case 5001:
                                                string = activity.getString(R.string.ACCOUNT_PASSWORD_ERROR);
                                                break;
                                            case 5002:
                                            case 5003:
                                                string = activity.getString(R.string.account_error_message);
                                                break;
                                            default:
                                                switch (errorCode) {
                                                    case 9000:
                                                        string = activity.getString(R.string.NETWORK_ERROR);
                                                        break;
                                                    case 9001:
                                                    case 9002:
                                                        string = activity.getString(R.string.try_later);
                                                        break;
                                                    default:
                                                        switch (errorCode) {
                                                            case 9202:
                                                                string = activity.getString(R.string.UNABLE_USE_AIMASTER_BY_USER_ACCOUNT);
                                                                break;
                                                            case 9203:
                                                                // Codes 9203 to 9205 insert the app name from
                                                                // GlidePriority.getNasAppName into their message.
                                                                string = activity.getString(R.string.APP_PRIVILEGE_REQUIRED, GlidePriority.getNasAppName(activity));
                                                                break;
                                                            case 9204:
                                                                string = activity.getString(R.string.app_enable, GlidePriority.getNasAppName(activity));
                                                                break;
                                                            case 9205:
                                                                string = activity.getString(R.string.app_exist_check, GlidePriority.getNasAppName(activity));
                                                                break;
                                                            default:
                                                                switch (errorCode) {
                                                                    case 9208:
                                                                    case 9209:
                                                                        string = activity.getString(R.string.cloud_id_error_message);
                                                                        break;
                                                                    case 9210:
                                                                        string = activity.getString(R.string.NOTE_DEVICE_PORT_CONFLICT);
                                                                        break;
                                                                    case 9211:
                                                                        string = activity.getString(R.string.ip_address_format_is_invalid);
                                                                        break;
                                                                    default:
                                                                        string = activity.getString(R.string.unknown_error);
                                                                        break;
                                                                }
                                                        }
                                                }
                                        }
                                    } else {
                                        string = activity.getString(R.string.cloud_id_error_message);
                                    }
                                } else {
                                    string = activity.getString(R.string.error_connection_not_secure);
                                }
                            } else {
                                string = activity.getString(R.string.error_password_expired_proceed_in_adm);
                            }
                        } else {
                            string = activity.getString(R.string.INCORRECT_PARAMETER);
                        }
                    } else {
                        string = activity.getString(R.string.error_two_step_authentication_failed);
                    }
                } else {
                    string = activity.getString(R.string.CONFIG_ERROR);
                }
                sb.append(string);

                // DismissAction(0) handles the dialog's button.
                DialogUtils.showMessageDialog(activity, strWith, sb.toString(), new DismissAction(0));
            }
            BaseActivityHelper navigator = this.navigator;
            if (navigator != null) {
                MainActivity mainActivity = navigator.mainActivity;
                // Redirects only when the activity currently shows a NasFragment; any other screen
                // is left as it is.
                if (mainActivity.currentFragment instanceof NasFragment) {
                    mainActivity.showFragment(mainActivity.loginFragment);
                }
            }
        }
    }

    /** Fills the form with a saved login and, when the form signs in by itself, logs in with it. */
    public final void applyLoginInfo(NasLoginInfoEntity loginInfo) {
        // Unlike checkSavedLogin, this returns quietly before the view exists instead of throwing,
        // and it leaves the Continuations pending fields untouched.
        if (this.mViewModel == null || this.mViewBinding == null) {
            return;
        }
        this.mViewModel.loginInfo = loginInfo;
        LoginView loginView = (LoginView) this.mViewBinding.second;
        loginView.setLoginInfo(loginInfo);
        if (loginView.isAutoLogin()) {
            onLoginSuccess(loginInfo);
        }
    }

    @Override
    public final void openServerList() {
        // Does nothing before onCreateView registers the launcher; the result goes to the callback
        // registered with resultLauncher.
        if (this.resultLauncher != null) {
            this.resultLauncher.launch(new android.content.Intent(requireContext(), ServerListActivity.class), null);
        }
    }
}
