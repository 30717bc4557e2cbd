package unnamed;

import android.os.Trace;

import java.lang.reflect.Method;

public final class EmojiInitRunnable implements Runnable {
    @Override public final void run() {
        try {
            // reading the field makes sure the trace helper class is initialized
            Method traceMethod = ReflectionCache.traceMethod;
            // The finally block ends this section even when loading throws.
            Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
            if (EmojiCompatHolder.isInitialized()) {
                EmojiCompatHolder.getInstance().load();
            }
        } finally {
            Trace.endSection();
        }
    }
}
