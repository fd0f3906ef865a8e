/*
 * Launches an IntentSenderRequest by carrying it as an extra on an intent with its own action. It
 * hands the result code and data intent back unchanged as an ActivityResult. It does not override
 * getSynchronousResult, so the default null always applies and a launch is always needed.
 */
package app.activity.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

class StartIntentSenderRequest : ResultContract<IntentSenderRequest, ActivityResult>() {
    final override fun createIntent(
        context: Context,
        input: IntentSenderRequest
    ): Intent {
        return Intent(ACTION_INTENT_SENDER_REQUEST)
            .putExtra(EXTRA_INTENT_SENDER_REQUEST, input)
    }

    final override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): ActivityResult {
        return ActivityResult(resultCode, intent)
    }

    /**
     * The action and extra key are private, so only this class builds intents that use them.
     */
    companion object {
        /**
         * Intent action for launching the [IntentSenderRequest] stored under
         * [EXTRA_INTENT_SENDER_REQUEST].
         */
        private const val ACTION_INTENT_SENDER_REQUEST =
            "androidx.activity.result.contract.action.INTENT_SENDER_REQUEST"

        /**
         * Intent extra key holding the [IntentSenderRequest] for
         * [ACTION_INTENT_SENDER_REQUEST].
         */
        private const val EXTRA_INTENT_SENDER_REQUEST =
            "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST"
    }
}
