/*
 * Fills LocaleChangeReceiver's localeChangeHandler field. injectMembers fetches one handler from
 * the provider and passes it to the static setter, which can also be called directly with a ready
 * value.
 */
package com.zendeno;

import com.zendeno.profile.region.language.LocaleChangeHandler;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class LocaleChangeReceiver_MembersInjector implements MembersInjector<LocaleChangeReceiver> {
  private final Provider<LocaleChangeHandler> localeChangeHandlerProvider;

  public LocaleChangeReceiver_MembersInjector(
      Provider<LocaleChangeHandler> localeChangeHandlerProvider) {
    this.localeChangeHandlerProvider = localeChangeHandlerProvider;
  }

  public static MembersInjector<LocaleChangeReceiver> create(
      Provider<LocaleChangeHandler> localeChangeHandlerProvider) {
    return new LocaleChangeReceiver_MembersInjector(localeChangeHandlerProvider);
  }

  @Override
  public void injectMembers(LocaleChangeReceiver instance) {
    // The provider is read on every call, so injecting the same receiver twice may assign a
    // different handler each time unless the binding is scoped.
    injectLocaleChangeHandler(instance, localeChangeHandlerProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.LocaleChangeReceiver.localeChangeHandler")
  public static void injectLocaleChangeHandler(LocaleChangeReceiver instance,
      LocaleChangeHandler localeChangeHandler) {
    // Writes the field directly from another class, so the field must not be private.
    instance.localeChangeHandler = localeChangeHandler;
  }
}
