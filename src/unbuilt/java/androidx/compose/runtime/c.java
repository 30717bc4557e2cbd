/*
 * Restores ParcelableSnapshotMutableState from a parcel: the value comes first, read with the
 * supplied class loader or this class's own when none is given, then an int naming the mutation
 * policy. Codes 0, 1 and 2 map to neverEqualPolicy, defaultPolicy and referentialPolicy; any other
 * code throws IllegalStateException.
 */
package androidx.compose.runtime;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MutationPolicy;
import unnamed.LoginDbUtil;
import unnamed.PolicyDefaults;
import unnamed.TextJoiner;
import unnamed.SharedCallbacks;

public final class c implements Parcelable.ClassLoaderCreator {
    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        return a(parcel, loader);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return a(parcel, null);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelableSnapshotMutableState[i];
    }

    public static ParcelableSnapshotMutableState a(Parcel parcel, ClassLoader loader) {
        MutationPolicy policy;
        // The plain createFromParcel passes null, so the value is then read with this class's
        // loader.
        Object readValue = parcel.readValue(loader == null ? c.class.getClassLoader() : loader);
        int policyCode = parcel.readInt();
        // The value is read before the policy int, so the parcel must hold them in that order.
        switch (policyCode) {
            case 0:
                policy = PolicyDefaults.neverEqualPolicy;
                break;
            case 1:
                policy = SharedCallbacks.defaultPolicy;
                break;
            case 2:
                policy = LoginDbUtil.referentialPolicy;
                break;
            default:
                throw new IllegalStateException(TextJoiner.wrap(policyCode, "Unsupported MutableState policy ", " was restored"));
        }
        return new ParcelableSnapshotMutableState(readValue, policy);
    }
}
