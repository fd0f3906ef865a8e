/*
 * Holds one shared instance made when the class loads.
 */
package app.dimens;

final class Defaults {
   public static final Defaults INSTANCE = new Defaults();

   private Defaults() {
   }
}
