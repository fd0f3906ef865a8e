/*
 * Produces RelocateParcelStateHolder objects, which need no dependencies, so get() just calls the
 * no-argument constructor. The factory itself has no state and is shared through a lazily loaded
 * holder class. The activity-retained scope metadata lets the component keep one state holder,
 * which both the overview and reason view models receive.
 */
package com.zendeno.sydatix.relocate.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityRetainedScoped")
@QualifierMetadata
@DaggerGenerated
public final class RelocateParcelStateHolder_Factory implements Factory<RelocateParcelStateHolder> {
  @Override
  public RelocateParcelStateHolder get() {
    return newInstance();
  }

  public static RelocateParcelStateHolder_Factory create() {
    return InstanceHolder.instance();
  }

  public static RelocateParcelStateHolder newInstance() {
    // Each call builds a new holder. Sharing one holder across view models depends on the
    // component's scoping, not on this method.
    return new RelocateParcelStateHolder();
  }

  private abstract static class InstanceHolder {
    private static final RelocateParcelStateHolder_Factory INSTANCE = new RelocateParcelStateHolder_Factory();

    static RelocateParcelStateHolder_Factory instance() {
      return INSTANCE;
    }
  }
}
