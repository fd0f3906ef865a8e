/*
 * Supplies the current retry count as an int when asked.
 */
package remoteconfig2;

public interface RetryCountProvider {
  int getRetryCount();
}
