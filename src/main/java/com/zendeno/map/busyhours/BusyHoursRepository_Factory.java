/*
 * Assembles BusyHoursRepository from the API service and three use cases that parse open hours,
 * merge overlapping open hours and adjust busy hours to open hours. The repository is
 * Singleton-scoped. The merge and adjust use cases come from unscoped factories, so each
 * repository built receives its own instances of them. The adjust use case needs
 * GetBreakIntervalsUseCase and RoundToHourUseCase in turn, so asking for the repository pulls that
 * whole chain through the providers.
 */
package com.zendeno.map.busyhours;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class BusyHoursRepository_Factory implements Factory<BusyHoursRepository> {
  private final Provider<BusyHoursApiService> apiServiceProvider;

  private final Provider<ParseOpenHoursUseCase> parseOpenHoursUseCaseProvider;

  private final Provider<MergeOverlappingOpenHoursUseCase> mergeOverlappingOpenHoursUseCaseProvider;

  private final Provider<AdjustBusyHoursToOpenHoursUseCase> adjustBusyHoursToOpenHoursUseCaseProvider;

  public BusyHoursRepository_Factory(Provider<BusyHoursApiService> apiServiceProvider,
      Provider<ParseOpenHoursUseCase> parseOpenHoursUseCaseProvider,
      Provider<MergeOverlappingOpenHoursUseCase> mergeOverlappingOpenHoursUseCaseProvider,
      Provider<AdjustBusyHoursToOpenHoursUseCase> adjustBusyHoursToOpenHoursUseCaseProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.parseOpenHoursUseCaseProvider = parseOpenHoursUseCaseProvider;
    this.mergeOverlappingOpenHoursUseCaseProvider = mergeOverlappingOpenHoursUseCaseProvider;
    this.adjustBusyHoursToOpenHoursUseCaseProvider = adjustBusyHoursToOpenHoursUseCaseProvider;
  }

  @Override
  public BusyHoursRepository get() {
    // Providers are resolved left to right in constructor order. Each has a distinct type, so a
    // mix-up in order would fail to compile instead of passing the wrong dependency.
    return newInstance(apiServiceProvider.get(), parseOpenHoursUseCaseProvider.get(), mergeOverlappingOpenHoursUseCaseProvider.get(), adjustBusyHoursToOpenHoursUseCaseProvider.get());
  }

  public static BusyHoursRepository_Factory create(
      Provider<BusyHoursApiService> apiServiceProvider,
      Provider<ParseOpenHoursUseCase> parseOpenHoursUseCaseProvider,
      Provider<MergeOverlappingOpenHoursUseCase> mergeOverlappingOpenHoursUseCaseProvider,
      Provider<AdjustBusyHoursToOpenHoursUseCase> adjustBusyHoursToOpenHoursUseCaseProvider) {
    return new BusyHoursRepository_Factory(apiServiceProvider, parseOpenHoursUseCaseProvider, mergeOverlappingOpenHoursUseCaseProvider, adjustBusyHoursToOpenHoursUseCaseProvider);
  }

  public static BusyHoursRepository newInstance(BusyHoursApiService apiService,
      ParseOpenHoursUseCase parseOpenHoursUseCase,
      MergeOverlappingOpenHoursUseCase mergeOverlappingOpenHoursUseCase,
      AdjustBusyHoursToOpenHoursUseCase adjustBusyHoursToOpenHoursUseCase) {
    // newInstance does not go through Dagger at all, so a caller using it must supply all four
    // dependencies itself.
    return new BusyHoursRepository(apiService, parseOpenHoursUseCase, mergeOverlappingOpenHoursUseCase, adjustBusyHoursToOpenHoursUseCase);
  }
}
