/*
 * Thin ProtoMessageBase subclass around a Tink protobuf message, where getUnknownFields returns
 * the inherited instance and clone delegates to cloneInstance.
 */
package unnamed;

public final class CryptoKeyWrapper extends ProtoMessageBase implements ProtoMessageOps {
   @Override
   public final com.google.crypto.tink.shaded.protobuf.e getUnknownFields() {
      return instance;
   }

   @Override
   public final Object clone() {
      return cloneInstance();
   }

   public CryptoKeyWrapper(com.google.crypto.tink.shaded.protobuf.e message) {
      super(message);
   }
}
