package unnamed;

import android.os.HandlerThread;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

/** On the main thread (kind 16): hands the task counts to the settings and ends their thread. */
public final class StatsReportRunnable implements Runnable {
    public final TimingStats stats;
    public final HashMap counts;
    public final HandlerThread thread;
    public final int kind;

    public StatsReportRunnable(TimingStats stats, HashMap counts, HandlerThread thread, int kind) {
        this.stats = stats;
        this.counts = counts;
        this.thread = thread;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (stats.statusData == null) {
            stats.statusData = new MutableLiveData();
        }
        stats.statusData.setValue(counts);
        thread.quitSafely();
    }
}
