/*
 * Creates JalraVexStateHolder, which takes no dependencies, so the factory has no fields and
 * create returns the shared instance from InstanceHolder. The activity-retained scope in the
 * metadata is applied outside this class, and get builds a new holder on each call.
 */
package com.zendeno.jalravex.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityRetainedScoped")
@QualifierMetadata
@DaggerGenerated
public final class JalraVexStateHolder_Factory implements Factory<JalraVexStateHolder> {
  @Override
  public JalraVexStateHolder get() {
    return newInstance();
  }

  public static JalraVexStateHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JalraVexStateHolder newInstance() {
    return new JalraVexStateHolder();
  }

  private static final class InstanceHolder {
    private static final JalraVexStateHolder_Factory INSTANCE = new JalraVexStateHolder_Factory();
  }
}
