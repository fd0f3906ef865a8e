/*
 * Supplies DangerousGoodsStateHolder objects, which need no dependencies, through a single
 * stateless factory instance.
 */
package com.zendeno.ost.dangerousgoods;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is recorded only as metadata. newInstance() builds a new holder on every
 * get(), so this class by itself never shares holders across calls.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DangerousGoodsStateHolder_Factory implements Factory<DangerousGoodsStateHolder> {
  @Override
  public DangerousGoodsStateHolder get() {
    return newInstance();
  }

  public static DangerousGoodsStateHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DangerousGoodsStateHolder newInstance() {
    return new DangerousGoodsStateHolder();
  }

  // Lazy holder: INSTANCE is built once, on the first create(), under JVM class initialisation
  // rules.
  private static final class InstanceHolder {
    private static final DangerousGoodsStateHolder_Factory INSTANCE = new DangerousGoodsStateHolder_Factory();
  }
}
