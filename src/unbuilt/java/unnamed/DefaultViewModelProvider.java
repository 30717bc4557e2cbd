/*
 * ViewModelOwner whose create paths all end in SharedHelpers.createInstance. The resolver overload
 * first converts its argument to a Java class.
 */
package unnamed;

public class DefaultViewModelProvider implements ViewModelOwner {
    public static DefaultViewModelProvider instance;

    @Override
    public ViewModelInstance create(Class cls, CreationArgs creationArgs) {
        // The CreationArgs are dropped. A subclass that overrides createFor changes both create
        // overloads, since both route through it.
        return createFor(cls);
    }

    @Override
    public final ViewModelInstance create(ClassNameResolver classNameResolver, CreationArgs creationArgs) {
        return create(ChangeCounter.javaClassOf(classNameResolver), creationArgs);
    }

    @Override
    public ViewModelInstance createFor(Class cls) {
        return SharedHelpers.createInstance(cls);
    }
}
