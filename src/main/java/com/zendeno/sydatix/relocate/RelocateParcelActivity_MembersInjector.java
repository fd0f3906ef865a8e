/*
 * Sets the two injected fields of a RelocateParcelActivity that already exists. The constructor
 * and create both keep one provider per field, and injectMembers asks each provider for a value
 * only when it runs. It then hands each value to a static setter that writes the field directly.
 * The static setters also work on their own, and each InjectedFieldSignature annotation names the
 * field its setter writes.
 */
package com.zendeno.sydatix.relocate;

import com.zendeno.Navigator;
import com.zendeno.sydatix.relocate.repository.RelocateParcelStateHolder;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Fills the navigator and relocateParcelStateHolder fields of an existing RelocateParcelActivity
 * (written in the form of the checked-in members injectors).
 */
@DaggerGenerated
@QualifierMetadata
public final class RelocateParcelActivity_MembersInjector implements MembersInjector<RelocateParcelActivity> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<RelocateParcelStateHolder> relocateParcelStateHolderProvider;

  public RelocateParcelActivity_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<RelocateParcelStateHolder> relocateParcelStateHolderProvider) {
    this.navigatorProvider = navigatorProvider;
    this.relocateParcelStateHolderProvider = relocateParcelStateHolderProvider;
  }

  public static MembersInjector<RelocateParcelActivity> create(Provider<Navigator> navigatorProvider,
      Provider<RelocateParcelStateHolder> relocateParcelStateHolderProvider) {
    return new RelocateParcelActivity_MembersInjector(navigatorProvider, relocateParcelStateHolderProvider);
  }

  /**
   * Each call runs get() on both providers again, so whether two activities share one Navigator or
   * state holder depends on how those bindings are scoped. The navigator is set before the state
   * holder.
   */
  @Override
  public void injectMembers(RelocateParcelActivity instance) {
    injectNavigator(instance, navigatorProvider.get());
    injectRelocateParcelStateHolder(instance, relocateParcelStateHolderProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.sydatix.relocate.RelocateParcelActivity.navigator")
  public static void injectNavigator(RelocateParcelActivity instance, Navigator navigator) {
    // The field is written directly from outside the activity class, so it cannot be private; the
    // same applies to relocateParcelStateHolder below.
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.zendeno.sydatix.relocate.RelocateParcelActivity.relocateParcelStateHolder")
  public static void injectRelocateParcelStateHolder(RelocateParcelActivity instance,
      RelocateParcelStateHolder relocateParcelStateHolder) {
    instance.relocateParcelStateHolder = relocateParcelStateHolder;
  }
}
