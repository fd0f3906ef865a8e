/*
 * Declares the assisted factory that Dagger implements to build a PushNotificationSyncWorker from
 * a runtime Context and WorkerParameters.
 */
package com.zendeno.push.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface PushNotificationSyncWorker_AssistedFactory extends WorkerAssistedFactory<PushNotificationSyncWorker> {
}
