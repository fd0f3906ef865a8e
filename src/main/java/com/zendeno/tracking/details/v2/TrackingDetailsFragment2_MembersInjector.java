/*
 * Fills four package-visible fields of TrackingDetailsFragment2 from providers. injectMembers
 * fetches each dependency and assigns it through a static helper, in the order support chat
 * holder, navigator, common preferences and preferences repository. The static helpers can also be
 * called directly with values already in hand. They write the fields directly from the same
 * package, so those fields cannot be private.
 */
package com.zendeno.tracking.details.v2;

import com.zendeno.Navigator;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.supportchat.messaginginapp.SupportChatHolder;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class TrackingDetailsFragment2_MembersInjector
        implements MembersInjector<TrackingDetailsFragment2> {
  /**
   * One provider per field; a value is fetched again on every injectMembers call.
   */
  private final Provider<SupportChatHolder> supportChatHolderProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  /**
   * Only stores the providers; no dependency is created until injectMembers runs.
   */
  public TrackingDetailsFragment2_MembersInjector(
      Provider<SupportChatHolder> supportChatHolderProvider, Provider<Navigator> navigatorProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.supportChatHolderProvider = supportChatHolderProvider;
    this.navigatorProvider = navigatorProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  public static MembersInjector<TrackingDetailsFragment2> create(
      Provider<SupportChatHolder> supportChatHolderProvider, Provider<Navigator> navigatorProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new TrackingDetailsFragment2_MembersInjector(supportChatHolderProvider, navigatorProvider, commonPreferencesProvider, preferencesRepositoryProvider);
  }

  /**
   * Nothing checks instance for null, so a null fragment fails with a NullPointerException at the
   * first field write, after the first provider has already run.
   */
  @Override
  public void injectMembers(TrackingDetailsFragment2 instance) {
    injectSupportChatHolder(instance, supportChatHolderProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
  }

  /**
   * The annotation records the target field's full name; the helper assigns the field directly,
   * bypassing any setter.
   */
  @InjectedFieldSignature("com.zendeno.tracking.details.v2.TrackingDetailsFragment2.supportChatHolder")
  public static void injectSupportChatHolder(TrackingDetailsFragment2 instance,
      SupportChatHolder supportChatHolder) {
    instance.supportChatHolder = supportChatHolder;
  }

  @InjectedFieldSignature("com.zendeno.tracking.details.v2.TrackingDetailsFragment2.navigator")
  public static void injectNavigator(TrackingDetailsFragment2 instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.zendeno.tracking.details.v2.TrackingDetailsFragment2.commonPreferences")
  public static void injectCommonPreferences(TrackingDetailsFragment2 instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }

  @InjectedFieldSignature("com.zendeno.tracking.details.v2.TrackingDetailsFragment2.preferencesRepository")
  public static void injectPreferencesRepository(TrackingDetailsFragment2 instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }
}
