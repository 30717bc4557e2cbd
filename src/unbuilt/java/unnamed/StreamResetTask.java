/*
 * Task that discards byteCount bytes from a stream's source, resets that stream with CANCEL and
 * removes its id from the connection's currentPushRequests.
 */
package unnamed;

import java.io.IOException;

public final class StreamResetTask implements Task {
    public final SettingsContext connection;
    public final int streamId;
    public final Source source;
    public final int byteCount;

    public StreamResetTask(SettingsContext connection, int streamId, Source source, int byteCount, boolean inFinished) {
        this.connection = connection;
        this.streamId = streamId;
        this.source = source;
        this.byteCount = byteCount;
    }

    @Override
    public final Object run() {
        SettingsContext connection = this.connection;
        int streamId = this.streamId;
        Source source = this.source;
        int count = this.byteCount;
        try {
            // getClass on pushObserver throws NullPointerException when it is null, before any
            // bytes are skipped.
            connection.pushObserver.getClass();
            source.skip((long) count);
            connection.writer.resetStream(streamId, StreamErrorCode.CANCEL);
            synchronized (connection) {
                connection.currentPushRequests.remove(streamId);
            }
        } catch (IOException unused) {
        }
        return UnitValue.INSTANCE;
    }
}
