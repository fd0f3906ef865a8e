/*
 * Performs haptic feedback on the held view for a button type by mapping it to a feedback id.
 */
package numeric;

import android.view.View;

import numeric.a_2;
import numeric.b_2;

public final class HapticFeedbackPerformer implements a_2 {

    private final View view;

    public HapticFeedbackPerformer(View view) {
        this.view = view;
    }

    @Override
    public void a(int button) {
        int hapticFeedbackId;
        b_2.a_2 intUtil = b_2.a;
        // Only the two values from intUtil map to an id (0 or 9); any other button value returns
        // without feedback.
        if (b_2.b(button, intUtil.a())) {
            hapticFeedbackId = 0;
        } else if (b_2.b(button, intUtil.b())) {
            hapticFeedbackId = 9;
        } else {
            return;
        }
        view.performHapticFeedback(hapticFeedbackId);
    }
}
