/*
 * Presenter contract: call init with the item first, then the click callbacks, the failure
 * callback and removeSysaLor act on that item.
 */
package com.zendeno.tracking.pickupcode.sysalor.changepermission.mvp

import com.melsanor.apputils.common.mvp.Presenter
import com.zendeno.data.ItemId

interface SysaLorChangePermissionPresenter : Presenter<SysaLorChangePermissionView> {
    fun init(itemId: ItemId)
    fun onBankIdMissing()
    fun onRecreateClicked()
    fun onRemoveClicked()
    fun removeSysaLor()
}
