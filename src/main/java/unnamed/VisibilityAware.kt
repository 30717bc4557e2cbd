package unnamed

/** A screen that shows the relay notice while the NAS is reached through the relay or a tunnel. */
interface VisibilityAware {
    fun onVisibilityChanged(visible: Boolean)
}
