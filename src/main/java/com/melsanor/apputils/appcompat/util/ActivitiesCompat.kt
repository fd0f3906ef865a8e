/*
 * Exposes Activity helpers to Java as static methods of ActivitiesCompat: lifecycle checks for the
 * resumed and started states, and permission calls forwarded to ActivityCompat.
 */
@file:JvmName("ActivitiesCompat")

package com.melsanor.apputils.appcompat.util

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle

fun AppCompatActivity.isActivityResumed(): Boolean =
	lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

/**
 * Returns true when the state is STARTED or RESUMED, because isAtLeast compares states by their
 * order.
 */
fun AppCompatActivity.isActivityStarted(): Boolean =
	lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

fun Activity.requestPermissionsCompat(permissions: Array<String>, requestCode: Int) {
	ActivityCompat.requestPermissions(this, permissions, requestCode)
}

fun Activity.shouldShowRequestPermissionRationaleCompat(permission: String): Boolean {
	return ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
}
