/*
 * Shows FAQ article body text, using the Body style by default and setting its padding when it is
 * built. It also holds an Html.ImageGetter that callers assign.
 */
package com.zendeno.supportchat.faq.article

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.zendeno.common.views.R

@SuppressLint("AppCompatCustomView")
class FaqArticleBodyTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = R.style.Body
) : TextView(context, attrs, defStyleAttr, defStyleRes) {

    init {
        val horizontalPaddingPx = context.resources.getDimensionPixelSize(R.dimen.space_horizontal)
        val verticalPaddingPx = context.resources.getDimensionPixelSize(R.dimen.space_16)
        // The bottom padding repeats the space_16 lookup, so the top and bottom padding match.
        setPadding(
                horizontalPaddingPx,
                verticalPaddingPx,
                horizontalPaddingPx,
                context.resources.getDimensionPixelSize(R.dimen.space_16)
        )
    }

    /**
     * Reading this before it has been assigned throws UninitializedPropertyAccessException.
     */
    lateinit var imageGetter: Html.ImageGetter
}
