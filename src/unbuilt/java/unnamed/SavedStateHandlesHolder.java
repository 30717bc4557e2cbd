/*
 * Saves and restores bundles for a set of handles against a registry. performRestore merges the
 * registry's bundle for the provider key into any earlier restored state, once until a() clears
 * the flag. a() returns that restored state overlaid with each handle's non-empty bundle under the
 * handle's key.
 */
package unnamed;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map.Entry;

public final class SavedStateHandlesHolder implements k44 {
   public boolean restored;
   public Bundle restoredState;
   public final or4 handlesProvider;
   public final fi2 savedStateRegistry;

   public SavedStateHandlesHolder(fi2 savedStateRegistry, t85 owner) {
      xt1.B(savedStateRegistry, "savedStateRegistry");
      this.savedStateRegistry = savedStateRegistry;
      this.handlesProvider = ix.H(new e(23, owner));
   }

   @Override
   public final Bundle a() {
      Bundle state = ix.d(Arrays.copyOf(new ka3[0], 0));
      Bundle previous = this.restoredState;
      if(previous != null) {
         // Restored entries go in first, so a handle bundle under the same key replaces them.
         state.putAll(previous);
      }

      i44 handles = (i44)this.handlesProvider.getValue();
      Iterator iterator = handles.b.entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         String key = (String)entry.getKey();
         Bundle handleState = ((t80)((e44)entry.getValue()).a.n).a();
         // Empty handle bundles are left out, so keys with nothing to save add no entry.
         if(!handleState.isEmpty()) {
            xt1.B(key, "key");
            state.putBundle(key, handleState);
         }
      }

      // Clearing the flag lets the next performRestore read the registry again.
      this.restored = false;
      return state;
   }

   public final void performRestore() {
      if(!this.restored) {
         Bundle consumed = this.savedStateRegistry.m("androidx.lifecycle.internal.SavedStateHandlesProvider");
         Bundle state = ix.d(Arrays.copyOf(new ka3[0], 0));
         Bundle previous = this.restoredState;
         if(previous != null) {
            state.putAll(previous);
         }

         // putAll overwrites, so registry values win over earlier restored ones with the same key.
         if(consumed != null) {
            state.putAll(consumed);
         }

         this.restoredState = state;
         this.restored = true;
         i44 handles = (i44)this.handlesProvider.getValue();
      }

   }
}
