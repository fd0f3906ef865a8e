/*
 * Fills the activity's stateHolder field: injectMembers takes a value from the stored provider and
 * hands it to the static setter, which writes the field.
 */
package com.zendeno.settings.developertoolscompose.ui.demoactivities;

import com.zendeno.ost.common.stateholder.OstStateHolder;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class CustomsDeclarationDevActivity_MembersInjector implements MembersInjector<CustomsDeclarationDevActivity> {
  private final Provider<OstStateHolder> stateHolderProvider;

  public CustomsDeclarationDevActivity_MembersInjector(Provider<OstStateHolder> stateHolderProvider) {
    this.stateHolderProvider = stateHolderProvider;
  }

  public static MembersInjector<CustomsDeclarationDevActivity> create(
      Provider<OstStateHolder> stateHolderProvider) {
    return new CustomsDeclarationDevActivity_MembersInjector(stateHolderProvider);
  }

  @Override
  public void injectMembers(CustomsDeclarationDevActivity instance) {
    // get() is called on every injection, so whether activities share one OstStateHolder depends
    // on the binding behind the provider.
    injectStateHolder(instance, stateHolderProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.settings.developertoolscompose.ui.demoactivities.CustomsDeclarationDevActivity.stateHolder")
  public static void injectStateHolder(CustomsDeclarationDevActivity instance,
      OstStateHolder stateHolder) {
    // Plain field assignment from another class, so stateHolder cannot be private in
    // CustomsDeclarationDevActivity.
    instance.stateHolder = stateHolder;
  }
}
