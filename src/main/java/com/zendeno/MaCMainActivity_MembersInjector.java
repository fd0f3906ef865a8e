/*
 * Sets the six injected fields of MaCMainActivity. create or the constructor captures one provider
 * per field. injectMembers then pulls a value from each provider in declaration order and passes
 * it to the matching static setter, which assigns the field directly.
 */
package com.zendeno;

import app.main.LoginView;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.splash.SplashScreenStateHolder;
import com.zendeno.supportchat.messaginginapp.SupportChatHolder;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class MaCMainActivity_MembersInjector implements MembersInjector<MaCMainActivity> {
  /**
   * Held as a Provider and read once per injectMembers call, so each activity instance gets
   * whatever the binding returns at that moment.
   */
  private final Provider<CommonPreferences> commonPreferencesProvider;

  /**
   * Supplies the activity's presenter field, whose declared type is LoginView.
   */
  private final Provider<LoginView> presenterProvider;

  private final Provider<Shortcuts> shortcutsProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<SplashScreenStateHolder> splashScreenStateHolderProvider;

  private final Provider<SupportChatHolder> supportChatHolderProvider;

  /**
   * Providers are stored unread, so nothing is created until injectMembers runs.
   */
  public MaCMainActivity_MembersInjector(Provider<CommonPreferences> commonPreferencesProvider,
      Provider<LoginView> presenterProvider, Provider<Shortcuts> shortcutsProvider,
      Provider<Navigator> navigatorProvider,
      Provider<SplashScreenStateHolder> splashScreenStateHolderProvider,
      Provider<SupportChatHolder> supportChatHolderProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.presenterProvider = presenterProvider;
    this.shortcutsProvider = shortcutsProvider;
    this.navigatorProvider = navigatorProvider;
    this.splashScreenStateHolderProvider = splashScreenStateHolderProvider;
    this.supportChatHolderProvider = supportChatHolderProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface. It is the same as calling the
   * constructor with the providers in the same order.
   */
  public static MembersInjector<MaCMainActivity> create(
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<LoginView> presenterProvider, Provider<Shortcuts> shortcutsProvider,
      Provider<Navigator> navigatorProvider,
      Provider<SplashScreenStateHolder> splashScreenStateHolderProvider,
      Provider<SupportChatHolder> supportChatHolderProvider) {
    return new MaCMainActivity_MembersInjector(commonPreferencesProvider, presenterProvider, shortcutsProvider, navigatorProvider, splashScreenStateHolderProvider, supportChatHolderProvider);
  }

  /**
   * Each get() runs at injection time, in the order commonPreferences, presenter, shortcuts,
   * navigator, splash state, support chat. A provider that throws stops the sequence, and the
   * later fields are left unset.
   */
  @Override
  public void injectMembers(MaCMainActivity instance) {
    injectCommonPreferences(instance, commonPreferencesProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectShortcuts(instance, shortcutsProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectSplashScreenStateHolder(instance, splashScreenStateHolderProvider.get());
    injectSupportChatHolder(instance, supportChatHolderProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.MaCMainActivity.commonPreferences")
  public static void injectCommonPreferences(MaCMainActivity instance,
      CommonPreferences commonPreferences) {
    // Setters write package-visible fields directly. Making a field private in MaCMainActivity
    // would stop this class from compiling.
    instance.commonPreferences = commonPreferences;
  }

  @InjectedFieldSignature("com.zendeno.MaCMainActivity.presenter")
  public static void injectPresenter(MaCMainActivity instance, LoginView presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zendeno.MaCMainActivity.shortcuts")
  public static void injectShortcuts(MaCMainActivity instance, Shortcuts shortcuts) {
    instance.shortcuts = shortcuts;
  }

  @InjectedFieldSignature("com.zendeno.MaCMainActivity.navigator")
  public static void injectNavigator(MaCMainActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.zendeno.MaCMainActivity.splashScreenStateHolder")
  public static void injectSplashScreenStateHolder(MaCMainActivity instance,
      SplashScreenStateHolder splashScreenStateHolder) {
    instance.splashScreenStateHolder = splashScreenStateHolder;
  }

  @InjectedFieldSignature("com.zendeno.MaCMainActivity.supportChatHolder")
  public static void injectSupportChatHolder(MaCMainActivity instance,
      SupportChatHolder supportChatHolder) {
    // This is the last setter in injectMembers' sequence, so it is the field left unset if any
    // earlier provider throws.
    instance.supportChatHolder = supportChatHolder;
  }
}
