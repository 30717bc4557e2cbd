/*
 * Subclasses must implement process. The default applySettings does nothing beyond a null check on
 * settings.
 */
package unnamed;

public abstract class SettingsHandler {
    public static final DefaultSettings defaultInstance = new DefaultSettings();

    public abstract void process(Request request);

    public void applySettings(SettingsContext context, Settings2 settings) {
        NullChecks.checkNotNullParameter(settings, "settings");
    }
}
