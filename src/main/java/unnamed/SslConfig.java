package unnamed;

/** The TLS set-up of the app's HTTPS connections (AiMusicApplication reads mode before it installs them). */
public final class SslConfig {
    public static int mode = 0;

    private SslConfig() {
    }
}
