package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wakes a saved NAS over the LAN (the server lists' wake-on-LAN, after the user confirms): the
 * magic packet, six 0xFF bytes then the MAC address 16 times, for each MAC address of the login
 * (its macArray, else its host id), as a UDP broadcast to port 9, sent off the main thread. The
 * broadcast address is the system property wol.address (default 255.255.255.255).
 */
public final class WakeOnLan {
    private static final WakeOnLan INSTANCE = new WakeOnLan();
    private static final Pattern MAC = Pattern.compile("([0-9A-Fa-f]{2})[:-]?([0-9A-Fa-f]{2})[:-]?([0-9A-Fa-f]{2})[:-]?"
            + "([0-9A-Fa-f]{2})[:-]?([0-9A-Fa-f]{2})[:-]?([0-9A-Fa-f]{2})");

    private WakeOnLan() {
    }

    public static WakeOnLan getInstance() {
        return INSTANCE;
    }

    public void wake(NasLoginInfoEntity entity) {
        ArrayList<byte[]> packets = packets(entity.getMacArray());
        if (packets.isEmpty()) {
            packets = packets(entity.getHostId());
        }
        if (packets.isEmpty()) {
            return;
        }
        ArrayList<byte[]> toSend = packets;
        new Thread(() -> {
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setBroadcast(true);
                InetAddress address = InetAddress.getByName(System.getProperty("wol.address", "255.255.255.255"));
                for (byte[] packet : toSend) {
                    socket.send(new DatagramPacket(packet, packet.length, address, 9));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, "wakeOnLan").start();
    }

    /** One magic packet for each MAC address written in text (with or without ':' or '-'). */
    static ArrayList<byte[]> packets(String text) {
        ArrayList<byte[]> packets = new ArrayList<>();
        if (text == null) {
            return packets;
        }
        Matcher matcher = MAC.matcher(text);
        while (matcher.find()) {
            byte[] packet = new byte[6 + 16 * 6];
            for (int i = 0; i < 6; i++) {
                packet[i] = (byte) 0xFF;
            }
            for (int i = 6; i < packet.length; i++) {
                packet[i] = (byte) Integer.parseInt(matcher.group(1 + (i - 6) % 6), 16);
            }
            packets.add(packet);
        }
        return packets;
    }
}
