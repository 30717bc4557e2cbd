package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.velveza.aimusics.R;

/** Tells that songs were added to a target, the play queue or a playlist. */
public final class AddedToast {
    private AddedToast() {
    }

    public static void show(int count, Context context, String target) {
        String message = count == 1 ? context.getString(R.string.msg_one_song_added_to_target, target)
                : context.getString(R.string.msg_n_songs_added_to_target, String.valueOf(count), target);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
