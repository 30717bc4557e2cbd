/*
 * Holder whose value can be read and later reset.
 */
package unnamed;

public interface ResettableSupplier {
    Object getValue();

    void reset();
}
