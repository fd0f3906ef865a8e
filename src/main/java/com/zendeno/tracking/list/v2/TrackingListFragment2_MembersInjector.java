/*
 * Fills the three injected fields of TrackingListFragment2 (navigator, commonPreferences and
 * preferencesRepository) from providers held since construction. injectMembers reads each provider
 * once and hands its value to a static setter for that field, and those setters can also be called
 * alone with ready values. create() builds the injector from the same three providers.
 */
package com.zendeno.tracking.list.v2;

import com.zendeno.Navigator;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrackingListFragment2_MembersInjector implements MembersInjector<TrackingListFragment2> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public TrackingListFragment2_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    // Only the providers are stored here, and no field is set until injectMembers runs.
    this.navigatorProvider = navigatorProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  public static MembersInjector<TrackingListFragment2> create(Provider<Navigator> navigatorProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new TrackingListFragment2_MembersInjector(navigatorProvider, commonPreferencesProvider, preferencesRepositoryProvider);
  }

  @Override
  public void injectMembers(TrackingListFragment2 instance) {
    // Fields are set in the order navigator, common preferences, then preferences repository. A
    // provider that throws leaves the later fields unset, and each call reads every provider
    // again.
    injectNavigator(instance, navigatorProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
  }

  // The setter writes the field directly, so the field must stay non-private. The annotation
  // records which field this setter targets.
  @InjectedFieldSignature("com.zendeno.tracking.list.v2.TrackingListFragment2.commonPreferences")
  public static void injectCommonPreferences(TrackingListFragment2 instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }

  @InjectedFieldSignature("com.zendeno.tracking.list.v2.TrackingListFragment2.navigator")
  public static void injectNavigator(TrackingListFragment2 instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.zendeno.tracking.list.v2.TrackingListFragment2.preferencesRepository")
  public static void injectPreferencesRepository(TrackingListFragment2 instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }
}
