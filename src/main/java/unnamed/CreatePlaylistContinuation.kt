/*
 * Renames a stored playlist from the entity's current name to a new name, as a suspend block run
 * in a coroutine scope. Both names are looked up first. A missing source playlist or a taken
 * target name each hands off to a main-thread block on the view model. Otherwise the info row and
 * then its entries are renamed before the edit block runs on Main.
 */
package unnamed

import android.content.Context
import com.velveza.aimusics.database.AudioDatabase
import com.velveza.aimusics.database.bean.PlaylistInfoEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

class CreatePlaylistContinuation (
    private val entity: PlaylistInfoEntity,
    private val manager: LocalPlaylistViewModel,
    private val context: Context,
    private val name: String,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val oldName = entity.playlistName
        val oldPlaylist = AudioLibraryViewModel.getPlaylist(context, oldName)
        // A non-null result means the target name is in use, so the rename stops before any
        // database write.
        val newNameExists = AudioLibraryViewModel.getPlaylist(context, name)

        when {
            oldPlaylist == null -> withContext(Dispatchers.Main, PlaylistMissingContinuation(manager))
            newNameExists != null -> withContext(Dispatchers.Main, PlaylistNameTakenContinuation(manager))
            else -> {
                AudioDatabase.getInstance(context).audioDao()
                    .renamePlaylistInfo(name, oldName)
                AudioDatabase.getInstance(context).audioDao()
                    .renamePlaylistEntries(name, oldName)
                withContext(Dispatchers.Main, EditPlaylistPropertiesContinuation(manager, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}
