/*
 * Coroutine body that turns a playlist response object into a list of PlaylistInfoEntity, built
 * from each element of its "data" array except entries named Favorite. invoke builds a fresh
 * instance through create, which stores the argument in jsonData, and runs it at once. The body
 * has no suspension point, so it returns the list directly.
 */
package unnamed;

import com.velveza.aimusics.database.bean.PlaylistInfoEntity;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlaylistInfoParser extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object jsonData;

    public PlaylistInfoParser(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object jSONObject, Object continuation) {
        return ((PlaylistInfoParser) create((JSONObject) jSONObject, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PlaylistInfoParser playlistInfoParser = new PlaylistInfoParser(2, continuation);
        playlistInfoParser.jsonData = obj;
        return playlistInfoParser;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        JSONObject jSONObject = (JSONObject) this.jsonData;
        // Rethrows if the coroutine was resumed with a failure, before any parsing starts.
        ResultKt.throwOnFailure(obj);
        ArrayList playlistInfo = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray("data");
        // A missing or non-array "data" field yields an empty list.
        if (optJSONArray != null) {
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                // The name test ignores case, so "favorite" or "FAVORITE" is skipped as well.
                PlaylistInfoEntity playlistInfoEntity = new PlaylistInfoEntity(optJSONArray.optJSONObject(i));
                // Skip the built-in favorites playlist
                if (!StringsKt.equals(playlistInfoEntity.getPlaylistName(), "Favorite", true)) {
                    playlistInfo.add(playlistInfoEntity);
                }
            }
        }
        return playlistInfo;
    }
}
