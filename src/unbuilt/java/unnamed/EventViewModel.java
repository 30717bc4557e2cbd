/*
 * Keeps view state and lazily created LiveDataHolder channels, and posts error, message, code and
 * flag events to them from any thread. Each post method creates its holder on first use and then
 * goes through dispatchEvent. getMaxLevel derives a level from config and metadata.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.Executor;

public class EventViewModel extends ViewModelBase {
    public int phase = 0;
    public boolean autoPlay = true;
    public int retryCount = 0;
    public RtspResponse config;
    public Executor executor;
    public LiveDataHolder flagEvent;
    public FlowUtils dataSource;
    public MediaSessionHolder metadata;
    public boolean isReady;
    public LiveDataHolder codeEvent;
    public boolean isClosed;
    public LiveDataHolder errorEvent;
    public LiveDataHolder messageEvent;
    public String currentKey;
    public boolean isFinished;
    public LiveDataHolder resetEvent;
    public ConnectionRegistry client;
    public boolean isPaused;
    public LiveDataHolder saveEvent;
    public boolean isActive;
    public LiveDataHolder stopEvent;
    public ItemAutoMenuBinding store;
    public LiveDataHolder openEvent;
    public DialogClickListener listener;

    public static void dispatchEvent(LiveDataHolder qv, Object value) {
        // On the main thread the value is set at once; from any other thread it is posted to be
        // applied later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            qv.setValue(value);
        } else {
            qv.postValue(value);
        }
    }

    public final int getMaxLevel() {
        // Without config the result is 0. A nonzero config.level is returned as is; otherwise the
        // result is 15 when metadata is present and 255 when it is null. For example, level 0 with
        // no metadata yields 255.
        if (this.config != null) {
            MediaSessionHolder mediaSessionHolder = this.metadata;
            int maxLevel = this.config.level;
            if (maxLevel != 0) {
                return maxLevel;
            }
            if (mediaSessionHolder != null) {
                return 15;
            }
            return 255;
        }
        return 0;
    }

    public final void postErrorEvent(EventError errorData) {
        // The holder is created on the first post, so this field, like the other event fields,
        // stays null until something is posted to it.
        if (this.errorEvent == null) {
            this.errorEvent = new LiveDataHolder();
        }
        dispatchEvent(this.errorEvent, errorData);
    }

    public final void postMessageEvent(CharSequence message) {
        if (this.messageEvent == null) {
            this.messageEvent = new LiveDataHolder();
        }
        dispatchEvent(this.messageEvent, message);
    }

    public final void postCodeEvent(int value) {
        if (this.codeEvent == null) {
            this.codeEvent = new LiveDataHolder();
        }
        // The int is boxed on its way into dispatchEvent.
        dispatchEvent(this.codeEvent, value);
    }

    public final void postFlagEvent(boolean value) {
        if (this.flagEvent == null) {
            this.flagEvent = new LiveDataHolder();
        }
        dispatchEvent(this.flagEvent, value);
    }
}
