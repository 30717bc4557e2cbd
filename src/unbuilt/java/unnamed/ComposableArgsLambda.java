/*
 * Captures a ComposableFunction, its eight arguments and a flag word. It replays the call when
 * n(Object, Object) is invoked, passing the first argument on, cast to ma0.
 */
package unnamed;

public final class ComposableArgsLambda extends sy1 implements ge1 {
    public final ComposableFunction target;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final hm0 arg3;
    public final Object arg4;
    public final Object arg5;
    public final Object arg6;
    public final Object arg7;
    public final int changedFlags;

    public ComposableArgsLambda(ComposableFunction composableFunction, Object obj, Object obj2, Object obj3, hm0 modifier, Object obj4, Object obj5, Object obj6, Object obj7, int i) {
        super(2);
        this.target = composableFunction;
        this.arg0 = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
        this.arg3 = modifier;
        this.arg4 = obj4;
        this.arg5 = obj5;
        this.arg6 = obj6;
        this.arg7 = obj7;
        this.changedFlags = i;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        ma0 composer = (ma0) obj;
        // The stored flags go through zg0.g0 and then have bit 0 set, so the function always
        // receives an odd flag value.
        int flags = zg0.g0(this.changedFlags) | 1;
        this.target.invoke(this.arg0, this.arg1, this.arg2, this.arg3, this.arg4, this.arg5, this.arg6, this.arg7, composer, flags);
        return x25.a;
    }
}
