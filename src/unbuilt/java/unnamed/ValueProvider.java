/*
 * The default provide opens a composer group with a fixed key, takes DeviceInfo.DEFAULT, closes
 * the group and returns that value.
 */
package unnamed;

public interface  ValueProvider {
    default ProvidedValue provide(SourceHandle context, GroupComposer composer) {
        composer.startGroup(1257603829);
        DeviceInfo deviceInfo = DeviceInfo.DEFAULT;
        composer.endGroup(false);
        return deviceInfo;
    }
}
