package com.melsanor.apputils.appcompat.ui

import androidx.appcompat.app.AppCompatActivity
import com.melsanor.apputils.appcompat.util.ActivitiesCompat
import com.melsanor.apputils.appcompat.util.PermissionUtils
import kotlin.DeprecationLevel

/**
 * A base Activity that recommends writing your own new Base Activity class
 * with all of your desired functionality in it.
 *
 * This class can be used as a reference for the features that may be suitable to add.
 */
@Deprecated("This class has been deprecated and new applications should copy over " +
    "the functionality they want to their own base Activity class",
    level = DeprecationLevel.ERROR)
/**
 * Only to be used as a reference; the ERROR level prevents new code from compiling against it.
 */
abstract class BonapputilsActivity : AppCompatActivity() {

    val isActivityResumed: Boolean get() = ActivitiesCompat.isActivityResumed(this)
    val isActivityStarted: Boolean get() = ActivitiesCompat.isActivityStarted(this)

    override fun onBackPressed() {
        // Fragments get the first chance to handle back; the activity only goes back when none
        // did.
        if (!supportFragmentManager.dispatchBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        // Permission results are passed to PermissionUtils before the default handling runs.
        PermissionUtils.onRequestPermissionsResult(this, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
