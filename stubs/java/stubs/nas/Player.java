// Stands for the NAS's own player (localplayer.cgi): its play queue and play state, and, as a
// plain stand-in for the NAS's sound hardware, its output devices and volume.
package stubs.nas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Simulates the player from a stored offset plus a wall-clock start time, without decoding or
 * outputting any sound. Songs are moved past only inside position(), which play, skip and progress
 * call first; it steps the queue over every song that would have ended meanwhile and marks each
 * new song as played in the library. The queue holds song ids, and index points at the current
 * entry; delete, move and reorder shift index so the same entry stays current. The constructor
 * fixes the devices: two local cards, with the first enabled, and one network speaker. Enabling
 * any device disables all the others, and leaving no device enabled pauses playback. A single
 * volume value is reported for every device.
 */
final class Player {
    static final class Device {
        final String cardName, cardId, devName, dev, host, service;
        final int devId;
        boolean enabled;

        Device(String cardName, String cardId, String devName, int devId, String dev, String host, String service) {
            this.cardName = cardName;
            this.cardId = cardId;
            this.devName = devName;
            this.devId = devId;
            this.dev = dev;
            this.host = host;
            this.service = service;
        }
    }

    final List<Device> local = new ArrayList<>();
    final List<Device> network = new ArrayList<>();
    final List<Integer> queue = new ArrayList<>();
    private final Library library;
    private final Random random = new Random();
    int index;
    String status = "stop";
    String repeat = "none";
    boolean shuffle;
    int volume = 50;
    private long positionMs;
    private long startedAt;

    Player(Library library) {
        this.library = library;
        local.add(new Device("HDMI", "0", "HDMI 0", 3, "", "", ""));
        local.add(new Device("USB Audio DAC", "1", "USB Audio", 0, "", "", ""));
        network.add(new Device("", "", "", 0, "living-room", "Living Room Speaker", "airplay"));
        local.get(0).enabled = true;
    }

    boolean hasOutput() {
        for (Device d : local) {
            if (d.enabled) {
                return true;
            }
        }
        for (Device d : network) {
            if (d.enabled) {
                return true;
            }
        }
        return false;
    }

    Library.Song current() {
        return index >= 0 && index < queue.size() ? library.byId(queue.get(index)) : null;
    }

    /** Seconds into the current song; a finished song moves the queue on as the repeat mode says. */
    int position() {
        Library.Song song = current();
        if (song == null) {
            return 0;
        }
        long pos = positionMs + ("playing".equals(status) ? System.currentTimeMillis() - startedAt : 0);
        while ("playing".equals(status) && song != null && song.duration > 0 && pos >= song.duration * 1000L) {
            pos -= song.duration * 1000L;
            if (!"one".equals(repeat) && !advance(1, false)) {
                status = "stop";
                positionMs = 0;
                return 0;
            }
            startedAt = System.currentTimeMillis() - pos;
            positionMs = 0;
            song = current();
            if (song != null) {
                library.played(song);
            }
        }
        return (int) (pos / 1000);
    }

    private boolean advance(int step, boolean user) {
        if (queue.isEmpty()) {
            return false;
        }
        int next = shuffle && queue.size() > 1 ? (index + 1 + random.nextInt(queue.size() - 1)) % queue.size() : index + step;
        if (next >= queue.size() || next < 0) {
            if (!"all".equals(repeat) && !user) {
                return false;
            }
            next = (next + queue.size()) % queue.size();
        }
        index = next;
        return true;
    }

    void play(Integer at) {
        position();
        if (at != null && at >= 0 && at < queue.size()) {
            index = at;
            positionMs = 0;
        } else if (!"pause".equals(status)) {
            positionMs = 0;
        }
        if (current() == null) {
            return;
        }
        if (positionMs == 0) {
            library.played(current());
        }
        status = "playing";
        startedAt = System.currentTimeMillis();
    }

    void pause() {
        if ("playing".equals(status)) {
            positionMs += System.currentTimeMillis() - startedAt;
            status = "pause";
        }
    }

    void stop() {
        status = "stop";
        positionMs = 0;
    }

    void skip(int step) {
        position();
        boolean wasPlaying = "playing".equals(status);
        if (advance(step, true)) {
            positionMs = 0;
            startedAt = System.currentTimeMillis();
            if (wasPlaying) {
                library.played(current());
            }
        }
    }

    void seek(int seconds) {
        positionMs = Math.max(0, seconds) * 1000L;
        startedAt = System.currentTimeMillis();
    }

    void add(List<Library.Song> songs) {
        for (Library.Song s : songs) {
            queue.add(s.id);
        }
    }

    void rewrite(List<Library.Song> songs) {
        queue.clear();
        add(songs);
        index = 0;
        positionMs = 0;
        startedAt = System.currentTimeMillis();
    }

    /** Removes the entries at the given queue indexes; the current song keeps playing if it stays. */
    void delete(List<Integer> indexes) {
        Collections.sort(indexes, Collections.reverseOrder());
        for (int i : indexes) {
            if (i < 0 || i >= queue.size()) {
                continue;
            }
            queue.remove(i);
            if (i < index) {
                index--;
            } else if (i == index) {
                positionMs = 0;
                startedAt = System.currentTimeMillis();
                if (index >= queue.size()) {
                    index = 0;
                    status = "stop";
                }
            }
        }
        if (queue.isEmpty()) {
            stop();
        }
    }

    /** Moves the last entry of the song (the one just added, where it stands twice) to the index, keeping the current entry current. */
    boolean move(int songId, int to) {
        int from = queue.lastIndexOf(songId);
        if (from < 0 || to < 0 || to >= queue.size()) {
            return false;
        }
        queue.remove(from);
        queue.add(to, songId);
        index = from == index ? to : index + (from < index && to >= index ? -1 : from > index && to <= index ? 1 : 0);
        return true;
    }

    /** Puts the queue's own songs in the given order; the current entry (the same copy of a song queued twice) stays current. */
    boolean reorder(List<Library.Song> songs) {
        List<Integer> ids = new ArrayList<>(), sorted = new ArrayList<>(queue);
        for (Library.Song s : songs) {
            ids.add(s.id);
        }
        Collections.sort(sorted);
        List<Integer> given = new ArrayList<>(ids);
        Collections.sort(given);
        if (!given.equals(sorted)) {
            return false;
        }
        Integer playing = current() == null ? null : queue.get(index);
        int copy = playing == null ? 0 : Collections.frequency(queue.subList(0, index), playing);
        queue.clear();
        queue.addAll(ids);
        for (int i = 0; playing != null && i < queue.size(); i++) {
            if (queue.get(i).equals(playing) && copy-- == 0) {
                index = i;
                break;
            }
        }
        return true;
    }

    JsonObject progress(JsonObject songJson) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        int cur = position();
        Library.Song song = current();
        o.addProperty("shuttle_mode", shuffle ? "enabled" : "disabled");
        o.addProperty("repeat_mode", repeat);
        o.addProperty("cur_time", cur);
        o.addProperty("duration", song == null ? 0 : song.duration);
        o.addProperty("item_index", index);
        o.addProperty("status", status);
        o.addProperty("volume", volume);
        JsonArray info = new JsonArray();
        if (song != null && songJson != null) {
            info.add(songJson);
        }
        o.add("song_info", info);
        return o;
    }

    JsonObject devices(boolean networkDevices) {
        JsonArray list = new JsonArray();
        for (Device d : networkDevices ? network : local) {
            JsonObject o = new JsonObject();
            if (networkDevices) {
                o.addProperty("dev", d.dev);
                o.addProperty("host", d.host);
                o.addProperty("service", d.service);
                o.addProperty("dev_class", 4);
            } else {
                o.addProperty("card_name", d.cardName);
                o.addProperty("card_id", d.cardId);
                o.addProperty("dev_name", d.devName);
                o.addProperty("dev_id", d.devId);
                o.addProperty("dev_class", 1);
            }
            o.addProperty("volume", volume);
            o.addProperty("state", d.enabled ? 1 : 0);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        if (!networkDevices) {
            o.addProperty("driver_install", 1);
        }
        o.add(networkDevices ? "network_device" : "local_device", list);
        return o;
    }

    /** Enables or disables one device; a device that is enabled takes the output from all others. */
    boolean setDevice(boolean networkDevice, String key, String key2, boolean enable) {
        Device found = null;
        for (Device d : networkDevice ? network : local) {
            boolean match = networkDevice ? d.service.equals(key) && d.dev.equals(key2)
                    : d.cardId.equals(key) && String.valueOf(d.devId).equals(key2);
            if (match) {
                found = d;
            }
        }
        if (found == null && !networkDevice && !enable && key.isEmpty()) {
            // "None": no sound card plays.
            for (Device d : local) {
                d.enabled = false;
            }
            if (!hasOutput()) {
                pause();
            }
            return true;
        }
        if (found == null) {
            return false;
        }
        if (enable) {
            for (Device d : local) {
                d.enabled = false;
            }
            for (Device d : network) {
                d.enabled = false;
            }
        }
        found.enabled = enable;
        if (!hasOutput()) {
            pause();
        }
        return true;
    }
}
