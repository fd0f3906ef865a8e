/*
 * Fragment helpers that test the location permissions required on the running Android version and
 * that attach or drive a BackgroundLocationPermissionManagerFragment kept under a fixed tag.
 * addBackgroundLocationPermissionManagerFragment has to be called first so the tagged fragment
 * exists once the view lifecycle starts. After that, askForLocationPermission looks the fragment
 * up and calls askForPermissions.
 */
@file:JvmName("BackgroundLocationPermissionManagerFragmentKt")

package com.zendeno.location

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.zendeno.locationservices.LocationServicesChecker

fun Fragment.hasLocationPermissions(): Boolean = hasAllLocationPermissions()

fun Fragment.hasNoLocationPermissions(): Boolean = hasNoBackgroundPermissions()

fun getLocationPermissions() = requiredLocationPermissions()

fun Fragment.hasAnyLocationPermission(): Boolean = hasAnyLocationPermissions()

fun <T> T.addBackgroundLocationPermissionManagerFragment(
    rationale: LocationRationale
) where T : Fragment, T : BackgroundLocationPermissionHost {
    viewLifecycleOwner.lifecycle.a(
        object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                // The tag lookup makes repeated onStart calls add the manager only when none is
                // registered yet.
                if (N4().i0("tag_background_location_permission_manager") == null) {
                    N4().m().apply {
                        add(
                            BackgroundLocationPermissionManagerFragment.newInstance(rationale),
                            "tag_background_location_permission_manager"
                        )
                    }.i()
                }
            }
        }
    )
}

fun <T> T.askForLocationPermission() where T : Fragment, T : BackgroundLocationPermissionHost = when {
    // Below STARTED, error throws IllegalStateException; the cast throws if nothing was ever added
    // under the tag.
    lifecycle.currentState >= Lifecycle.State.STARTED -> {
        (N4().i0("tag_background_location_permission_manager") as BackgroundLocationPermissionManagerFragment)
            .askForPermissions()
    }
    else -> error("This action requires the fragment to have started")
}

private fun Fragment.hasAllLocationPermissions(): Boolean = requiredLocationPermissions().all { permission ->
    com.melsanor.apputils.appcompat.ui.c.c(requireContext(), permission)
}

fun <T> T.hasPermissionsAndLocationEnabled(): Boolean where T : Fragment, T : BackgroundLocationPermissionHost =
    LocationServicesChecker.isLocationEnabled(requireContext()) && hasAllLocationPermissions()

/**
 * True when shouldShowRequestPermissionRationale is false for every required permission;
 * hasNoLocationPermissions returns this.
 */
private fun Fragment.hasNoBackgroundPermissions(): Boolean = requiredLocationPermissions().none { permission ->
    shouldShowRequestPermissionRationale(permission)
}

/**
 * Below Android Q only fine and coarse location are required; from Q on, background location is
 * added, so every check covers three permissions.
 */
private fun requiredLocationPermissions(): Array<String> = when {
    Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ->
        arrayOf(
            ACCESS_FINE_LOCATION,
            ACCESS_COARSE_LOCATION
        )
    else ->
        arrayOf(
            ACCESS_FINE_LOCATION,
            ACCESS_COARSE_LOCATION,
            ACCESS_BACKGROUND_LOCATION
        )
}

/**
 * True as soon as one required permission should show a rationale.
 */
private fun Fragment.hasAnyLocationPermissions(): Boolean = requiredLocationPermissions().any { permission ->
    shouldShowRequestPermissionRationale(permission)
}
