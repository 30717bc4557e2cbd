/*
 * Wraps a java.lang.Class as a ClassProvider and reports, through toString, that Kotlin reflection
 * is unavailable. Two wrappers are equal exactly when their classes are equal.
 */
package unnamed;

public final class ReflectionFallbackClass implements ClassProvider {
    public final Class javaClass;

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ReflectionFallbackClass) {
            Class other = ((ReflectionFallbackClass) obj).javaClass;
            // areEqual compares the two classes with equals and treats two nulls as equal.
            if (kotlin.jvm.internal.Intrinsics.areEqual(this.javaClass, other)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Dereferences javaClass, so hashing needs a non-null class even though equals accepts
        // null.
        return this.javaClass.hashCode();
    }

    @Override
    public final String toString() {
        return this.javaClass + " (Kotlin reflection is not available)";
    }

    @Override
    public final Class getType() {
        return this.javaClass;
    }

    public ReflectionFallbackClass(Class cls) {
        this.javaClass = cls;
    }
}
