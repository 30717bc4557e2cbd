package unnamed;

import android.content.IntentSender;

import androidx.activity.result.IntentSenderRequest;

import com.velveza.aimusics.MainActivity;

/** Asks the user (MediaStore's write request) for write access to the songs to move; MainActivity's launcher hears the answer. */
public final class LaunchIntentRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final IntentSender intentSender;

    public LaunchIntentRunnable(int kind, MainActivity activity, IntentSender intentSender) {
        this.kind = kind;
        this.activity = activity;
        this.intentSender = intentSender;
    }

    @Override
    public void run() {
        activity.activityResultLauncher.launch(new IntentSenderRequest.Builder(intentSender).build());
    }
}
