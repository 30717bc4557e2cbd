/*
 * Runs background work on a fixed pool of four threads made by WorkerThreadFactory, and provides a
 * static factory for Handlers bound to a given Looper.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HandlerExecutor extends BackgroundExecutor {
   public final ExecutorService executor;
   public volatile Handler mainHandler;
   public final Object lock;

   public HandlerExecutor() {
      this.lock = new Object();
      ExecutorService pool = Executors.newFixedThreadPool(4, new WorkerThreadFactory());
      this.executor = pool;
   }

   /**
    * On API 28 and above this uses AsyncHandlers. Below that, it calls Handler's three-argument
    * constructor by reflection with the flag set to true; if any reflection step fails, it falls
    * back to a plain Handler(looper).
    */
   public static Handler createHandler(Looper looper) {
	   Handler handler;
	   if (Build.VERSION.SDK_INT >= 28) return AsyncHandlers.create(looper);
	   Class[] parameterTypes = new Class[]{Looper.class, Handler.Callback.class, boolean.class};

	   try {
		   handler = (Handler) Handler.class.getDeclaredConstructor(parameterTypes).newInstance(looper, (Handler.Callback) null, true);
	   } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
		   handler = new Handler(looper);
	   } catch (InvocationTargetException e) {
		   handler = new Handler(looper);
	   }

	   return handler;
   }
}
