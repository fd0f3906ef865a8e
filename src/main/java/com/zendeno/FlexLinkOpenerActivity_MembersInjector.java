/*
 * Sets the flexApiEnvironment field on a FlexLinkOpenerActivity. The provider is kept from create.
 * Each call to injectMembers takes one value from it and hands that value to the static
 * injectFlexApiEnvironment, which writes the field directly. The static method can also be called
 * alone when a value is already at hand.
 */
package com.zendeno;

import com.zendeno.flex.network.apiservice.FlexApiEnvironment;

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
public final class FlexLinkOpenerActivity_MembersInjector implements MembersInjector<FlexLinkOpenerActivity> {
  private final Provider<FlexApiEnvironment> flexApiEnvironmentProvider;

  public FlexLinkOpenerActivity_MembersInjector(
      Provider<FlexApiEnvironment> flexApiEnvironmentProvider) {
    this.flexApiEnvironmentProvider = flexApiEnvironmentProvider;
  }

  public static MembersInjector<FlexLinkOpenerActivity> create(
      Provider<FlexApiEnvironment> flexApiEnvironmentProvider) {
    return new FlexLinkOpenerActivity_MembersInjector(flexApiEnvironmentProvider);
  }

  @Override
  public void injectMembers(FlexLinkOpenerActivity instance) {
    injectFlexApiEnvironment(instance, flexApiEnvironmentProvider.get());
  }

  // Writes straight to the field, so the field must stay visible from this package rather than
  // private. A null value is stored as is.
  @InjectedFieldSignature("com.zendeno.FlexLinkOpenerActivity.flexApiEnvironment")
  public static void injectFlexApiEnvironment(FlexLinkOpenerActivity instance,
      FlexApiEnvironment flexApiEnvironment) {
    instance.flexApiEnvironment = flexApiEnvironment;
  }
}
