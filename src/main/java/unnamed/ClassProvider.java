package unnamed;

/**
 * Lets an implementer report the runtime Class it stands for.
 */
public interface ClassProvider {
    Class<?> getType();
}
