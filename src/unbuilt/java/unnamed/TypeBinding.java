/*
 * Pairs a key type and a value type with the TypeConverter for them; all three are fixed at
 * construction.
 */
package unnamed;

public final class TypeBinding {
    public final Class<?> keyType;
    public final Class<?> valueType;
    public final TypeConverter converter;

    public TypeBinding(Class<?> keyType, Class<?> valueType, TypeConverter converter) {
        this.keyType = keyType;
        this.valueType = valueType;
        this.converter = converter;
    }
}
