package sydatix;

import analytics.PickupLoggingType;
import kotlin.NoWhenBranchMatchedException;
import vallelor.SydaTixType;

public abstract class PickupTypeLoggingKt {
    /**
     * Public entry point; a null sydaTixType fails in the switch before any mapping happens.
     */
    public static final String getLoggingString(SydaTixType sydaTixType) {
        return loggingStringOf(sydaTixType);
    }

    // Maps the box type to the matching analytics logging value.
    private static final String loggingStringOf(SydaTixType sydaTixType) {
        // Only these three box types are mapped; any other constant, including one added to
        // SydaTixType later, reaches the default branch and throws.
        switch (sydaTixType) {
            case Naerboks:
                return PickupLoggingType.Naerboks.getLoggingString();
            case MyBox:
                return PickupLoggingType.MyBox.getLoggingString();
            case Lahiboksi:
                return PickupLoggingType.Lahiboksi.getLoggingString();
            default:
                // Kotlin's exception for an unmatched exhaustive when, thrown instead of returning
                // a fallback string.
                throw new NoWhenBranchMatchedException();
        }
    }
}
