/*
 * Shows one cell of a validation-code input as either a dot or a typed character. setDigit puts
 * the character in the text view and animates the change. The dot's tint moves between the
 * secondary text color and the elevated surface color, the dot grows to three times its size when
 * filled, and the character scales in from zero.
 */
package com.zendeno.ui.misc

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.setUniformScale
import com.zendeno.ui.misc.databinding.ViewValidationCodeInputDigitBinding as ValidationCodeInputDigitBinding
import com.zendeno.common.views.ColorResIds
import com.melsanor.apputils.appcompat.ui.getColorCompat

class ValidationCodeInputDigitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = ValidationCodeInputDigitBinding.inflate(LayoutInflater.from(context), this)

    private val surfaceElevatedColor = context.getColorCompat(ColorResIds.surfaceElevatedOnModal)
    private val secondaryTextColor = context.getColorCompat(ColorResIds.contentOnModalSecondary)

    /**
     * Reads back from the text view, so it is null whenever that text is empty.
     */
    val digit: Char?
        get() {
            return binding.digit.text.firstOrNull()
        }

    init {
        minimumHeight = resources.getDimensionPixelSize(R.dimen.validation_dot_height)
        minimumWidth = resources.getDimensionPixelSize(R.dimen.validation_dot_width)
    }

    fun setDigit(digit: Char?, animate: Boolean = true) {
        binding.digit.text = digit?.toString()

        // A zero duration sets the final state with no visible animation.
        val duration = if (animate) 200L else 0L

        // Starting from the dot's current tint lets an interrupted change continue from where it
        // was; with no tint set yet, it starts from the secondary color.
        val startColor = binding.dot.backgroundTintList?.defaultColor ?: secondaryTextColor
        val endColor = if (digit == null) {
            secondaryTextColor
        } else {
            surfaceElevatedColor
        }

        ColorAnimator
            .between(startColor, endColor)
            .setDuration(duration)
            .onUpdate {
                // If applying the tint throws, the color animation is cancelled instead of letting
                // the exception escape.
                try {
                    binding.dot.backgroundTintList =
                        ColorStateList.valueOf(it.animatedValue as Int)
                } catch (e: Exception) {
                    it.cancel()
                }
            }
            .start()

        binding.dot.animate()
            .setUniformScale(if (digit == null) 1f else 3f)
            .setDuration(duration)
            .start()

        binding.digit.animate()
            .setUniformScale(if (digit == null) 0f else 1f)
            .setDuration(duration)
            .start()
    }
}
