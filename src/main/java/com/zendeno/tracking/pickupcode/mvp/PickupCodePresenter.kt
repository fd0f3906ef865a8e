/*
 * Declares the calls the pickup-code view makes on its presenter: setup, item sync, touches and
 * code sharing.
 */
package com.zendeno.tracking.pickupcode.mvp

import com.melsanor.apputils.common.mvp.Presenter
import com.zendeno.tracking.common.data.PickupCode
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoType

interface PickupCodePresenter : Presenter<PickupCodeView> {
    /**
     * Takes the same two arguments that the model's pickupCodesFlow needs.
     */
    fun init(clickedItemId: String, hideBankIdButtonForCleveron: Boolean)
    fun syncAndGetSysaLor(itemId: String)
    fun onScreenTouch()
    fun onShareClicked(pickupCode: PickupCode)
    fun onAcceptedCodeShare(type: ShareInfoType)
}
