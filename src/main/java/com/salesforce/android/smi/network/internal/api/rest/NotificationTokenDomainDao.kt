/*
 * Declares the persistence contract for device notification registration requests keyed by string
 * ID.
 */
package com.salesforce.android.smi.network.internal.api.rest

import com.salesforce.android.smi.network.internal.api.PersistenceProvider
import com.salesforce.android.smi.network.internal.dto.request.RegisterDeviceRequest

/**
 * Contract for reading, saving, and updating [RegisterDeviceRequest] domain data.
 */
internal interface NotificationTokenDomainDao : PersistenceProvider<String, RegisterDeviceRequest> {
    suspend fun read(id: String): RegisterDeviceRequest?
    suspend fun readUnregistered(): RegisterDeviceRequest?
    suspend fun save(result: RegisterDeviceRequest): String
    /**
     * These updates take no key and return a nullable request rather than a count.
     */
    suspend fun updateCapabilityVersion(): RegisterDeviceRequest?
    suspend fun updateStatusUnregistered(): RegisterDeviceRequest?
    suspend fun updateStatusRegistered(): RegisterDeviceRequest?
}
