/*
 * Supplies a DefaultValueHolder during composition: either a shared static instance or one
 * remembered in the composition.
 */
package unnamed;

public abstract class RememberedValueHolder {
    public static final DefaultValueHolder DefaultInstance;

    static {
        DefaultsData defaults = Defaults.INSTANCE;
        DefaultInstance = new DefaultValueHolder();
    }

    public static final DefaultValueHolder rememberDefault(ComposerCore composer) {
        DeviceInfo dp = Defaults.defaultDp;
        Attribute safeArea = AreaDefaults.safeArea;
        if (!dp.equals(dp) || !safeArea.equals(safeArea)) {
            composer.startReplaceableGroup(346143295);
            // A new holder is created and remembered when either input instance changed or nothing
            // has been remembered yet; otherwise the remembered holder is reused.
            boolean changedInstance = composer.changedInstance(dp) | composer.changedInstance(safeArea);
            Object value = composer.rememberedValue();
            if (changedInstance || value == ComposerConstants.EMPTY) {
                value = new DefaultValueHolder();
                composer.updateRememberedValue(value);
            }
            DefaultValueHolder defaultValueHolder = (DefaultValueHolder) value;
            composer.endReplaceableGroup(false);
            return defaultValueHolder;
        }
        // This branch opens and closes its own group under a different key and returns the shared
        // instance.
        composer.startReplaceableGroup(346089448);
        composer.endReplaceableGroup(false);
        return DefaultInstance;
    }
}
