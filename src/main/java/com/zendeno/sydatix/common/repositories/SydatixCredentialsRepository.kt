/*
 * Declares per-item SydaTix credential access: lookups return nullable credentials, and a parcel
 * token can be marked used.
 */
package com.zendeno.sydatix.common.repositories

import com.zendeno.sydatix.common.data.SydaTixCredentials
import kotlinx.coroutines.flow.Flow

interface SydatixCredentialsRepository {

    /**
     * Keyed by shipmentId, unlike the itemId-keyed methods.
     */
    fun getHasSydatixCredentialsFlow(
        shipmentId: String,
    ): Flow<Boolean>

    suspend fun getSydaTixCredentials(
        itemId: String,
    ): SydaTixCredentials?

    suspend fun getSydaTixCredentialsNullable(
        itemId: String,
    ): SydaTixCredentials?

    suspend fun markParcelTokenAsUsed(
        itemId: String,
    )
}
