/*
 * Reacts to a cause in one of two ways chosen by kind. Kind 0 answers true from j and, in k, gets
 * a throwable from owner.q, may settle a slot on owner.m through an atomic field updater, then
 * passes the throwable to owner.r. Other kinds answer false and pass x25.a to owner.f.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ResultCompleter extends lv1 {
   public final int kind;
   public final n00 owner;

   public ResultCompleter(n00 owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final boolean j() {
      switch(this.kind) {
         case 0:
            return true;
         default:
            return false;
      }
   }

   @Override
   public final void k(Throwable cause) {
      switch(this.kind) {
         case 0:
            sv1 job = this.i();
            n00 owner = this.owner;
            Throwable cancellation = owner.q(job);
            // The slot step runs only when owner.z() is true. If xt1.o(state, zg0.d) holds, the
            // state is swapped for the throwable and k returns at once. A Throwable already there
            // is left in place and k returns. Any other value is swapped for null before owner.r
            // runs.
            if(owner.z()) {
               tr0 dispatched = (tr0)owner.m;
               AtomicReferenceFieldUpdater updater = tr0.q;

               // compare-and-set loop on the dispatched continuation's state
               claim:
               do {
                  Object state = updater.get(dispatched);
                  xx2 claimed = zg0.d;
                  if(xt1.o(state, claimed)) {
                     do {
                        // Each swap retries while the slot still shows the value read; if another
                        // thread changed it, the outer loop reads again.
                        if(updater.compareAndSet(dispatched, claimed, cancellation)) {
                           return;
                        }
                     } while(updater.get(dispatched) == claimed);
                  } else {
                     if(state instanceof Throwable) {
                        return;
                     }

                     do {
                        if(updater.compareAndSet(dispatched, state, (Object)null)) {
                           break claim;
                        }
                     } while(updater.get(dispatched) == state);
                  }
               } while(true);
            }

            owner.r(cancellation);
            // n runs only when z now returns false.
            if(!owner.z()) {
               owner.n();
            }
            return;
         default:
            this.owner.f(x25.a);
      }

   }
}
