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

public final class SongSearchParser extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object json;
    public final SongRepository repository;

    public SongSearchParser(SongRepository repository, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((SongSearchParser)this.create((JSONObject)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        SongSearchParser parser = new SongSearchParser(this.repository, continuation);
        parser.json = object;
        return parser;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        JSONObject json = (JSONObject)this.json;
        ResultKt.throwOnFailure(object);
        JSONObject song = json.optJSONObject("song");
        ArrayList arrayList = new ArrayList();
        if (song != null) {
            int total = song.optInt("total");
            this.repository.total = total;
            JSONArray data = song.optJSONArray("data");
            if (data != null) {
                int length = data.length();
                int i = 0;
                while (i < length) {
                    arrayList.add(new AudioInfoEntity(data.optJSONObject(i)));
                    ++i;
                }
            }
        }
        return arrayList;
    }
}
