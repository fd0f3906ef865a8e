/*
 * Fills the navigator field of NotificationsFragment. injectMembers takes a Navigator from the
 * provider held since construction and hands it to the static injectNavigator, which assigns the
 * field directly.
 */
package com.zendeno.profile.notifications;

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
    "KotlinInternalInJava"
})
public final class NotificationsFragment_MembersInjector implements MembersInjector<NotificationsFragment> {
  private final Provider<Navigator> navigatorProvider;

  public NotificationsFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<NotificationsFragment> create(
      Provider<Navigator> navigatorProvider) {
    return new NotificationsFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(NotificationsFragment instance) {
    // Each call makes a new get on the provider, so whether fragments share a Navigator depends on
    // that provider's binding rather than on this class.
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.profile.notifications.NotificationsFragment.navigator")
  public static void injectNavigator(NotificationsFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
