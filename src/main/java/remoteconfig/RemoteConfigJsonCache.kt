/*
 * Loads remote-config.min.json as a RemoteConfig and passes it to twelve injected caches.
 * deserializationStrategy supplies the RemoteConfig serializer for the JsonCacheFile base, and
 * transform hands the same decoded object to each cache, which reads its own section.
 */
package remoteconfig

import android.content.Context
import com.zendeno.jsoncache.common.JsonCacheFile
import kotlinx.serialization.KSerializer

class RemoteConfigJsonCache(
  context: Context,
  private val deliveryToCache: DeliveryToCache,
  private val identificationLevelCache: IdentificationLevelCache,
  private val senderInfoCache: SenderInfoCache,
  private val sysaLorCache: SysaLorCache,
  private val homeDeliverySysaLorCache: HomeDeliverySysaLorCache,
  private val sendingTypeCache: SendingTypeCache,
  private val sydatixLockerConfigurationCache: SydatixLockerConfigurationCache,
  private val profileCache: ProfileUrls,
  private val returnsCache: ReturnsCache,
  private val customsPaymentCache: CustomsPaymentCache,
  private val defaultEtaStringCache: EtaCache,
  private val returnsEligibilityCache: ReturnsEligibilityCache
) :
  JsonCacheFile<RemoteConfig>(context, "remote-config.min.json") {

  /**
   * The cast is unchecked, so it holds only when T is RemoteConfig, the type this cache is
   * declared for.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T> deserializationStrategy(): KSerializer<T> =
    RemoteConfig.serializer() as KSerializer<T>

  /**
   * The calls run in order, so an exception from one cache stops the updates after it and leaves
   * the earlier caches already updated.
   */
  override suspend fun transform(data: RemoteConfig) {
    deliveryToCache.updateFromRemoteConfig(data)
    sendingTypeCache.updateRules(data)
    identificationLevelCache.updateFromRemoteConfig(data)
    senderInfoCache.load(data)
    homeDeliverySysaLorCache.updateFromRemoteConfig(data)
    sysaLorCache.updateRules(data)
    sydatixLockerConfigurationCache.updateModels(data)
    profileCache.applyRemoteConfig(data)
    returnsCache.load(data)
    customsPaymentCache.updateRules(data)
    defaultEtaStringCache.updateFromRemoteConfig(data)
    returnsEligibilityCache.load(data)
  }
}
