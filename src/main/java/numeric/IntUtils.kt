/*
 * Groups small Int helpers: two values read from BoxReservation on every access, plus identity and
 * equality.
 */
package numeric

object IntUtils {
   val firstValue: Int
      get() {
         return BoxReservation.firstValue
      }
   val secondValue: Int
      get() {
         return BoxReservation.secondValue
      }

   fun identity(arg: Int): Int {
      return arg
   }

   fun isEqual(arg0: Int, arg1: Int): Boolean {
      return arg0 == arg1
   }
}
