/*
 * Fragment-scoped model that passes each call straight to PickupCodeRepository with the raw id
 * from ItemId. It adds no caching or error handling.
 */
package com.zendeno.tracking.pickupcode.sysalor.changepermission.mvp

import com.zendeno.sysalor.api.DeleteSysaLorError
import com.zendeno.sysalor.flow.SysaLorType
import com.zendeno.common.either.Either
import com.zendeno.data.ItemId
import com.zendeno.tracking.pickupcode.repository.PickupCodeRepository
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject

@FragmentScoped
internal class SysaLorChangePermissionModelImpl @Inject constructor(
    private val repository: PickupCodeRepository,
) : SysaLorChangePermissionModel {

    override suspend fun removeSysaLor(itemId: ItemId): Either<DeleteSysaLorError, Unit> {
        // The Either is returned unchanged, so the presenter chooses how to log and show failures.
        return repository.deleteSysaLor(itemId.id)
    }

    override suspend fun getSysaLorType(itemId: ItemId): SysaLorType {
        return repository.getSysaLorType(itemId.id)
    }
}
