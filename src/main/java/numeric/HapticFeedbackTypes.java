/*
 * Holds two feedback type values, built by b_2.a from 0 and 9, as constants reached through the
 * single Companion instance and its getters.
 */
package numeric;

import numeric.b_2;

public final class HapticFeedbackTypes {

    public static final HapticFeedbackTypes Companion = new HapticFeedbackTypes();
    private static final int virtualKeyFeedback = b_2.a(0);

    private static final int confirmFeedback = b_2.a(9);

    private HapticFeedbackTypes() {
    }

    public final int getVirtualKeyFeedback() {
        return virtualKeyFeedback;
    }

    public final int getConfirmFeedback() {
        return confirmFeedback;
    }
}
