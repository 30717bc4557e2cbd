/*
 * Unit tests on a plain PlayQueueManager, without Robolectric: shuffle on and off, inserts before
 * and after the playing song, appends, moves and clearing. An observer records each notification's
 * payload so the tests can check what the queue announced as well as its fields.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;

/** The play queue's rules: shuffle keeps the playing song and comes back to the order; inserts and clearing. */
public class PlayQueueRulesTest {
    /**
     * Builds n entities whose id, title and path follow their index, e.g. index 2 gives id 2 and
     * "/music/2.mp3".
     */
    static ArrayList<AudioInfoEntity> songs(int n) {
        ArrayList<AudioInfoEntity> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(new AudioInfoEntity(i, "song " + i, "/music/" + i + ".mp3"));
        }
        return list;
    }

    @Test
    public void shuffleKeepsPlayingSongAndRestoresOrder() {
        PlayQueueManager queue = new PlayQueueManager();
        ArrayList<AudioInfoEntity> list = songs(6);
        // The index is set before setQueue; the shuffle below expects the song at 3 to be the
        // playing one.
        queue.currentIndex = 3;
        queue.setQueue(list);
        ArrayList<Object> payloads = new ArrayList<>();
        queue.addObserver((o, arg) -> payloads.add(arg));

        // Shuffle on: the first payload is TRUE, the playing song moves to slot 0, and shuffleMap
        // holds one entry per song.
        queue.applyShuffle(false, true, null);
        assertEquals(Boolean.TRUE, payloads.get(0));
        assertEquals(0, queue.getCurrentIndex());
        assertSame(list.get(3), queue.getItem(0));
        assertEquals(6, queue.shuffleMap.size());

        queue.currentIndex = 2;
        AudioInfoEntity playing = queue.getItem(2);
        // Shuffle off restores the original order, and the current index follows the song that was
        // at 2.
        queue.applyShuffle(false, false, null);
        assertEquals(list, queue.items);
        assertSame(playing, queue.getItem(queue.getCurrentIndex()));
    }

    @Test
    public void insertAndAppendMoveTheCurrentIndexAndClearEmpties() {
        PlayQueueManager queue = new PlayQueueManager();
        ArrayList<Object> payloads = new ArrayList<>();
        queue.addObserver((o, arg) -> payloads.add(arg));
        queue.currentIndex = 1;
        queue.setQueue(songs(3));
        AudioInfoEntity playing = queue.getItem(1);
        ArrayList<AudioInfoEntity> more = songs(2);

        // Two songs inserted before index 1 push the playing song to 1 + 2 = 3.
        queue.insertAt(0, more);
        assertEquals(3, queue.getCurrentIndex());
        assertSame(playing, queue.getItem(3));
        queue.insertAt(queue.getCurrentIndex() + 1, more);
        assertSame(more.get(0), queue.getItem(4));
        // 3 + 2 + 2 + 2 = 9 items, and the last payload's "data" list carries all 9.
        queue.append(more);
        assertEquals(9, queue.items.size());
        assertEquals(9, ((ArrayList<?>) ((Map<?, ?>) payloads.get(payloads.size() - 1)).get("data")).size());

        // Moving the playing song to the front takes the current index with it.
        queue.moveItem(3, 0);
        assertEquals(0, queue.getCurrentIndex());
        queue.clear();
        assertEquals(0, queue.items.size());
        assertEquals(new ArrayList<>(), payloads.get(payloads.size() - 1));
    }
}
