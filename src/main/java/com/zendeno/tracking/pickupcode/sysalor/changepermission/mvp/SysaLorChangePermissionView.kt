package com.zendeno.tracking.pickupcode.sysalor.changepermission.mvp

import com.melsanor.apputils.common.mvp.PresenterView

/**
 * Exactly one of these is called for each removeSysaLor request that finishes while started.
 */
interface SysaLorChangePermissionView : PresenterView {
    fun onSysaLorRemoved()
    fun onSysaLorRemoveError(error: Throwable)
}
