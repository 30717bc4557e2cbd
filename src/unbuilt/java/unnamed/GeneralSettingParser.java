/*
 * Parses a JSONObject into GeneralSettingData with the Gson instance a NasNetworkHelper holds
 * lazily, packaged as a two-argument coroutine lambda. invoke makes a fresh copy through create,
 * stores the JSON in that copy and runs its body at once with Unit.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.kt.data.GeneralSettingData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class GeneralSettingParser extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set on the copy made by create; invokeSuspend casts it to JSONObject.
     */
    public Object json;
    public final NasNetworkHelper settings;

    public GeneralSettingParser(NasNetworkHelper networkHelper, Continuation continuation) {
        super(2, continuation);
        this.settings = networkHelper;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        GeneralSettingParser generalSettingParser = (GeneralSettingParser) create((JSONObject) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        return generalSettingParser.invokeSuspend(unitValue);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        GeneralSettingParser generalSettingParser = new GeneralSettingParser(this.settings, continuation);
        generalSettingParser.json = obj;
        return generalSettingParser;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        JSONObject json = (JSONObject) this.json;
        // Rethrows if the resumed value is a failure; the body has no suspension point, so it
        // finishes in one run.
        ResultKt.throwOnFailure(obj);
        // Gson is built on first use and shared through the helper's Lazy.
        Gson value = (Gson) ((Lazy) this.settings.gsonLazy).getValue();
        String string = json.toString();
        value.getClass();
        return value.fromJson(string, TypeToken.get(GeneralSettingData.class));
    }
}
