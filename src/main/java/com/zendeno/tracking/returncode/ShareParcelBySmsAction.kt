/*
 * Click callback that builds a tracking message from a localized SMS template and the activity's
 * item id. It wraps that message in an SMS intent from IntentUtils and starts it through the
 * stored context, each time it is invoked.
 */
package com.zendeno.tracking.returncode

import android.content.Context
import com.zendeno.common.translations.R as StringIds
import app.core.IntentUtils
import app.core.buildTrackingMessage
import kotlin.jvm.internal.Lambda

internal class ShareParcelBySmsAction(
    private val context: Context,
    private val activity: ReturnCodeActivity,
) : Lambda<Unit>(0), Function0<Unit> {
    protected fun shareParcelBySms() {
        val message = buildTrackingMessage(
            context.getString(StringIds.string.sysaLor_shareParcelSMS_text),
            activity.itemId.id
        )
        val intent = IntentUtils.smsIntent(message)
        context.startActivity(intent)
    }

    override fun invoke() {
        shareParcelBySms()
    }
}
