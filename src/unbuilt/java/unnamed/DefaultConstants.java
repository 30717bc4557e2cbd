package unnamed;

public abstract class DefaultConstants {

    public static final int NONE_FLAGS;

    static {
        NONE_FLAGS = 0;
        // Reads force initialization of ay0.
        float first = ay0.a;
        // Read only to trigger ay0's initialization. The values are discarded.
        float second = ay0.b;
    }
}
