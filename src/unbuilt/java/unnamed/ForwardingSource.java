/*
 * Implements Source by holding the DelegateSource given at construction; it declares no methods.
 */
package unnamed;

public final class ForwardingSource implements Source {

    public final DelegateSource delegate;

    public ForwardingSource(DelegateSource delegateSource) {
        this.delegate = delegateSource;
    }
}
