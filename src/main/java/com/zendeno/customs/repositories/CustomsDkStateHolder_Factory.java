/*
 * Creates CustomsDkStateHolder, which needs no dependencies. The factory therefore holds no
 * providers, and create returns one shared factory from a lazily loaded holder class. get and
 * newInstance both call the no-argument constructor.
 */
package com.zendeno.customs.repositories;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomsDkStateHolder_Factory implements Factory<CustomsDkStateHolder> {
  @Override
  public CustomsDkStateHolder get() {
    // Each call builds a new holder. This type is the last input of the CustomsRepository factory.
    return newInstance();
  }

  public static CustomsDkStateHolder_Factory create() {
    return StateHolderFactoryHolder.stateHolderFactory();
  }

  public static CustomsDkStateHolder newInstance() {
    return new CustomsDkStateHolder();
  }

  private abstract static class StateHolderFactoryHolder {
    private static final CustomsDkStateHolder_Factory INSTANCE = new CustomsDkStateHolder_Factory();

    static CustomsDkStateHolder_Factory stateHolderFactory() {
      return INSTANCE;
    }
  }
}
