/*
 * Holds retry settings: delayMillis starts at 0 and maxRetries at 4.
 */
package unnamed;

public abstract class RetryPolicyBase {

    public long delayMillis;
    public int maxRetries;

    public RetryPolicyBase() {
        this.maxRetries = 4;
    }
}
