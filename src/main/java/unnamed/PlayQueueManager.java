package unnamed;

import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Observable;
import java.util.Random;
import java.util.TreeMap;

/**
 * The play queue: the songs in play order and the index of the current one. Observers get the new
 * list when the queue is replaced (the player then plays the current index), a Map whose "data" is
 * the list when songs are added (with "songs" and their "index" when inserted), and a Boolean when
 * shuffle changes. While shuffled, shuffleMap maps each song's position before shuffling to its
 * position in items.
 */
public final class PlayQueueManager extends Observable {
    public static PlayQueueManager instance;

    public final ArrayList items = new ArrayList();
    /** The same list as items, under the names its callers read. */
    public final ArrayList queue = items;
    public final ArrayList playlist = items;

    public int currentIndex = 0;
    public boolean shuffle = false;
    public Map shuffleMap;

    public static PlayQueueManager getInstance() {
        if (instance == null) {
            instance = new PlayQueueManager();
        }
        return instance;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getCurrentPosition() {
        return currentIndex;
    }

    /** The song at index, or null outside the queue. */
    public AudioInfoEntity getItem(int index) {
        return index >= 0 && index < items.size() ? (AudioInfoEntity) items.get(index) : null;
    }

    public AudioInfoEntity getAudio(int index) {
        return getItem(index);
    }

    public AudioInfoEntity getItemAt(int index) {
        return getItem(index);
    }

    /** Replaces the queue; the current index stays as the caller set it, and the player plays it. */
    public void setQueue(ArrayList songs) {
        items.clear();
        if (songs != null) {
            items.addAll(songs);
        }
        shuffleMap = null;
        if (shuffle) {
            shuffleFrom(currentIndex);
        }
        notifyQueue(new ArrayList(items));
    }

    public void play(ArrayList songs) {
        setQueue(songs);
    }

    public void replace(ArrayList songs) {
        setQueue(songs);
    }

    public void setPlayList(ArrayList songs) {
        setQueue(songs);
    }

    /** Restores a saved queue without playing it. */
    public void setPlaylist(ArrayList songs) {
        items.clear();
        items.addAll(songs);
        if (currentIndex >= items.size()) {
            currentIndex = 0;
        }
        notifyQueue(dataOf());
    }

    /** Shuffle all: the songs in the comparator's order become the queue, shuffled from a random song. */
    public void playShuffled(ArrayList songs, Comparator comparator) {
        ArrayList sorted = new ArrayList(songs);
        if (comparator != null) {
            Collections.sort(sorted, comparator);
        }
        currentIndex = sorted.isEmpty() ? 0 : new Random().nextInt(sorted.size());
        shuffle = true;
        setQueue(sorted);
    }

    public void shuffle(ArrayList songs, Comparator comparator) {
        playShuffled(songs, comparator);
    }

    public void shuffleAndPlay(ArrayList songs, Comparator comparator) {
        playShuffled(songs, comparator);
    }

    public void setSortedQueue(ArrayList songs, Comparator comparator) {
        playShuffled(songs, comparator);
    }

    public void sortAndAdd(ArrayList songs, Comparator comparator) {
        playShuffled(songs, comparator);
    }

    public void replaceAll(ArrayList songs, Comparator comparator) {
        playShuffled(songs, comparator);
    }

    public void addSorted(ArrayList songs, Comparator comparator) {
        playShuffled(songs, comparator);
    }

    /** Inserts songs at position (play next); positions from there on move down. */
    public void insertAt(int position, ArrayList songs) {
        if (position < 0 || position > items.size()) {
            position = items.size();
        }
        items.addAll(position, songs);
        if (shuffleMap != null) {
            for (Object key : shuffleMap.keySet()) {
                int value = (Integer) shuffleMap.get(key);
                if (value >= position) {
                    shuffleMap.put(key, value + songs.size());
                }
            }
        }
        if (position <= currentIndex && items.size() > songs.size()) {
            currentIndex += songs.size();
        }
        Map data = dataOf();
        // The songs added and where, for the NAS player's queue.
        data.put("songs", new ArrayList(songs));
        data.put("index", position);
        notifyQueue(data);
    }

    public void insert(int position, ArrayList songs) {
        insertAt(position, songs);
    }

    public void insertAll(int position, ArrayList songs) {
        insertAt(position, songs);
    }

    /** Adds songs at the end of the queue. */
    public void append(ArrayList songs) {
        insertAt(items.size(), songs);
    }

    public void addLast(ArrayList songs) {
        append(songs);
    }

    public void addToEnd(ArrayList songs) {
        append(songs);
    }

    public void addToQueue(ArrayList songs) {
        append(songs);
    }

    public void addSongs(ArrayList songs) {
        append(songs);
    }

    public void addAll(ArrayList songs) {
        append(songs);
    }

    /**
     * Turns shuffle on or off. On: the current song goes first and the others follow in random
     * order; when restoring, the saved shuffleMap is kept instead. Off: the songs go back to their
     * order before shuffling (songs added meanwhile follow) and the current song keeps playing.
     */
    public void applyShuffle(boolean restoring, boolean enable, Comparator comparator) {
        if (enable) {
            if (!(restoring && shuffleMap != null && shuffleMap.size() <= items.size())) {
                if (shuffle && shuffleMap != null) {
                    unshuffle();
                }
                shuffleFrom(currentIndex);
            }
        } else if (shuffleMap != null) {
            unshuffle();
        }
        shuffle = enable;
        setChanged();
        notifyObservers(Boolean.valueOf(enable));
    }

    /** Empties the queue; the player stops. */
    public void clear() {
        currentIndex = 0;
        shuffleMap = null;
        items.clear();
        notifyQueue(new ArrayList());
    }

    public void stop() {
        clear();
    }

    public void reset() {
        clear();
    }

    public void moveItem(int from, int to) {
        Object current = getItem(currentIndex);
        items.add(to, items.remove(from));
        if (current != null) {
            currentIndex = items.indexOf(current);
        }
    }

    private void shuffleFrom(int start) {
        int size = items.size();
        ArrayList<Integer> order = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (i != start) {
                order.add(i);
            }
        }
        Collections.shuffle(order);
        if (start >= 0 && start < size) {
            order.add(0, start);
        }
        ArrayList copy = new ArrayList(items);
        HashMap map = new HashMap();
        items.clear();
        for (int i = 0; i < order.size(); i++) {
            items.add(copy.get(order.get(i)));
            map.put(order.get(i), i);
        }
        shuffleMap = map;
        currentIndex = 0;
    }

    private void unshuffle() {
        Object current = getItem(currentIndex);
        ArrayList ordered = new ArrayList();
        HashSet<Integer> used = new HashSet<>();
        for (Object position : new TreeMap(shuffleMap).values()) {
            int p = ((Number) position).intValue();
            if (p >= 0 && p < items.size() && used.add(p)) {
                ordered.add(items.get(p));
            }
        }
        for (int i = 0; i < items.size(); i++) {
            if (!used.contains(i)) {
                ordered.add(items.get(i));
            }
        }
        items.clear();
        items.addAll(ordered);
        shuffleMap = null;
        currentIndex = current != null ? Math.max(0, items.indexOf(current)) : 0;
    }

    private Map dataOf() {
        HashMap data = new HashMap();
        data.put("data", new ArrayList(items));
        return data;
    }

    private void notifyQueue(Object payload) {
        setChanged();
        notifyObservers(payload);
    }
}
