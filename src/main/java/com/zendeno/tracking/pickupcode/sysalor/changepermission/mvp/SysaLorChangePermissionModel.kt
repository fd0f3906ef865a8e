/*
 * Model interface the presenter uses to delete a collect code by item and to read the code's type
 * for analytics.
 */
package com.zendeno.tracking.pickupcode.sysalor.changepermission.mvp

import com.melsanor.apputils.common.mvp.PresenterModel
import com.zendeno.sysalor.api.DeleteSysaLorError
import com.zendeno.sysalor.flow.SysaLorType
import com.zendeno.common.either.Either
import com.zendeno.data.ItemId

internal interface SysaLorChangePermissionModel : PresenterModel {
    suspend fun removeSysaLor(itemId: ItemId): Either<DeleteSysaLorError, Unit>
    suspend fun getSysaLorType(itemId: ItemId): SysaLorType
}
