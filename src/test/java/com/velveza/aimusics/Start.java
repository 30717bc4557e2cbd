package com.velveza.aimusics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media.MediaBrowserServiceCompat;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.velveza.aimusics.player.MusicService;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (not a test; surefire runs it only by name): starts an activity under Robolectric as
 * Android would, prints the visible texts of its windows in order and writes a screenshot to
 * target/start-&lt;Activity&gt;.png.
 * <pre>
 * mvn -B test -Dtest=Start [-Dstart.activity=.introduction.IntroductionActivity]
 *     [-Dstart.extras=isFromLauncher=false,action:int=3] [-Dstart.permissions=grant]
 * </pre>
 * Without start.activity it starts the manifest's launcher activity. An extra is true/false
 * (boolean), a whole number (int) or else a string; key:int, key:long, key:bool and key:string
 * force the type. start.permissions=grant grants the manifest's permissions first (Android asks
 * the user; Robolectric refuses by default). An activity that the started one starts in our
 * package is started in turn, as Android would bring it to the front.
 * <p>
 * -Dstart.application=com.velveza.aimusic.Global runs the start with that Application instead of
 * the manifest's (the older version: -Dstart.activity=com.velveza.aimusic.Launcher).
 * <p>
 * -Dstart.host=com.google.android.projection.gearhead instead binds MusicService as that media
 * browser host does (Android Auto; the Google app is com.google.android.googlequicksearchbox) and
 * prints its root and the children of each of the root's menus.
 */
@RunWith(Start.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        startProviders();
        Context app = RuntimeEnvironment.getApplication();
        String host = System.getProperty("start.host", "");
        if (!host.isEmpty()) {
            MediaBrowserCompat browser = bindAsHost(host);
            System.out.println("== root " + browser.getRoot());
            for (MediaItem menu : subscribe(browser, browser.getRoot()).get(0)) {
                System.out.println("-- " + menu.getDescription().getTitle() + " (" + menu.getMediaId() + ")");
                for (MediaItem item : subscribe(browser, menu.getMediaId()).get(0)) {
                    System.out.println(item.getDescription().getTitle());
                }
            }
            return;
        }
        if ("grant".equals(System.getProperty("start.permissions"))) {
            String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(), 4096).requestedPermissions;
            if (requested != null) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(requested);
            }
        }
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) {
                throw new IllegalStateException("the manifest declares no launcher activity");
            }
        } else {
            intent = new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        }
        String extras = System.getProperty("start.extras", "");
        for (String pair : extras.isEmpty() ? new String[0] : extras.split(",")) {
            putExtra(intent, pair);
        }
        Activity activity = null;
        List<View> behind = new ArrayList<>();
        for (int hop = 0; intent != null && hop < 5; hop++) {
            if (activity != null) {
                behind.add(activity.getWindow().getDecorView());
            }
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("== start " + cls.getName() + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("start.seconds", 2)));
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName()))) {
                System.out.println("== starts outside the app: " + intent);
                intent = null;
            }
        }
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        View main = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(main.getWidth(), main.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        main.draw(canvas);
        System.out.println("-- " + activity.getTitle());
        printTexts(main);
        for (String root : windows.getViewRootNames()) {
            View view = windows.getRootView(root);
            if (view == null || view == main || behind.contains(view) || !view.isShown()) {
                continue;
            }
            System.out.println("-- window " + root);
            printTexts(view);
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            canvas.drawColor(0x80000000);
            canvas.save();
            canvas.translate(at[0], at[1]);
            view.draw(canvas);
            canvas.restore();
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("-- toast: " + toast);
        }
        File png = new File(System.getProperty("basedir", "."), "target/start-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + png.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ", "
                + (bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == Color.TRANSPARENT ? "empty" : "drawn") + ")");
    }

    /**
     * Creates androidx.startup's provider of the manifest, as Android does when it starts the
     * process: Robolectric creates a provider only when a resolver asks for its authority, and none
     * asks for this one, which starts the process lifecycle that AiMusicApplication observes. As in
     * a new process, its AppInitializer and process lifecycle owner have seen no earlier one.
     */
    public static void startProviders() throws Exception {
        set(AppInitializer.class, null, "sInstance", null);
        for (String field : new String[] {"startedCounter", "resumedCounter", "pauseSent", "stopSent"}) {
            set(ProcessLifecycleOwner.class, ProcessLifecycleOwner.get(), field, field.endsWith("Sent") ? (Object) true : (Object) 0);
        }
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Robolectric's runner with the Application that start.application names, as @Config(application) would give. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass, defaultInjector().bind(GlobalConfigProvider.class, Runner::globalConfig).build());
        }

        private static Config globalConfig() {
            String name = System.getProperty("start.application", "");
            try {
                return name.isEmpty() ? new Config.Builder().build() : new Config.Builder()
                        .setApplication(Class.forName(name, false, Runner.class.getClassLoader()).asSubclass(Application.class)).build();
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("start.application: no class " + name, e);
            }
        }
    }

    /**
     * Binds MusicService as a media browser host of that package does: a MediaBrowserCompat client
     * under its name. Robolectric neither creates a bound service nor checks a caller's package, so
     * the service is created here and the host's package given to the caller's uid, as Android would.
     */
    public static MediaBrowserCompat bindAsHost(String host) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(app, MusicService.class);
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        for (Intent bind : new Intent[] {new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(name), new Intent().setComponent(name)}) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, service.onBind(bind));
        }
        shadowOf(app.getPackageManager()).setPackagesForCallingUid(app.getPackageName(), host);
        MediaBrowserCompat browser = new MediaBrowserCompat(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return host;
            }
        }, name, new MediaBrowserCompat.ConnectionCallback(), null);
        browser.connect();
        for (int i = 0; i < 100 && !browser.isConnected(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return browser;
    }

    /** The host's answers for id's children: the first one awaited, later ones as the service says they changed. */
    public static List<List<MediaItem>> subscribe(MediaBrowserCompat browser, String id) throws InterruptedException {
        List<List<MediaItem>> answers = new CopyOnWriteArrayList<>();
        browser.subscribe(id, new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String parentId, List<MediaItem> children) {
                answers.add(children);
            }
        });
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return answers;
    }

    private static void putExtra(Intent intent, String pair) {
        int eq = pair.indexOf('=');
        String key = pair.substring(0, eq), value = pair.substring(eq + 1), type = "";
        if (key.contains(":")) {
            type = key.substring(key.indexOf(':') + 1);
            key = key.substring(0, key.indexOf(':'));
        }
        if (type.equals("bool") || type.isEmpty() && (value.equals("true") || value.equals("false"))) {
            intent.putExtra(key, Boolean.parseBoolean(value));
        } else if (type.equals("int") || type.isEmpty() && value.matches("-?\\d{1,9}")) {
            intent.putExtra(key, Integer.parseInt(value));
        } else if (type.equals("long")) {
            intent.putExtra(key, Long.parseLong(value));
        } else {
            intent.putExtra(key, value);
        }
    }

    /** The texts a user sees: shown text views (and empty fields' hints) inside the screen, in layout order. */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView text) {
            CharSequence s = text.getText();
            if ((s == null || s.length() == 0) && view instanceof EditText) {
                s = text.getHint() == null ? null : "[" + text.getHint() + "]";
            }
            if (s != null && s.toString().trim().length() > 0) {
                System.out.println(s.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
