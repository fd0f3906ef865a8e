/*
 * Formats weights, dimensions, a height and a search hint into localized strings with the embedded
 * value highlighted. Each weight or dimension value is first formatted to text and inserted into a
 * translated template. applyValueSpan then finds that same text in the result, colors it and
 * applies the bold font. The search hint gets color only.
 */
package com.zendeno.tracking.details

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.zendeno.common.data.Dimension
import com.zendeno.common.data.Weight
import com.zendeno.common.fonts.BuildTypeFont
import com.zendeno.common.views.R
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import kotlin.math.roundToInt
import com.zendeno.common.translations.R as translationsR

fun Weight?.getDimensionSpannable(
    context: Context
): CharSequence =
    when {
        // Kilogram output starts at 0.1 kg or 100 g; for example, 1500 g becomes 1.5 and prints as
        // "1.5" with one decimal under the default locale.
        this != null && (unit == "kg" && value >= 0.1 || unit == "g" && value >= 100) -> {
            val valueKg = if(unit=="kg") value else{
                value/1000
            }
            String.format("%.1f", valueKg).let { rawValue ->
                context.getString(translationsR.string.tracking_details_dimensions_weight_value_kg, rawValue).let { rawString ->
                    applyValueSpan(context, rawString, rawValue)
                }
            }
        }
        // Anything smaller, or any unit other than kg, is shown in whole grams; for example, 0.05
        // kg becomes 50 and prints as "50".
        this != null -> {
            val valueG = if(unit=="kg") value*1000 else (value)
            String.format("%d", valueG.roundToInt()).let { rawValue ->
                context.getString(translationsR.string.tracking_details_dimensions_weight_value_g, rawValue).let { rawString ->
                    applyValueSpan(context, rawString, rawValue)
                }
            }
        }
        else -> {
            // A null weight yields the plain unknown-value string with no spans.
            context.getString(translationsR.string.tracking_details_value_unknown)
        }
    }

/**
 * Rounds the value from getValueInCm to a whole number, so 12.6 prints as "13".
 */
fun Dimension.getDimensionSpannable(
    context: Context
): Spannable =
    String.format("%d", this.getValueInCm().roundToInt()).let { rawValue ->
        context.getString(
            translationsR.string.tracking_details_dimensions_measurement_value_cm,
            rawValue
        ).let { rawString ->
            applyValueSpan(context, rawString, rawValue)
        }
    }

private fun applyValueSpan(
    context: Context,
    text: String,
    valueText: String
): Spannable {
    // Both spans cover the first occurrence of valueText in text, from its start index to start
    // plus its length.
    val valueIndex = text.indexOf(valueText)
    val valueEndIndex = valueIndex + valueText.length
    val valueColor = ContextCompat.getColor(
        context,
        R.color.contentOnTertiarySurface
    )
    // getFont returns a nullable Typeface, which is passed to the typeface span as is.
    val typeface: Typeface? = ResourcesCompat.getFont(context, BuildTypeFont.boldFont)

    val spannable = SpannableString(text)
    spannable.setSpan(ForegroundColorSpan(valueColor), valueIndex, valueEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannable.setSpan(CalligraphyTypefaceSpan(typeface), valueIndex, valueEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}

fun getDifferentSearchStringSpannable(context: Context, searchString: String): Spannable {
    val text = context.getString(translationsR.string.tracking_details_different_search_string, searchString)
    // The color covers the first match of searchString inside the translated sentence.
    val indexStart = text.indexOf(searchString)
    return SpannableString(text).apply {
        setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.contentPrimary
                )
            ),
            indexStart,
            (indexStart + searchString.length),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

fun getHeightTextSpannable(context: Context, heightInCm: String): Spannable {
    val rawString = context.getString(translationsR.string.tracking_details_dimensions_measurement_value_cm, heightInCm)
    // heightInCm is inserted as given, with no rounding, and then highlighted like the other
    // measurements.
    return applyValueSpan(context, rawString, heightInCm)
}

/**
 * Wraps the string with no spans so it fits where a Spannable is expected.
 */
fun getInfoStringSpannable(string: String): Spannable = SpannableString(string)
