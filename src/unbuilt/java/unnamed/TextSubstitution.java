/*
 * Pairs an original text with a substitution, a flag for whether the substitution is shown, and a
 * cached layout. Only text is final; the other three can change after construction, and since
 * equals and hashCode read all four fields, changing any of them changes equality and the hash.
 */
package unnamed;

public final class TextSubstitution {
   public final String text;
   public String substitution;
   public boolean isShowingSubstitution;
   public LayoutCache layoutCache;

   public TextSubstitution(String text, String substitution) {
      this.text = text;
      this.substitution = substitution;
      this.isShowingSubstitution = false;
      this.layoutCache = null;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TextSubstitution)) {
         return false;
      } else {
         TextSubstitution value = (TextSubstitution)other;
         if (!Intrinsics.areEqual(this.text, value.text)) {
            return false;
         } else if (!Intrinsics.areEqual(this.substitution, value.substitution)) {
            return false;
         } else if (this.isShowingSubstitution != value.isShowingSubstitution) {
            return false;
         } else {
            return Intrinsics.areEqual(this.layoutCache, value.layoutCache);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Combines text, substitution and the flag with multiplier 31, then adds the layout cache's
      // hash, or 0 when it is null.
      int hash = this.text.hashCode() * 31;
      int combined = ServiceFactory.hashBoolean(HashHelper.hashString(this.substitution, hash, 31), 31, this.isShowingSubstitution);
      LayoutCache cache = this.layoutCache;
      if (cache == null) {
         hash = 0;
      } else {
         hash = cache.hashCode();
      }

      return combined + hash;
   }

   @Override
   public final String toString() {
      // Only layoutCache and isShowingSubstitution are printed; text and substitution are left
      // out.
      StringBuilder builder = new StringBuilder("TextSubstitution(layoutCache=");
      builder.append(this.layoutCache);
      builder.append(", isShowingSubstitution=");
      builder.append(this.isShowingSubstitution);
      builder.append(')');
      return builder.toString();
   }
}
