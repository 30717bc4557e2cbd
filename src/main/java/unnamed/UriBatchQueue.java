package unnamed;

import android.net.Uri;

import java.util.ArrayDeque;
import java.util.ArrayList;

/** The batches of songs (their MediaStore Uris) still to be deleted with the user's consent. */
public final class UriBatchQueue extends ArrayDeque<ArrayList<Uri>> {
}
