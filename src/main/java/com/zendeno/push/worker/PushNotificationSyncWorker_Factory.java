/*
 * Builds PushNotificationSyncWorker instances by combining the per-run Context and
 * WorkerParameters with a PreferencesRepository and a PushNotificationsRepository taken from
 * Dagger providers. It does not implement Factory, because the worker needs arguments that are
 * known only at run time. The assisted factory calls get(context, params), which resolves both
 * providers and then delegates to newInstance.
 */
package com.zendeno.push.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.push.PushNotificationsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PushNotificationSyncWorker_Factory {
  // These providers are only stored at construction. get() is called on each of them every time a
  // worker is built, so the instances depend on the bindings behind them.
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<PushNotificationsRepository> pushNotificationsRepositoryProvider;

  public PushNotificationSyncWorker_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<PushNotificationsRepository> pushNotificationsRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.pushNotificationsRepositoryProvider = pushNotificationsRepositoryProvider;
  }

  public static PushNotificationSyncWorker_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<PushNotificationsRepository> pushNotificationsRepositoryProvider) {
    return new PushNotificationSyncWorker_Factory(preferencesRepositoryProvider, pushNotificationsRepositoryProvider);
  }

  // Static constructor path that needs no providers, for callers that already hold both
  // repositories. All four arguments go straight to the worker constructor in the order it
  // expects.
  public static PushNotificationSyncWorker newInstance(Context context, WorkerParameters params,
      PreferencesRepository preferencesRepository,
      PushNotificationsRepository pushNotificationsRepository) {
    return new PushNotificationSyncWorker(context, params, preferencesRepository, pushNotificationsRepository);
  }

  // Resolves the preferences repository first and the push repository second, then passes both to
  // newInstance along with the caller's context and params.
  public PushNotificationSyncWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, preferencesRepositoryProvider.get(), pushNotificationsRepositoryProvider.get());
  }
}
