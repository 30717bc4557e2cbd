package unnamed

/** Hears the NAS's system events (REBOOT, SHUT_DOWN, SUSPEND, REMOVE_VOLUME, ADM_UPDATE, DISCONNECT...). */
interface NasActionListener {
    fun handleAction(action: String)
}
