/*
 * Two-argument callback that passes a BankID step-up and an optional share type unchanged to the
 * receiver's signing request; shareInfoCoroutine supplies a new instance as its identification
 * callback.
 */
package app.pickup.handlers

import com.zendeno.data.BankIdSigningExtras
import pickupcode.shareinfo.ShareInfoType

internal class OpenStepUpIdentifyAction(
    private val receiver: SysaLor,
) : Function2<BankIdSigningExtras.StepUp, ShareInfoType?, Unit> {

    fun openStepUpIdentify2(stepUp: BankIdSigningExtras.StepUp, shareType: ShareInfoType?) =
        receiver.onBankIdSigningRequested(stepUp, shareType)

    override fun invoke(stepUp: BankIdSigningExtras.StepUp, shareType: ShareInfoType?) =
        openStepUpIdentify2(stepUp, shareType)
}
