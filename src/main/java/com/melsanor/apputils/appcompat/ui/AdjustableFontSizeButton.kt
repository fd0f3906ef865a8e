/*
 * Builds a single-line button that shrinks its font to fit the available width, never going below
 * minTextSize. The requested size is kept in its own textSize field, which getTextSize returns.
 * The size actually drawn is set on the superclass from
 * AdjustableFontSizeViewHelper.adjustTextSize and read through getCurrentTextSize. The fit is
 * recomputed on measure, on width change and on text change, and also when the requested or
 * minimum size changes after layout.
 */
package com.melsanor.apputils.appcompat.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatButton
import com.melsanor.apputils.appcompat.ui.AdjustableFontSizeViewHelper.AdjustableFontSizeView
import com.melsanor.apputils.appcompat.ui.AdjustableFontSizeViewHelper.Companion.getWidthFromSpec
import com.melsanor.apputils.common.ui.Resourceses

/**
 * Auto size text.
 */
@Deprecated("Use AppCompatTextView which supports this out of the box")
open class AdjustableFontSizeButton : AppCompatButton, AdjustableFontSizeView {

    private val autoSizeHelper = AdjustableFontSizeViewHelper(this)
    /**
     * Both constructors replace the 1f default with 9dp converted to pixels. The setter refits at
     * once if the view is laid out.
     */
    final override var minTextSize = 1f
        set(value) {
            field = value
            updateTextSize()
        }
    /**
     * Requested size in pixels, which can differ from the size drawn.
     */
    private var textSize = 0f

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val resources = getContext().resources
        minTextSize = Resourceses.dp2px(resources, 9f)

        // Reads the superclass value because getTextSize is overridden to return this field, which
        // is still 0 at this point.
        textSize = super.getTextSize()
        // Must be 1, since setMaxLines rejects any other value.
        maxLines = 1
        // Only this constructor lets the helper read XML attributes.
        autoSizeHelper.initFromAttributes(attrs, defStyleAttr)
    }

    constructor(context: Context) : super(context) {
        val resources = getContext().resources
        minTextSize = Resourceses.dp2px(resources, 9f)

        textSize = super.getTextSize()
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
        // Before layout there is no width to fit against, so onMeasure performs the first fit.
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
        // The fit happens before super.onMeasure so the measured height reflects the adjusted
        // size.
        autoSizeText(text, getWidthFromSpec(widthMeasureSpec))
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // A change of height alone does not affect a single-line fit.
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
        // Fits against the current laid-out width.
        autoSizeText(text, width)
    }

    override fun setMaxLines(maxlines: Int) {
        if (maxlines != 1) {
            throw IllegalArgumentException("AdjustableFontSizeTextView must have max lines == 1")
        }
        super.setMaxLines(maxlines)
    }

    override fun setTextSize(unit: Int, size: Float) {
        // Stores the requested size in pixels and does not apply it directly. For example, 16sp
        // with a scale of 2 px per sp gives 32 px, and updateTextSize then draws the fitted size.
        textSize = TypedValue.applyDimension(
            unit, size,
            resources.displayMetrics
        )
        updateTextSize()
    }
}
