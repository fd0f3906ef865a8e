/*
 * Text view that limits how far the system font scale can enlarge its text. The limit comes from
 * the maxFontScale styled attribute. Each time the view is attached to a window, its size is
 * recomputed from a base size that is derived only once.
 */
package com.zendeno.common.views

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

class CappedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(
    context, attrs, defStyleAttr
) {
    private var maxFontScale = 1.4f
    /**
     * -1 marks the base size as not yet derived. It is set at the first attach and reused on every
     * later attach.
     */
    private var baseTextSize = -1f

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.CappedTextView, 0, 0
        )

        try {
            // When the attribute is absent, getFloat returns the current value, so the limit stays
            // 1.4.
            maxFontScale =
                typedArray.getFloat(R.styleable.CappedTextView_maxFontScale, maxFontScale)
        } finally {
            typedArray.recycle()
        }
    }

    // Follows the system font scale, but never beyond maxFontScale
    private fun updateTextSize() {
        val systemFontScale = Resources.getSystem().configuration.fontScale
        val fontScale = Math.min(systemFontScale, maxFontScale)

        if (baseTextSize == -1f) {
            // Dividing out the system scale gives the unscaled size. For example, 28px at scale
            // 2.0 gives 14px, and with the 1.4 limit the text becomes 19.6px. Keeping this base
            // stops later attaches from scaling an already capped size again.
            baseTextSize = textSize / systemFontScale
        }

        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontScale * baseTextSize)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateTextSize()
    }
}
