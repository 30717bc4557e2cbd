package unnamed;

/** Hears the NAS's system event of each check (login.cgi revive "event"), or "DISCONNECT". */
public interface SystemEventListener {
    void onMessage(String event);
}
