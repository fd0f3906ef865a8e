/*
 * Constructs GmapsDirectionsApiServiceImpl from three injected values: a CoroutineScope, a
 * Retrofit and a Context. The qualifier metadata lists the qualifiers attached to these
 * parameters, so the component selects specific bindings rather than plain ones of each type.
 * create wires the providers once, and get resolves them and calls the constructor through
 * newInstance.
 */
package com.zendeno.net.gmapsapi;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
  "com.zendeno.dagger.ApplicationScope",
  "com.zendeno.dagger.BelongsTo",
  "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class GmapsDirectionsApiServiceImpl_Factory implements Factory<GmapsDirectionsApiServiceImpl> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Context> contextProvider;

  public GmapsDirectionsApiServiceImpl_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
  }

  // Providers are resolved left to right, scope first, then Retrofit, then Context, and a new
  // service object is built on each call.
  @Override
  public GmapsDirectionsApiServiceImpl get() {
    return newInstance(coroutineScopeProvider.get(), retrofitProvider.get(), contextProvider.get());
  }

  public static GmapsDirectionsApiServiceImpl_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider, Provider<Retrofit> retrofitProvider,
      Provider<Context> contextProvider) {
    return new GmapsDirectionsApiServiceImpl_Factory(coroutineScopeProvider, retrofitProvider, contextProvider);
  }

  // The argument order must match the service constructor: scope, Retrofit, Context.
  public static GmapsDirectionsApiServiceImpl newInstance(CoroutineScope coroutineScope,
      Retrofit retrofit, Context context) {
    return new GmapsDirectionsApiServiceImpl(coroutineScope, retrofit, context);
  }
}
