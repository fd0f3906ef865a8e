/*
 * Supplies the ProcessHandler that ZendeNoModule creates from the application Context. get() pairs
 * the stored module with a freshly resolved Context and sends both through
 * provideProcessHandler(), which rejects a null result. create() is a static alias for the
 * constructor.
 */
package com.zendeno.dagger;

import android.content.Context;

import com.zendeno.utils.ProcessHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is only recorded here; any caching is done by the component around this
 * factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ZendeNoModule_ProvideProcessHandlerFactory implements Factory<ProcessHandler> {
  private final ZendeNoModule module;

  private final Provider<Context> contextProvider;

  public ZendeNoModule_ProvideProcessHandlerFactory(ZendeNoModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProcessHandler get() {
    // The module argument is the stored field, not resolved from a provider, so it is the same
    // object on every call.
    return provideProcessHandler(module, contextProvider.get());
  }

  public static ZendeNoModule_ProvideProcessHandlerFactory create(ZendeNoModule module,
      Provider<Context> contextProvider) {
    return new ZendeNoModule_ProvideProcessHandlerFactory(module, contextProvider);
  }

  public static ProcessHandler provideProcessHandler(ZendeNoModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideProcessHandler(context));
  }
}
