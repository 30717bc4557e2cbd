package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/** The saved shuffle map: a song's position before shuffling to its position in the queue. */
public final class ShuffleMapTypeToken extends TypeToken<HashMap<Integer, Integer>> {
}
