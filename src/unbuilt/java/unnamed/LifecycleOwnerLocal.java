/*
 * Looks up Compose UI's lifecycle-owner composition local by reflection once, when the class
 * loads. If the class or getter is missing, the getter carries the marker, or it returns another
 * type, a StaticLocal built from a default-value factory is used instead.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public abstract class LifecycleOwnerLocal {
    public static final androidx.compose.runtime.e LocalLifecycleOwner;

    static {
        Object invoke;
        Object failure;
        try {
            // Uses the class loader of ComposeEntry; a null loader fails the check and is caught
            // below like any other failure.
            ClassLoader classLoader = ComposeEntry.class.getClassLoader();
            Intrinsics.checkNotNull(classLoader);
            Method method = classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt").getMethod("getLocalLifecycleOwner", new Class[0]);
            Annotation[] annotations = method.getAnnotations();
            int length = annotations.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    // The getter is static, so it is invoked with a null receiver; a result of any
                    // other type is treated as not found.
                    invoke = method.invoke(null, new Object[0]);
                    if (invoke instanceof androidx.compose.runtime.e) {
                        failure = (androidx.compose.runtime.e) invoke;
                        break;
                    }
                    failure = null;
                    break;
                } else {
                    // A getter carrying the marker annotation is not used.
                    if (annotations[i] instanceof DeprecationMarker) {
                        failure = null;
                        break;
                    }
                    i++;
                }
            }
        } catch (Throwable th) {
            // Any Throwable, such as a missing class or method, becomes a failure result and then
            // null, so lookup errors do not escape class initialization.
            failure = ResultUtils.failure(th);
        }
        if (!(failure instanceof FailureResult)) {
            invoke = failure;
        } else {
            invoke = null;
        }
        androidx.compose.runtime.e local = (androidx.compose.runtime.e) invoke;
        if (local == null) {
            local = new StaticLocal(new DefaultValueFactory(18));
        }
        LocalLifecycleOwner = local;
    }
}
