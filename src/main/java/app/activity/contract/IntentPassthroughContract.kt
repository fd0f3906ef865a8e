package app.activity.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

/**
 * A contract that launches the provided [Intent] unchanged and wraps the
 * outcome in an [ActivityResult].
 */
class IntentPassthroughContract : ResultContract<Intent, ActivityResult>() {
    final override fun createIntent(
        context: Context,
        input: Intent
    ): Intent {
        // The intent is launched as given, so it must already carry its target and extras.
        return input
    }

    final override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): ActivityResult {
        // The result code and data are returned uninterpreted.
        return ActivityResult(resultCode, intent)
    }

    companion object
}
