/*
 * Sets the navigator field on a ProfileHowItWorksFragment. injectMembers takes a Navigator from
 * the provider and passes it to the static injectNavigator, which assigns the field directly.
 */
package com.zendeno.profile.onboarding;

import com.zendeno.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class ProfileHowItWorksFragment_MembersInjector implements MembersInjector<ProfileHowItWorksFragment> {
  private final Provider<Navigator> navigatorProvider;

  public ProfileHowItWorksFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ProfileHowItWorksFragment> create(Provider<Navigator> navigatorProvider) {
    return new ProfileHowItWorksFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(ProfileHowItWorksFragment instance) {
    // The provider is asked again on every injection, so each fragment receives whatever the
    // Navigator binding yields at that moment.
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.profile.onboarding.ProfileHowItWorksFragment.navigator")
  public static void injectNavigator(ProfileHowItWorksFragment instance, Navigator navigator) {
    // This direct assignment requires the navigator field to be visible from this package, so it
    // cannot be private.
    instance.navigator = navigator;
  }
}
