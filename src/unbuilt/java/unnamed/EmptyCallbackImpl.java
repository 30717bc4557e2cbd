/*
 * Empty implementation of lt1 that adds no members of its own.
 */
package unnamed;

public final class EmptyCallbackImpl implements lt1
{
}
