/*
 * Sets six fields of a TrackingDetailsFragment from providers stored at construction.
 * injectMembers asks each provider for a value at call time and passes it to a static helper that
 * writes one field directly, so those fields cannot be private in the fragment. The helpers can
 * also be called alone to set a single field, and none of them checks for null.
 */
package com.zendeno.tracking.details.fragment;

import com.zendeno.Navigator;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.supportchat.messaginginapp.SupportChatHolder;
import com.zendeno.tracking.details.fragment.mvp.TrackingDetailsPresenter;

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
public final class TrackingDetailsFragment_MembersInjector implements MembersInjector<TrackingDetailsFragment> {
  // Providers are only stored here; each is queried per injectMembers call, so the value handed
  // out depends on the binding's scope at that moment.
  private final Provider<SupportChatHolder> supportChatHolderProvider;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  private final Provider<TrackingDetailsPresenter> presenterProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  // All six parameter types differ, so passing an argument in the wrong slot fails to compile
  // instead of wiring the wrong dependency.
  public TrackingDetailsFragment_MembersInjector(
      Provider<SupportChatHolder> supportChatHolderProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<TrackingDetailsPresenter> presenterProvider, Provider<Navigator> navigatorProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.supportChatHolderProvider = supportChatHolderProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  // Same as the constructor, taking the six providers in the same order.
  public static MembersInjector<TrackingDetailsFragment> create(
      Provider<SupportChatHolder> supportChatHolderProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<TrackingDetailsPresenter> presenterProvider, Provider<Navigator> navigatorProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new TrackingDetailsFragment_MembersInjector(supportChatHolderProvider, remoteConfigRepositoryProvider, presenterProvider, navigatorProvider, commonPreferencesProvider, preferencesRepositoryProvider);
  }

  // Fields are set in this fixed order, so if a provider throws, say presenterProvider,
  // supportChatHolder and remoteConfigRepository are already set while the last three stay unset.
  @Override
  public void injectMembers(TrackingDetailsFragment instance) {
    injectSupportChatHolder(instance, supportChatHolderProvider.get());
    injectRemoteConfigRepository(instance, remoteConfigRepositoryProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
  }

  // The annotation records the fully qualified field this helper writes; the write replaces any
  // earlier value without checks.
  @InjectedFieldSignature("com.zendeno.tracking.details.fragment.TrackingDetailsFragment.commonPreferences")
  public static void injectCommonPreferences(TrackingDetailsFragment instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }

  @InjectedFieldSignature("com.zendeno.tracking.details.fragment.TrackingDetailsFragment.navigator")
  public static void injectNavigator(TrackingDetailsFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  // Written last by injectMembers, after commonPreferences.
  @InjectedFieldSignature("com.zendeno.tracking.details.fragment.TrackingDetailsFragment.preferencesRepository")
  public static void injectPreferencesRepository(TrackingDetailsFragment instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  // Whether the presenter is new or shared per injection is decided by its provider's binding, not
  // here.
  @InjectedFieldSignature("com.zendeno.tracking.details.fragment.TrackingDetailsFragment.presenter")
  public static void injectPresenter(TrackingDetailsFragment instance,
      TrackingDetailsPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zendeno.tracking.details.fragment.TrackingDetailsFragment.remoteConfigRepository")
  public static void injectRemoteConfigRepository(TrackingDetailsFragment instance,
      RemoteConfigRepository remoteConfigRepository) {
    instance.remoteConfigRepository = remoteConfigRepository;
  }

  // Set first by injectMembers; if its provider throws, no field of the fragment is written.
  @InjectedFieldSignature("com.zendeno.tracking.details.fragment.TrackingDetailsFragment.supportChatHolder")
  public static void injectSupportChatHolder(TrackingDetailsFragment instance,
      SupportChatHolder supportChatHolder) {
    instance.supportChatHolder = supportChatHolder;
  }
}
