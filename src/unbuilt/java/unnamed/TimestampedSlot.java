/*
 * Slot with an added mutable long timestamp; the int argument goes unchanged to Slot's
 * constructor.
 */
package unnamed;

public class TimestampedSlot extends Slot {
    public long timestamp;

    public TimestampedSlot(int i) {
        super(i);
    }
}
