/*
 * Adapts a PickupCodeSource to SysaLorRepository: loadPickupCode passes the id to deleteSysaLor
 * and returns its ApiResult, and loadSysaLor passes the id to getCollectLocationType.
 */
package app.cylemex

import app.sysalor.CollectLocationType
import app.dispatch.ApiResult
import app.pickup2.PickupCodeSource

class PickupCodeRepositoryAdapter(
    private val pickupCodeRepository: PickupCodeSource
) : SysaLorRepository {
    override suspend fun loadPickupCode(id: String): ApiResult<Unit> {
        return pickupCodeRepository.deleteSysaLor(id)
    }

    override suspend fun loadSysaLor(id: String): CollectLocationType {
        return pickupCodeRepository.getCollectLocationType(id)
    }
}
