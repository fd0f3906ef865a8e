/*
 * Fills three fields of SydaTixErrorFragment from Dagger providers: navigator, repository provider
 * and location repository. injectMembers reads each provider once and passes the value to a
 * matching static setter, and each setter writes one field directly. The setters can also be
 * called on their own with ready-made values.
 */
package com.zendeno.sydatix.ui.error;

import com.zendeno.Navigator;
import com.zendeno.location.LocationRepository;
import com.zendeno.sydatix.common.repositories.SydaTixRepositoryProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SydaTixErrorFragment_MembersInjector implements MembersInjector<SydaTixErrorFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<SydaTixRepositoryProvider> sydaTixRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  public SydaTixErrorFragment_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<SydaTixRepositoryProvider> sydaTixRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.navigatorProvider = navigatorProvider;
    this.sydaTixRepositoryProvider = sydaTixRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  public static MembersInjector<SydaTixErrorFragment> create(Provider<Navigator> navigatorProvider,
      Provider<SydaTixRepositoryProvider> sydaTixRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new SydaTixErrorFragment_MembersInjector(navigatorProvider, sydaTixRepositoryProvider, locationRepositoryProvider);
  }

  @Override
  public void injectMembers(SydaTixErrorFragment instance) {
    // Fields are set in this fixed order, navigator first. Each provider's get runs at this point,
    // so if one throws, the fields set before it stay set.
    injectNavigator(instance, navigatorProvider.get());
    injectSydaTixRepositoryProvider(instance, sydaTixRepositoryProvider.get());
    injectLocationRepository(instance, locationRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.sydatix.ui.error.SydaTixErrorFragment.navigator")
  public static void injectNavigator(SydaTixErrorFragment instance, Navigator navigator) {
    // Direct assignments need these fields to stay non-private and reachable from this package.
    // Renaming a field also means updating its InjectedFieldSignature string.
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.zendeno.sydatix.ui.error.SydaTixErrorFragment.sydaTixRepositoryProvider")
  public static void injectSydaTixRepositoryProvider(SydaTixErrorFragment instance,
      SydaTixRepositoryProvider sydaTixRepositoryProvider) {
    instance.sydaTixRepositoryProvider = sydaTixRepositoryProvider;
  }

  @InjectedFieldSignature("com.zendeno.sydatix.ui.error.SydaTixErrorFragment.locationRepository")
  public static void injectLocationRepository(SydaTixErrorFragment instance,
      LocationRepository locationRepository) {
    // Assigns whatever is passed, null included; nothing here checks the value.
    instance.locationRepository = locationRepository;
  }
}
