package unnamed;

import com.velveza.libraryasustorlogin.login.kt.data.GeneralSettingData;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

/**
 * Turns a JSONObject into GeneralSettingData using the converter held by the network helper.
 */
public final class GeneralSettingParser extends SuspendLambdaBase implements TwoArgFunction {
    public Object json;
    public final NasNetworkHelper settings;

    public GeneralSettingParser(NasNetworkHelper networkHelper, Continuation continuation) {
        super(2, continuation);
        this.settings = networkHelper;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call works on a fresh instance with its own json argument, started with Unit.
        GeneralSettingParser generalSettingParser = (GeneralSettingParser) create((JSONObject) obj, (Continuation) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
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
        // If the coroutine resumed with a failure, this throws it before any parsing.
        ResultUtils.throwOnFailure(obj);
        com.google.gson.a value = (com.google.gson.a) ((ConfigStateFlow) this.settings.gsonLazy).getValue();
        // The JSON object is handed over as its string form, together with a type token for
        // GeneralSettingData.
        String string = json.toString();
        value.getClass();
        return value.b(string, new JsonTypeToken<>(GeneralSettingData.class));
    }
}
