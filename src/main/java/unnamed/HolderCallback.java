/*
 * Supplies the four custom buttons of the playback notification and handles their taps.
 * createCustomActions builds a broadcast action for each name, getCustomActions chooses which of
 * them to show for the player's state, and onCustomAction maps a tap to a PlayerManager call.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.velveza.aimusics.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * kind 5: the playback notification's buttons (previous, play or pause, next; the list is
 * TaskCallback.getPlaybackActions). A tap reaches the player manager, which plays on the phone or
 * sends the command to the NAS's player.
 */
public final class HolderCallback implements PlayerNotificationManager.CustomActionReceiver {
    public final int kind;
    public final NotificationHolder holder;

    public HolderCallback(int kind, NotificationHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public Map<String, NotificationCompat.Action> createCustomActions(Context context, int instanceId) {
        // Keys are the action names; getCustomActions must return names from this map.
        Map<String, NotificationCompat.Action> actions = new HashMap<>();
        actions.put("PLAYBACK_PREVIOUS", action(context, instanceId, "PLAYBACK_PREVIOUS", R.drawable.ic_player_previous));
        actions.put("PLAYBACK_PAUSE", action(context, instanceId, "PLAYBACK_PAUSE", R.drawable.ic_player_pause));
        // PLAYBACK_PLAYING carries the play icon and PLAYBACK_PAUSE the pause icon; both toggle in
        // onCustomAction.
        actions.put("PLAYBACK_PLAYING", action(context, instanceId, "PLAYBACK_PLAYING", R.drawable.ic_player_play));
        actions.put("PLAYBACK_NEXT", action(context, instanceId, "PLAYBACK_NEXT", R.drawable.ic_player_next));
        return actions;
    }

    private static NotificationCompat.Action action(Context context, int instanceId, String name, int icon) {
        // setPackage keeps the broadcast inside this app. EXTRA_INSTANCE_ID lets
        // PlayerNotificationManager ignore intents meant for another of its instances.
        Intent intent = new Intent(name).setPackage(context.getPackageName()).putExtra(PlayerNotificationManager.EXTRA_INSTANCE_ID, instanceId);
        // The four intents differ by action, so they stay distinct PendingIntents even though all
        // share instanceId as request code. FLAG_UPDATE_CURRENT refreshes the extras, and
        // FLAG_IMMUTABLE is required from Android 12 on.
        PendingIntent pending = PendingIntent.getBroadcast(context, instanceId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Action(icon, name, pending);
    }

    @Override
    public List<String> getCustomActions(Player player) {
        return TaskCallback.getPlaybackActions(player);
    }

    @Override
    public void onCustomAction(Player player, String action, Intent intent) {
        PlayerManager manager = PlayerManager.getInstance();
        if ("PLAYBACK_PREVIOUS".equals(action)) {
            manager.skipToPrevious();
        } else if ("PLAYBACK_NEXT".equals(action)) {
            manager.skipToNext();
        } else {
            // PLAYBACK_PAUSE, PLAYBACK_PLAYING and any unknown action all toggle play and pause.
            manager.togglePlayPause();
        }
    }
}
