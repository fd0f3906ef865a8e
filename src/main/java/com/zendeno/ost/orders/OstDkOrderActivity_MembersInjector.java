/*
 * Fills three fields of an OstDkOrderActivity from stored providers. injectMembers asks each
 * provider for a value at call time and hands it to a static setter that assigns the field
 * directly. The setters can also be called on their own with ready values. The constructor and
 * create only keep the providers, so nothing is resolved until injection.
 */
package com.zendeno.ost.orders;

import com.zendeno.Navigator;
import com.zendeno.preferences.CommonPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class OstDkOrderActivity_MembersInjector implements MembersInjector<OstDkOrderActivity> {
  private final Provider<OstDkOrderStateHolder> stateHolderProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public OstDkOrderActivity_MembersInjector(Provider<OstDkOrderStateHolder> stateHolderProvider,
      Provider<Navigator> navigatorProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.navigatorProvider = navigatorProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  public static MembersInjector<OstDkOrderActivity> create(
      Provider<OstDkOrderStateHolder> stateHolderProvider, Provider<Navigator> navigatorProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new OstDkOrderActivity_MembersInjector(stateHolderProvider, navigatorProvider, commonPreferencesProvider);
  }

  @Override
  public void injectMembers(OstDkOrderActivity instance) {
    // The order is state holder, navigator, preferences. Every call reads the providers anew, so
    // scoping decides whether activities share instances.
    injectStateHolder(instance, stateHolderProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.ost.orders.OstDkOrderActivity.stateHolder")
  public static void injectStateHolder(OstDkOrderActivity instance, OstDkOrderStateHolder stateHolder) {
    // This is a direct assignment, so the activity's field must not be private.
    instance.stateHolder = stateHolder;
  }

  @InjectedFieldSignature("com.zendeno.ost.orders.OstDkOrderActivity.navigator")
  public static void injectNavigator(OstDkOrderActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.zendeno.ost.orders.OstDkOrderActivity.commonPreferences")
  public static void injectCommonPreferences(OstDkOrderActivity instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }
}
