/*
 * Fills the two state-holder fields of a CustomsDkActivity from Dagger providers. injectMembers
 * pulls a value from each provider on every call and passes it to a static setter. Those setters
 * can also be called directly with values obtained elsewhere. Fields are written in a fixed order:
 * the customs state holder first, then the analytics holder.
 */
package com.zendeno.customs.ui;

import com.zendeno.customs.analytics.CustomsAnalyticsStateHolder;
import com.zendeno.customs.repositories.CustomsDkStateHolder;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomsDkActivity_MembersInjector implements MembersInjector<CustomsDkActivity> {
  private final Provider<CustomsDkStateHolder> customsDkStateHolderProvider;

  private final Provider<CustomsAnalyticsStateHolder> customsAnalyticsStateHolderProvider;

  public CustomsDkActivity_MembersInjector(
      Provider<CustomsDkStateHolder> customsDkStateHolderProvider,
      Provider<CustomsAnalyticsStateHolder> customsAnalyticsStateHolderProvider) {
    this.customsDkStateHolderProvider = customsDkStateHolderProvider;
    this.customsAnalyticsStateHolderProvider = customsAnalyticsStateHolderProvider;
  }

  public static MembersInjector<CustomsDkActivity> create(
      Provider<CustomsDkStateHolder> customsDkStateHolderProvider,
      Provider<CustomsAnalyticsStateHolder> customsAnalyticsStateHolderProvider) {
    return new CustomsDkActivity_MembersInjector(customsDkStateHolderProvider, customsAnalyticsStateHolderProvider);
  }

  @Override
  public void injectMembers(CustomsDkActivity instance) {
    // Each get() runs at injection time. If the first provider throws, the second line never runs
    // and the analytics field stays unset.
    injectCustomsDkStateHolder(instance, customsDkStateHolderProvider.get());
    injectCustomsAnalyticsStateHolder(instance, customsAnalyticsStateHolderProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.customs.ui.CustomsDkActivity.customsDkStateHolder")
  public static void injectCustomsDkStateHolder(CustomsDkActivity instance,
      CustomsDkStateHolder customsDkStateHolder) {
    // Assigns the field directly, so the target field cannot be private; it must be visible from
    // this package.
    instance.customsDkStateHolder = customsDkStateHolder;
  }

  @InjectedFieldSignature("com.zendeno.customs.ui.CustomsDkActivity.customsAnalyticsStateHolder")
  public static void injectCustomsAnalyticsStateHolder(CustomsDkActivity instance,
      CustomsAnalyticsStateHolder customsAnalyticsStateHolder) {
    instance.customsAnalyticsStateHolder = customsAnalyticsStateHolder;
  }
}
