/*
 * Abstract base for `Parcelable.Creator` implementations that adds no members, so each subclass
 * supplies both creator methods.
 */
package unnamed;

import android.os.Parcelable;

public abstract class ParcelCreatorBase implements Parcelable.Creator {
}
