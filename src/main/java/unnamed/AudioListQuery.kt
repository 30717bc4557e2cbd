/*
 * Loads audio lists from the app's AudioDatabase for a paging loader, picking the DAO query by
 * mode and list type. In mode 0 the list type selects favorites (1), an album keyword (2) or a
 * genre keyword (3). Entries with a blank album are dropped, and when the DAO counts exactly one
 * artist for the entry's group, displayArtist is filled from artist. Any other mode runs a keyword
 * search by album and artist (1) or by album (2) and returns the rows untouched. getCount reports
 * the size only in mode 0, and transform hands the result to ListUtils.toArrayList.
 */
package unnamed

import android.app.Application

import com.velveza.aimusics.database.AudioDatabase
import com.velveza.aimusics.database.bean.AudioInfoEntity

class AudioListQuery(customApplication: Application, audioListType: Int, searchAudioKeyword: String, isShowAllAudioClickState: Boolean, customAudioApplicationActionState: Int) : ListLoaderBase<Int, ArrayList<AudioInfoEntity>>() {
    private val application: Application = customApplication
    private val filterType = audioListType
    private val keyword = searchAudioKeyword
    /**
     * Passed unchanged as the second argument of every DAO list query in fetch.
     */
    private val excludeEmpty = isShowAllAudioClickState
    /**
     * Selects the branch in both fetch and getCount: 0 is the grouped listing, and any other value
     * is the keyword search.
     */
    private val mode = customAudioApplicationActionState

    override suspend fun fetch(page: Int, pageSize: Int): ArrayList<AudioInfoEntity> {
        when (mode) {
            0 -> {
                // Stays empty when filterType is not 1, 2 or 3, so fetch then returns an empty
                // list without querying.
                var audioList: ArrayList<AudioInfoEntity> = ArrayList()
                when (filterType) {
                    1 -> {
                        audioList = AudioDatabase.getInstance(application).audioDao().getFavoriteAudios(excludeEmpty) as ArrayList<AudioInfoEntity>
                    }
                    2 -> {
                        audioList = AudioDatabase.getInstance(application).audioDao().getAudiosByAlbumKeyword(keyword, excludeEmpty) as ArrayList<AudioInfoEntity>
                    }
                    3 -> {
                        audioList = AudioDatabase.getInstance(application).audioDao().getAudiosByGenreIdKeyword(keyword, excludeEmpty) as ArrayList<AudioInfoEntity>
                    }
                }
                val resultAudioList = ArrayList<AudioInfoEntity>()
                for (info in audioList) {
                    //skip empty info
                    if (info.album.trim().equals("", false))
                        continue

                    // a group with a single artist shows that artist directly
                    when (filterType) {
                        // Each kept entry costs one extra count query, so a list of 20 non-blank
                        // entries makes 21 DAO calls in all.
                        1 -> {
                            val artistCount = AudioDatabase.getInstance(application).audioDao().getArtistsNumberOfExecuteGroupByAlbumArtist(info.album)
                            if (artistCount == 1) {
                                info.displayArtist = info.artist
                            }
                        }
                        2 -> {
                            // Unlike type 1, this count is scoped by both the album and the
                            // entry's artist.
                            val artistCount = AudioDatabase.getInstance(application).audioDao().getArtistsNumberOfExecuteGroupByAlbumArtist(info.album, info.artist)
                            if (artistCount == 1) {
                                info.displayArtist = info.artist
                            }
                        }
                        3 -> {
                            // Here the group is the album within the entry's genre.
                            val artistCount = AudioDatabase.getInstance(application).audioDao().getAudiosNumberOfArtistsByGenreAndAlbum(info.album, info.genre)
                            if (artistCount == 1) {
                                info.displayArtist = info.artist
                            }
                        }
                    }
                    resultAudioList.add(info)
                }
                return resultAudioList

            }
            else -> {
                var audioList: ArrayList<AudioInfoEntity> = ArrayList()
                // Wraps the keyword on both sides before handing it to the DAO, so "rock" becomes
                // "%rock%".
                val safeKeyword = "%$keyword%"
                when (filterType) {
                    1 -> {
                        audioList = AudioDatabase.getInstance(application).audioDao().getAudiosByAlbumAndArtist(safeKeyword, excludeEmpty) as ArrayList<AudioInfoEntity>
                    }
                    2 -> {
                        audioList = AudioDatabase.getInstance(application).audioDao().getAudiosByAlbum(safeKeyword, excludeEmpty) as ArrayList<AudioInfoEntity>
                    }
                    else -> {
                        // Any other list type returns the empty list without running a query.
                        return audioList
                    }
                }
                return audioList
            }
        }
    }


    override fun getCount(data: ArrayList<AudioInfoEntity>): Int {
        return when (mode) {
            // Only mode 0 reports a count; search results always count as 0, so a 12-row search
            // still yields 0.
            0 -> data.size
            else -> 0
        }
    }

    override fun transform(data: ArrayList<AudioInfoEntity>): ArrayList<AudioInfoEntity> {
        return ListUtils.toArrayList(data)
    }
}
