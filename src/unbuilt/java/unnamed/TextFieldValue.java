/*
 * Immutable text-field state: annotated text, a packed selection limited by the text length, and
 * an optional composition range that this constructor always leaves null. equals and hashCode
 * cover all three fields, and toString prints the selection through SelectionRange.format.
 */
package unnamed;

public final class TextFieldValue {
   public final AnnotatedText text;
   public final long selection;
   public final SelectionRange composition;

   static {
      // Reading the field forces DispatchHolder to be initialized.
      Dispatcher dispatcher = DispatchHolder.dispatcher;
   }

   public TextFieldValue(AnnotatedText text, long selection) {
      this.text = text;
      // Passes the selection and the text length through constrainRange, so the stored value may
      // differ from the argument.
      this.selection = ComposerUtils.constrainRange(selection, text.text.length());
      this.composition = null;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TextFieldValue)) {
         return false;
      } else {
         TextFieldValue value = (TextFieldValue)other;
         long otherSelection = value.selection;
         int marker = SelectionRange.marker;
         // Compares the cheap selection first, then composition, and only then the text.
         return this.selection != otherSelection ? false : (!Intrinsics.areEqual(this.composition, value.composition) ? false : Intrinsics.areEqual(this.text, value.text));
      }
   }

   @Override
   public final int hashCode() {
      int hash = this.text.hashCode();
      int marker = SelectionRange.marker;
      // Folds the selection into 31 times the text hash, then adds the hash of the composition's
      // packed value, or 0 when there is none.
      int combined = ServiceFactory.hashLong(this.selection, hash * 31, 31);
      SelectionRange range = this.composition;
      if (range != null) {
         hash = Long.hashCode(range.packed);
      } else {
         hash = 0;
      }

      return combined + hash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("TextFieldValue(text='");
      builder.append(this.text);
      builder.append("', selection=");
      builder.append(SelectionRange.format(this.selection));
      builder.append(", composition=");
      builder.append(this.composition);
      builder.append(')');
      return builder.toString();
   }
}
