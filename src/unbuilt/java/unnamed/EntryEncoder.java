/*
 * Encodes values for a Firebase encoder, with kind choosing the behaviour: kind 1 writes a
 * Map.Entry as a KEY field and a VALUE field, and every other kind rejects the value with an
 * EncodingException.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.util.Map;

public final class EntryEncoder implements ValueEncoder {
   public final int kind;

   public EntryEncoder(int kind) {
      this.kind = kind;
   }

   @Override
   public final void encode(Object value, Object context) throws IOException {
      switch(this.kind) {
      // The message names the value's class, e.g. a String value gives "Couldn't find encoder for
      // type java.lang.String".
      case 0:
         StringBuilder message = new StringBuilder("Couldn't find encoder for type ");
         message.append(value.getClass().getCanonicalName());
         throw new EncodingException(message.toString());
      case 1:
         Map.Entry entry = (Map.Entry)value;
         EncoderContext encoderContext = (EncoderContext)context;
         encoderContext.add(EntryFields.KEY, entry.getKey());
         encoderContext.add(EntryFields.VALUE, entry.getValue());
         return;
      default:
         StringBuilder defaultMessage = new StringBuilder("Couldn't find encoder for type ");
         defaultMessage.append(value.getClass().getCanonicalName());
         throw new EncodingException(defaultMessage.toString());
      }
   }
}
