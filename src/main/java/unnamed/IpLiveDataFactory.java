package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * R8 lambda group of lazy initialisers; 14 the options of a login from the login screen: it is
 * saved, the NAS's settings are read and the login becomes the app's session.
 */
public final class IpLiveDataFactory implements Function0 {
    public final int kind;
    public final Object owner;

    public IpLiveDataFactory(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        LoginConfig config = new LoginConfig();
        config.setSaveRecords(true);
        config.setStartTasks(true);
        config.setNotifyLogin(true);
        return config;
    }
}
