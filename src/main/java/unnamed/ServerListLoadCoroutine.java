/*
 * Coroutine body that puts a list of discovered devices into the server list activity's adapter
 * and redraws it. invoke builds a fresh instance through create and runs invokeSuspend at once;
 * that call swaps in the captured list and notifies the adapter without suspending.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import com.velveza.libraryasustorlogin.ui.kt.ServerListActivity;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ServerListLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
  public final ServerListActivity activity;
  public final        ArrayList           $deviceDatas;
  
  public ServerListLoadCoroutine(ServerListActivity activity, ArrayList deviceList, Continuation continuation)
  {
    super(2, continuation);
    this.activity    = activity;
    this.$deviceDatas = deviceList;
  }
  
  @Override
  public final Object invoke(Object data, Object continuation)
  {
    ServerListLoadCoroutine coroutine = (ServerListLoadCoroutine) create(data, (Continuation) continuation);
    Unit unit = Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    
    return unit;
  }
  
  @Override
  public final Continuation create(Object data, Continuation continuation)
  {
    // The new instance keeps the same activity and list references but is bound to the given
    // continuation.
    return new ServerListLoadCoroutine(activity, $deviceDatas, continuation);
  }
  
  @Override
  public final Object invokeSuspend(Object result)
  {
    // Rethrows if the resume value carries a failure, so the adapter is not touched after an
    // error.
    ResultKt.throwOnFailure(result);
    
    ServerListAdapter listAdapter = activity.getServerAdapter();
    // The captured list itself is assigned, not a copy, so later changes to it reach the adapter.
    // notifyDataSetChanged() is called only after the assignment.
    listAdapter.deviceList = $deviceDatas;
    listAdapter.notifyDataSetChanged();
    
    return Unit.INSTANCE;
  }
}
