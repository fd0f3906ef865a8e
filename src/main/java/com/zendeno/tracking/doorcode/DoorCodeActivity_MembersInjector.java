/*
 * Sets DoorCodeActivity's navigator field from a Navigator provider. injectMembers pulls one
 * instance per call and hands it to the static injectNavigator, which can also be called directly
 * with a Navigator already in hand.
 */
package com.zendeno.tracking.doorcode;

import com.zendeno.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DoorCodeActivity_MembersInjector implements MembersInjector<DoorCodeActivity> {
  private final Provider<Navigator> navigatorProvider;

  public DoorCodeActivity_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<DoorCodeActivity> create(Provider<Navigator> navigatorProvider) {
    return new DoorCodeActivity_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(DoorCodeActivity instance) {
    // The provider is asked on every injection, so whether activities share one Navigator depends
    // on how that binding is scoped.
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.tracking.doorcode.DoorCodeActivity.navigator")
  public static void injectNavigator(DoorCodeActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
