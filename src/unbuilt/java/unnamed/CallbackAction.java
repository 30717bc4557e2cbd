/*
 * Runs a one-argument action picked by type. Type 0 releases the observer list's items and returns
 * Unit.a. Any other type passes the argument to the list's onEvent as a WindowEvent and returns
 * true.
 */
package unnamed;

public final class CallbackAction extends ArrangeBase implements Action {
    public final int type;
    public final ObserverList list;

    public CallbackAction(int i, ObserverList observerList) {
        super(1);
        this.type = i;
        this.list = observerList;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                CoroutineScopeArg coroutineScopeArg = (CoroutineScopeArg) obj;
                ObserverList observerList = this.list;
                Object[] objArr = observerList.items;
                int i = observerList.size;
                // The loop is bounded by size, not items.length, so array slots past size are
                // never released.
                for (int i2 = 0; i2 < i; i2++) {
                    ((Releasable) objArr[i2]).release();
                }
                return Unit.a;
            default:
                this.list.onEvent((WindowEvent) obj);
                return Boolean.TRUE;
        }
    }
}
