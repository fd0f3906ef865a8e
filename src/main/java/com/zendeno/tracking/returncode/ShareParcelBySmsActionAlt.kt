package com.zendeno.tracking.returncode

import android.content.Context
import app.resources2.StringIds
import app.core.IntentUtils
import app.core.LinkUtils
import kotlin.jvm.internal.Lambda

private class ShareParcelBySmsActionAlt(
    private val context: Context,
    private val activity: ReturnCodeActivity,
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Builds the tracking message from the SMS share text and the activity's item id.
     */
    protected fun shareParcelBySms() {
        val message = LinkUtils.buildTrackingMessage(
            context.getString(StringIds.string.sysaLor_shareParcelSMS_text),
            itemIdOf(activity)
        )
        val intent = IntentUtils.smsIntent(message)
        // Launches the SMS intent through the given context.
        context.startActivity(intent)
    }

    override fun invoke() {
        shareParcelBySms()
    }
}
