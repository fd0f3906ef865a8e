/*
 * Supplies a UriCreator to Dagger by calling
 * ManageAccountModule.INSTANCE.provideUriCreator$manageaccount_release and rejecting a null
 * result.
 */
package com.zendeno.profile.manageaccount.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The scope metadata marks this binding as singleton, so the component is expected to keep its
 * first result; get itself calls the module on every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ManageAccountModule_ProvideUriCreator$manageaccount_releaseFactory implements Factory<UriCreator> {
  @Override
  public UriCreator get() {
    return provideUriCreator$manageaccount_release();
  }

  public static ManageAccountModule_ProvideUriCreator$manageaccount_releaseFactory create() {
    // Stateless, so the single instance held in InstanceHolder is returned.
    return InstanceHolder.INSTANCE;
  }

  public static UriCreator provideUriCreator$manageaccount_release() {
    return Preconditions.checkNotNullFromProvides(ManageAccountModule.INSTANCE.provideUriCreator$manageaccount_release());
  }

  private static final class InstanceHolder {
    private static final ManageAccountModule_ProvideUriCreator$manageaccount_releaseFactory INSTANCE = new ManageAccountModule_ProvideUriCreator$manageaccount_releaseFactory();
  }
}
