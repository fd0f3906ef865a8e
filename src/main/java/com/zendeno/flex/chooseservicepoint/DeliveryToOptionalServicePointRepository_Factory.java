/*
 * Builds DeliveryToOptionalServicePointRepository from an application Context and a
 * ServicePointDbManager. The constructor or create() stores one Provider for each, and get()
 * resolves both and passes them to newInstance(), which calls the repository constructor. The
 * view-model scope is recorded only in metadata, so reusing one repository within a view model's
 * lifetime is left to the component, not to this class.
 */
package com.zendeno.flex.chooseservicepoint;

import android.content.Context;

import com.zendeno.location.ServicePointDbManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.ViewModelScoped")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DeliveryToOptionalServicePointRepository_Factory implements Factory<DeliveryToOptionalServicePointRepository> {
  /**
   * The qualifier metadata marks this as the application Context, which lives as long as the
   * process, unlike an activity Context.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ServicePointDbManager> servicePointDbManagerProvider;

  public DeliveryToOptionalServicePointRepository_Factory(Provider<Context> contextProvider,
      Provider<ServicePointDbManager> servicePointDbManagerProvider) {
    this.contextProvider = contextProvider;
    this.servicePointDbManagerProvider = servicePointDbManagerProvider;
  }

  @Override
  public DeliveryToOptionalServicePointRepository get() {
    // Both Providers are queried on every call, context first; if either throws, no repository is
    // built.
    return newInstance(contextProvider.get(), servicePointDbManagerProvider.get());
  }

  public static DeliveryToOptionalServicePointRepository_Factory create(
      Provider<Context> contextProvider,
      Provider<ServicePointDbManager> servicePointDbManagerProvider) {
    return new DeliveryToOptionalServicePointRepository_Factory(contextProvider, servicePointDbManagerProvider);
  }

  public static DeliveryToOptionalServicePointRepository newInstance(Context context,
      ServicePointDbManager servicePointDbManager) {
    return new DeliveryToOptionalServicePointRepository(context, servicePointDbManager);
  }
}
