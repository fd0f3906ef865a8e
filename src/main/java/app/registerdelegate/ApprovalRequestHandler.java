/*
 * Callback contract for three events: submitting an identity number together with its analytics
 * screen origin, confirming a reference for a register type, and reporting that an approval was
 * requested with a document id and a status.
 */
package app.registerdelegate;

import app.analytics2.ProfileAnalytics;

import com.zendeno.data.RegisterType;

import com.zendeno.profile.registerdelegate.DelegateStatus;

public interface ApprovalRequestHandler {

    void onSubmit(final String identityNumber, final ProfileAnalytics.ScreenOrigin screenOrigin);

    void onConfirm(final String reference, final RegisterType registerType);

    void onApprovalRequested(
            final String requestDocumentId,
            final DelegateStatus status);

    abstract class Defaults {

        /**
         * Applies defaults before delegating to the handler. When bit 2 of mask is set, the status
         * is replaced by null, so mask 2 passes null and mask 0 passes the given status. A
         * non-null obj is rejected with UnsupportedOperationException.
         */
        public static void onApprovalRequested(
                final ApprovalRequestHandler approvalRequestHandler,
                final String requestDocumentId,
                final DelegateStatus requestSentDelegateStatus,
                final int mask,
                final Object obj
        ) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onApprovalRequested-oxLuNuI");
            }
            approvalRequestHandler.onApprovalRequested(requestDocumentId, (mask & 2) != 0 ? null : requestSentDelegateStatus);
        }

    }

}
