/*
 * Base for suspend lambdas whose arity is always 2. toString defers to the superclass when a
 * completion continuation is attached and otherwise renders the lambda form.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class SuspendLambdaBase extends CoroutineBase implements ArityFunction {
    public final int arity;

    public SuspendLambdaBase(Continuation completion) {
        super(completion);
        this.arity = 2;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        if (completion != null) {
            return super.toString();
        }
        ClassReflection.factory.getClass();
        String renderLambdaToString = RenderHelper.renderLambda(this);
        // The rendered string must be non-null, or the check throws.
        NullChecks.checkNotNullExpressionValue(renderLambdaToString, "renderLambdaToString(...)");
        return renderLambdaToString;
    }
}
