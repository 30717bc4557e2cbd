/*
 * Groups a primary sync holder with secondary and tertiary components in final fields set once by
 * the constructor.
 */
package unnamed;

public final class ServiceBundle {

    public final SyncHolder primary;
    public final SecondaryComponent secondary;
    public final TertiaryComponent tertiary;

    public ServiceBundle(SyncHolder primary, SecondaryComponent secondary, TertiaryComponent tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
