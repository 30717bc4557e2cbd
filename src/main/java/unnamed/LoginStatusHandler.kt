/*
 * Routes login callbacks from the fragment to storage, dialogs and navigation, chosen by the kind
 * given at construction. With kind 0 the value is a saved NAS entity: a non-null one has its
 * password stored and becomes the pending login before checkSavedLogin runs, while null starts
 * LoginFragmentFlow on the IO dispatcher. Any other kind expects a LoginStatusEvent. Success
 * persists the stay-signed-in key, restores the password, backs the entity up to Block Store and
 * navigates. Failure picks a dialog, screen or retry by error code, and a progress event of 2
 * resets the loading text.
 */
package unnamed

import android.content.Intent
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.velveza.aimusics.R
import com.velveza.aimusics.R.id as LoginLibraryId
import com.velveza.aimusics.R.layout as LoginLibraryLayout
import com.velveza.aimusics.R.string as LoginLibraryString
import com.velveza.aimusics.nasstatus.ui.NasCertificateInvalidActivity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import com.velveza.libraryasustorlogin.ui.view.LoginView
import com.google.android.gms.auth.blockstore.Blockstore
import com.google.android.gms.auth.blockstore.StoreBytesData
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Callbacks of the login fragment.
 * Kind 0 handles a saved NAS entity; any other kind handles login status events.
 */
class LoginStatusHandler(
    private val host: LoginFragment,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * The value is cast by kind without a type check; a value of another type makes the cast
     * throw, while null passes both casts.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val k = host
                val newInfo = value as NasLoginInfoEntity?
                if (newInfo != null) {
                    val f = newInfo
                    CredentialStore.instance.init(k.requireContext())
                    // The password is keyed by host id and account, the same pair getPassword uses
                    // on login success to put it back into the entity.
                    CredentialStore.savePassword(f.hostId, f.account, f.password)
                    // Set before checkSavedLogin runs, so the new entity is already in place when
                    // that check starts.
                    Continuations.pendingLoginInfo = newInfo
                    k.checkSavedLogin()
                } else {
                    val invokeSus = LoginFragmentFlow(k, null)
                    val scope = k.viewLifecycleOwner.lifecycleScope
                    val defaultDispatcher = Dispatchers.Default
                    // Launched in the view's lifecycle scope, so the flow is cancelled when the
                    // fragment's view is destroyed.
                    scope.launch(Dispatchers.IO, block = invokeSus)
                }
            }
            else -> {
                val k = host
                // A null event, or one of a type not matched below, does nothing.
                val event = value as LoginStatusEvent?
                if (event is LoginStatusEvent.LoginSuccess) {
                    event.loginPriority
                    val loginInfo = event.loginInfoEntity
                    loginInfo?.ipUrl
                    val varSetChangedBy2 = event.loginInfoEntity
                    // Host id and account are joined by a slash, e.g. host "h1" and account
                    // "admin" give "h1/admin"; a null entity yields "null/null" because string
                    // templates print null as text.
                    val varKeyUserProfile = "${varSetChangedBy2?.hostId}/${event.loginInfoEntity?.account}"
                    LoginSession.manager.init(k.requireContext())
                    val args = LoginSession.manager
                    // The key is written only when both the manager and its preferences exist;
                    // otherwise it is skipped without notice.
                    if (args != null) {
                        val prefs = args.prefs
                        if (prefs != null) {
                            val editor = prefs.edit()
                            editor.putString("stay_sign_in", varKeyUserProfile)
                            // commit writes synchronously, so the key is stored before the backup
                            // and navigation below.
                            editor.commit()
                        }
                    }
                    val activity = k.activity
                    // The dialog is dismissed only while the activity is alive, the fragment is
                    // attached and the loading dialog is showing.
                    if (activity != null && !activity.isFinishing && !activity.isDestroyed && k.isAdded && k.isLoadingShowing()) {
                        val dialogLoading = k.loadingDialog
                        dialogLoading?.dismiss()
                    }
                    val value2 = event.loginInfoEntity
                    if (value2 != null) {
                        val appContext = k.context
                        if (appContext != null) {
                            CredentialStore.instance.init(appContext)
                            // The password is filled back from the credential store before the
                            // entity is serialised for backup.
                            value2.password = CredentialStore.getPassword(value2.hostId, value2.account)
                            try {
                                val nbSaveAsJson = BlockStoreBackup.fromEntity(value2)
                                val input = Gson().toJson(nbSaveAsJson)

                                val client = Blockstore.getClient(appContext)
                                // The key is the package name plus "_block_store", e.g.
                                // "com.example.app_block_store".
                                val blockStoreKey = appContext.getPackageName() + "_block_store"
                                val bytes = input.toByteArray(Charsets.UTF_8)
                                // Cloud backup is requested for these bytes; storing is handed to
                                // QueryAction, which is wired to the success of the end-to-end
                                // encryption check.
                                val bytesData = StoreBytesData.Builder().setBytes(bytes).setShouldBackupToCloud(true).setKey(blockStoreKey).build()
                                val task = client.isEndToEndEncryptionAvailable()
                                val storeCallback = QueryAction(2, client, bytesData)
                                task.addOnSuccessListener(SuccessAction(2, storeCallback))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Navigation runs whenever the entity is present, even if the context was
                        // null and the backup was skipped.
                        k.navigator?.onLoginSuccess(value2)
                    }
                } else if (event is LoginStatusEvent.LoginFailed) {
                    val loginStatusEvent = event
                    val inner = k.mViewBinding
                    // The second element of mViewBinding is cast to LoginView; the cast throws if
                    // it holds another type.
                    val verView = inner.second as LoginView
                    // The login view is reset to its failed state and the activity refreshed
                    // before any code-specific handling.
                    verView.onLoginFailed()
                    if (k.activity != null) {
                        ActivityUtils.refresh(k.activity)
                    }
                    loginStatusEvent.errorCode
                    val code = loginStatusEvent.errorCode
                    // Stays empty unless a server name is known; it only decorates the
                    // expired-password title.
                    var errorMessageSsl = ""
                    // Codes are checked in this order: 5001 clears the passport, 5034 opens the
                    // two-step dialog, 6200 clears the verification code, 9224 opens the
                    // certificate screen, 5620 and 5621 show the expired-password dialog, 9203 to
                    // 9206 also notify LoginManager, and anything else may redirect.
                    if (code != 5001) {
                        if (code != 5034) {
                            if (code == 6200) {
                                k.dismissLoadingDialog()
                                val view = k.mViewModel
                                // Clears the verification code held in ipLiveData's value before
                                // the error is shown.
                                view.ipLiveData.value.verificationCode = null
                                val loginInfo = loginStatusEvent.loginInfoEntity
                                if (loginInfo != null) {
                                    // showLoginError is called only with a non-null entity; with
                                    // none, the loading dialog closes but no error appears.
                                    k.showLoginError(loginStatusEvent.errorCode, loginInfo)
                                }
                            } else if (code != 9224) {
                                if (code == 5620 || code == 5621) {
                                    k.dismissLoadingDialog()
                                    val ctx = k.activity
                                    if (ctx != null) {
                                        k.mViewModel
                                        val passExpiredMessage = NasLoginViewModel.passwordExpiredMessage(loginStatusEvent.loginInfoEntity)
                                        val loginInfo2 = loginStatusEvent.loginInfoEntity
                                        if (loginInfo2 != null) {
                                            val serverName = loginInfo2.serverName
                                            if (serverName != null && serverName.length > 0) {
                                                errorMessageSsl = "($serverName)"
                                            }
                                        }
                                        // Example: server name "NAS1" gives the title plus "
                                        // (NAS1)"; with no name the title ends in a single space.
                                        val errorTitle = k.getString(R.string.dialog_title_login_failed) +
                                            " " + errorMessageSsl
                                        // The message joins the view model's expired-password text
                                        // with the proceed prompt; the OK handler receives the
                                        // event and the activity.
                                        DialogUtils.showConfirmDialog(
                                            ctx,
                                            errorTitle,
                                            false,
                                            passExpiredMessage + ctx.getString(R.string.error_password_expired_proceed_in_adm),
                                            k.getString(R.string.cancel),
                                            k.getString(R.string.ok),
                                            DialogClickAction(6),
                                            ClickListenerLambda(5, loginStatusEvent, ctx)
                                        )
                                    }
                                } else if (code == 9203 || code == 9204 || code == 9205 || code == 9206) {
                                    k.dismissLoadingDialog()
                                    val loginInfo3 = loginStatusEvent.loginInfoEntity
                                    if (loginInfo3 != null) {
                                        k.showLoginError(loginStatusEvent.errorCode, loginInfo3)
                                    }
                                    // LoginManager is notified even when the entity is null, while
                                    // the error dialog needs a non-null entity.
                                    LoginManager.holder.get().onLoginFailed(loginStatusEvent.loginInfoEntity)
                                } else {
                                    k.mViewModel
                                    val currAttempt = loginStatusEvent.errorCode
                                    // Codes in this list skip the redirect and show the error at
                                    // once. Example: 5302 shows the error, while an unlisted code
                                    // with redirectAttempted false goes to RedirectResolver.
                                    val showErrorDirectly = currAttempt in listOf(
                                        3001, 5006, 6200, 5302, 5303, 5620, 5621,
                                        5000, 5001, 5002, 5003, 9000, 9001, 9002,
                                        9202, 9203, 9204, 9205, 9208, 9209, 9210, 9211
                                    )
                                    // A redirect to a new address is tried only once
                                    if (showErrorDirectly || k.mViewModel.redirectAttempted) {
                                        val info2 = loginStatusEvent.loginInfoEntity
                                        if (info2 != null) {
                                            k.dismissLoadingDialog()
                                            k.showLoginError(loginStatusEvent.errorCode, info2)
                                        }
                                    } else {
                                        val info = loginStatusEvent.loginInfoEntity
                                        if (info != null) {
                                            // A non-null result from RedirectResolver leads to a
                                            // retry: the loading text switches to the redirect
                                            // message and login reruns with the same entity.
                                            // redirectAttempted is set first, so a second failure
                                            // ends at the error dialog.
                                            if (RedirectResolver.resolve(info) != null) {
                                                val outerflowWrapper = k.getString(R.string.msg_login_redirecting_to_new_ip_or_port)
                                                if (k.isLoadingShowing()) {
                                                    val dialog = k.loadingDialog
                                                    if (dialog != null) {
                                                        dialog.findViewById<TextView>(R.id.dialog_progress_message)
                                                            ?.text = outerflowWrapper
                                                    }
                                                }
                                                val vm = k.mViewModel
                                                vm.redirectAttempted = true
                                                vm.login(info)
                                            } else {
                                                k.dismissLoadingDialog()
                                                k.showLoginError(loginStatusEvent.errorCode, info)
                                            }
                                        }
                                    }
                                }
                            } else {
                                k.dismissLoadingDialog()
                                val url = loginStatusEvent.loginInfoEntity?.ipUrl ?: ""
                                var urlString2 = if (url.startsWith("http", false)) {
                                    url.substring(url.indexOf("://") + 3)
                                } else {
                                    url
                                }
                                if (urlString2.endsWith("/")) {
                                    urlString2 = urlString2.substring(0, urlString2.lastIndexOf("/"))
                                }
                                val ctx3 = k.activity
                                if (ctx3 != null) {
                                    val intent2 = Intent(ctx3, NasCertificateInvalidActivity::class.java)
                                    intent2.putExtra("BUNDLE_URL", urlString2)
                                    // The screen opens through settingsLauncher; if that launcher
                                    // is null, nothing opens.
                                    k.settingsLauncher?.launch(intent2, null)
                                }
                            }
                        } else {
                            k.dismissLoadingDialog()
                            // The ObjectRef holds the LoginFragmentAction shared by the OK click
                            // listener and the show listener.
                            val h2 = Ref.ObjectRef<Any?>()
                            h2.element = LoginFragmentAction(k, 2)
                            val context = k.activity
                            // The dialog is built only while the activity is alive.
                            if (context != null && !context.isFinishing && !context.isDestroyed && h2.element != null) {
                                val inflater = LayoutInflater.from(context)
                                val rootView = context.findViewById<ViewGroup>(android.R.id.content)
                                // Inflated against the content view for layout params only;
                                // attachToRoot false keeps it unattached, and the parent check
                                // below detaches it if it has a parent anyway.
                                val dialogView = inflater.inflate(LoginLibraryLayout.layout_verify_dialog, rootView, false)
                                // The !! makes a layout without item_edittext fail here.
                                val editText2 = dialogView.findViewById<EditText>(LoginLibraryId.item_edittext)!!
                                editText2.setHint("")
                                // Input is capped at six characters.
                                editText2.setFilters(arrayOf(InputFilter.LengthFilter(6)))
                                dialogView.getParent()?.let { p ->
                                    val parentView = p as ViewGroup
                                    parentView.removeView(dialogView)
                                }
                                val dialog2 = DialogUtils.createViewDialog(
                                    context,
                                    context.getString(LoginLibraryString.title_two_step_verification),
                                    dialogView,
                                    context.getString(LoginLibraryString.cancel),
                                    ClickListenerLambda(13, context, dialogView),
                                    context.getString(LoginLibraryString.ok),
                                    VerifyCodeClickListener(h2, context, dialogView, editText2, 1)
                                )
                                // The show listener is set before show(), so it runs on the first
                                // display.
                                dialog2.setOnShowListener(SpinnerClickListener(h2, dialog2, editText2))
                                dialog2.show()
                            }
                        }
                    } else {
                        k.dismissLoadingDialog()
                        val errorTitle2 = k.mViewModel
                        // Clears the passport on the view model's loginInfo before the error is
                        // shown.
                        errorTitle2.loginInfo.passport = ""
                        val loginInfo5 = loginStatusEvent.loginInfoEntity
                        if (loginInfo5 != null) {
                            k.showLoginError(loginStatusEvent.errorCode, loginInfo5)
                        }
                    }
                } else if (event is LoginStatusEvent.LoginEvent) {
                    val loginEvent = event
                    // Only event 2 is handled, and only while the fragment is attached; it also
                    // replaces a redirect message set earlier.
                    if (k.isAdded && loginEvent.loginEvent == 2) {
                        val dialogMessage = k.loadingDialog
                        val errorView = dialogMessage
                            ?.findViewById<TextView>(R.id.dialog_progress_message)
                        errorView?.text = k.getString(R.string.msg_loading)
                    }
                }
            }
        }
    }
}
