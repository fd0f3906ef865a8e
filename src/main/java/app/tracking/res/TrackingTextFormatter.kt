/*
 * Builds styled text for tracking details. It covers a search message with the searched term
 * coloured, and dimension, weight and height values. In those values only the number is coloured
 * and set in a medium font. Each formatter fills a localized string resource with the number text.
 * styleValueSpan then finds that number in the result and spans it.
 */
package app.tracking.res

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import app.directions2.Dimension
import app.directions2.Weight2
import app.fonts.ZendeNoFonts
import app.resources2.StringIds
import com.zendeno.common.views.ColorResIds
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import kotlin.math.roundToInt
import contentcompat.ContextCompatUtils
import rescompat.FontUtils

fun highlightSearchString(context: Context, searchString: String): Spannable {
    val searchMessage =
        context.getString(StringIds.tracking_details_different_search_string, searchString)
    // The template must contain searchString verbatim. Only its first occurrence is coloured.
    val contrastAccentStartIndex = searchMessage.indexOf(searchString)

    return SpannableString(searchMessage).apply {
        setSpan(
            ForegroundColorSpan(
                ContextCompatUtils.getColor(
                    context,
                    ColorResIds.contentPrimary
                )
            ), contrastAccentStartIndex, contrastAccentStartIndex + searchString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

fun toSpannable(string: String): Spannable = SpannableString(string)

fun Dimension.formatDimensions(context: Context): Spannable {
    // The value is rounded to whole centimetres, so 12.4 gives "12".
    val numberText =
        String.format(
            "%d",
            toCentimeters().roundToInt()
        )
    val text =
        context.getString(
            StringIds.tracking_details_dimensions_measurement_value_cm,
            numberText
        )
    return styleValueSpan(context, text, numberText)
}

fun formatWeight(
    weight: Weight2?,
    context: Context
): CharSequence = when {
    // At least 0.1 kg or 100 g is shown in kilograms with one decimal, so 1500 g gives "1.5".
    // Units other than "kg" and "g" never match here.
    weight != null && (((weight.unit == "kg") && weight.value >= .1) || ((weight.unit == "g") && weight.value >= 100)) -> {
        val kilograms =
            if (weight.unit == "kg") {
                weight.value
            } else {
                weight.value / 1000
            }
        val numberText =
            String.format(
                "%.1f",
                kilograms
            )
        val text =
            context.getString(
                StringIds.tracking_details_dimensions_weight_value_kg,
                numberText
            )
        styleValueSpan(context, text, numberText)
    }

    // Lighter weights are shown in whole grams, so 0.05 kg gives "50". Any other unit is taken as
    // grams unchanged.
    weight != null -> {
        val grams =
            if (weight.unit == "kg") {
                weight.value * 1000
            } else {
                weight.value
            }
        val numberText =
            String.format(
                "%d",
                grams.roundToInt()
            )
        val text =
            context.getString(
                StringIds.tracking_details_dimensions_weight_value_g,
                numberText
            )
        styleValueSpan(context, text, numberText)
    }
    else -> {
        // A null weight gets a plain, unstyled string.
        context.getString(StringIds.tracking_details_value_unknown)
    }
}

private fun styleValueSpan(
    context: Context,
    text: String,
    value: String
): Spannable {
    // This is the first occurrence of value in text. Both spans below cover the same range.
    val valuePosStart = text.indexOf(value)
    val valuePosEnd = valuePosStart + value.length
    val colorSpan = ForegroundColorSpan(
        ContextCompatUtils.getColor(
            context,
            ColorResIds.contentOnTertiarySurface
        )
    )

    val font = FontUtils.getFont(
        context,
        ZendeNoFonts.getMediumFontResId()
    )
    val fontSpan = CalligraphyTypefaceSpan(font)

    return SpannableString(text).apply {
        setSpan(
            colorSpan,
            valuePosStart,
            valuePosEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setSpan(
            fontSpan,
            valuePosStart,
            valuePosEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

/**
 * heightInCm is inserted as given, without the rounding that formatDimensions applies.
 */
fun formatHeightInCm(context: Context, heightInCm: String): Spannable {
    val text = context.getString(
        StringIds.tracking_details_dimensions_measurement_value_cm,
        heightInCm
    )
    return styleValueSpan(context, text, heightInCm)
}
