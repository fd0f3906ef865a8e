package app.dimens;

/**
 * Offsets for a scroll position measured from either edge, depending on layout direction.
 */
public abstract class WrapDistance {
   private static final int distanceInverted(int $this$distanceInverted, int another, boolean ltr) {
      return tailDistance($this$distanceInverted, another, ltr ^ true);
   }

   /**
    * When quaterPos is at or past lastPosition, only the tail offset applies. Otherwise the head
    * checks run first, with the direction reversed before the direction as given.
    */
   public static final int distanceInRange(int $this$distanceInRange, int quaterPos, int lastPosition, boolean ltr) {
      if (quaterPos >= lastPosition) {
         return tailDistance(quaterPos, lastPosition, ltr);
      } else {
         return !withinRangeInverted($this$distanceInRange, quaterPos, lastPosition, ltr)
            ? (!withinRange($this$distanceInRange, quaterPos, lastPosition, ltr)
               ? distanceInverted(quaterPos, lastPosition, ltr)
               : headDistanceInverted($this$distanceInRange, quaterPos, ltr))
            : headDistance($this$distanceInRange, quaterPos, ltr);
      }
   }

   // bit 8 of the mask means ltr was left at its default, true
   public static int distanceInRange$default(int value, int quaterPos, int lastPosition, boolean ltr, int mask, Object marker) {
      // Mask 8 set forces ltr to true, whatever the caller passed. For example, mask 9 gives true
      // and mask 1 keeps ltr.
      return distanceInRange(value, quaterPos, lastPosition, (mask & 8) != 0 ? true : ltr);
   }

   private static final int headDistanceInverted(int $this$headDistanceInverted, int another, boolean ltr) {
      return headDistance($this$headDistanceInverted, another, ltr ^ true);
   }

   private static final int headDistance(int $this$headDistance, int another, boolean ltr) {
      // With ltr 5 and 2 gives 5; without ltr it gives 5 - 2 = 3.
      return ltr ? $this$headDistance : $this$headDistance - another;
   }

   private static final int tailDistance(int $this$tailDistance, int another, boolean ltr) {
      // Left to right is always 0; otherwise 3 and 10 give 10 - 3 = 7.
      return ltr ? 0 : another - $this$tailDistance;
   }

   private static final boolean withinRangeInverted(int $this$withinRangeInverted, int another, int viewportWidth, boolean ltr) {
      return withinRange($this$withinRangeInverted, another, viewportWidth, ltr ^ true);
   }

   private static final boolean withinRange(int $this$withinRange, int another, int viewportWidth, boolean ltr) {
      // In ltr the test is inclusive (another <= value), but the other branch is strict. So width
      // 10, another 4, value 6 is false there.
      return ltr ? another <= $this$withinRange : viewportWidth - another > $this$withinRange;
   }
}
