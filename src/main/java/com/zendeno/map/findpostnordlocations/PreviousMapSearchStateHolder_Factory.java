/*
 * Creates PreviousMapSearchStateHolder through its no-argument constructor. The factory carries no
 * state, so create() hands back a single shared instance kept in a lazily loaded holder class.
 */
package com.zendeno.map.findpostnordlocations;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope metadata tells Dagger to keep one holder per component. get() itself still
 * constructs a new object on each call, so the caching happens outside this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PreviousMapSearchStateHolder_Factory implements Factory<PreviousMapSearchStateHolder> {
  @Override
  public PreviousMapSearchStateHolder get() {
    return newInstance();
  }

  public static PreviousMapSearchStateHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PreviousMapSearchStateHolder newInstance() {
    return new PreviousMapSearchStateHolder();
  }

  private static final class InstanceHolder {
    private static final PreviousMapSearchStateHolder_Factory INSTANCE = new PreviousMapSearchStateHolder_Factory();
  }
}
