/*
 * Abstract base that implements TimelineSource and adds no members of its own.
 */
package unnamed;

public abstract class AbstractSource implements TimelineSource {
}
