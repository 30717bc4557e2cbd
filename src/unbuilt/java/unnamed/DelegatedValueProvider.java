/*
 * Answers only for the exponential-backoff key, matched by identity, and serves that key's value
 * from the delegate's lazily computed value.
 */
package unnamed;

public final class DelegatedValueProvider extends TaskExecutor {
  public ValueDelegate delegate;

  @Override
  public final boolean matchesKey(ValueKey key) {
    return key == ProviderKeys.exponentialBackoffKey;
  }

  @Override
  public final Object resolveValue(ValueKey key) {
    // Any other key reaches Checks.fail before the lookup.
    if (key != ProviderKeys.exponentialBackoffKey) {
      Checks.fail("Check failed.");
    }
    return (ExponentialBackoffValue) ((LazyValue) delegate.lazyValue).getValue();
  }
}
