/*
 * Dagger factory for the FlexApiEnvironment binding declared in FlexNetworkModule. get() resolves
 * the preferences and global API state providers and passes them to the static provide method.
 * That method forwards them to the module's shared INSTANCE and checks the result. Because the
 * module is reached through INSTANCE, this factory holds no module object of its own.
 */
package com.zendeno.flex.network.apiservice;

import com.zendeno.api.GlobalApiState;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FlexNetworkModule_ProvideFlexApiEnvironment$network_releaseFactory implements Factory<FlexApiEnvironment> {
  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<GlobalApiState> globalApiStateProvider;

  public FlexNetworkModule_ProvideFlexApiEnvironment$network_releaseFactory(
      Provider<CommonPreferences> preferencesProvider,
      Provider<GlobalApiState> globalApiStateProvider) {
    this.preferencesProvider = preferencesProvider;
    this.globalApiStateProvider = globalApiStateProvider;
  }

  @Override
  public FlexApiEnvironment get() {
    // Both dependencies are resolved on every call; any reuse of the environment comes from
    // scoping outside this factory.
    return provideFlexApiEnvironment$network_release(preferencesProvider.get(), globalApiStateProvider.get());
  }

  public static FlexNetworkModule_ProvideFlexApiEnvironment$network_releaseFactory create(
      Provider<CommonPreferences> preferencesProvider,
      Provider<GlobalApiState> globalApiStateProvider) {
    return new FlexNetworkModule_ProvideFlexApiEnvironment$network_releaseFactory(preferencesProvider, globalApiStateProvider);
  }

  // checkNotNullFromProvides throws if the module method returns null. A missing environment
  // therefore fails here, at injection time, rather than later when Retrofit or the API service
  // uses it.
  public static FlexApiEnvironment provideFlexApiEnvironment$network_release(
      CommonPreferences preferences, GlobalApiState globalApiState) {
    return Preconditions.checkNotNullFromProvides(FlexNetworkModule.INSTANCE.provideFlexApiEnvironment$network_release(preferences, globalApiState));
  }
}
