package com.velveza.aimusics.widgets.relay

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.NotificationState
import unnamed.RelayMode

/**
 * The relay notice: a bar that screens show while the NAS is reached through the web relay or an
 * RTC tunnel (LoginManager tells them, see VisibilityAware). Tapping it expands the details.
 */
class LoginRelayNotificationLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val titleView = TextView(context)
    val detailView = TextView(context)
    private var state = NotificationState.DEFAULT

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(detailView)
        show()
    }

    fun setExpandViewClickListener(listener: View.OnClickListener?) {
        setOnClickListener(listener)
    }

    fun setState(state: Int) {
        this.state = state
        NotificationState.current = state
        show()
    }

    fun setNotificationState(state: Int) = setState(state)

    fun update(state: Int) = setState(state)

    fun updateState(state: Int) = setState(state)

    fun setRelayMode(mode: RelayMode) = setState(
        when (mode) {
            RelayMode.DEFAULT -> NotificationState.DEFAULT
            RelayMode.RELAY -> NotificationState.RELAY
            RelayMode.LOGIN -> NotificationState.LOGIN
        },
    )

    /** The details show while expanded. */
    fun setActive(expanded: Boolean) {
        detailView.visibility = if (expanded) VISIBLE else GONE
    }

    /** The expand click's other name for setActive: the bar itself stays, so it can be tapped again. */
    fun setVisible(visible: Boolean) = setActive(visible)

    private fun show() {
        titleView.text = "Connected to the NAS through the relay"
        detailView.text = when (state) {
            NotificationState.LOGIN -> "Sign-in data goes through the relay service."
            NotificationState.LOCK, NotificationState.SHARE -> "This works more slowly through the relay."
            else -> "Transfers are slower than on the NAS's own network."
        }
        setActive(NotificationState.enabled)
    }
}
