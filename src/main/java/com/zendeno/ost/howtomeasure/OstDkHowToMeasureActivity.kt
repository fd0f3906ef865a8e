/*
 * Shows a one-screen guide to measuring a letter or parcel, filled from a HowToMeasureData extra.
 * The data's display strings go straight into the value fields. Its MeasureType picks the sum
 * label, the length instruction and the illustration layout through the private extension
 * properties below, and it hides the girth instruction for letters. A fade transition is set both
 * on entry and in finish, so opening and closing look the same.
 */
package com.zendeno.ost.howtomeasure

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zendeno.app.R
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.common.base.BaseActivity
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.utils.applyEdgeToEdge
import com.zendeno.common.utils.applySystemBarsPadding

class OstDkHowToMeasureActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short)
        setContentView(R.layout.activity_ost_dk_how_to_measure)

        applyEdgeToEdge()
        requireViewById<View>(R.id.root_view)
            .also { it.applySystemBarsPadding() }

        // The extra is required; a missing value crashes here. The values are display strings;
        // the labels, instructions and illustration follow the type.
        val data = intent.getParcelableExtra<HowToMeasureData>(
            EXTRA_HOW_TO_MEASURE
        )!!
        val dimensionsType = data.type

        requireViewById<TextView>(R.id.max_length_plus_girth_value)
            .setText(data.maxDimensionSum)

        requireViewById<TextView>(R.id.max_length_value)
            .setText(data.maxLength)

        requireViewById<TextView>(R.id.min_length_value)
            .setText(data.minLength)

        requireViewById<TextView>(R.id.min_width_value)
            .setText(data.minWidth)

        requireViewById<TextView>(R.id.subtitle)
            .setText(data.subtitle)

        requireViewById<TextView>(R.id.max_length_plus_girth)
            .setText(dimensionsType.maxDimensionSumRes)

        requireViewById<TextView>(R.id.length_instruction_value)
            .setText(dimensionsType.lengthInstructionRes)

        requireViewById<ViewGroup>(R.id.how_to_measure_illustration).apply {
            // The illustration is inflated with attachToRoot false so the container's layout
            // params apply, then added by hand as the container's child.
            addView(layoutInflater.inflate(dimensionsType.illustrationLayoutRes, this, false))
        }

        // A letter's limit has no girth, so its girth instruction is hidden; the parcel type shows
        // it.
        requireViewById<View>(R.id.girth_instruction_value)
            .visibility = if (dimensionsType == HowToMeasureData.MeasureType.Letter) View.GONE else View.VISIBLE

        requireViewById<ImageView>(R.id.close_btn).setOnClickListener { onBackPressed() }

        log(AnalyticsScreenView.OstHowToMeasure)
    }

    /**
     * super.finish runs first, then the pending exit transition is replaced with the fade.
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

/**
 * The sum label, length instruction and illustration of each measure type: a letter's limit is
 * length plus width plus height, a parcel's is length plus circumference (girth).
 */
private val HowToMeasureData.MeasureType.maxDimensionSumRes: Int
    get() = when (this) {
        HowToMeasureData.MeasureType.Letter -> TranslationsR.string.ost_maxLengthWidthHeight_label
        HowToMeasureData.MeasureType.PackageCircumference -> TranslationsR.string.ost_how_to_measure_max_length_plus_circumference
    }

/**
 * Like the other two properties, this when covers every type without an else branch, so a new
 * MeasureType fails to compile until each of the three properties gets its own branch.
 */
private val HowToMeasureData.MeasureType.lengthInstructionRes: Int
    get() = when (this) {
        HowToMeasureData.MeasureType.Letter -> TranslationsR.string.ost_se_how_to_measure_letter_text_desc
        HowToMeasureData.MeasureType.PackageCircumference -> TranslationsR.string.ost_how_to_measure_length_instruction_package
    }

/**
 * Letter maps to the letter drawing and PackageCircumference to the parcel drawing; onCreate
 * inflates the result into how_to_measure_illustration.
 */
private val HowToMeasureData.MeasureType.illustrationLayoutRes: Int
    get() = when (this) {
        HowToMeasureData.MeasureType.Letter -> R.layout.ost_dk_how_to_measure_letter_illustration
        HowToMeasureData.MeasureType.PackageCircumference -> R.layout.ost_dk_how_to_measure_parcel_illustration
    }
