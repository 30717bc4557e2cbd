/*
 * Wires up a process-wide audio playback stack on the PlayerSession singleton, and also acts as a
 * small object whose behavior is keyed by an integer kind. getPlayerSession creates the singleton
 * once and then runs initialize. initialize fills the session step by step: application context,
 * artwork folder, ExoPlayer, player listener, a MediaSessionCompat with its MediaSessionConnector,
 * then queue navigation, custom actions and error messages. Each step rereads
 * PlayerSession.instance and is skipped when it is null. Later steps read the player, session and
 * connector stored by earlier ones, so the steps must stay in this order.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import androidx.activity.ComponentActivity;
import androidx.media.session.MediaButtonReceiver;

import com.bumptech.glide.load.Option;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector.CustomActionProvider;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector.MediaMetadataProvider;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppServices implements Option.CacheKeyUpdater, Clock {
    /**
     * Selects toString's output; only the value 10 has its own text, and every other value falls
     * back to the default Object form.
     */
    public final int kind;

    public AppServices(int i) {
        this.kind = i;
    }

    /**
     * The activity argument is not used; the kind is fixed at 16.
     */
    public AppServices(ExpandedControllerActivity activity) {
        this.kind = 16;
    }

    /**
     * Writes nothing into the digest, so the option's value never changes a Glide cache key.
     */
    @Override
    public void update(byte[] b, Object k, MessageDigest md) {
    }

    @Override
    public long getTime() {
        // Monotonic time since boot, which counts deep sleep and ignores wall-clock changes.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 10:
                return "SharingStarted.Lazily";
            default:
                return super.toString();
        }
    }

    public static void initialize(Context context) {
        PlayerSession instance = PlayerSession.instance;
        if (instance != null) {
            // Stores the application context, which lives as long as the process, not the caller's
            // context.
            instance.player = context.getApplicationContext();
        }
        PlayerSession instance2 = PlayerSession.instance;
        if (instance2 != null) {
            String filesDir = context.getFilesDir().getAbsolutePath();
            String property = File.separator;
            // Example: a files directory of <files> yields <files>/covers/ with a trailing
            // separator, so file names can be appended directly.
            instance2.artworkPath = filesDir + property + "covers" + property;
        }
        PlayerSession instance3 = PlayerSession.instance;
        if (instance3 != null) {
            ExoPlayer.Builder player = new ExoPlayer.Builder(context);
            DefaultExtractorsFactory handler = new DefaultExtractorsFactory();
            synchronized (handler) {
                // Constant-bitrate seeking lets files without a seek table be seeked by estimating
                // byte positions from the bitrate.
                handler.setConstantBitrateSeekingEnabled(true);
            }
            DefaultMediaSourceFactory theme = new DefaultMediaSourceFactory(context, handler);
            player.setMediaSourceFactory(theme);
            ExoPlayer config = player.build();
            AudioAttributes attributes = new AudioAttributes.Builder().setContentType(2).setUsage(1).build();
            // The true flag makes the player manage audio focus itself; with noisy-audio handling
            // on, playback pauses when output switches away from headphones.
            config.setAudioAttributes(attributes, true);
            config.setHandleAudioBecomingNoisy(true);
            List emptyList = CollectionsKt.emptyList();
            // Starts with an empty queue and resets the position, so the player exists before any
            // media is chosen.
            config.setMediaItems(emptyList, true);
            instance3.exoPlayer = config;
        }
        PlayerSession instance4 = PlayerSession.instance;
        if (instance4 != null) {
            // The listener is attached only when both it and the freshly built player exist; a
            // listener stored after this point is not attached here.
            Player.Listener listenerHolder = (Player.Listener) instance4.listenerHolder;
            if (listenerHolder != null) {
                ExoPlayer exoPlayer = (ExoPlayer) instance4.exoPlayer;
                if (exoPlayer != null) {
                    exoPlayer.addListener(listenerHolder);
                }
            }
        }
        PlayerSession instance5 = PlayerSession.instance;
        if (instance5 != null) {
            MediaSessionCompat mediaSession = new MediaSessionCompat(context, "MediaSession");

            // No receiver is registered to handle media buttons for this session.
            mediaSession.setMediaButtonReceiver(null);
            PlayerSession instance7 = PlayerSession.instance;
            if (instance7 != null) {
                MediaSessionConnector listener = new MediaSessionConnector(mediaSession);
                PlayerSession instance8 = PlayerSession.instance;
                // The connector forwards session commands to the player built above, or gets null
                // if there is none.
                listener.setPlayer(instance8 != null ? (ExoPlayer) instance8.exoPlayer : null);
                PlayerSession instance9 = PlayerSession.instance;
                MediaPlaybackController controller;
                if (instance9 != null) {
                    // The scope value serves as the playback preparer, and playerHolder is a Lazy
                    // that yields the metadata provider; each is created on its first getValue.
                    controller = (MediaPlaybackController) instance9.scope.getValue();
                } else {
                    controller = null;
                }

                listener.setPlaybackPreparer(controller);

                PlayerSession instance10 = PlayerSession.instance;
                MediaMetadataProvider artHolder;
                if (instance10 != null) {
                    artHolder = (MediaMetadataProvider) ((Lazy) instance10.playerHolder).getValue();
                } else {
                    artHolder = null;
                }

                listener.setMediaMetadataProvider(artHolder);
                instance7.playerListener = listener;
            }

            mediaSession.setActive(true);
            ArrayList customActions = new ArrayList<>();
            // Publishes an initial state 0 with position 0, speed 0 and a fixed action bitmask, so
            // controllers see the session before playback begins.
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(0, 0L, 0.0F, 0L).setActions(518L).build());
            instance5.sessionRef = mediaSession;
        }
        PlayerSession instance6 = PlayerSession.instance;
        if (instance6 != null) {
            // This block needs the session and connector stored above; without them, queue
            // navigation, custom actions and error messages are not installed.
            MediaSessionCompat playerWrapper = (MediaSessionCompat) instance6.sessionRef;
            if (playerWrapper != null) {
                MediaSessionConnector core = (MediaSessionConnector) instance6.playerListener;
                if (core != null) {
                    QueueNavigator connectionWrapper = new QueueNavigator(playerWrapper);
                    core.setQueueNavigator(connectionWrapper);
                }

                PlayerSession instance11 = PlayerSession.instance;
                if (instance11 != null) {
                    MediaSessionConnector wrapper = (MediaSessionConnector) instance11.playerListener;
                    if (wrapper != null) {
                        ArrayList actions = new ArrayList<>();
                        actions.add(new CustomAction("PLAYBACK_RANDOM"));
                        actions.add(new CustomAction("PLAYBACK_REPEAT"));
                        CustomActionProvider[] newActions = (CustomActionProvider[]) actions.toArray(new CustomActionProvider[0]);
                        // The array copy is what gets passed to the varargs setter, registering
                        // both custom actions by their action names.
                        CustomActionProvider[] elements = Arrays.copyOf(newActions, newActions.length);
                        wrapper.setCustomActionProviders(elements);
                    }
                }

                PlayerSession instance12 = PlayerSession.instance;
                if (instance12 != null) {
                    MediaSessionConnector wrapper2 = (MediaSessionConnector) instance12.playerListener;
                    if (wrapper2 != null) {
                        ThemeHelper themeHelper = new ThemeHelper();
                        // The helper receives the context passed to initialize, not the
                        // application context.
                        themeHelper.context = context;
                        wrapper2.setErrorMessageProvider(themeHelper);
                    }
                }
            }
        }
    }

    public PlayerSession getPlayerSession(Context context) {
        // Double-checked creation on this object's monitor: the unlocked read serves the common
        // case, and the locked re-read stops two threads that reach the lock together from both
        // creating a session.
        Intrinsics.checkNotNull(context, "context");
        PlayerSession instance = PlayerSession.instance;
        if (instance == null) {
            synchronized (this) {
                instance = PlayerSession.instance;
                if (instance == null) {
                    instance = new PlayerSession();
                    // The singleton is published before initialize runs because each initialize
                    // step reads PlayerSession.instance; if it were assigned afterward, every step
                    // would be skipped.
                    PlayerSession.instance = instance;
                    initialize(context);
                }
            }
        }

        return instance;
    }
}
