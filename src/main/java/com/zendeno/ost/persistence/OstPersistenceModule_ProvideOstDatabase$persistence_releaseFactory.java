/*
 * Supplies OstDatabase by calling OstPersistenceModule's provides method with the application
 * context and an OstDatabaseCallback, each fetched from its provider on every get(). The static
 * provide method passes the result through checkNotNullFromProvides, so a null database fails at
 * once instead of being injected. Singleton caching is left to the component.
 */
package com.zendeno.ost.persistence;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class OstPersistenceModule_ProvideOstDatabase$persistence_releaseFactory implements Factory<OstDatabase> {
  /**
   * Bound under the ApplicationContext qualifier recorded in the annotation above.
   */
  private final Provider<Context> contextProvider;

  private final Provider<OstDatabaseCallback> callbackProvider;

  public OstPersistenceModule_ProvideOstDatabase$persistence_releaseFactory(
      Provider<Context> contextProvider, Provider<OstDatabaseCallback> callbackProvider) {
    this.contextProvider = contextProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public OstDatabase get() {
    return provideOstDatabase$persistence_release(contextProvider.get(), callbackProvider.get());
  }

  public static OstPersistenceModule_ProvideOstDatabase$persistence_releaseFactory create(
      Provider<Context> contextProvider, Provider<OstDatabaseCallback> callbackProvider) {
    return new OstPersistenceModule_ProvideOstDatabase$persistence_releaseFactory(contextProvider, callbackProvider);
  }

  public static OstDatabase provideOstDatabase$persistence_release(Context context,
      OstDatabaseCallback callback) {
    // If the module returns null, a NullPointerException is thrown here.
    return Preconditions.checkNotNullFromProvides(OstPersistenceModule.INSTANCE.provideOstDatabase$persistence_release(context, callback));
  }
}
