package unnamed;

public interface ProgressProvider {
    float getFraction();

    float getOffset();

    boolean isVisible();
}
