/*
 * Maps a background color to its matching content color from a theme palette, and maps a token
 * index to a palette slot. contentColorFor takes the palette the composer returns for
 * lightColorProvider and checks the background against palette colors in a fixed order. Each match
 * picks the paired on-color; surface and the container shades keep onSurface, and an unmatched
 * color becomes unspecified and then falls back. colorForToken switches on the ordinal of the
 * index and returns the matching palette field.
 */
package unnamed;

public abstract class ContentColors {
   /**
    * Built from LocalDefaults.palette; contentColorFor passes it to the composer to get its
    * ThemeColorPalette.
    */
   public static final StaticLocal lightColorProvider;
   /**
    * Built from LocalDefaults.alternate; contentColorFor does not read it.
    */
   public static final StaticLocal darkColorProvider;

   static {
      LocalDefaults palette = LocalDefaults.palette;
      lightColorProvider = new StaticLocal(palette);
      LocalDefaults alternate = LocalDefaults.alternate;
      darkColorProvider = new StaticLocal(alternate);
   }

   public static final long contentColorFor(long backgroundColor, ma0 $composer) {
      $composer.S(-1680936624);
      ThemeColorPalette palette = (ThemeColorPalette) $composer.k(ContentColors.lightColorProvider);
      long primary = palette.primary;
      // onSurface is the default. It is kept for surface, surfaceBright and the surfaceContainer
      // shades, because those branches never change contentColor.
      long contentColor = palette.onSurface;
      // The checks run in order and the first match wins. If two slots hold the same color, the
      // earlier pair decides; for example, primary equal to secondary gives onPrimary.
      if (ColorValue.areEqual(backgroundColor, primary)) {
         contentColor = palette.onPrimary;
      } else if (ColorValue.areEqual(backgroundColor, palette.secondary)) {
         contentColor = palette.onSecondary;
      } else if (ColorValue.areEqual(backgroundColor, palette.tertiary)) {
         contentColor = palette.onTertiary;
      } else if (ColorValue.areEqual(backgroundColor, palette.background)) {
         contentColor = palette.onBackground;
      } else if (ColorValue.areEqual(backgroundColor, palette.error)) {
         contentColor = palette.onError;
      } else if (ColorValue.areEqual(backgroundColor, palette.primaryContainer)) {
         contentColor = palette.onPrimaryContainer;
      } else if (ColorValue.areEqual(backgroundColor, palette.secondaryContainer)) {
         contentColor = palette.onSecondaryContainer;
      } else if (ColorValue.areEqual(backgroundColor, palette.tertiaryContainer)) {
         contentColor = palette.onTertiaryContainer;
      } else if (ColorValue.areEqual(backgroundColor, palette.errorContainer)) {
         contentColor = palette.onErrorContainer;
      } else if (ColorValue.areEqual(backgroundColor, palette.inverseSurface)) {
         contentColor = palette.inverseOnSurface;
      } else if (!ColorValue.areEqual(backgroundColor, palette.surface)) {
         if (ColorValue.areEqual(backgroundColor, palette.surfaceVariant)) {
            contentColor = palette.onSurfaceVariant;
         } else if (!ColorValue.areEqual(backgroundColor, palette.surfaceBright)
               && !ColorValue.areEqual(backgroundColor, palette.surfaceContainer)
               && !ColorValue.areEqual(backgroundColor, palette.surfaceContainerHigh)
               && !ColorValue.areEqual(backgroundColor, palette.surfaceContainerHighest)
               && !ColorValue.areEqual(backgroundColor, palette.surfaceContainerLow)
               && !ColorValue.areEqual(backgroundColor, palette.surfaceContainerLowest)) {
            // Reached by any color matched above by none of the listed slots, surfaceDim included,
            // so the existing fallback comment applies to it.
            contentColor = ColorValue.UNSPECIFIED;
         }
      }

      // An unspecified color falls back to the current content color
      long result = contentColor == 16L ? ((ColorValue) $composer.k(ContentColorLocals.localContentColor)).value : contentColor;
      $composer.p(false);
      return result;
   }

   /**
    * Returns one palette slot for the ordinal of i.
    */
   public static final long colorForToken(ThemeColorPalette token, int i) {
      // Ordinals 11, 12, 15, 16, 21, 22, 27, 28, 32, 33 and any above 45 have no case and return
      // ColorValue.UNSPECIFIED.
      switch (ServiceFactory.ordinalOf(i)) {
         case 0:
            return token.background;
         case 1:
            return token.error;
         case 2:
            return token.errorContainer;
         case 3:
            return token.inverseOnSurface;
         case 4:
            return token.inversePrimary;
         case 5:
            return token.inverseSurface;
         case 6:
            return token.onBackground;
         case 7:
            return token.onError;
         case 8:
            return token.onErrorContainer;
         case 9:
            return token.onPrimary;
         case 10:
            return token.onPrimaryContainer;
         case 13:
            return token.onSecondary;
         case 14:
            return token.onSecondaryContainer;
         case 17:
            return token.onSurface;
         case 18:
            return token.onSurfaceVariant;
         case 19:
            return token.onTertiary;
         case 20:
            return token.onTertiaryContainer;
         case 23:
            return token.outline;
         case 24:
            return token.outlineVariant;
         case 25:
            return token.primary;
         case 26:
            return token.primaryContainer;
         case 29:
            return token.scrim;
         case 30:
            return token.secondary;
         case 31:
            return token.secondaryContainer;
         case 34:
            return token.surface;
         case 35:
            return token.surfaceBright;
         case 36:
            return token.surfaceContainer;
         case 37:
            return token.surfaceContainerHigh;
         case 38:
            return token.surfaceContainerHighest;
         case 39:
            return token.surfaceContainerLow;
         case 40:
            return token.surfaceContainerLowest;
         case 41:
            return token.surfaceDim;
         case 42:
            return token.surfaceTint;
         case 43:
            return token.surfaceVariant;
         case 44:
            return token.tertiary;
         case 45:
            return token.tertiaryContainer;
         default:
            return ColorValue.UNSPECIFIED;
      }
   }
}
