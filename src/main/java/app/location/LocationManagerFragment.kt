/*
 * Runs as a headless child fragment that asks for the location permissions, explains or points to
 * app settings when they are refused, and streams location fixes to its parent fragment. The
 * parent must implement LocationListener, and every callback reaches it through locationListener.
 * onCreate builds the fused client and callback, onResume starts updates and listens for provider
 * changes, and onPause and onDestroy remove the updates again. Permission, settings-dialog and
 * app-settings results come back through onRequestPermissionsResult and onActivityResult, keyed by
 * the request codes below, and each success path ends in notifyLocationAvailable.
 */
package app.location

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
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import dialog.AlertDialogBuilder
import intents.createAppSettingsIntent
import intents.startIntentSafely
import java.lang.ref.SoftReference
import threading.assertUiThread
import timber.log.Timber
import util.getLocationPermissions
import util.hasLocationPermission
import util.isLocationEnabled

private const val ARG_RATIONALE = "arg_rationale"
/**
 * The two permission codes tell a first request apart from a retry started from the rationale
 * dialog. Both count as success when granted, but only a denied first request can lead to the
 * app-settings dialog.
 */
private const val LOCATION_PERMISSION_REQUEST_CODE = 7823
private const val LOCATION_PERMISSION_REQUEST_FULL_CODE = 7824
private const val LOCATION_SETTINGS_REQUEST_CODE = 3600
/**
 * In milliseconds and used as both the normal and the fastest interval, so fixes are requested
 * about every five seconds.
 */
private const val LOCATION_REQUEST_INTERVAL = 5000L

internal class LocationManagerFragment : Fragment() {

    companion object {
        internal const val TAG_LOCATION_MANAGER_FRAGMENT = "tag_location_manager"

        /**
         * Stores the rationale in the arguments bundle so it is still there when the system
         * recreates the fragment. The lazy rationale property below depends on it.
         */
        internal fun newInstance(rationale: LocationPermissionRationale): LocationManagerFragment =
            LocationManagerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_RATIONALE, rationale)
                }
            }
    }

    /**
     * Resolved on first use. The typed getSerializable overload is only called on API 33 and
     * above, and the !! throws when the fragment was not created through newInstance.
     */
    private val rationale: LocationPermissionRationale by lazy {
        val bundle = requireArguments()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable(ARG_RATIONALE, LocationPermissionRationale::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getSerializable(ARG_RATIONALE) as? LocationPermissionRationale
        }!!
    }

    /**
     * Both are set together in onCreate and cleared together in onDestroy, and every user checks
     * both for null first.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null

    private val locationRequest: LocationRequest by lazy {
        LocationRequest.create()
            .setInterval(LOCATION_REQUEST_INTERVAL)
            .setFastestInterval(LOCATION_REQUEST_INTERVAL)
            .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
    }

    /**
     * Reacts when a location provider is switched on while the fragment is resumed. It is
     * registered in onResume and unregistered in onPause.
     */
    private val locationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.action == LocationManager.PROVIDERS_CHANGED_ACTION &&
                context != null && context.isLocationEnabled()
            ) {
                notifyLocationAvailable()
            }
        }
    }

    /**
     * The cast runs on each access, so it throws unless the fragment is a child of a fragment that
     * implements LocationListener.
     */
    private val locationListener: LocationListener
        get() = parentFragment as LocationListener

    /**
     * Shared end point of the permission, settings and provider-change paths. It starts updates
     * again and then calls back into the parent.
     */
    private fun notifyLocationAvailable() {
        startLocationUpdates()
        locationListener.onPermissionDenied()
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // Copied to locals because smart casts after the null checks do not hold for mutable
        // properties.
        val fusedLocationClient = fusedLocationClient
        val locationCallback = locationCallback
        // Returns without doing anything when fine location permission is missing or before
        // onCreate has built the client and callback. Otherwise fixes arrive on the main looper.
        if (requireContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED ||
            locationCallback == null || fusedLocationClient == null
        ) {
            return
        }
        fusedLocationClient.requestLocationUpdates(
            locationRequest, locationCallback, Looper.getMainLooper()
        )
    }

    /**
     * Does nothing while location services are off, so the caller then waits for the
     * provider-change receiver.
     */
    private fun refreshIfLocationEnabled() {
        if (requireContext().isLocationEnabled()) {
            notifyLocationAvailable()
        }
    }

    /**
     * Must run on the UI thread. With permission it only goes on if location is enabled. If the
     * system would show a rationale for any location permission, it shows the explanation dialog.
     * Otherwise it asks for the permissions with the first request code.
     */
    internal fun checkPermissionsAndRequest() {
        assertUiThread()
        val context = requireContext()
        when {
            context.hasLocationPermission() -> {
                refreshIfLocationEnabled()
            }
            isAnyPermissionGrantedForFragment() -> {
                showPermissionRationaleDialog()
            }
            else -> {
                requestPermissions(LOCATION_PERMISSION_REQUEST_CODE)
            }
        }
    }

    /**
     * Asks Play services whether the device settings meet locationRequest. On success it notifies
     * directly, and on failure it may offer the system dialog.
     */
    internal fun checkLocationSettings() {
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        LocationServices.getSettingsClient(requireActivity())
            .checkLocationSettings(builder.build())
            .addOnSuccessListener { notifyLocationAvailable() }
            .addOnFailureListener { exception -> handleSettingsFailure(exception) }
    }

    private fun handleSettingsFailure(exception: Exception) {
        // Location settings are not satisfied, but this can be fixed by showing the user a dialog.
        if (exception is ResolvableApiException) {
            try {
                // The result of the resolution dialog comes back through onActivityResult with
                // LOCATION_SETTINGS_REQUEST_CODE. Failures that cannot be resolved are ignored.
                startIntentSenderForResult(
                    exception.resolution.intentSender,
                    LOCATION_SETTINGS_REQUEST_CODE,
                    /* fillInIntent= */ null,
                    /* flagsMask= */ 0,
                    /* flagsValues= */ 0,
                    /* extraFlags= */ 0,
                    /* options= */ null
                )
            } catch (ex: IntentSender.SendIntentException) {
                Timber.d(ex, "Failed to open enable location dialog")
            }
        }
    }

    /**
     * Requests every permission from getLocationPermissions in one batch under the given code.
     */
    private fun requestPermissions(requestCode: Int) {
        requestPermissions(getLocationPermissions().toTypedArray(), requestCode)
    }

    private fun onOpenSettingsClicked(dialog: DialogInterface, which: Int) {
        requireContext().startIntentSafely(requireContext().createAppSettingsIntent())
    }

    /**
     * A retry uses the second request code, so a further denial does not open the settings dialog.
     */
    private fun onRetryClicked(dialog: DialogInterface, which: Int) {
        requestPermissions(LOCATION_PERMISSION_REQUEST_FULL_CODE)
    }

    /**
     * Uses the rationale's title, message and button text, and cancel only dismisses the dialog.
     */
    internal fun showPermissionRationaleDialog() {
        assertUiThread()
        AlertDialogBuilder(requireContext())
            .setTitle(rationale.title)
            .setMessage(rationale.message)
            .setPositiveButton(rationale.button, ::onRetryClicked)
            .setNegativeButton(resources.R.string.cancel, null)
            .show()
    }

    /**
     * Drops the client and callback so that any later startLocationUpdates call returns early.
     */
    override fun onDestroy() {
        super.onDestroy()
        val fusedLocationClient = fusedLocationClient
        val locationCallback = locationCallback
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
        this.fusedLocationClient = null
        this.locationCallback = null
    }

    /**
     * Mirrors onResume by stopping updates and unregistering the receiver, so the two must stay
     * paired.
     */
    override fun onPause() {
        super.onPause()
        val fusedLocationClient = fusedLocationClient
        val locationCallback = locationCallback
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
        requireContext().unregisterReceiver(locationReceiver)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        assertUiThread()
        // If either code is granted and location is already on, updates start. Otherwise
        // checkPermissionsAndRequest runs again, which now finds the permission and waits for
        // location to be turned on.
        if (requestCode in setOf(
                LOCATION_PERMISSION_REQUEST_CODE,
                LOCATION_PERMISSION_REQUEST_FULL_CODE
            ) &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) {
            if (requireContext().isLocationEnabled()) {
                notifyLocationAvailable()
            } else {
                checkPermissionsAndRequest()
            }
            return // Permission granted
        }
        // A denied retry ends here.
        if (requestCode != LOCATION_PERMISSION_REQUEST_CODE) return
        // Acts only on the first denied result. If the system would show a rationale for none of
        // the permissions, it offers the app settings screen instead.
        for (i in grantResults) {
            if (i == PackageManager.PERMISSION_DENIED) {
                // No rationale may be shown any more, so offer the app settings instead.
                if (isAllPermissionsDeniedForFragment()) {
                    AlertDialogBuilder(requireContext())
                        .setTitle(rationale.title)
                        .setMessage(rationale.message)
                        .setPositiveButton(
                            resources.R.string.general_allowInSettings_action,
                            ::onOpenSettingsClicked
                        )
                        .setNegativeButton(resources.R.string.cancel, null)
                        .show()
                }
                break
            }
        }
    }

    /**
     * startLocationUpdates relies on the client and callback that onCreate set up earlier in the
     * lifecycle.
     */
    override fun onResume() {
        super.onResume()
        startLocationUpdates()
        requireContext().registerReceiver(
            locationReceiver,
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK from the location settings dialog counts, and cancelling it leaves
        // updates as they were.
        if (requestCode == LOCATION_SETTINGS_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                notifyLocationAvailable()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Client and callback are created for every new instance, including one restored from
        // saved state, so starting and removing updates work for this instance.
        if (locationCallback == null) {
            // Passes only the newest fix, lastLocation, to the parent and skips results that have
            // none.
            locationCallback = SoftLocationCallback(object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    locationResult.lastLocation?.let { location ->
                        locationListener.onLocationChanged(location)
                    }
                }
            })
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        }
    }

    /**
     * Holds the real callback through a SoftReference, so the client keeps only this wrapper. Once
     * the referent is cleared, results are dropped.
     */
    private class SoftLocationCallback(
        callback: LocationCallback
    ) : LocationCallback() {

        // Forwards results to the wrapped callback only while it is still reachable.
        private val callbackRef = SoftReference(callback)

        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            callbackRef.get()?.onLocationResult(locationResult)
        }
    }
}
