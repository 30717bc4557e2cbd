/*
 * Immutable, serializable ParameterizedType whose owner, raw type and arguments are canonicalized
 * on construction. It compares equal to any ParameterizedType that GenericTypes.typesEqual accepts
 * and prints in the form Raw<Arg, Arg>.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

public final class ParameterizedTypeImpl implements ParameterizedType, Serializable {
    private static final long serialVersionUID = 0;
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Type ownerType, Class<?> rawType, Type... typeArguments) {
        // Require an owner type if the raw type needs it.
        Objects.requireNonNull(rawType);
        // A non-static nested class needs an owner; top-level and static nested classes may omit
        // it.
        if ((ownerType == null) && (!Modifier.isStatic(rawType.getModifiers())) && (rawType.getDeclaringClass() != null)) {
            throw new IllegalArgumentException("Must specify owner type for " + rawType);
        }

        this.ownerType = ownerType == null ? null : GenericTypes.canonicalize(ownerType);
        this.rawType = GenericTypes.canonicalize(rawType);
        // Cloned so that later changes to the caller's array cannot alter this type.
        this.typeArguments = typeArguments.clone();
        for (int i = 0, length = this.typeArguments.length; i < length; i++) {
            Objects.requireNonNull(this.typeArguments[i]);
            // Each argument must be non-null and non-primitive before it is replaced by its
            // canonical form.
            GenericTypes.checkNotPrimitive(this.typeArguments[i]);
            this.typeArguments[i] = GenericTypes.canonicalize(this.typeArguments[i]);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ParameterizedType
                && GenericTypes.typesEqual(this, (ParameterizedType) other);
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns a copy so callers cannot modify the stored arguments.
        return typeArguments.clone();
    }

    @Override
    public Type getOwnerType() {
        return ownerType;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public int hashCode() {
        // XOR of the argument, raw and owner hashes; a null owner contributes 0.
        return Arrays.hashCode(typeArguments)
                ^ rawType.hashCode()
                ^ (ownerType != null ? ownerType.hashCode() : 0);
    }

    @Override
    public String toString() {
        int length = typeArguments.length;
        if (length == 0) {
            return GenericTypes.typeToString(rawType);
        }

        // Capacity estimates 30 characters per name, so two arguments reserve 90.
        StringBuilder stringBuilder = new StringBuilder((length + 1) * 30);
        stringBuilder.append(GenericTypes.typeToString(rawType)).append("<").append(GenericTypes.typeToString(typeArguments[0]));
        for (int i = 1; i < length; i++) {
            stringBuilder.append(", ").append(GenericTypes.typeToString(typeArguments[i]));
        }
        return stringBuilder.append(">").toString();
    }
}
