package unnamed;

import com.velveza.libraryasustorlogin.ui.kt.ServerListActivity;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

public final class ServerListLoadCoroutine extends vq4 implements ge1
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
  public final Object n(Object data, Object continuation)
  {
    // Each call runs on a fresh copy built by q, so runs do not share state.
    ServerListLoadCoroutine coroutine = (ServerListLoadCoroutine) q(data, (Continuation) continuation);
    x25 unit = x25.a;
    coroutine.u(unit);
    
    return unit;
  }
  
  @Override
  public final Continuation q(Object data, Continuation continuation)
  {
    return new ServerListLoadCoroutine(activity, $deviceDatas, continuation);
  }
  
  @Override
  public final Object u(Object result)
  {
    qy3.T(result);
    
    ServerListAdapter listAdapter = activity.getServerAdapter();
    // The captured list itself is assigned, not a copy, so later changes to it reach the adapter.
    // d() is called only after the assignment.
    listAdapter.deviceList = $deviceDatas;
    listAdapter.d();
    
    return x25.a;
  }
}
