/*
 * A shared policy whose apply takes the Action from slot 0 of the scope and invokes it with the
 * ActionParam from slot 1, ignoring the updater, context and options.
 */
package unnamed;

public final class DefaultPolicyHolder extends PolicyBase {
    public static final DefaultPolicyHolder DEFAULT = new DefaultPolicyHolder(0, 2, 1);

    @Override
    public final void apply(PolicyScope policyScope, ListUpdater listUpdater, PolicyContext policyContext, PolicyOptions policyOptions) {
        ((Action) policyScope.get(0)).invoke((ActionParam) policyScope.get(1));
    }

    public DefaultPolicyHolder(int intCount, int objectCount, int flags) {
        super(intCount, objectCount, flags);
    }
}
