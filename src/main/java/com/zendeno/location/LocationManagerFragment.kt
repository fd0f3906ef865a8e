/*
 * A headless child fragment asks for location permission, offers the system dialog for turning
 * location on, and passes fused location updates to its parent fragment, which must implement
 * LocationListener. The parent adds it with addLocationManagerFragment once created, then calls
 * askForLocationPermission once started. Permission grants, a successful settings check, an
 * accepted settings dialog and a provider-change broadcast all lead to onLocationEnabled, which
 * starts updates and notifies the parent. onResume starts updates and registers the broadcast
 * receiver, and onPause removes both. onDestroy drops the client and callback, so later start
 * attempts do nothing.
 */
package com.zendeno.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.melsanor.apputils.common.concurrent.ensureMainThread
import com.melsanor.apputils.common.ui.tryOpen
import app.ui.createAppSettingsIntent
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zendeno.common.translations.R
import com.zendeno.extensions.hasLocationPermissions
import com.zendeno.extensions.isLocationEnabled
import com.zendeno.extensions.locationPermissions
import timber.log.Timber
import java.lang.ref.SoftReference

private const val ARG_RATIONALE = "arg_rationale"
private const val TAG_LOCATION_MANAGER = "tag_location_manager"
/**
 * The result of the settings resolution dialog comes back to onActivityResult under this code.
 */
private const val RC_ENABLE_LOCATION_SERVICE = 3600
/**
 * The two permission codes differ only on denial: a denied first-time request may lead to the
 * app-settings dialog, while a denied retry from the rationale dialog shows nothing more.
 */
private const val REQUEST_CODE_ASK_FOR_LOCATION_PERMISSIONS_FIRST_TIME = 7823
private const val REQUEST_CODE_ASK_FOR_LOCATION_PERMISSIONS_THIS_TIME = 7824
/**
 * Used for both the interval and the fastest interval, so updates come at most once every 5 s.
 */
private const val LOCATION_INTERVAL_MS = 5000L

class LocationManagerFragment : Fragment() {

    private var locationCallback: LocationCallback? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null

    /**
     * Read lazily from the arguments set by newInstance; the cast throws if the argument is
     * missing. On API 33 and later the typed getSerializable overload is used.
     */
    private val rationale: LocationPermissionRationale by lazy {
        requireArguments().run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(ARG_RATIONALE, LocationPermissionRationale::class.java)
            } else {
                getSerializable(ARG_RATIONALE)
            } as LocationPermissionRationale
        }
    }

    /**
     * Registered only between onResume and onPause, so provider changes are seen only while this
     * fragment is resumed.
     */
    private val locationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.action == LocationManager.PROVIDERS_CHANGED_ACTION && context?.isLocationEnabled() == true) {
                onLocationEnabled()
            }
        }
    }

    private val locationRequestLazy: LocationRequest by lazy {
        LocationRequest.create()
            .setFastestInterval(LOCATION_INTERVAL_MS)
            .setInterval(LOCATION_INTERVAL_MS)
            .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
    }

    /**
     * Casts on every access, so it throws if there is no parent fragment or the parent does not
     * implement LocationListener; the extension functions below require that type on the parent.
     */
    private val locationListener: LocationListener
        get() = parentFragment as LocationListener

    // Holds the wrapped callback only softly so the location client does not keep it alive.
    private class SoftLocationCallback(callback: LocationCallback) : LocationCallback() {
        private val callbackRef = SoftReference(callback)

        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            // Once the referent has been collected, get() returns null and the result is dropped
            // without notice.
            callbackRef.get()?.onLocationResult(locationResult)
        }
    }

    companion object {

        /**
         * The rationale goes into the arguments Bundle, which the fragment manager restores when
         * the fragment is recreated.
         */
        fun newInstance(rationale: LocationPermissionRationale): LocationManagerFragment {
            val args = Bundle().apply {
                putSerializable(ARG_RATIONALE, rationale)
            }
            return LocationManagerFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Updates start before the parent is told, and both happen on every path that finds location
     * available.
     */
    private fun onLocationEnabled() {
        startLocationUpdates()
        locationListener.onLocationEnabled()
    }

    /**
     * Only a ResolvableApiException can be resolved by showing the system dialog; any other
     * failure is ignored. The user's answer arrives in onActivityResult.
     */
    private fun startResolution(fragment: LocationManagerFragment, exception: java.lang.Exception) {
        (exception as? ResolvableApiException)?.run {
            try {
                fragment.startIntentSenderForResult(
                    resolution.intentSender,
                    RC_ENABLE_LOCATION_SERVICE,
                    null,
                    0,
                    0,
                    0,
                    null
                )
            } catch (e: IntentSender.SendIntentException) {
                Timber.e(e, "Failed to open enable location dialog")
            }
        }
    }

    /**
     * When location is off, nothing happens here and no settings dialog is offered.
     */
    private fun requestLocationIfEnabled() {
        if (requireContext().isLocationEnabled()) {
            onLocationEnabled()
        }
    }

    /**
     * The parameters are unused and are there only so the method fits a dialog button listener.
     */
    private fun openAppSettings(di: DialogInterface, i: Int) {
        requireContext().tryOpen(requireContext().createAppSettingsIntent())
    }

    private fun requestLocationPermissions(requestCode: Int) {
        requestPermissions(locationPermissions.toTypedArray(), requestCode)
    }

    private fun retryPermissionRequest(di: DialogInterface, i: Int) {
        requestLocationPermissions(REQUEST_CODE_ASK_FOR_LOCATION_PERMISSIONS_THIS_TIME)
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // Updates are requested only when ACCESS_FINE_LOCATION is granted; holding coarse
        // permission alone does not start them.
        if (requireContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val locationCallback = locationCallback
            val fusedLocationClient = fusedLocationClient
            // Both are null after onDestroy, and then no updates are requested.
            if (locationCallback != null && fusedLocationClient != null) {
                // Results are delivered on the main looper, so the parent's onLocationChanged runs
                // on the main thread.
                fusedLocationClient.requestLocationUpdates(
                    locationRequestLazy,
                    locationCallback,
                    Looper.getMainLooper()
                )
            }
        }
    }

    @MainThread
    fun askForPermission() {
        ensureMainThread()
        val context = requireContext()
        // The branches are tried in order: already granted goes straight to the enabled check,
        // then a rationale is shown if the system advises one, and otherwise the system prompt is
        // shown with the first-time code.
        when {
            context.hasLocationPermissions() -> requestLocationIfEnabled()
            shouldShowPermissionRationale() -> showPermissionRationale()
            else -> requestLocationPermissions(REQUEST_CODE_ASK_FOR_LOCATION_PERMISSIONS_FIRST_TIME)
        }
    }

    /**
     * The device settings are checked against the same request used for updates. Success counts as
     * enabled, and failure tries to show the resolution dialog.
     */
    fun checkLocationServiceEnabled() {
        val locationSettingsRequestBuilder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequestLazy)
        LocationServices
            .getSettingsClient(requireActivity())
            .checkLocationSettings(locationSettingsRequestBuilder.build())
            .addOnSuccessListener { onLocationEnabled() }
            .addOnFailureListener { startResolution(this, it) }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Other request codes, cancellation and any other result code are ignored.
        if (requestCode == RC_ENABLE_LOCATION_SERVICE) {
            if (resultCode == Activity.RESULT_OK) {
                onLocationEnabled()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback and client are created for every new instance, including one restored from
        // saved state.
        if (locationCallback == null) {
            locationCallback = SoftLocationCallback(object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    // Only the most recent location of each batch reaches the parent, and a batch
                    // with no location is skipped.
                    locationResult.lastLocation?.let { locationListener.onLocationChanged(it) }
                }
            })
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val locationCallback = locationCallback
        val fusedLocationClient = fusedLocationClient
        // Updates are removed before both fields are nulled; after that, startLocationUpdates
        // finds them null and requests nothing.
        if (locationCallback != null && fusedLocationClient != null)
            fusedLocationClient.removeLocationUpdates(locationCallback)
        this.fusedLocationClient = null
        this.locationCallback = null
    }

    override fun onPause() {
        super.onPause()

        val locationCallback = locationCallback
        val fusedLocationClient = fusedLocationClient
        if (locationCallback != null && fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
        // Paired with the registration in onResume.
        requireContext().unregisterReceiver(locationReceiver)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        ensureMainThread()

        if (requestCode == REQUEST_CODE_ASK_FOR_LOCATION_PERMISSIONS_FIRST_TIME ||
            requestCode == REQUEST_CODE_ASK_FOR_LOCATION_PERMISSIONS_THIS_TIME
        ) {
            // All permissions in the request must be granted; a partial grant falls through to the
            // denial handling below.
            if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                if (requireContext().isLocationEnabled()) {
                    onLocationEnabled()
                } else {
                    // Permission is granted but location is off, so the settings dialog is offered.
                    checkLocationServiceEnabled()
                }
                return
            }
        }

        // For the first-time code, only the first denied entry is looked at, and the method
        // returns right after it, so at most one dialog is shown.
        if (requestCode == REQUEST_CODE_ASK_FOR_LOCATION_PERMISSIONS_FIRST_TIME) {
            grantResults.forEach { permissionResult ->
                if (permissionResult == PackageManager.PERMISSION_DENIED) {
                    // If the system would no longer show a rationale after this denial, the user
                    // is sent toward app settings instead, using the same title and message as the
                    // rationale.
                    if (isPermissionPermanentlyDenied()) {
                        MaterialAlertDialogBuilder(requireContext()).apply {
                            setTitle(rationale.title)
                            setMessage(rationale.message)
                            setPositiveButton(R.string.general_allowInSettings_action) { dialog, which ->
                                openAppSettings(dialog, which)
                            }
                            setNegativeButton(R.string.cancel, null)
                            show()
                        }
                    }
                    return
                }
            }
            return
        }
    }

    override fun onResume() {
        super.onResume()
        startLocationUpdates()

        // The receiver is unregistered in onPause, so each resume registers it again.
        requireContext().registerReceiver(
            locationReceiver,
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        )
    }

    @MainThread
    fun showPermissionRationale() {
        ensureMainThread()

        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(rationale.title)
            setMessage(rationale.message)
            // The positive button asks again with the retry code, so a second denial shows no
            // further dialog.
            setPositiveButton(rationale.button) { dialog, which ->
                retryPermissionRequest(dialog, which)
            }
            setNegativeButton(R.string.cancel, null)
            show()
        }
    }
}

/**
 * True when no location permission would show a rationale; here it is consulted only after a
 * denial.
 */
private fun Fragment.isPermissionPermanentlyDenied(): Boolean = !shouldShowPermissionRationale()

/**
 * One permission wanting a rationale is enough.
 */
private fun Fragment.shouldShowPermissionRationale(): Boolean =
    locationPermissions.any { shouldShowRequestPermissionRationale(it) }

fun <T> T.addLocationManagerFragment(rationale: LocationPermissionRationale)
        where T : Fragment, T : LocationListener {

    // childFragmentManager is needed here, so the parent must have reached at least CREATED.
    check(lifecycle.currentState >= Lifecycle.State.CREATED) { "This action requires the fragment to have been created" }

    val manager = childFragmentManager
    // The tag check makes repeated calls no-ops, so each parent holds at most one manager. commit
    // is asynchronous, so the child can be found by tag only after the transaction has run.
    if (manager.findFragmentByTag(TAG_LOCATION_MANAGER) == null) {
        val transaction = manager.beginTransaction()
        transaction.add(LocationManagerFragment.newInstance(rationale), TAG_LOCATION_MANAGER)
        transaction.commit()
    }
}

fun <T> T.askForLocationPermission()
        where T : Fragment, T : LocationListener {

    check(lifecycle.currentState >= Lifecycle.State.STARTED) { "This action requires the fragment to have started" }

    // A hard cast, so this throws if addLocationManagerFragment was not called and its transaction
    // has not yet run.
    val fragment = childFragmentManager.findFragmentByTag(TAG_LOCATION_MANAGER) as LocationManagerFragment
    fragment.askForPermission()
}

fun <T> T.getLocationManagerFragment(): LocationManagerFragment?
        where T : Fragment, T : LocationListener {

    check(lifecycle.currentState >= Lifecycle.State.CREATED) { "This action requires the fragment to have been created" }

    val fragment = childFragmentManager.findFragmentByTag(TAG_LOCATION_MANAGER)
    // Unlike the other lookups, this returns null when no manager has been added.
    return fragment as? LocationManagerFragment
}

fun <T> T.hasLocationEnabled(): Boolean
        where T : Fragment, T : LocationListener {

    // Reads only the device setting and does not use the manager fragment.
    val context = requireContext()
    return context.isLocationEnabled()
}

fun <T> T.hasPermissionsAndLocationEnabled(): Boolean
        where T : Fragment, T : LocationListener {

    val context = requireContext()
    return context.isLocationEnabled() && context.hasLocationPermissions()
}

fun <T> T.showLocationPermissionRationale()
        where T : Fragment, T : LocationListener {

    check(lifecycle.currentState >= Lifecycle.State.STARTED) { "This action requires the fragment to have started" }

    val fragment = childFragmentManager.findFragmentByTag(TAG_LOCATION_MANAGER) as LocationManagerFragment
    fragment.showPermissionRationale()
}
