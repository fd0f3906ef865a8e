/*
 * Static switch whose isEnabled check returns true unconditionally here.
 */
package customs;

public abstract class CustomsFeatureFlags {
   public static boolean isEnabled() {
      return true;
   }
}
