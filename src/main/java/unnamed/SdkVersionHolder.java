/*
 * Reads Build.VERSION.SDK_INT by reflection once, when the class loads. sdkVersion ends up null if
 * the lookup fails or the value is not a positive Integer.
 */
package unnamed;

import java.lang.reflect.Field;

public abstract class SdkVersionHolder {

    public static final Integer sdkVersion;

    static {
        Class buildVer;
        Field field;
        Object result;
        Integer value = null;

        try {
            String className = "android.os.Build$VERSION";
            buildVer = Class.forName(className);
            field = buildVer.getField("SDK_INT");
            result = field.get((Object) null);
        } catch (Throwable e) {
            result = null;
        }

        if (result instanceof Integer) {
            value = (Integer) result;
        }

        if (value != null && value > 0) {
            sdkVersion = value;
        } else {
            sdkVersion = null;
        }
    }
}
