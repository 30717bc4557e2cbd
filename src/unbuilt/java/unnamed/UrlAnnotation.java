/*
 * Value holder for a URL string: equality is decided by xt1.o on the two url fields, hashing uses
 * the string's own hash, and toString prints UrlAnnotation(url=...).
 */
package unnamed;

public final class UrlAnnotation implements ag {
   public final String url;

   public UrlAnnotation(String url) {
      this.url = url;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof UrlAnnotation)) {
         return false;
      } else {
         String otherUrl = ((UrlAnnotation)other).url;
         return !xt1.o(this.url, otherUrl)?false:true;
      }
   }

   @Override
   public final int hashCode() {
      return this.url.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("UrlAnnotation(url=");
      builder.append(this.url);
      builder.append(')');
      return builder.toString();
   }
}
