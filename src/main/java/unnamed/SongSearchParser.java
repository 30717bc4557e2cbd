/*
 * Parses a song search JSON response into a list of AudioInfoEntity objects and reports the result
 * count to a SongRepository. It follows the Function2 plus continuation shape used for suspend
 * lambdas: invoke builds a fresh parser bound to the JSONObject through create, then runs
 * invokeSuspend straight away with Unit.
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

public final class SongSearchParser implements Function2<Object, Object, Object> {
    /**
     * The JSONObject set by create; invokeSuspend reads it back.
     */
    public Object json;
    public final SongRepository repository;

    public SongSearchParser(SongRepository repository, Continuation continuation) {
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Each call works on its own new parser, so the json field of this instance is never
        // changed by invoke.
        return ((SongSearchParser)this.create((JSONObject)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    public final SongSearchParser create(Object object, Continuation continuation) {
        SongSearchParser parser = new SongSearchParser(this.repository, continuation);
        parser.json = object;
        return parser;
    }

    public final Object invokeSuspend(Object object) {
        JSONObject json = (JSONObject)this.json;
        // Rethrows if the value passed in is a Kotlin failed Result; invoke always passes Unit, so
        // it goes on.
        ResultKt.throwOnFailure(object);
        JSONObject song = json.optJSONObject("song");
        ArrayList arrayList = new ArrayList();
        // With no "song" object, the total is not reported and an empty list is returned.
        if (song != null) {
            int total = song.optInt("total");
            // optInt gives 0 when "total" is missing or not numeric, and that 0 is still passed to
            // the repository.
            this.repository.setTotal(total);
            JSONArray data = song.optJSONArray("data");
            if (data != null) {
                int length = data.length();
                int i = 0;
                while (i < length) {
                    // optJSONObject returns null for entries that are not objects, and that null
                    // is handed to AudioInfoEntity unchanged.
                    arrayList.add(new AudioInfoEntity(data.optJSONObject(i)));
                    ++i;
                }
            }
        }
        return arrayList;
    }
}
