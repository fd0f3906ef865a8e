package app.tracking.ui2;

import trackinglist.TrackingListDependency;

/**
 * Injects field dependencies into {@link TrackingListFragment}.
 */
public abstract class ViewFieldInjector {
  /**
   * Sets the injected field on {@code object}.
   */
  public static void injectField(final TrackingListFragment object,
                                 final TrackingListDependency dependency) {
    // The field is assigned directly without any check, so null is stored as given.
    object.trackingListDependency = dependency;
  }
}
