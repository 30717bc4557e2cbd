/*
 * An Android Binder subclass that adds no fields or methods.
 */
package unnamed;

import android.os.Binder;

public final class LocalBinder extends Binder {
}
