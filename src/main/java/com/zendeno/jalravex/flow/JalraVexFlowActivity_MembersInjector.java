/*
 * Writes the navigator, common preferences and state holder into a JalraVexFlowActivity.
 * injectMembers takes one value from each provider and passes it to a static setter. The static
 * setters can also be called directly with values already in hand.
 */
package com.zendeno.jalravex.flow;

import com.zendeno.Navigator;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.jalravex.repository.JalraVexStateHolder;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Assigns the three injected fields of JalraVexFlowActivity. Those fields must not be private,
 * because the static methods below write them directly.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class JalraVexFlowActivity_MembersInjector implements MembersInjector<JalraVexFlowActivity> {
  // Each injectMembers call asks every provider again, so whether two activities share an object
  // depends on that object's own binding.
  private final Provider<Navigator> navigatorProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<JalraVexStateHolder> jalraVexStateHolderProvider;

  public JalraVexFlowActivity_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<JalraVexStateHolder> jalraVexStateHolderProvider) {
    this.navigatorProvider = navigatorProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.jalraVexStateHolderProvider = jalraVexStateHolderProvider;
  }

  // Does the same as the constructor; it gives callers a static factory entry point.
  public static MembersInjector<JalraVexFlowActivity> create(
      Provider<Navigator> navigatorProvider, Provider<CommonPreferences> commonPreferencesProvider,
      Provider<JalraVexStateHolder> jalraVexStateHolderProvider) {
    return new JalraVexFlowActivity_MembersInjector(navigatorProvider, commonPreferencesProvider, jalraVexStateHolderProvider);
  }

  @Override
  public void injectMembers(JalraVexFlowActivity instance) {
    // Fields are set in the order navigator, preferences, state holder; if a provider throws,
    // earlier fields are already assigned and later ones stay unset.
    injectNavigator(instance, navigatorProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
    injectJalraVexStateHolder(instance, jalraVexStateHolderProvider.get());
  }

  // The annotation names the exact activity field this setter writes.
  @InjectedFieldSignature("com.zendeno.jalravex.flow.JalraVexFlowActivity.navigator")
  public static void injectNavigator(JalraVexFlowActivity instance, Navigator navigator) {
    // No null check: whatever the caller passes, null included, is stored as is.
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.zendeno.jalravex.flow.JalraVexFlowActivity.commonPreferences")
  public static void injectCommonPreferences(JalraVexFlowActivity instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }

  @InjectedFieldSignature("com.zendeno.jalravex.flow.JalraVexFlowActivity.jalraVexStateHolder")
  public static void injectJalraVexStateHolder(JalraVexFlowActivity instance,
      JalraVexStateHolder jalraVexStateHolder) {
    instance.jalraVexStateHolder = jalraVexStateHolder;
  }
}
