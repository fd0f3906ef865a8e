/*
 * Requests one runtime permission and reports a Boolean by reusing RequestMultiplePermissions. The
 * launch intent carries a one-element array, and a permission that is already held returns true
 * without any launch.
 */
package app.activity.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat as ContextCompatUtils

/**
 * A contract specifying that an activity can be called with a [String] permissions to
 * be requested and produce a resulting [Boolean] grant result.
 */
class RequestPermission : ResultContract<String, Boolean>() {
    final override fun createIntent(
        context: Context,
        input: String
    ): Intent {
        return RequestMultiplePermissions.createIntent(arrayOf(input))
    }

    final override fun getSynchronousResult(
        context: Context,
        input: String
    ): ResultContract.ContractOutput<Boolean>? {
        if (ContextCompatUtils.checkSelfPermission(context, input) == PackageManager.PERMISSION_GRANTED) {
            return ResultContract.ContractOutput(true)
        }
        // null means the permission is not held yet, so the request activity is launched.
        return null
    }

    final override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Boolean {
        if (intent == null || resultCode != Activity.RESULT_OK) return false
        val grantResult = intent.getIntArrayExtra(
            RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS
        )
        // True if any entry in the grant array is granted, which for the single requested
        // permission is its own result; an absent array gives false.
        return grantResult != null && grantResult.any { it == PackageManager.PERMISSION_GRANTED}
    }
}
