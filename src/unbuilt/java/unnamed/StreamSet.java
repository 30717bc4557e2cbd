/*
 * Concrete BaseStreamSet that passes its StreamGroup and StreamEntry array straight to the base
 * constructor.
 */
package unnamed;

public final class StreamSet extends BaseStreamSet {
    public StreamSet(StreamGroup bandwidthMeter, StreamEntry[] streamBuffer) {
        super(bandwidthMeter, streamBuffer);
    }
}
