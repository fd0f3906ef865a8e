/*
 * Obtains the AlarmManager from a ZendeNoModule instance and the application Context. The
 * NetworkModule factories reach their module through INSTANCE; this one holds the module as an
 * object and passes it to the static provideAlarmManager(). The factory therefore works with
 * whichever module instance the component passed to its constructor or to create().
 */
package com.zendeno.dagger;

import android.app.AlarmManager;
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
public final class ZendeNoModule_ProvideAlarmManagerFactory implements Factory<AlarmManager> {
  /**
   * Stored directly rather than through a Provider, because the module is a plain instance, not a
   * binding.
   */
  private final ZendeNoModule module;

  private final Provider<Context> contextProvider;

  public ZendeNoModule_ProvideAlarmManagerFactory(ZendeNoModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AlarmManager get() {
    return provideAlarmManager(module, contextProvider.get());
  }

  public static ZendeNoModule_ProvideAlarmManagerFactory create(ZendeNoModule module,
      Provider<Context> contextProvider) {
    return new ZendeNoModule_ProvideAlarmManagerFactory(module, contextProvider);
  }

  public static AlarmManager provideAlarmManager(ZendeNoModule instance, Context context) {
    // The method is invoked on the instance directly, so a null instance throws a
    // NullPointerException before the null check on the result.
    return Preconditions.checkNotNullFromProvides(instance.provideAlarmManager(context));
  }
}
