package unnamed

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velveza.aimusics.database.bean.AudioInfoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The albums of a NAS group (MediaListFragment): all albums, an artist's or a genre's
 * (albumListData, a ListResult of PagingData), and the songs of chosen albums (songListData).
 */
class NasAlbumListViewModel(application: Application) : AudioListViewModel(application) {
    var albumListData: MutableLiveData<Any>? = null
    var songListData: MutableLiveData<ArrayList<AudioInfoEntity>?>? = null
    private var loadingState: MutableLiveData<Int>? = null

    /** Error codes of failed requests. */
    fun getLoadingState(): MutableLiveData<Int>? {
        if (loadingState == null) {
            loadingState = MutableLiveData()
        }
        return loadingState
    }

    /** Failed playlist changes (ItemEvent). */
    fun getErrorState(): MutableLiveData<*>? = getSongs()

    /** Loads the albums of group type (1 all, 2 the artist key, 3 the genre key) into albumListData. */
    fun doRefresh(type: Int, key: String?, ascending: Boolean) {
        viewModelScope.launch(Dispatchers.IO) { NasAlbumListTask(type, key ?: "", ascending, this@NasAlbumListViewModel).invoke(this) }
    }

    /** Posts the songs of the chosen album (groupId 1), artist (2) or genre (3) rows to songListData. */
    fun requestSongs(groupId: Int, items: ArrayList<AudioInfoEntity>) {
        loadGroupSongs(groupId, items, object : ListCallback {
            override fun onResult(result: Any?) {
                @Suppress("UNCHECKED_CAST")
                songListData?.postValue(result as ArrayList<AudioInfoEntity>)
            }

            override fun onError(code: Int, message: String?) {
                getLoadingState()?.postValue(code)
            }
        })
    }
}
