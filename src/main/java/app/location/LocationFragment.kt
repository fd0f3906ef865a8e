package app.location

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.location.LocationManagerFragment.Companion.TAG_LOCATION_MANAGER_FRAGMENT
import util.getLocationPermissions
import util.hasLocationPermission
import util.isLocationEnabled

internal fun Fragment.isAllPermissionsDeniedForFragment(): Boolean =
    areAllPermissionsDenied(this)

internal fun Fragment.isAnyPermissionGrantedForFragment(): Boolean =
    isAnyPermissionGranted(this)

/**
 * Adds a fragment to the child fragment manager which can be used to check location permissions
 * and show a dialog if the permission has been denied, after which the settings screen
 * can be opened.
 */
fun Fragment.attachLocationFragment(rationale: LocationPermissionRationale) {
    // The child fragment manager may be used only once this fragment has been created.
    check(lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
        "This action requires the fragment to have been created"
    }
    // Skips the add when a fragment with this tag already exists, for example one the manager
    // restored after recreation, so no second instance is attached.
    if (childFragmentManager.findFragmentByTag(TAG_LOCATION_MANAGER_FRAGMENT) == null) {
        val locationManagerFragment = LocationManagerFragment.newInstance(rationale)
        childFragmentManager.beginTransaction()
            .add(locationManagerFragment, TAG_LOCATION_MANAGER_FRAGMENT)
            .commit()
    }
}

/**
 * Check location permissions if a permission fragment given to this fragment, otherwise throw
 * an exception.
 */
fun Fragment.checkLocationPermissions() {
    // Requires STARTED because the check may show dialogs and request permissions.
    check(lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        "This action requires the fragment to have started"
    }
    // The hard cast throws if attachLocationFragment was not called first.
    val locationManagerFragment: LocationManagerFragment =
        this.childFragmentManager.findFragmentByTag(TAG_LOCATION_MANAGER_FRAGMENT)
            as LocationManagerFragment
    locationManagerFragment.checkPermissionsAndRequest()
}

/**
 * Retrieves the fragment added by [attachLocationFragment] from the child fragment manager,
 * or null if it has not been added.
 */
internal fun Fragment.findLocationFragment(): LocationManagerFragment? {
    check(lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
        "This action requires the fragment to have been created"
    }
    return childFragmentManager.findFragmentByTag(TAG_LOCATION_MANAGER_FRAGMENT)
            as? LocationManagerFragment
}


/**
 * This is true both after a permanent denial and before any request was made. Here it is reached
 * only after a denial.
 */
private fun areAllPermissionsDenied(fragment: Fragment): Boolean =
    getLocationPermissions().all { !fragment.shouldShowRequestPermissionRationale(it) }

private fun isAnyPermissionGranted(fragment: Fragment): Boolean =
    getLocationPermissions().any { fragment.shouldShowRequestPermissionRationale(it) }

fun Fragment.hasLocationEnabled(): Boolean = with(requireContext()) { isLocationEnabled() }
fun Fragment.hasPermissionsAndLocationEnabled(): Boolean =
    with(requireContext()) { isLocationEnabled() && hasLocationPermission() }
