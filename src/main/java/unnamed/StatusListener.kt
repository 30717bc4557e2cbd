package unnamed

/**
 * Hears LoginManager's session statuses: 1 the NAS cannot be reached, 2 logged in again, 3 the
 * session timed out, 4 logged out, 5 the NAS is reached again (or by a better address).
 */
interface StatusListener {
    fun onStatusChanged(status: Int)
}
