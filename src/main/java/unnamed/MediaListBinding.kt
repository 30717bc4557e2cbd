package unnamed

import android.view.View

/** The views of fragment_media_list that MediaListFragment uses. */
class MediaListBinding {
    var relayNotificationLayout: View? = null
    var swipeRefreshLayout: View? = null
    var toolbar: View? = null
    var recyclerView: View? = null
}
