/*
 * Sends one ping over the connection object passed as owner, and fails that connection when an
 * earlier ping went unanswered. kind 0 works on a SettingsContext by counting pings and pongs; any
 * other kind works on a WebSocketConnection through an awaitingPong flag. State is read and
 * updated inside the owner's lock, while the write or failure happens after it. run returns nanos,
 * except for -1 in kind 0 after a missed pong.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;

public final class PingTask implements TaskAction {

    public final int kind;

    public final Object owner;

    public final long nanos;

    public PingTask(Object owner, long nanos, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.nanos = nanos;
    }

    @Override
    public final Object run() {
        boolean z = false;
        switch (this.kind) {
            case 0:
                SettingsContext settingsContext = (SettingsContext) this.owner;
                long j = this.nanos;
                synchronized (settingsContext) {
                    // Fewer pongs than pings means the last ping is unanswered: pingsSent 3 with
                    // pongsReceived 2 fails the connection instead of sending a fourth ping.
                    if (settingsContext.pongsReceived < settingsContext.pingsSent) {
                        z = true;
                    } else {
                        settingsContext.pingsSent++;
                    }
                }
                if (z) {
                    settingsContext.failConnection(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, (IOException) null);
                    j = -1;
                } else {
                    try {
                        settingsContext.writer.ping(1, 0, false);
                    } catch (IOException e) {
                        // A failed write fails the connection but still returns nanos, not -1.
                        settingsContext.failConnection(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e);
                    }
                }
                return Long.valueOf(j);
            default:
                WebSocketConnection webSocket = (WebSocketConnection) this.owner;
                long j2 = this.nanos;
                int i = -1;
                FrameWriter frameWriter;
                synchronized (webSocket) {
                    if (webSocket.failed) {
                        return Long.valueOf(j2);
                    }
                    frameWriter = webSocket.writer;
                    if (frameWriter == null) {
                        return Long.valueOf(j2);
                    }
                    // A still-set awaitingPong captures the count for the timeout message:
                    // sentPingCount 4 gives i = 4 and a message reporting 3 successful ping/pongs.
                    if (webSocket.awaitingPong) {
                        i = webSocket.sentPingCount;
                    }
                    webSocket.sentPingCount++;
                    webSocket.awaitingPong = true;
                }
                // The ping is written or the failure reported outside the lock
                if (i == -1) {
                    try {
                        ByteSequence payload = ByteSequence.EMPTY;
                        NullChecks.checkNotNull(payload, "payload");
                        // 9 is the WebSocket ping opcode; the payload is empty.
                        frameWriter.writeControlFrame(9, payload);
                    } catch (IOException e2) {
                        WebSocketConnection.fail(webSocket, e2, null, 2);
                    }
                } else {
                    WebSocketConnection.fail(webSocket, new SocketTimeoutException("sent ping but didn't receive pong within " + webSocket.pingIntervalMillis + "ms (after " + (i - 1) + " successful ping/pongs)"), null, 2);
                }
                return Long.valueOf(j2);
        }
    }
}
