/*
 * Turns the app's GlobalApiState into an EventSorterApiEnvironment by delegating to the
 * EventSorterNetworkModule singleton. The environment it returns feeds both the OkHttp client
 * factory and the Retrofit factory in this package. With the Singleton scope recorded, both
 * factories receive the same environment instance from the component.
 */
package com.zendeno.getparcels.eventsorter;

import com.zendeno.api.GlobalApiState;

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
    "rawtypes"
})
public final class EventSorterNetworkModule_ProvideApiEnvironment$getparcels_releaseFactory implements Factory<EventSorterApiEnvironment> {
  private final Provider<GlobalApiState> globalApiStateProvider;

  public EventSorterNetworkModule_ProvideApiEnvironment$getparcels_releaseFactory(
      Provider<GlobalApiState> globalApiStateProvider) {
    this.globalApiStateProvider = globalApiStateProvider;
  }

  @Override
  public EventSorterApiEnvironment get() {
    return provideApiEnvironment$getparcels_release(globalApiStateProvider.get());
  }

  public static EventSorterNetworkModule_ProvideApiEnvironment$getparcels_releaseFactory create(
      Provider<GlobalApiState> globalApiStateProvider) {
    return new EventSorterNetworkModule_ProvideApiEnvironment$getparcels_releaseFactory(globalApiStateProvider);
  }

  public static EventSorterApiEnvironment provideApiEnvironment$getparcels_release(
      GlobalApiState globalApiState) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null. A null
    // environment therefore fails here at injection time instead of later inside client or
    // Retrofit setup.
    return Preconditions.checkNotNullFromProvides(EventSorterNetworkModule.INSTANCE.provideApiEnvironment$getparcels_release(globalApiState));
  }
}
