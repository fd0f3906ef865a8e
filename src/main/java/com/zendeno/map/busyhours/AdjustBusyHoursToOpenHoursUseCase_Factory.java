/*
 * Builds AdjustBusyHoursToOpenHoursUseCase for Dagger, taking its two collaborators, a
 * GetBreakIntervalsUseCase and a RoundToHourUseCase, from providers at the moment get() is called.
 * The empty ScopeMetadata leaves the binding unscoped, and nothing here caches, so each get()
 * constructs a new use case.
 */
package com.zendeno.map.busyhours;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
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
public final class AdjustBusyHoursToOpenHoursUseCase_Factory implements Factory<AdjustBusyHoursToOpenHoursUseCase> {
  // get() asks this provider for an instance on every call instead of keeping one from
  // construction.
  private final Provider<GetBreakIntervalsUseCase> breakIntervalsUseCaseProvider;

  private final Provider<RoundToHourUseCase> roundToHourUseCaseProvider;

  public AdjustBusyHoursToOpenHoursUseCase_Factory(
      Provider<GetBreakIntervalsUseCase> breakIntervalsUseCaseProvider,
      Provider<RoundToHourUseCase> roundToHourUseCaseProvider) {
    this.breakIntervalsUseCaseProvider = breakIntervalsUseCaseProvider;
    this.roundToHourUseCaseProvider = roundToHourUseCaseProvider;
  }

  @Override
  public AdjustBusyHoursToOpenHoursUseCase get() {
    // Resolves both providers in constructor-parameter order and goes through newInstance, so
    // Dagger and manual callers build the use case the same way.
    return newInstance(breakIntervalsUseCaseProvider.get(), roundToHourUseCaseProvider.get());
  }

  public static AdjustBusyHoursToOpenHoursUseCase_Factory create(
      Provider<GetBreakIntervalsUseCase> breakIntervalsUseCaseProvider,
      Provider<RoundToHourUseCase> roundToHourUseCaseProvider) {
    return new AdjustBusyHoursToOpenHoursUseCase_Factory(breakIntervalsUseCaseProvider, roundToHourUseCaseProvider);
  }

  public static AdjustBusyHoursToOpenHoursUseCase newInstance(
      GetBreakIntervalsUseCase breakIntervalsUseCase, RoundToHourUseCase roundToHourUseCase) {
    return new AdjustBusyHoursToOpenHoursUseCase(breakIntervalsUseCase, roundToHourUseCase);
  }
}
