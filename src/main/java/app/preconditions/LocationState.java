/*
 * Immutable value recording whether location is enabled; disabled is stored as its negation at
 * construction, so the two getters never disagree. equals, hashCode and toString read only
 * enabled.
 */
package app.preconditions;

public final class LocationState {
    private final boolean enabled;
    private final boolean disabled;
    public LocationState(final boolean enabled) {
        super();
        this.enabled = enabled;
        this.disabled = !enabled;
    }

    /**
     * Builds a new instance from the argument alone; the receiver is left unchanged.
     */
    public final LocationState copyWithEnabled(final boolean enabled) {
        return new LocationState(enabled);
    }

    public final boolean isDisabled() {
        return this.disabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof LocationState) {
            final LocationState locationState = (LocationState)o;
            if (this.enabled == locationState.enabled) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        boolean enabled = this.enabled;
        int hash = 1;
        // true hashes to 1 and false to 0, consistent with equals comparing only enabled.
        if (!enabled) {
            hash = 0;
        }
        return hash;
    }

    @Override
    public String toString() {
        return "LocationState(enabled=" + this.enabled + ")";
    }
}
