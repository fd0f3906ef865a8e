/*
 * Lists the walking and driving travel modes, each carrying the lowercase name that
 * getDirectionName returns.
 */
package app.directions2;

public enum TravelMode {
    WALKING("walking"),
    DRIVING("driving");
    
    private final String directionName;

    TravelMode(String str) {
        this.directionName = str;
    }

    public final String getDirectionName() {
        return this.directionName;
    }
}
