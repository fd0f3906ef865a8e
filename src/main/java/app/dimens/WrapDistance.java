/*
 * Computes an integer offset of value relative to the range from quaterPos to lastPosition, with
 * ltr mirroring the direction. The private helpers flip the flag instead of repeating the
 * arithmetic, so each inverted variant is its plain variant called with ltr negated.
 */
package app.dimens;

public abstract class WrapDistance {
   private static final int distanceInverted(int value, int another, boolean ltr) {
      return tailDistance(value, another, ltr ^ true);
   }

   /**
    * An empty or reversed range gives 0 when ltr is true, and lastPosition - quaterPos otherwise.
    * Example with ltr true, quaterPos 10 and lastPosition 50: value 5 passes the first test (40 >
    * 5) and returns 5. Value 45 fails that test, meets 10 <= 45, and returns 35.
    */
   public static final int distanceInRange(int value, int quaterPos, int lastPosition, boolean ltr) {
      if (quaterPos >= lastPosition) {
         return tailDistance(quaterPos, lastPosition, ltr);
      } else {
         return !withinRangeInverted(value, quaterPos, lastPosition, ltr)
            ? (!withinRange(value, quaterPos, lastPosition, ltr)
               ? distanceInverted(quaterPos, lastPosition, ltr)
               : headDistanceInverted(value, quaterPos, ltr))
            : headDistance(value, quaterPos, ltr);
      }
   }

   // bit 8 of the mask means ltr was left at its default, true
   public static int distanceInRange$default(int value, int quaterPos, int lastPosition, boolean ltr, int mask, Object marker) {
      return distanceInRange(value, quaterPos, lastPosition, (mask & 8) != 0 ? true : ltr);
   }

   private static final int headDistanceInverted(int value, int another, boolean ltr) {
      return headDistance(value, another, ltr ^ true);
   }

   private static final int headDistance(int value, int another, boolean ltr) {
      return ltr ? value : value - another;
   }

   private static final int tailDistance(int value, int another, boolean ltr) {
      return ltr ? 0 : another - value;
   }

   private static final boolean withinRangeInverted(int value, int another, int viewportWidth, boolean ltr) {
      return withinRange(value, another, viewportWidth, ltr ^ true);
   }

   private static final boolean withinRange(int value, int another, int viewportWidth, boolean ltr) {
      return ltr ? another <= value : viewportWidth - another > value;
   }
}
