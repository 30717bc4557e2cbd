/*
 * Dialog button listener whose action is fixed at construction by `which`, not by the clicked
 * button index that onClick receives. Both branches call FlowScopeHelper.prepare() and then
 * ListenerAdapter.serviceHandler with the stored context. Case 0 passes false with a
 * ClearLoginCallback; any other value passes true with an ItemAutoMenuBinding.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

public final class DialogClickListener4 implements DialogInterface.OnClickListener {
    public final Context context;
    public final ListenerAdapter dialogHelper;
    public final ResultCallback handler;
    public final int which;

    public DialogClickListener4(int which, ResultCallback handler, ListenerAdapter dialogHelper, Context context) {
        this.which = which;
        this.context = context;
        this.dialogHelper = dialogHelper;
        this.handler = handler;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.which) {
            case 0:
                Context context = this.context;
                ListenerAdapter dialogHelper = this.dialogHelper;
                ResultCallback handler = this.handler;
                FlowScopeHelper.prepare();
                ListenerAdapter.serviceHandler(context, false, new ClearLoginCallback(1, handler, dialogHelper, context));
                return;
            default:
                Context context2 = this.context;
                ListenerAdapter dialogHelper2 = this.dialogHelper;
                ResultCallback handler2 = this.handler;
                FlowScopeHelper.prepare();
                ListenerAdapter.serviceHandler(context2, true, new ItemAutoMenuBinding(context2, dialogHelper2, handler2));
                return;
        }
    }
}
