/*
 * Fills the configuration field of a LockerTestActivity. injectMembers() takes a
 * SydatixLockerConfigurationCache from the provider given to create() and passes it to the static
 * injectConfiguration(), which assigns the field directly.
 */
package com.zendeno.sydatix.v2.locker;

import com.zendeno.jsoncache.remoteconfig.SydatixLockerConfigurationCache;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LockerTestActivity_MembersInjector implements MembersInjector<LockerTestActivity> {
  private final Provider<SydatixLockerConfigurationCache> configurationCacheProvider;

  public LockerTestActivity_MembersInjector(
      Provider<SydatixLockerConfigurationCache> configurationCacheProvider) {
    this.configurationCacheProvider = configurationCacheProvider;
  }

  public static MembersInjector<LockerTestActivity> create(
      Provider<SydatixLockerConfigurationCache> configurationCacheProvider) {
    return new LockerTestActivity_MembersInjector(configurationCacheProvider);
  }

  @Override
  public void injectMembers(LockerTestActivity instance) {
    // The provider is read on each call, so injecting twice may assign a different cache unless
    // the provider always returns the same one.
    injectConfiguration(instance, configurationCacheProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.sydatix.v2.locker.LockerTestActivity.configuration")
  public static void injectConfiguration(LockerTestActivity instance,
      SydatixLockerConfigurationCache configuration) {
    // A plain field write, so configuration must stay non-private and visible from this package,
    // and it must not be final.
    instance.configuration = configuration;
  }
}
