package com.zendeno.tracking.parcelboxsendreturn.reservation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;

/**
 * Dagger factory for ReturnLabelCameraViewModel, in the shape of the checked-in *_Factory files
 * (none was checked in for this view model).
 */
@ScopeMetadata
@QualifierMetadata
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
public final class ReturnLabelCameraViewModel_Factory implements Factory<ReturnLabelCameraViewModel> {
  @Override
  public ReturnLabelCameraViewModel get() {
    return newInstance();
  }

  public static ReturnLabelCameraViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReturnLabelCameraViewModel newInstance() {
    return new ReturnLabelCameraViewModel();
  }

  private static final class InstanceHolder {
    static final ReturnLabelCameraViewModel_Factory INSTANCE = new ReturnLabelCameraViewModel_Factory();
  }
}
