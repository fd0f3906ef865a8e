/*
 * Shows a price and its currency as one styled string, joined by a single space. All three setters
 * call setPriceWithSizes, and they differ only in font sizes: setPrice uses 32 and 16,
 * setPriceCompact uses 14 and 14, and the defaults are 18 and 14. The bold typeface covers the
 * whole string, including the space. The price gets the primary colour and its own size, and the
 * currency gets the secondary colour and its own size. The space gets no size or colour span, so
 * it keeps the TextView's own text size and colour.
 */
package com.zendeno.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.melsanor.apputils.common.ui.dp
import com.zendeno.core.font.Font
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan

@SuppressLint("AppCompatCustomView")
class PriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : TextView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Loaded once when the view is built, and reused by every call to setPriceWithSizes.
     */
    private val typeface = ResourcesCompat.getFont(context, Font.bold.toTypefaceRes())

    fun setPrice(price: String, currency: String) {
        setPriceWithSizes(
            price = price,
            currency = currency,
            priceFontSize = 32f,
            currencyFontSize = 16f
        )
    }

    fun setPriceWithSizes(
        price: String,
        currency: String,
        priceFontSize: Float = 18f,
        currencyFontSize: Float = 14f
    ) {
        // Span ends are exclusive. For example, price "9.99" and currency "EUR" give priceLength
        // 4, currencyStart 5 and currencyEnd 8, and fullText "9.99 EUR" has a length of 8.
        val priceLength = price.length
        val currencyStart = priceLength + 1  // "1" = length of SPACE character
        val currencyEnd = currencyStart + currency.length
        val fullText = "$price $currency"

        val spannable = SpannableStringBuilder(fullText)
        spannable.setSpan(CalligraphyTypefaceSpan(typeface), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The one-argument AbsoluteSizeSpan treats its value as pixels.
        spannable.setSpan(AbsoluteSizeSpan(context.resources.dp(priceFontSize)), 0, priceLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.contentPrimary)), 0, priceLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(AbsoluteSizeSpan(context.resources.dp(currencyFontSize)), currencyStart, currencyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.contentSecondary)), currencyStart, currencyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = spannable
    }

    fun setPriceCompact(price: String, currency: String) {
        setPriceWithSizes(
            price = price,
            currency = currency,
            priceFontSize = 14f,
            currencyFontSize = 14f
        )
    }
}
