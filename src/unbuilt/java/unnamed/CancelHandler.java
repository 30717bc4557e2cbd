/*
 * An Action that, when invoked with a Throwable, cancels the wrapped ApiCall and returns
 * UnitValue.INSTANCE. All three kind values lead to the same cancel call.
 */
package unnamed;

public final class CancelHandler implements Action {

    public final int kind;

    public final ApiCall job;

    public CancelHandler(ApiCall job, int kind){
        this.kind = kind;
        this.job = job;
    }

    @Override
    public Object invoke(Object o) {
        switch (this.kind){
            case 0:{
                // The cast throws ClassCastException for a non-Throwable argument, and it does so
                // before cancel is reached. A null argument passes the cast.
                Throwable throwable = (Throwable)o;
                job.cancel();
                return UnitValue.INSTANCE;
            }
            case 1:{
                Throwable throwable = (Throwable)o;
                job.cancel();
                return UnitValue.INSTANCE;
            }
            default:{
                Throwable throwable = (Throwable)o;
                job.cancel();
                return UnitValue.INSTANCE;
            }
        }
    }
}
