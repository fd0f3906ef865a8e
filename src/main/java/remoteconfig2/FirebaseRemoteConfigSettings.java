/*
 * Immutable pair of fetch settings, a fetch timeout and a minimum interval between fetches, built
 * only through the nested Builder because the constructor is private. The Builder starts from
 * defaults, each setter rejects negative values with IllegalArgumentException and returns the
 * builder for chaining, and build copies the current values into a new settings object.
 */
package remoteconfig2;

public class FirebaseRemoteConfigSettings {

  private final long fetchTimeout;
  private final long minimumFetchInterval;

  /**
   * Values are copied at build time, so changing the builder afterwards does not affect settings
   * already built.
   */
  private FirebaseRemoteConfigSettings(Builder builder) {
    this.fetchTimeout = builder.fetchTimeout;
    this.minimumFetchInterval = builder.minimumFetchInterval;
  }

  public static class Builder {

    /**
     * The timeout is 60 when setFetchTimeout is never called, and the interval default comes from
     * ConfigFetchHandler.
     */
    private long fetchTimeout = 60L;
    private long minimumFetchInterval =
        com.google.firebase.remoteconfig.internal.ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;

    public FirebaseRemoteConfigSettings build() {
      return  new FirebaseRemoteConfigSettings(this);
    }

    public Builder setFetchTimeout(long fetchTimeout) {
      // Zero passes this check, since only values below zero are rejected. The message formats the
      // rejected value with %d.
      if (fetchTimeout < 0) {
        throw new IllegalArgumentException(String.format(
            "Fetch connection timeout has to be a non-negative number. %d is an invalid argument",
            fetchTimeout));
      }

      this.fetchTimeout = fetchTimeout;
      return this;
    }

    public Builder setMinimumFetchInterval(long minimumFetchInterval) {
      // As with the timeout, zero is accepted and only negative intervals throw.
      if (minimumFetchInterval < 0) {
        throw new IllegalArgumentException(
            "Minimum interval between fetches has to be a non-negative number. "
                + minimumFetchInterval
                + " is an invalid argument");
      }
      this.minimumFetchInterval = minimumFetchInterval;
      return this;
    }
  }


}
