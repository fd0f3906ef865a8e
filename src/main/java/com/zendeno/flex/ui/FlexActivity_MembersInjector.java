/*
 * Fills FlexActivity's four injected fields, the Flex state holder, the analytics state holder, a
 * PreferencesRepository and CommonPreferences, from providers passed in at construction.
 * injectMembers fetches one value from each provider and assigns them in declaration order through
 * the static inject methods. Those methods write straight to the fields, so the fields must stay
 * visible from this package and keep their names. Hilt_FlexActivity.inject triggers this field
 * injection through the component's injectFlexActivity.
 */
package com.zendeno.flex.ui;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.flex.analytics.FlexAnalyticsStateHolder;
import com.zendeno.flex.apidata.FlexStateHolder;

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
public final class FlexActivity_MembersInjector implements MembersInjector<FlexActivity> {
  private final Provider<FlexStateHolder> flexStateHolderProvider;

  private final Provider<FlexAnalyticsStateHolder> flexAnalyticsStateHolderProvider;

  // This provider supplies a PreferencesRepository, and the field it fills is
  // FlexActivity.orderService.
  private final Provider<PreferencesRepository> orderServiceProvider;

  // Supplies CommonPreferences for FlexActivity.settingsStore.
  private final Provider<CommonPreferences> settingsStoreProvider;

  public FlexActivity_MembersInjector(Provider<FlexStateHolder> flexStateHolderProvider,
      Provider<FlexAnalyticsStateHolder> flexAnalyticsStateHolderProvider,
      Provider<PreferencesRepository> orderServiceProvider,
      Provider<CommonPreferences> settingsStoreProvider) {
    this.flexStateHolderProvider = flexStateHolderProvider;
    this.flexAnalyticsStateHolderProvider = flexAnalyticsStateHolderProvider;
    this.orderServiceProvider = orderServiceProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  public static MembersInjector<FlexActivity> create(
      Provider<FlexStateHolder> flexStateHolderProvider,
      Provider<FlexAnalyticsStateHolder> flexAnalyticsStateHolderProvider,
      Provider<PreferencesRepository> orderServiceProvider,
      Provider<CommonPreferences> settingsStoreProvider) {
    return new FlexActivity_MembersInjector(flexStateHolderProvider, flexAnalyticsStateHolderProvider, orderServiceProvider, settingsStoreProvider);
  }

  @Override
  public void injectMembers(FlexActivity instance) {
    // Each provider is asked exactly once per injection, so an unscoped binding gives each
    // injected activity its own object.
    injectFlexStateHolder(instance, flexStateHolderProvider.get());
    injectFlexAnalyticsStateHolder(instance, flexAnalyticsStateHolderProvider.get());
    injectOrderService(instance, orderServiceProvider.get());
    injectSettingsStore(instance, settingsStoreProvider.get());
  }

  // The annotation records the exact target field, so renaming or moving
  // FlexActivity.flexStateHolder must be matched here, and the same holds for each injector method
  // below.
  @InjectedFieldSignature("com.zendeno.flex.ui.FlexActivity.flexStateHolder")
  public static void injectFlexStateHolder(FlexActivity instance,
      FlexStateHolder flexStateHolder) {
    instance.flexStateHolder = flexStateHolder;
  }

  @InjectedFieldSignature("com.zendeno.flex.ui.FlexActivity.flexAnalyticsStateHolder")
  public static void injectFlexAnalyticsStateHolder(FlexActivity instance,
      FlexAnalyticsStateHolder flexAnalyticsStateHolder) {
    instance.flexAnalyticsStateHolder = flexAnalyticsStateHolder;
  }

  @InjectedFieldSignature("com.zendeno.flex.ui.FlexActivity.orderService")
  public static void injectOrderService(FlexActivity instance,
      PreferencesRepository orderService) {
    instance.orderService = orderService;
  }

  @InjectedFieldSignature("com.zendeno.flex.ui.FlexActivity.settingsStore")
  public static void injectSettingsStore(FlexActivity instance,
      CommonPreferences settingsStore) {
    instance.settingsStore = settingsStore;
  }
}
