/*
 * Builds a single-line text view that reduces its font until the text fits its width, never below
 * minTextSize. The requested size is kept apart from the size drawn: getTextSize returns the
 * request, and getCurrentTextSize returns what the superclass currently uses.
 * AdjustableFontSizeViewHelper computes the fitted size on measure, width change and text change.
 * Changes to the requested or minimum size refit only after layout.
 */
package com.melsanor.apputils.appcompat.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.melsanor.apputils.appcompat.ui.AdjustableFontSizeViewHelper.AdjustableFontSizeView
import com.melsanor.apputils.appcompat.ui.AdjustableFontSizeViewHelper.Companion.getWidthFromSpec
import com.melsanor.apputils.common.ui.Resourceses

@Deprecated("Use AppCompatTextView which supports this out of the box")
open class AdjustableFontSizeTextView : AppCompatTextView, AdjustableFontSizeView {

    private val autoSizeHelper = AdjustableFontSizeViewHelper(this)
    /**
     * Both constructors replace the 0f default with 9dp in pixels. During construction the
     * setter's refit does nothing because the view is not laid out yet.
     */
    final override var minTextSize = 0f
        set(value) {
            field = value
            updateTextSize()
        }
    /**
     * This initializer runs after the superclass constructor has applied styles, so it captures
     * the styled size as the request.
     */
    private var textSize = super.getTextSize()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val resources = getContext().resources
        minTextSize = Resourceses.dp2px(resources, 9f)

        // The setMaxLines override throws for any value other than 1.
        maxLines = 1
        // Only the attribute constructor passes XML attributes to the helper.
        autoSizeHelper.initFromAttributes(attrs, defStyleAttr)
    }

    constructor(context: Context) : super(context) {
        val resources = getContext().resources
        minTextSize = Resourceses.dp2px(resources, 9f)

        maxLines = 1
    }

    override fun setMinTextSize(unit: Int, minTextSize: Float) {
        this.minTextSize =
            TypedValue.applyDimension(
                unit,
                minTextSize,
                resources.displayMetrics
            )
        updateTextSize()
    }

    private fun autoSizeText(text: CharSequence, width: Int) {
        // The helper is still null while the superclass constructor runs
        autoSizeHelper?.let {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.adjustTextSize(text, width))
        }
    }

    private fun updateTextSize() {
        // Skips the fit until layout; onMeasure performs the first one using the width from the
        // measure spec.
        if (isLaidOut()) {
            autoSizeText(text, width)
        }
    }

    fun getCurrentTextSize(): Float {
        return super.getTextSize()
    }

    override fun getTextSize(): Float {
        return textSize
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Fitting before super.onMeasure lets the measured height use the shrunken size.
        autoSizeText(text, getWidthFromSpec(widthMeasureSpec))
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Only a change of width can change how a single line fits.
        if (w != oldw) {
            autoSizeText(text, w)
        }
    }

    override fun onTextChanged(
        text: CharSequence,
        start: Int,
        before: Int,
        after: Int
    ) {
        super.onTextChanged(text, start, before, after)
        // Fits the new text against the current width.
        autoSizeText(text, width)
    }

    override fun setMaxLines(maxlines: Int) {
        if (maxlines != 1) {
            throw IllegalArgumentException("AdjustableFontSizeTextView must have max lines == 1")
        }
        super.setMaxLines(maxlines)
    }

    override fun setTextSize(unit: Int, size: Float) {
        // Keeps the request in pixels without setting it on the superclass. For example, 12dp at
        // density 3 gives 36 px, and updateTextSize applies the fitted result.
        textSize = TypedValue.applyDimension(
            unit, size,
            resources.displayMetrics
        )
        updateTextSize()
    }
}
