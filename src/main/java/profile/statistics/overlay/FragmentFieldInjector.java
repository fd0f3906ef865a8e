package profile.statistics.overlay;

import statistics.StatisticsDependency;

/**
 * Injects field dependencies into {@link DeliveryStatisticsFragment}.
 */
public abstract class FragmentFieldInjector {
  /**
   * Sets the injected field on {@code object}.
   */
  public static void injectField(final DeliveryStatisticsFragment object,
                                 final StatisticsDependency dependency) {
    // The field is assigned directly with no check, so a null dependency is stored as given.
    object.statisticsDependency = dependency;
  }
}
