package com.zendeno.tracking.parcelboxsendreturn.detail;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoadDetailViewStateUseCase_Factory implements Factory<LoadDetailViewStateUseCase> {
  private final Provider<Context> contextProvider;

  public LoadDetailViewStateUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LoadDetailViewStateUseCase get() {
    return newInstance(contextProvider.get());
  }

  public static LoadDetailViewStateUseCase_Factory create(Provider<Context> contextProvider) {
    return new LoadDetailViewStateUseCase_Factory(contextProvider);
  }

  public static LoadDetailViewStateUseCase newInstance(Context context) {
    return new LoadDetailViewStateUseCase(context);
  }
}
