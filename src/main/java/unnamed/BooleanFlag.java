/*
 * Wraps one boolean in an immutable object that compares by value, with FALSE as a shared instance
 * holding false.
 */
package unnamed;

public final class BooleanFlag {
   public static final BooleanFlag FALSE = new BooleanFlag(false);
   public final boolean value;

   public BooleanFlag(boolean value) {
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other != null) {
            Class otherClass = other.getClass();
            // Only an object of exactly this class can match, and then the two wrapped booleans
            // decide it.
            if (BooleanFlag.class == otherClass) {
               BooleanFlag flag = (BooleanFlag)other;
               if (this.value == flag.value) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      byte hash;
      // The hash is 0 for true and 1 for false, so equal flags always share a hash.
      if (this.value) {
         hash = 0;
      } else {
         hash = 1;
      }

      return hash;
   }
}
