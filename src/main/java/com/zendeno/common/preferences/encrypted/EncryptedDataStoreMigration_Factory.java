/*
 * Builds EncryptedDataStoreMigration from the application Context: get() reads the Context from
 * the stored provider and passes it to newInstance(), which calls the constructor. create() only
 * wraps a provider into a new factory.
 */
package com.zendeno.common.preferences.encrypted;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class EncryptedDataStoreMigration_Factory implements Factory<EncryptedDataStoreMigration> {
  private final Provider<Context> contextProvider;

  public EncryptedDataStoreMigration_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EncryptedDataStoreMigration get() {
    // The provider is asked only here, when an instance is requested, and not when the factory is
    // built.
    return newInstance(contextProvider.get());
  }

  public static EncryptedDataStoreMigration_Factory create(Provider<Context> contextProvider) {
    return new EncryptedDataStoreMigration_Factory(contextProvider);
  }

  public static EncryptedDataStoreMigration newInstance(Context context) {
    return new EncryptedDataStoreMigration(context);
  }
}
