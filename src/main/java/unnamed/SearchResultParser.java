/*
 * Coroutine body that parses a JSON search response into a list of AudioInfoEntity tracks and
 * reports the response's total count to its NasLibraryLoader owner. invoke builds a fresh parser
 * carrying the JSON object and runs it at once, so each response gets its own instance and result
 * field.
 */
package unnamed;

import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchResultParser implements Function2<Object, Object, Object> {
    public Object result;
    public final NasLibraryLoader owner;

    public SearchResultParser(NasLibraryLoader loader, Continuation continuation) {
        this.owner = loader;
    }

    @Override
    public final Object invoke(Object json, Object continuation) {
        return ((SearchResultParser) create((JSONObject) json, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final SearchResultParser create(Object json, Continuation continuation) {
        SearchResultParser parser = new SearchResultParser(owner, continuation);
        parser.result = json;
        return parser;
    }

    public final Object invokeSuspend(Object previousResult) {
        JSONObject json = (JSONObject) this.result;
        // Rethrows if the coroutine resumed with a failure, before any parsing starts.
        ResultKt.throwOnFailure(previousResult);
        ArrayList tracks = new ArrayList();
        JSONArray arr = json.optJSONArray("data");
        // A missing or non-array "data" field leaves the list empty instead of failing.
        if (arr != null) {
            int len = arr.length();

            for (int i = 0; i < len; i++) {
                AudioInfoEntity track = new AudioInfoEntity(arr.optJSONObject(i));
                // Copies the artist into the display artist so every parsed track shows its
                // artist.
                track.setDisplayArtist(track.getArtist());
                tracks.add(track);
            }
        }

        // A missing "total" falls back to 0 and is still passed to the owner.
        int total = json.optInt("total", 0);
        this.owner.setTotal(total);

        return tracks;
    }
}
