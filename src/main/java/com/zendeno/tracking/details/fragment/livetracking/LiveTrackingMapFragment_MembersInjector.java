/*
 * Fills the presenter, PreferencesRepository and CommonPreferences fields of
 * LiveTrackingMapFragment. The three providers are held at construction, and every injectMembers
 * call draws a value from each of them. The static inject methods write the fields directly, so
 * those fields must stay non-private and keep the names recorded in the signature annotations.
 */
package com.zendeno.tracking.details.fragment.livetracking;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.tracking.details.fragment.livetracking.mvp.LiveTrackingMapPresenter;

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
public final class LiveTrackingMapFragment_MembersInjector implements MembersInjector<LiveTrackingMapFragment> {
  // The providers are held rather than resolved here; each injectMembers call draws fresh values,
  // and scoping, if any, comes from the component behind each provider.
  private final Provider<LiveTrackingMapPresenter> presenterProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public LiveTrackingMapFragment_MembersInjector(
      Provider<LiveTrackingMapPresenter> presenterProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.presenterProvider = presenterProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  // Factory entry point; equivalent to the constructor, kept static so callers need not name the
  // class's constructor.
  public static MembersInjector<LiveTrackingMapFragment> create(
      Provider<LiveTrackingMapPresenter> presenterProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new LiveTrackingMapFragment_MembersInjector(presenterProvider, preferencesRepositoryProvider, commonPreferencesProvider);
  }

  @Override
  public void injectMembers(LiveTrackingMapFragment instance) {
    // Fields are set in this order: presenter, then preferencesRepository, then commonPreferences.
    // If a provider throws, the fields set before it stay assigned and the later ones stay
    // untouched.
    injectPresenter(instance, presenterProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
  }

  // Plain field assignment with no null check, so a null from the provider is stored as is.
  @InjectedFieldSignature("com.zendeno.tracking.details.fragment.livetracking.LiveTrackingMapFragment.presenter")
  public static void injectPresenter(LiveTrackingMapFragment instance,
      LiveTrackingMapPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zendeno.tracking.details.fragment.livetracking.LiveTrackingMapFragment.preferencesRepository")
  public static void injectPreferencesRepository(LiveTrackingMapFragment instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  @InjectedFieldSignature("com.zendeno.tracking.details.fragment.livetracking.LiveTrackingMapFragment.commonPreferences")
  public static void injectCommonPreferences(LiveTrackingMapFragment instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }
}
