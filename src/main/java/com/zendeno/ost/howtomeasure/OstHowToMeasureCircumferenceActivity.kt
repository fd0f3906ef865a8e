/*
 * Shows the how-to-measure circumference screen as a Compose activity that fades in and out.
 * createIntent stores the HowToMeasureData under the extra key that onCreate reads back, so both
 * must use the same key. onCreate logs a screen view, enables edge-to-edge, and passes the data
 * and a finish callback to the composable.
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

@AndroidEntryPoint
class OstHowToMeasureCircumferenceActivity : Hilt_OstHowToMeasureCircumferenceActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(AnimationResIds.fade_in_short, AnimationResIds.fade_out_short)

        log(AnalyticsScreenView.OstHowToMeasure)
        // The !! makes the activity crash here when it is started without this extra, for example
        // when it is not opened through createIntent.
        val howToMeasureData = intent.getParcelableExtra<HowToMeasureData>("extra_how_to_measure")!!
        applyEdgeToEdge()
        setContent {
            ZendeNoTheme {
                OstHowToMeasureCircumference(
                    data = howToMeasureData,
                    onCloseClicked = ::finish,
                )
            }
        }
    }

    /**
     * Overriding finish applies the fade to the closing transition as well, including when the
     * close button calls finish.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(AnimationResIds.fade_in_short, AnimationResIds.fade_out_short)
    }

    companion object {

        fun createIntent(context: Context, howToMeasureData: HowToMeasureData): Intent {
            val intent = Intent(context, OstHowToMeasureCircumferenceActivity::class.java)
            intent.putExtra("extra_how_to_measure", howToMeasureData)
            return intent
        }

    }
}
