/*
 * Builds AttachmentUtils for Dagger from a Context qualified as the application context. The
 * factory stores a Context provider, and each get() pulls a Context from it. That Context goes to
 * newInstance, which only calls the constructor.
 */
package com.zendeno.supportchat.messaginginapp.utils;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AttachmentUtils_Factory implements Factory<AttachmentUtils> {
  private final Provider<Context> contextProvider;

  public AttachmentUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AttachmentUtils get() {
    // The provider is queried on every call, and nothing is cached here, so each call yields a new
    // AttachmentUtils.
    return newInstance(contextProvider.get());
  }

  public static AttachmentUtils_Factory create(Provider<Context> contextProvider) {
    return new AttachmentUtils_Factory(contextProvider);
  }

  public static AttachmentUtils newInstance(Context context) {
    return new AttachmentUtils(context);
  }
}
