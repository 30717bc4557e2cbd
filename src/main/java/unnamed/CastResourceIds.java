/*
 * Holds int constants named after cast strings; the one set in the static block is not a
 * compile-time constant, so callers read it at run time instead of inlining it.
 */
package unnamed;

public abstract class CastResourceIds {

    public static final int cast_dynamic_group_name_format = 2131951728;
    public static final int cast_notification_connected_message = 2131951745;
    public static final int cast_notification_connecting_message = 2131951746;
    public static final int cast_notification_default_channel_name;
    public static final int cast_notification_disconnect = 2131951748;

    static {
        cast_notification_default_channel_name = 2131951747;
    }
}
