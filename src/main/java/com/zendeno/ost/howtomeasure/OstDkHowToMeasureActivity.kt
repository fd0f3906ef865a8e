package com.zendeno.ost.howtomeasure

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zendeno.app.R
import com.zendeno.common.utils.applyInsets
import com.zendeno.common.utils.setupSystemBars
import com.zendeno.core.analytics.Analytics
import com.zendeno.core.analytics.AnalyticsScreen
import com.zendeno.core.base.BaseActivity

/**
 * Shows measuring limits and instructions for one dimension type, filled from a single
 * HowToMeasureData extra.
 */
class OstDkHowToMeasureActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fade animations are set on open here and on close in finish so both directions look the
        // same.
        overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short)
        setContentView(R.layout.activity_ost_dk_how_to_measure)

        setupSystemBars(this)
        findViewById<View>(R.id.root_view)
            .also { applyInsets(it) }

        // The extra is required; a missing value crashes here. The first two fields are string
        // resource ids passed to setText.
        val (maxDimensionSum, maxDimension, dimensionsType) = intent.getParcelableExtra<HowToMeasureData>(
            EXTRA_HOW_TO_MEASURE
        )!!

        findViewById<TextView>(R.id.max_length_plus_girth_value)
            .setText(maxDimensionSum)

        findViewById<TextView>(R.id.max_length_value)
            .setText(maxDimension)

        findViewById<TextView>(R.id.min_length_value)
            .setText(dimensionsType.minLengthRes)

        findViewById<TextView>(R.id.min_width_value)
            .setText(dimensionsType.minWidthRes)

        findViewById<TextView>(R.id.subtitle)
            .setText(dimensionsType.subtitleRes)

        findViewById<TextView>(R.id.max_length_plus_girth)
            .setText(dimensionsType.maxDimensionSumRes)

        findViewById<TextView>(R.id.length_instruction_value)
            .setText(dimensionsType.lengthInstructionRes)

        // The illustration is inflated with attachToRoot false and then added, so the layout's own
        // parameters are applied.
        findViewById<ViewGroup>(R.id.how_to_measure_illustration).apply {
            addView(layoutInflater.inflate(dimensionsType.illustrationLayoutRes, this, false))
        }

        // Letters have no girth, so the girth instruction is hidden only for that type.
        findViewById<View>(R.id.girth_instruction_value)
            .visibility = if (dimensionsType == HowToMeasureData.Type.LETTER) View.GONE else View.VISIBLE

        findViewById<ImageView>(R.id.close_btn).setOnClickListener { onBackPressed() }

        Analytics.trackScreen(AnalyticsScreen.OstHowToMeasure)
    }

    /**
     * Overriding finish also covers the close button and back press, since both end here.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short)
    }

    companion object {
        fun newIntent(context: Context, howToMeasureData: HowToMeasureData) = Intent(
            context,
            OstDkHowToMeasureActivity::class.java
        ).putExtra(EXTRA_HOW_TO_MEASURE, howToMeasureData)
    }
}

internal const val EXTRA_HOW_TO_MEASURE = "extra_how_to_measure"
