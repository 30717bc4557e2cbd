package unnamed;

/** A login made again after a NAS event: data is its NasLoginInfoEntity. */
public final class LoginData {
    public final Object data;

    public LoginData(Object data) {
        this.data = data;
    }
}
