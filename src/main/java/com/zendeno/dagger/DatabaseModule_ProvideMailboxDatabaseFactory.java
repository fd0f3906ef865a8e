/*
 * Supplies the MailboxesDatabase by having the stored DatabaseModule build it from an application
 * context and a MailboxDatabaseCallback. get() resolves both inputs and forwards them, with the
 * module, to the static provideMailboxDatabase, which null-checks the result. The module is held
 * as an instance because its method is not static; the recorded Singleton scope is not enforced by
 * this class.
 */
package com.zendeno.dagger;

import android.content.Context;

import com.melsanor.mailboxesdb.MailboxDatabaseCallback;
import com.zendeno.mailboxesdb.MailboxesDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DatabaseModule_ProvideMailboxDatabaseFactory implements Factory<MailboxesDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MailboxDatabaseCallback> callbackProvider;

  public DatabaseModule_ProvideMailboxDatabaseFactory(DatabaseModule module,
      Provider<Context> contextProvider,
      Provider<MailboxDatabaseCallback> callbackProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public MailboxesDatabase get() {
    // Each call reads the context provider, then the callback provider, once each.
    return provideMailboxDatabase(module, contextProvider.get(), callbackProvider.get());
  }

  public static DatabaseModule_ProvideMailboxDatabaseFactory create(DatabaseModule module,
      Provider<Context> contextProvider,
      Provider<MailboxDatabaseCallback> callbackProvider) {
    // Construction only captures the arguments; the database is not built until get().
    return new DatabaseModule_ProvideMailboxDatabaseFactory(module, contextProvider, callbackProvider);
  }

  public static MailboxesDatabase provideMailboxDatabase(DatabaseModule instance, Context context,
      MailboxDatabaseCallback callback) {
    // Throws NullPointerException when the module returns null, so the failure shows at this
    // binding.
    return Preconditions.checkNotNullFromProvides(instance.provideMailboxDatabase(context, callback));
  }
}
