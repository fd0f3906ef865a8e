/*
 * TextView for HTML content that sets its padding at construction: the horizontal spacing
 * dimension on both sides and the 16 spacing dimension on top and bottom. This replaces any
 * padding from attrs or style.
 */
package app.faq2

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.widget.TextView
import com.zendeno.common.views.DimenIds
import com.zendeno.common.views.StyleResourceIds

/**
 * TextView for HTML content, with an image getter for inline images
 */
class HtmlTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    styleRes: Int = StyleResourceIds.Body,
) : TextView(context, attrs, defStyleAttr, styleRes) {
    /**
     * Must be assigned before it is first read, or reading it throws
     * UninitializedPropertyAccessException; nothing in this class assigns it.
     */
    lateinit var imageGetter: Html.ImageGetter

    init {
        val horizontalPadding = context.resources.getDimensionPixelSize(DimenIds.space_horizontal)

        setPadding(
            horizontalPadding,
            context.resources.getDimensionPixelSize(DimenIds.space_16),
            horizontalPadding,
            context.resources.getDimensionPixelSize(DimenIds.space_16),
        )
    }
}
