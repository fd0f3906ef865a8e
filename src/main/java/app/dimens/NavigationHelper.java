/*
 * Switches the given navigation bar to the shared default mode.
 */
package app.dimens;

public abstract class NavigationHelper {
   public static final void applyDefaults(NavigationBar $this$navigationBar) {
      $this$navigationBar.update(NavigationBar.Mode.Default.INSTANCE);
   }
}
