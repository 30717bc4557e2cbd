/*
 * Function object whose b() runs one of ten branches on the receiver k, chosen by caseIndex. The
 * branches set up content capture on a view depending on SDK level, clear focus from an
 * AndroidComposeView, walk and then clear a manager's node sets, clean up a holder under a
 * condition, call methods on o43 and i83 receivers, and close a database's scope and connection.
 * Case 0 returns a be0 or null, and every other branch returns x25.a. Any Throwable is rethrown
 * through an erased generic cast, so checked exceptions pass out unwrapped.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.contentcapture.ContentCaptureSession;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ComposeCleanupTask extends oe1 implements ae1
{
  /**
   * Fixed per instance at construction: 0 to 8 select their own branch, and any other value
   * selects the database shutdown branch.
   */
  public final int caseIndex;
  
  public ComposeCleanupTask(
    int   cases,
    Object in,
    Class owner,
    String name,
    String caller,
    int   delay,
    int   sequence,
    int   flag
  )
  {
    super(cases, in, owner, name, caller, delay, sequence);
    caseIndex = flag;
  }
  
  @Override
  public final Object b()
  {
    try
    {
      switch (caseIndex)
      {
        case 0:
        {
          View view = (View) k;
          // The two SDK checks are separate, so on API 30 and above both run; below API 29 the
          // result is always null.
          int sdkInt = Build.VERSION.SDK_INT;
          if (sdkInt >= 30)
          {
            l2.f(view);
          }
          
          if (sdkInt >= 29)
          {
            ContentCaptureSession session = lj.a(view);
            if (session != null)
            {
              return new be0(session, view);
            }
          }
          
          return null;
        }
        
        case 1:
        {
          AndroidComposeView view = (AndroidComposeView) k;
          // If neither the view nor any descendant has focus, the inner hasFocus test is false and
          // nothing is cleared; otherwise the view's focus is cleared.
          if (!view.isFocused() && !view.hasFocus())
          {
            if (view.hasFocus())
            {
              View focused = view.findFocus();
              if (focused != null)
              {
                focused.clearFocus();
              }
              view.clearFocus();
            }
          }
          else
          {
            view.clearFocus();
          }
          return x25.a;
        }
        
        case 2:
        {
          e91 manager = (e91) k;
          jw2 targets = manager.d;
          jw2 eventNodes = manager.e;
          // With no target, only the eventNodes set is scanned; a present target is processed only
          // when its w flag is set, and in all cases the sets are cleared afterwards.
          m91 target = (m91) manager.c.get();
          if (target == null)
          {
            Object[] elements = eventNodes.b;
            long[] metadata = eventNodes.a;
            int lastGroup = metadata.length - 2;
            if (lastGroup >= 0)
            {
              int group = 0;
              while (true)
              {
                // Each metadata long holds eight one-byte slot tags; a tag with its high bit clear
                // marks a full slot, and the mask test skips groups whose tags are all empty or
                // deleted.
                long slots = metadata[group];
                // Scan the full slots of this metadata group
                if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L)
                {
                  // Evaluates to 8 for every group before the last and to 7 for the last; for
                  // example, metadata of length 3 gives lastGroup 1, so group 0 scans 8 slots and
                  // group 1 scans 7.
                  int slotCount = 8 - (~(group - lastGroup) >>> 31);
                  for (int slot = 0; slot < slotCount; slot++)
                  {
                    // A full slot's element index is group times 8 plus slot; for example, group
                    // 1, slot 2 is element 10.
                    if ((slots & 0xffL) < 128L)
                    {
                      ((oq) elements[(group << 3) + slot]).o0();
                      throw null;
                    }
                    slots >>= 8;
                  }
                  // A partial slot count only happens in the last group, so the scan stops there.
                  if (slotCount != 8)
                  {
                    break;
                  }
                }
                if (group == lastGroup)
                {
                  break;
                }
                group++;
              }
            }
          }
          else if (target.w)
          {
            if (targets.c(target))
            {
              target.q0();
            }
            target.p0();
            if (!target.j.w)
            {
              vr1.b("visitAncestors called on an unattached node");
            }
            
            sr2 node = target.j;
            rz1 layoutNode = ec.R(target);
            int count = 0;
            // Climbs from the target's node through ancestor layout nodes, visiting nodes whose
            // kind bits overlap 0x1400 and counting those with bit 0x400 set.
            while (layoutNode != null)
            {
              if ((((sr2) layoutNode.M.f).m & 0x1400) != 0)
              {
                for (; node != null; node = node.n)
                {
                  int kindSet = node.l;
                  if ((kindSet & 0x1400) != 0)
                  {
                    if ((kindSet & 0x400) != 0)
                    {
                      count++;
                    }
                    if (node instanceof oq && eventNodes.c(node))
                    {
                      if (count <= 1)
                      {
                        ((oq) node).o0();
                        throw null;
                      }
                      ((oq) node).o0();
                      throw null;
                    }
                  }
                }
              }
              // Moves to the parent layout node and restarts the inner walk from its nodes' e
              // entry; if there is no parent, the walk ends with node null.
              layoutNode = layoutNode.v();
              if (layoutNode != null)
              {
                g4 nodes = layoutNode.M;
                if (nodes != null)
                {
                  node = (ms4) nodes.e;
                  continue;
                }
              }
              node = null;
            }
            
            Object[] elements = eventNodes.b;
            long[] metadata = eventNodes.a;
            int lastGroup = metadata.length - 2;
            if (lastGroup >= 0)
            {
              int group = 0;
              while (true)
              {
                long slots = metadata[group];
                if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L)
                {
                  int slotCount = 8 - (~(group - lastGroup) >>> 31);
                  for (int slot = 0; slot < slotCount; slot++)
                  {
                    if ((slots & 0xffL) < 128L)
                    {
                      ((oq) elements[(group << 3) + slot]).o0();
                      throw null;
                    }
                    slots >>= 8;
                  }
                  if (slotCount != 8)
                  {
                    break;
                  }
                }
                if (group == lastGroup)
                {
                  break;
                }
                group++;
              }
            }
          }
          // These resets run after both the no-target path and the target path, clearing all three
          // collections and setting f back to false.
          manager.b.b();
          targets.b();
          eventNodes.b();
          manager.f = false;
          return x25.a;
        }
        
        case 3:
        {
          h91 holder = (h91) k;
          // Cleanup on holder.b runs when j is null or when d reports k91.Inactive.
          if (holder.j == null || holder.d.p0() == k91.Inactive)
          {
            holder.b.b();
          }
          return x25.a;
        }
        
        case 4:
        {
          ((o43) k).e();
          
          return x25.a;
        }
        
        case 5:
        {
          ((o43) k).e();
          
          return x25.a;
        }
        
        // Case 6 passes TRUE, while cases 7 and 8 both pass FALSE.
        case 6:
        {
          ((i83) k).c.D(Boolean.TRUE);
          
          return x25.a;
        }
        
        case 7:
        {
          ((i83) k).c.D(Boolean.FALSE);
          
          return x25.a;
        }
        
        case 8:
        {
          ((i83) k).c.D(Boolean.FALSE);
          
          return x25.a;
        }
        
        default:
        {
          d04 database = (d04) k;
          xe0 scope = database.a;
          // A missing scope or connection manager is reported through xt1.l0 with the field name,
          // and the following throw ends the branch.
          if (scope == null)
          {
            xt1.l0("coroutineScope");
            throw null;
          }
          
          // Fixed order: first the scope call, then database.e(), then connectionManager.f is
          // closed.
          a11.f(scope, null);
          database.e();
          
          a04 connectionManager = database.e;
          if (connectionManager == null)
          {
            xt1.l0("connectionManager");
            throw null;
          }
          
          connectionManager.f.close();
          
          return x25.a;
        }
      }
    }
    catch (Throwable thrown)
    {
      // Rethrowing through the helper passes the original Throwable out unchanged instead of
      // wrapping it.
      throw rethrowUnchecked(thrown);
    }
  }
  
  /**
   * T is erased at runtime, so the cast never fails and any Throwable is thrown as it is; the
   * RuntimeException return type only lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T
  {
    throw (T) t;
  }
}
