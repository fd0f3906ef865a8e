/*
 * Reads the remote config JSON through the JsonCache base, to which it passes the application
 * context and the REMOTE_CONFIG_JSON file name. It supplies the RemoteConfig serializer for
 * decoding. Once a RemoteConfig is parsed, it hands that same object to twelve injected feature
 * caches so each can fill its own part.
 */
package com.zendeno.jsoncache.remoteconfig

import android.content.Context
import com.zendeno.jsoncache.common.JsonCache
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.KSerializer

@Singleton
class RemoteConfigJsonCache @Inject constructor(
    @ApplicationContext context: Context,
    private val deliveryToCache: DeliveryToCache,
    private val identificationLevelCache: IdentificationLevelCache,
    private val senderInfoCache: SenderInfoCache,
    private val sysaLorCache: SysaLorCache,
    private val homeDeliverySysaLorCache: HomeDeliverySysaLorCache,
    private val sendingTypeCache: SendingTypeCache,
    private val sydatixLockerConfigurationCache: SydatixLockerConfigurationCache,
    private val profileCache: ProfileCache,
    private val returnsCache: ReturnsCache,
    private val customsPaymentCache: CustomsPaymentCache,
    private val defaultEtaStringCache: DefaultEtaStringCache,
    private val returnsEligibilityCache: ReturnsEligibilityCache,
) : JsonCache<RemoteConfig>(context, REMOTE_CONFIG_JSON) {

    /**
     * The generic T is ignored and the RemoteConfig serializer is always returned through an
     * unchecked cast. Callers must therefore ask for T = RemoteConfig, or a ClassCastException
     * appears later where the value is used.
     */
    override fun <T> deserializationStrategy(): KSerializer<T> {
        @Suppress("UNCHECKED_CAST")
        return RemoteConfig.serializer() as KSerializer<T>
    }

    /**
     * The calls run one after another in this order, which is not the constructor order. If one
     * call throws, the caches after it stay unpopulated.
     */
    override suspend fun populateCache(content: RemoteConfig) {
        deliveryToCache.populateCache(content)
        sendingTypeCache.populateCache(content)
        identificationLevelCache.populateCache(content)
        senderInfoCache.populateCache(content)
        homeDeliverySysaLorCache.populateCache(content)
        sysaLorCache.populateCache(content)
        sydatixLockerConfigurationCache.populateCache(content)
        profileCache.populateCache(content)
        returnsCache.populateCache(content)
        customsPaymentCache.populateCache(content)
        defaultEtaStringCache.populateCache(content)
        returnsEligibilityCache.populateCache(content)
    }
}
