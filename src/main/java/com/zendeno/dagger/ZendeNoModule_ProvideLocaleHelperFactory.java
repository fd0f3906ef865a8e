/*
 * Produces the LocaleHelper that ZendeNoModule builds from the application Context. The factory
 * keeps the module instance and a Context provider, resolves the Context on each get(), and
 * returns the module's result only after checking that it is not null.
 */
package com.zendeno.dagger;

import android.content.Context;

import com.melsanor.apputils.common.util.LocaleHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ZendeNoModule_ProvideLocaleHelperFactory implements Factory<LocaleHelper> {
  /**
   * A null module here shows up as a NullPointerException in get(), not at construction, because
   * the constructor only stores it.
   */
  private final ZendeNoModule module;

  private final Provider<Context> contextProvider;

  public ZendeNoModule_ProvideLocaleHelperFactory(ZendeNoModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocaleHelper get() {
    return provideLocaleHelper(module, contextProvider.get());
  }

  public static ZendeNoModule_ProvideLocaleHelperFactory create(ZendeNoModule module,
      Provider<Context> contextProvider) {
    return new ZendeNoModule_ProvideLocaleHelperFactory(module, contextProvider);
  }

  /**
   * Direct entry point for callers that already hold a module and a Context; it applies the same
   * null check on the result.
   */
  public static LocaleHelper provideLocaleHelper(ZendeNoModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocaleHelper(context));
  }
}
