/*
 * Requests several runtime permissions at once and reports a map from each permission to whether
 * it was granted. createIntent puts the array under EXTRA_PERMISSIONS on an intent with
 * ACTION_REQUEST_PERMISSIONS. getSynchronousResult skips the launch when every permission is
 * already held. parseResult reads the permission and grant-result arrays back from the returned
 * intent. RequestPermission reuses the companion's builder and keys, wrapping its single
 * permission in a one-element array.
 */
package app.activity.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat as ContextCompatUtils

/**
 * A contract specifying that an activity can be called with an input of an array of
 * [String] permissions to be requested and produce a resulting map of permission
 * to [Boolean] grant result.
 */
class RequestMultiplePermissions : ResultContract<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>() {
    final override fun createIntent(
        context: Context,
        input: Array<String>
    ): Intent {
        return Companion.createIntent(input)
    }

    final override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): ResultContract.ContractOutput<Map<@JvmSuppressWildcards String, @JvmSuppressWildcards Boolean>>? {
        // An empty request returns an empty map at once, so nothing is launched.
        if (input.isEmpty()) return ResultContract.ContractOutput(mapOf())
        // One permission that is not held is enough to return null, which means the request
        // activity must be launched.
        for (permission in input) {
            if (ContextCompatUtils.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return null
            }
        }
        // Reached only when all are granted, e.g. ["CAMERA","RECORD_AUDIO"] gives {CAMERA=true,
        // RECORD_AUDIO=true}.
        return ResultContract.ContractOutput(input.associate { it to true })
    }

    final override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Map<@JvmSuppressWildcards String, @JvmSuppressWildcards Boolean> {
        // A non-OK result code, a missing intent or either missing array gives an empty map, not a
        // map of false values.
        if (resultCode != Activity.RESULT_OK) return mapOf()
        if (intent == null) return mapOf()
        val permissions = intent.getStringArrayExtra(
            EXTRA_PERMISSIONS
        )
        val grantResults = intent.getIntArrayExtra(
            EXTRA_PERMISSION_GRANT_RESULTS
        )
        if (grantResults == null || permissions == null) return mapOf()
        val result = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
        // zip pairs by index and stops at the shorter list, so 3 names with 2 results give 2
        // entries; a repeated name keeps its last value in toMap.
        return permissions.filterNotNull().zip(result).toMap()
    }

    companion object {
        internal const val ACTION_REQUEST_PERMISSIONS =
            "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"

        internal const val EXTRA_PERMISSIONS =
            "androidx.activity.result.contract.extra.PERMISSIONS"

        internal const val EXTRA_PERMISSION_GRANT_RESULTS =
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"

        fun createIntent(input: Array<String>): Intent {
            return Intent(ACTION_REQUEST_PERMISSIONS)
                .putExtra(EXTRA_PERMISSIONS, input)
        }
    }
}
