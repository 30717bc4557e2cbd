package unnamed;

import android.app.Application;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

public final class NasLoginViewModel extends BaseViewModel {

    public final LiveDataHolder resultLiveData;

    /**
     * Placeholder login info with null fields until a real entry is assigned.
     */
    public NasLoginInfoEntity loginInfo = new NasLoginInfoEntity(null, null, null, null, null, null, null, null,
            false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, false, 268435455, null);
    public boolean isSaving;

    public final ConfigStateFlow statusLiveData = Continuations.lazy(new StatusListenerFactory(21));
    public final ConfigStateFlow ipLiveData = Continuations.lazy(new IpLiveDataFactory(14, this));

    public LaunchedTask loginJob;

    public NasLoginViewModel(Application application) {
        super(application);
        this.resultLiveData = new LiveDataHolder();
    }

    public static String formatHostName(NasLoginInfoEntity entity) {
        String ipUrl = entity != null ? entity.getIpUrl() : null;
        String result = ipUrl;
        if (result != null) {
            if (StringReplaceKt.startsWith(result, "http", false)) {
                result = result.substring(TextBlankUtil.indexOf(result, "://", 0, false, 6) + 3);
            }
            if (result.endsWith("/")) {
                result = result.substring(0, TextBlankUtil.lastIndexOf(6, result, "/"));
            }
            String formatted = DatabaseBuilderFactory.wrap("\n", result, "\n\n");
            if (formatted != null) {
                return formatted;
            }
        }
        return "";
    }

    /**
     * Any running login job is cancelled first, so only the latest attempt can report a result.
     */
    public final void startLogin(NasLoginInfoEntity entity) {
        TaskHandle job = this.loginJob;
        if (job != null) {
            job.cancel(null);
        }

        TaskScope scope = AudioUtils.getScope(this);
        TaskDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
        this.loginJob = AudioUtils.launch(
                scope,
                BackgroundDispatcher.INSTANCE,
                null,
                new LoginStatusCheckCoroutine(this, entity, null),
                2
        );
    }
}
