package unnamed;

public abstract class SwitchMaps {
   /**
    * Indexed by MappedEnum ordinal. 0 means no case; only ordinal 0 maps to case 1.
    */
   public static final int[] $SwitchMap$unnamed$MappedEnum;

   static {
      int[] map = new int[MappedEnum.values().length];
      try {
         map[0] = 1;
      } catch (NoSuchFieldError e) {
         // Constant absent at runtime; leave it unmapped.
      }
      $SwitchMap$unnamed$MappedEnum = map;
   }
}
