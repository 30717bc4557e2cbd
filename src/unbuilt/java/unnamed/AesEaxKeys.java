/*
 * Builds the AES-EAX key bindings once, at class load. The type URL is converted once through
 * ByteConversions.fromString, and that value is shared by the template binding and the template
 * factory. The key manager and primitive set bindings are keyed by the EaxKeySpec and EaxKeyValue
 * classes.
 */
package unnamed;

public abstract class AesEaxKeys {
    private static final String typeUrl = "type.googleapis.com/google.crypto.tink.AesEaxKey";
    public static final KeyManagerBinding aesEaxKeyManager;
    public static final KeyTemplateBinding aesEaxKeyTemplate;
    public static final PrimitiveSetBinding aesEaxPrimitiveSet;
    public static final KeyTemplateFactory aesEaxKeyTemplateFactory;

    static {
        ny bytes = ByteConversions.fromString(typeUrl);
        aesEaxKeyManager = new KeyManagerBinding(EaxKeySpec.class);
        aesEaxKeyTemplate = new KeyTemplateBinding(bytes);
        aesEaxPrimitiveSet = new PrimitiveSetBinding(EaxKeyValue.class);
        aesEaxKeyTemplateFactory = new KeyTemplateFactory(bytes, new ModeSelector(5));
    }
}
