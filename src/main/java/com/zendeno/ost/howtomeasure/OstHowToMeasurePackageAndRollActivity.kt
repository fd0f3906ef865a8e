/*
 * Shows a full-screen guide on how to measure packages and rolls. Callers launch it with the
 * intent from createIntent, which builds the pages from the given dimensions and stores them under
 * "extra_pages". onCreate reads those pages back lazily and renders them inside the app theme. The
 * close action finishes the activity, which fades out the same way it faded in.
 */
package com.zendeno.ost.howtomeasure

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.common.utils.applyEdgeToEdge
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.common.views.AnimationResIds
import dagger.hilt.android.AndroidEntryPoint
import com.zendeno.ost.data.ParcelDimensions

@AndroidEntryPoint
internal class OstHowToMeasurePackageAndRollActivity : Hilt_OstHowToMeasurePackageAndRollActivity() {

    /**
     * The key must match the one written in createIntent. If the extra is missing, the non-null
     * assertion throws on first access during setContent.
     */
    private val pages by lazy {
        intent.getParcelableArrayListExtra<OstHowToMeasurePackageAndRollPage>("extra_pages")!!.toList()
    }

    public override fun finish() {
        super.finish()
        // Placed after super.finish() so the fade replaces the default exit animation.
        overridePendingTransition(AnimationResIds.fade_in_short, AnimationResIds.fade_out_short)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gives the opening the same short fade that finish uses on close.
        overridePendingTransition(AnimationResIds.fade_in_short, AnimationResIds.fade_out_short)
        log(AnalyticsScreenView.OstHowToMeasure)
        applyEdgeToEdge()
        setContent {
            ZendeNoTheme {
                OstHowToMeasurePackageAndRoll(pages = pages, onCloseClicked = { finish() })
            }
        }
    }

    companion object {
        fun createIntent(context: Context, dimensions: ParcelDimensions) =
            Intent(context, OstHowToMeasurePackageAndRollActivity::class.java).apply {
                // Pages are built here from the caller's context, so their labels are already
                // resolved text when the activity receives them.
                putExtra("extra_pages", createPages(dimensions, context))
            }
    }
}
