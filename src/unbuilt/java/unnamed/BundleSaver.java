/*
 * Builds a saved-state Bundle for one of five sources, chosen by id at construction. source is
 * cast to the type that id expects only when saveState runs, so a mismatched pair fails then with
 * ClassCastException. Ids 0 to 3 each handle one source type, and any other id saves a StateBundle
 * by collecting its claims, providers and stored values into one Bundle.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BundleSaver implements StateProvider {
    /**
     * id selects the branch of saveState; source is the object whose state that branch saves.
     */
    public final int id;
    public final Object source;

    public BundleSaver(int i, Object obj) {
        this.id = i;
        this.source = obj;
    }

    @Override
    public final Bundle saveState() {
        switch (this.id) {
            case 0:
                ComponentActivity componentActivity = (ComponentActivity) this.source;
                int i = ComponentActivity.C;
                Bundle bundle = new Bundle();
                ResultRegistry resultRegistry = componentActivity.r;
                resultRegistry.getClass();
                LinkedHashMap linkedHashMap = resultRegistry.keyToCode;
                // Request codes and keys are written as two lists in the same LinkedHashMap
                // iteration order, so position n of one list belongs to position n of the other.
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(linkedHashMap.values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(linkedHashMap.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(resultRegistry.launchedKeys));
                // new Bundle(...) makes a shallow copy, so later changes to the registry's pending
                // results do not alter the saved Bundle.
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", new Bundle(resultRegistry.pendingResults));
                return bundle;
            case 1:
                Map allValues = ((MapSource) this.source).getValues();
                Bundle bundle2 = new Bundle();
                for (Map.Entry entry : (Set<Map.Entry>) allValues.entrySet()) {
                    String str = (String) entry.getKey();
                    List list = (List) entry.getValue();
                    // putParcelableArrayList needs an ArrayList, so an ArrayList value is stored
                    // as is and any other List is copied into one; every value must be a list of
                    // Parcelables.
                    bundle2.putParcelableArrayList(str, list instanceof ArrayList ? (ArrayList) list : new ArrayList(list));
                }
                return bundle2;
            case 2:
                FragmentActivity fragmentActivity = (FragmentActivity) this.source;
                int i2 = FragmentActivity.I;
                // The empty loop repeats the call until it returns false; only then is ON_STOP
                // dispatched and an empty Bundle returned.
                do {
                } while (FragmentActivity.v(fragmentActivity.u()));
                fragmentActivity.E.handleLifecycleEvent(LifecycleEvent.ON_STOP);
                return new Bundle();
            case 3:
                return ((androidx.fragment.app.d) this.source).Y();
            default:
                StateBundle stateBundle = (StateBundle) this.source;
                // Claim values are stored first and each provider's saveState result second, each
                // under its own key.
                for (Map.Entry entry2 : (Set<Map.Entry>) MapUtils.snapshot((LinkedHashMap) stateBundle.claims).entrySet()) {
                    String key = (String) entry2.getKey();
                    stateBundle.putValue(((ClaimWrapper) (MutableValue) entry2.getValue()).getValue(), key);
                }
                for (Map.Entry entry3 : (Set<Map.Entry>) MapUtils.snapshot((LinkedHashMap) stateBundle.providers).entrySet()) {
                    String key2 = (String) entry3.getKey();
                    stateBundle.putValue(((StateProvider) entry3.getValue()).saveState(), key2);
                }
                LinkedHashMap values = (LinkedHashMap) stateBundle.values;
                SavedValue[] savedValueArr;
                // An empty map gives a zero-length array; otherwise each entry becomes a
                // SavedValue holding its key and value, in insertion order.
                if (values.isEmpty()) {
                    savedValueArr = new SavedValue[0];
                } else {
                    ArrayList arrayList = new ArrayList(values.size());
                    for (Map.Entry entry4 : (Set<Map.Entry>) values.entrySet()) {
                        String key3 = (String) entry4.getKey();
                        Object value = entry4.getValue();
                        arrayList.add(new SavedValue(key3, value));
                    }
                    savedValueArr = (SavedValue[]) arrayList.toArray(new SavedValue[0]);
                }
                // Arrays.copyOf hands a fresh copy of the array to Continuations.create.
                return Continuations.create(Arrays.copyOf(savedValueArr, savedValueArr.length));
        }
    }
}
