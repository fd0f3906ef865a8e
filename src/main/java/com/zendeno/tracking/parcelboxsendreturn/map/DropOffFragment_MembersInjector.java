/*
 * Fills the navigator field of DropOffFragment. injectMembers reads one Navigator from the
 * provider per call and hands it to the static injectNavigator, which assigns the field directly,
 * so that field cannot be private.
 */
package com.zendeno.tracking.parcelboxsendreturn.map;

import com.zendeno.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
})
public final class DropOffFragment_MembersInjector implements MembersInjector<DropOffFragment> {
  private final Provider<Navigator> navigatorProvider;

  public DropOffFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<DropOffFragment> create(Provider<Navigator> navigatorProvider) {
    return new DropOffFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(DropOffFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.tracking.parcelboxsendreturn.map.DropOffFragment.navigator")
  public static void injectNavigator(DropOffFragment instance, Navigator navigator) {
    // Stores whatever value is passed, as is, with no check.
    instance.navigator = navigator;
  }
}
