/*
 * Creates one ImageManager on first call, under a lock on INSTANCE, and returns the same one
 * afterwards. The application context is preferred so the manager does not hold the caller's
 * context. Later calls ignore their context argument.
 */
package unnamed;

import android.content.Context;

public final class ManagerSingleton {
  public static final ManagerSingleton INSTANCE = new ManagerSingleton();
  public ImageManager manager = null;

  public static ImageManager getManager(Context context) {
    synchronized (INSTANCE) {
      if (INSTANCE.manager == null) {
        if (context.getApplicationContext() != null) {
          context = context.getApplicationContext();
        }
        INSTANCE.manager = new ImageManager(context, false);
      }
      return INSTANCE.manager;
    }
  }
}
