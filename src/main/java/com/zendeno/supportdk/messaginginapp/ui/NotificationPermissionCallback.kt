/*
 * Singleton callback for the notification permission request; it only logs whether the user
 * granted or denied it and changes no state.
 */
package com.zendeno.supportdk.messaginginapp.ui

import androidx.activity.result.ActivityResultCallback
import timber.log.Timber

object NotificationPermissionCallback : ActivityResultCallback<Boolean> {
    override fun onActivityResult(isGranted: Boolean) {
        onPermissionResult(isGranted)
    }

    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            Timber.d("Notification permissions granted")
        } else {
            Timber.d("Notification permissions denied")
        }
    }
}
