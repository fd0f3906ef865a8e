/*
 * Callbacks the presenter drives on its view: brightness changes, the loaded list of pickup codes,
 * and the share steps (share menu, consent screen, share link, sysaLor tutorial) along with the
 * link or query string each needs.
 */
package com.zendeno.tracking.pickupcode.mvp

import com.melsanor.apputils.common.mvp.PresenterView
import com.zendeno.tracking.common.data.PickupCode
import com.zendeno.tracking.pickupcode.BrightnessState
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoType

interface PickupCodeView : PresenterView {
    fun onBrightnessStateChanged(brightnessState: BrightnessState)
    fun onPickupCodesLoaded(pickupCodes: List<PickupCode>)

    fun showShareMenu(shareLink: String)
    fun showBackButtonToDoorCode()
    fun openShareCodeConsent(
        shareInfoType: ShareInfoType,
        shareableQueryString: String,
    )
    fun openShareLink(shareableQueryString: String)
    fun openDkSysaLorShareTutorial(
        shareLink: String,
        hasSysaLorAndLevelledUp: Boolean,
    )
}
