/*
 * Supplies a long value to callers through its single getValue2 method.
 */
package unnamed;

public interface LongProvider {
    long getValue2();
}
