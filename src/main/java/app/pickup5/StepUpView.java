/*
 * Declares the view side of a step-up flow on top of BaseView. It covers loading, button and
 * tooltip state, dialogs, errors and messages, an event stream, and the two suspending calls
 * confirmStepUp and onStepUpClicked.
 */
package app.pickup5;

import android.graphics.Rect;

import i90.i_2;

import app.tracking3.TrackingAction;

import pickupcode.shareinfo.ShareType;

import g60.e_2;

import presenter.BaseView;

public interface StepUpView extends BaseView {
    void close();

    Object confirmStepUp(e_2 continuation);

    void dismissLoading();

    void dismissTooltip();

    i_2 observeEvents();

    Object onStepUpClicked(ShareType shareType, e_2 continuation);

    void openBankId(ShareType shareType);

    void reset();

    void setButtonEnabled(boolean z);

    void setLoading(boolean z);

    void showDialog(String str, String str2, String str3);

    void showError(String str);

    void showMessage(String str);

    void showTooltipAt(TrackingAction trackingAction, Rect rect);

    // Helpers that fill in the default arguments of the interface methods
    public static abstract class DefaultImpls {
        /**
         * Bit 1 of i replaces shareType with null, so i = 1 calls onStepUpClicked(null,
         * continuation); a non-null last argument throws UnsupportedOperationException instead.
         */
        public static Object onStepUpClicked(StepUpView stepUpView, ShareType shareType, e_2 continuation, int i, Object obj) {
            if (obj == null) {
                return stepUpView.onStepUpClicked((i & 1) != 0 ? null : shareType, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onStepUpClicked");
        }
    }
}
