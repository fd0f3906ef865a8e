/*
 * Dagger-generated factory that assembles RemoteConfigJsonCache from an application Context and
 * twelve sibling cache objects. Each dependency arrives through a Provider handed to the
 * constructor or to create(). Nothing is fetched until get() is called. At that point get() asks
 * every provider for a value and passes the thirteen results to newInstance(), which calls the
 * RemoteConfigJsonCache constructor with them in the same order.
 */
package com.zendeno.jsoncache.remoteconfig;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class RemoteConfigJsonCache_Factory implements Factory<RemoteConfigJsonCache> {
  /**
   * Context is the only dependency here that is not one of the cache types from this package.
   */
  private final Provider<Context> contextProvider;

  /**
   * The remaining twelve fields each hold a provider for one cache type. DeliveryToCache and
   * SendingTypeCache are themselves built from injected preferences, while the others have
   * no-argument factories.
   */
  private final Provider<DeliveryToCache> deliveryToCacheProvider;

  private final Provider<IdentificationLevelCache> identificationLevelCacheProvider;

  private final Provider<SenderInfoCache> senderInfoCacheProvider;

  private final Provider<SysaLorCache> sysaLorCacheProvider;

  private final Provider<HomeDeliverySysaLorCache> homeDeliverySysaLorCacheProvider;

  private final Provider<SendingTypeCache> sendingTypeCacheProvider;

  private final Provider<SydatixLockerConfigurationCache> sydatixLockerConfigurationCacheProvider;

  private final Provider<ProfileCache> profileCacheProvider;

  private final Provider<ReturnsCache> returnsCacheProvider;

  private final Provider<CustomsPaymentCache> customsPaymentCacheProvider;

  private final Provider<DefaultEtaStringCache> defaultEtaStringCacheProvider;

  private final Provider<ReturnsEligibilityCache> returnsEligibilityCacheProvider;

  /**
   * The constructor only stores the providers and calls none of them, so building this factory
   * never creates a cache.
   */
  public RemoteConfigJsonCache_Factory(Provider<Context> contextProvider,
      Provider<DeliveryToCache> deliveryToCacheProvider,
      Provider<IdentificationLevelCache> identificationLevelCacheProvider,
      Provider<SenderInfoCache> senderInfoCacheProvider,
      Provider<SysaLorCache> sysaLorCacheProvider,
      Provider<HomeDeliverySysaLorCache> homeDeliverySysaLorCacheProvider,
      Provider<SendingTypeCache> sendingTypeCacheProvider,
      Provider<SydatixLockerConfigurationCache> sydatixLockerConfigurationCacheProvider,
      Provider<ProfileCache> profileCacheProvider, Provider<ReturnsCache> returnsCacheProvider,
      Provider<CustomsPaymentCache> customsPaymentCacheProvider,
      Provider<DefaultEtaStringCache> defaultEtaStringCacheProvider,
      Provider<ReturnsEligibilityCache> returnsEligibilityCacheProvider) {
    this.contextProvider = contextProvider;
    this.deliveryToCacheProvider = deliveryToCacheProvider;
    this.identificationLevelCacheProvider = identificationLevelCacheProvider;
    this.senderInfoCacheProvider = senderInfoCacheProvider;
    this.sysaLorCacheProvider = sysaLorCacheProvider;
    this.homeDeliverySysaLorCacheProvider = homeDeliverySysaLorCacheProvider;
    this.sendingTypeCacheProvider = sendingTypeCacheProvider;
    this.sydatixLockerConfigurationCacheProvider = sydatixLockerConfigurationCacheProvider;
    this.profileCacheProvider = profileCacheProvider;
    this.returnsCacheProvider = returnsCacheProvider;
    this.customsPaymentCacheProvider = customsPaymentCacheProvider;
    this.defaultEtaStringCacheProvider = defaultEtaStringCacheProvider;
    this.returnsEligibilityCacheProvider = returnsEligibilityCacheProvider;
  }

  @Override
  public RemoteConfigJsonCache get() {
    // Java evaluates arguments left to right, so the context is obtained first and
    // returnsEligibilityCache last. If any provider throws, construction stops and the later
    // providers are not asked. Each get() queries all thirteen providers again.
    return newInstance(contextProvider.get(), deliveryToCacheProvider.get(), identificationLevelCacheProvider.get(), senderInfoCacheProvider.get(), sysaLorCacheProvider.get(), homeDeliverySysaLorCacheProvider.get(), sendingTypeCacheProvider.get(), sydatixLockerConfigurationCacheProvider.get(), profileCacheProvider.get(), returnsCacheProvider.get(), customsPaymentCacheProvider.get(), defaultEtaStringCacheProvider.get(), returnsEligibilityCacheProvider.get());
  }

  /**
   * create() returns a new factory on each call because every factory captures its own set of
   * providers. This differs from the no-argument cache factories, which share one holder instance.
   */
  public static RemoteConfigJsonCache_Factory create(Provider<Context> contextProvider,
      Provider<DeliveryToCache> deliveryToCacheProvider,
      Provider<IdentificationLevelCache> identificationLevelCacheProvider,
      Provider<SenderInfoCache> senderInfoCacheProvider,
      Provider<SysaLorCache> sysaLorCacheProvider,
      Provider<HomeDeliverySysaLorCache> homeDeliverySysaLorCacheProvider,
      Provider<SendingTypeCache> sendingTypeCacheProvider,
      Provider<SydatixLockerConfigurationCache> sydatixLockerConfigurationCacheProvider,
      Provider<ProfileCache> profileCacheProvider, Provider<ReturnsCache> returnsCacheProvider,
      Provider<CustomsPaymentCache> customsPaymentCacheProvider,
      Provider<DefaultEtaStringCache> defaultEtaStringCacheProvider,
      Provider<ReturnsEligibilityCache> returnsEligibilityCacheProvider) {
    return new RemoteConfigJsonCache_Factory(contextProvider, deliveryToCacheProvider, identificationLevelCacheProvider, senderInfoCacheProvider, sysaLorCacheProvider, homeDeliverySysaLorCacheProvider, sendingTypeCacheProvider, sydatixLockerConfigurationCacheProvider, profileCacheProvider, returnsCacheProvider, customsPaymentCacheProvider, defaultEtaStringCacheProvider, returnsEligibilityCacheProvider);
  }

  /**
   * newInstance() skips the providers entirely, so code that already holds the thirteen objects
   * can build a RemoteConfigJsonCache directly with them.
   */
  public static RemoteConfigJsonCache newInstance(Context context, DeliveryToCache deliveryToCache,
      IdentificationLevelCache identificationLevelCache, SenderInfoCache senderInfoCache,
      SysaLorCache sysaLorCache, HomeDeliverySysaLorCache homeDeliverySysaLorCache,
      SendingTypeCache sendingTypeCache,
      SydatixLockerConfigurationCache sydatixLockerConfigurationCache, ProfileCache profileCache,
      ReturnsCache returnsCache, CustomsPaymentCache customsPaymentCache,
      DefaultEtaStringCache defaultEtaStringCache,
      ReturnsEligibilityCache returnsEligibilityCache) {
    return new RemoteConfigJsonCache(context, deliveryToCache, identificationLevelCache, senderInfoCache, sysaLorCache, homeDeliverySysaLorCache, sendingTypeCache, sydatixLockerConfigurationCache, profileCache, returnsCache, customsPaymentCache, defaultEtaStringCache, returnsEligibilityCache);
  }
}
