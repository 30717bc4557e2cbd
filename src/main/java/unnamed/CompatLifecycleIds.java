/*
 * Exposes the lifecycle runtime's view_tree_lifecycle_owner view id as a constant.
 */
package unnamed;

public abstract class CompatLifecycleIds {
  public static final int view_tree_lifecycle_owner = androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner;
}
