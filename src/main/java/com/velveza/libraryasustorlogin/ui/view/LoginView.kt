package com.velveza.libraryasustorlogin.ui.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import unnamed.LoginPageHost
import unnamed.LoginPageStyle

/**
 * The login library's login form: the NAS (a host name or address, or a cloud ID), its port and
 * HTTPS, the account and password, and whether the app signs in with it again by itself.
 */
class LoginView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val logoView = ImageView(context)
    val titleView = TextView(context)
    val hostView = EditText(context)
    val portView = EditText(context)
    val httpsView = CheckBox(context)
    val accountView = EditText(context)
    val passwordView = EditText(context)
    val autoLoginView = CheckBox(context)
    val loginButton = Button(context)
    val serverListButton = Button(context)
    private var host: LoginPageHost? = null

    init {
        orientation = VERTICAL
        hostView.hint = "Host / Cloud ID"
        portView.hint = "Port"
        portView.inputType = InputType.TYPE_CLASS_NUMBER
        httpsView.text = "HTTPS"
        accountView.hint = "Account"
        passwordView.hint = "Password"
        passwordView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        autoLoginView.text = "Stay signed in"
        autoLoginView.isChecked = true
        loginButton.text = "Log in"
        serverListButton.text = "Servers"
        for (view in listOf(logoView, titleView, hostView, portView, httpsView, accountView, passwordView, autoLoginView, loginButton, serverListButton)) {
            addView(view)
        }
        loginButton.setOnClickListener { login() }
        serverListButton.setOnClickListener { host?.openServerList() }
    }

    fun bind(style: LoginPageStyle, host: LoginPageHost) {
        this.host = host
        logoView.setImageResource(style.logoResId)
        titleView.text = style.title
        setLoginInfo(host.loginInfo)
    }

    /** Fills the form with a login: a saved one, one picked from the server list, or one restored. */
    fun setLoginInfo(entity: NasLoginInfoEntity) {
        hostView.setText(entity.host?.takeIf { it.isNotEmpty() } ?: entity.cloudId ?: "")
        portView.setText(entity.port ?: "")
        httpsView.isChecked = entity.isUseHttps
        accountView.setText(entity.account)
        passwordView.setText(entity.password ?: "")
    }

    fun isAutoLogin(): Boolean = autoLoginView.isChecked

    /** The login failed: the form can be sent again. */
    fun onLoginFailed() {
        loginButton.isEnabled = true
    }

    /**
     * The login typed: a name with a dot or colon is the NAS's host, anything else its cloud ID.
     * It keeps the host id of the login it was filled with, so a saved server stays the same row.
     */
    fun login() {
        val page = host ?: return
        val entity = page.loginInfo.clone()
        val address = hostView.text.toString().trim()
        if (address.contains('.') || address.contains(':')) {
            entity.host = address
            entity.cloudId = null
        } else {
            entity.host = null
            entity.cloudId = address
        }
        entity.port = portView.text.toString().trim()
        entity.isUseHttps = httpsView.isChecked
        entity.account = accountView.text.toString().trim()
        entity.password = passwordView.text.toString()
        entity.sid = ""
        loginButton.isEnabled = false
        page.onLoginSuccess(entity)
    }
}
