/*
 * A MeasureStrategy whose four intrinsic size queries all throw IllegalStateException with the
 * stored message. They are final, so subclasses cannot override them, and they supply only the
 * remaining measuring.
 */
package unnamed;

import java.util.List;

/**
 * 所有内在尺寸测量都抛出 IllegalStateException 的测量策略。
 */
public abstract class UnsupportedMeasurePolicy implements MeasureStrategy {

    // 异常信息
    public final String message;

    public UnsupportedMeasurePolicy(String message) {
        this.message = message;
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicsScope scope, List measurables, int height) {
        // A null message would raise NullPointerException here instead of IllegalStateException.
        throw new IllegalStateException(message.toString());
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicsScope scope, List measurables, int width) {
        throw new IllegalStateException(message.toString());
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicsScope scope, List measurables, int height) {
        throw new IllegalStateException(message.toString());
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicsScope scope, List measurables, int width) {
        throw new IllegalStateException(message.toString());
    }
}
