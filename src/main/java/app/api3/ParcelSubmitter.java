/*
 * Contract to read a state and to submit an enabled flag with a subscriber token.
 */
package app.api3;

public interface ParcelSubmitter {
   Object loadState(g60.e_2 continuation);

   Object submit(boolean enabled, String subscriberToken, g60.e_2 continuation);
}
