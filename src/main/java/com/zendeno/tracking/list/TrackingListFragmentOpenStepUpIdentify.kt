/*
 * Adapts the fragment's step-up identification opener to a two-argument callback, which
 * stepUpClicked hands to the view model; a null share info type is passed on as it is.
 */
package com.zendeno.tracking.list

import com.zendeno.data.BankIdSigningExtras
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoType

internal class TrackingListFragmentOpenStepUpIdentify(
    private val fragment: TrackingListFragment
) : Function2<BankIdSigningExtras.StepUp, ShareInfoType?, Unit> {

    override fun invoke(stepUp: BankIdSigningExtras.StepUp, type: ShareInfoType?) {
        fragment.openStepUpIdentify(stepUp, type)
    }
}
