/*
 * Implements the model by delegating to the Sydatix credentials repository and passing the
 * shipment's raw id. Hilt keeps one instance per fragment scope.
 */
package com.zendeno.tutorial.sydatix.mvp

import com.zendeno.data.ShipmentId
import com.zendeno.sydatix.common.repositories.SydatixCredentialsRepository
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@FragmentScoped
internal class SydatixTutorialRegisterModelImpl @Inject constructor(
    private val sydatixCredentialsRepository: SydatixCredentialsRepository,
) : SydatixTutorialRegisterModel {
    /**
     * Returns the repository flow as is, with no mapping or filtering here.
     */
    override fun hasSydatixCredentialsFlow(shipmentId: ShipmentId): Flow<Boolean> =
        sydatixCredentialsRepository.getHasSydatixCredentialsFlow(shipmentId.id)
}
