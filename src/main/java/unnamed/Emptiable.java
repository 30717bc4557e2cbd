/*
 * Lets an implementer report whether it holds nothing at all.
 */
package unnamed;

public interface Emptiable {
    boolean isEmpty();
}
