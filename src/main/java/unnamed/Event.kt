package unnamed

/** What creating a device playlist gives (CreatePlaylistCoroutine): the act done, or an error code. */
sealed class Event {
    class PlaylistEvent(val act: String) : Event()

    class ErrorEvent(val code: Int, val message: String) : Event()
}
