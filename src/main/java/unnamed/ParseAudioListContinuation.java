/*
 * Coroutine step that turns one JSON response into a list of AudioInfoEntity objects and records
 * the response's total count on the MediaListLoader. create stores the incoming JSONObject in
 * response, and invokeSuspend reads it back from there.
 */
package unnamed;

import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ParseAudioListContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object response;
    public final MediaListLoader repository;

    public ParseAudioListContinuation(MediaListLoader mediaListLoader, Continuation continuation) {
        super(2, continuation);
        this.repository = mediaListLoader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ParseAudioListContinuation) create((JSONObject) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ParseAudioListContinuation mediaListLoader = new ParseAudioListContinuation(this.repository, continuation);
        mediaListLoader.response = obj;
        return mediaListLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        JSONObject jSONObject = (JSONObject) this.response;
        ResultKt.throwOnFailure(obj);
        ArrayList arrayList = new ArrayList();
        JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("data");
        // optInt yields 0 when "total" is absent or not numeric, and the count reaches the loader
        // before any item is parsed. For {"total":42,"data":[{..},{..}]} the loader gets 42 and
        // the list holds two entities.
        int iOptInt = jSONObject.optInt("total");
        MediaListLoader mediaListLoaderVar = this.repository;
        mediaListLoaderVar.setCodeLine(iOptInt);
        // A missing "data" array yields an empty list. An element that is not an object reaches
        // AudioInfoEntity as null.
        if (jSONArrayOptJSONArray != null) {
            int length = jSONArrayOptJSONArray.length();
            for (int i = 0; i < length; i++) {
                arrayList.add(new AudioInfoEntity(jSONArrayOptJSONArray.optJSONObject(i)));
            }
        }
        return arrayList;
    }
}
