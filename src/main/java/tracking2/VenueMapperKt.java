/*
 * Converts delivery-side values into vallelor types: a SelectWithChallengesForItemId becomes a
 * SydaTixChallenge, and a LocationType becomes a vallelor.LocationType. Both public methods just
 * delegate to private helpers.
 */
package tracking2;

import app.delivery2.LocationType;
import app.delivery2.SelectWithChallengesForItemId;

import kotlin.NoWhenBranchMatchedException;

import vallelor.SydaTixChallenge;

public abstract class VenueMapperKt {
    public static final SydaTixChallenge toLocationSummary(SelectWithChallengesForItemId selectWithChallengesForItemId) {
        return createLocationSummary(selectWithChallengesForItemId);
    }

    public static final vallelor.LocationType toVenueType(LocationType locationType) {
        return mapVenueType(locationType);
    }

    /**
     * Copies the challenge and response into a SydaTixChallenge in that order.
     */
    private static final SydaTixChallenge createLocationSummary(SelectWithChallengesForItemId selectWithChallengesForItemId) {
        return new SydaTixChallenge(selectWithChallengesForItemId.getChallenge(), selectWithChallengesForItemId.getResponse());
    }

    private static final vallelor.LocationType mapVenueType(LocationType locationType) {
        switch (locationType) {
            case Indoor:
                return vallelor.LocationType.INDOOR;
            case Outdoor:
                return vallelor.LocationType.OUTDOOR;
            // Any other LocationType constant throws NoWhenBranchMatchedException, and null throws
            // NullPointerException at the switch, so callers get no fallback type.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
