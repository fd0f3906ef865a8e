/*
 * Callback that combines the localized share-by-SMS text with the activity's current item id into
 * a tracking message. It then launches the SMS intent built from that message using the stored
 * context.
 */
package com.zendeno.tracking.returncode

import android.content.Context
import com.zendeno.common.translations.R as StringIds
import app.core.IntentUtils
import app.core.buildTrackingMessage
import kotlin.jvm.internal.Lambda

internal class ShareParcelBySmsActionAlt(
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
