/*
 * Builds SupportDkChatRepository from the messaging database, the tracking database and a
 * coroutine dispatcher. Each provider is resolved only when get is called. The singleton scope in
 * the metadata is kept by the component, while each get here makes a new repository. The
 * dispatcher provider delivers the binding qualified as IoDispatcher.
 */
package com.zendeno.supportdk.messaginginapp;

import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SupportDkChatRepository_Factory implements Factory<SupportDkChatRepository> {
  private final Provider<MessagingInAppDatabase> messagingInAppDatabaseProvider;

  private final Provider<TrackingDatabase> trackingDatabaseProvider;

  // Qualified with IoDispatcher, as the metadata records. An unqualified CoroutineDispatcher
  // binding would not reach this provider.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public SupportDkChatRepository_Factory(
      Provider<MessagingInAppDatabase> messagingInAppDatabaseProvider,
      Provider<TrackingDatabase> trackingDatabaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.messagingInAppDatabaseProvider = messagingInAppDatabaseProvider;
    this.trackingDatabaseProvider = trackingDatabaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  // Resolves the two databases before the dispatcher. If a provider throws, construction stops
  // there and the remaining providers are not read.
  @Override
  public SupportDkChatRepository get() {
    return newInstance(messagingInAppDatabaseProvider.get(), trackingDatabaseProvider.get(), dispatcherProvider.get());
  }

  // Stores the three providers without resolving them, so neither database is obtained until get
  // runs.
  public static SupportDkChatRepository_Factory create(
      Provider<MessagingInAppDatabase> messagingInAppDatabaseProvider,
      Provider<TrackingDatabase> trackingDatabaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SupportDkChatRepository_Factory(messagingInAppDatabaseProvider, trackingDatabaseProvider, dispatcherProvider);
  }

  public static SupportDkChatRepository newInstance(
      MessagingInAppDatabase messagingInAppDatabase, TrackingDatabase trackingDatabase,
      CoroutineDispatcher dispatcher) {
    return new SupportDkChatRepository(messagingInAppDatabase, trackingDatabase, dispatcher);
  }
}
