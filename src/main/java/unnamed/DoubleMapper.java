/*
 * Adapts a Kotlin Function1 to Java's DoubleUnaryOperator, so code that expects a primitive double
 * operator can run a Kotlin function on each value.
 */
package unnamed;

import java.util.function.DoubleUnaryOperator;

public final class DoubleMapper implements DoubleUnaryOperator {
    public final int kind;
    public final kotlin.jvm.functions.Function1 function;

    public DoubleMapper(kotlin.jvm.functions.Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final double applyAsDouble(double value) {
        // For either kind value, the double is boxed, passed to the function, and the returned
        // object is cast to Number and unboxed; a result that is not a Number raises
        // ClassCastException.
        switch (kind) {
            case 0:
                return ((Number)function.invoke(value)).doubleValue();
            default:
                return ((Number)function.invoke(value)).doubleValue();
        }
    }
}
