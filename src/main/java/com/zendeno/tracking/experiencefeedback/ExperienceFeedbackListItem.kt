/*
 * Builds a horizontal row from an inflated layout holding an icon, a label, a close button and a
 * divider. XML attributes supply the icon, the label and whether the row keeps a bottom divider.
 * The collapse and expand methods switch between two states by toggling the close button, moving
 * the divider's start inset and updating the public selection flag. Construction ends in the
 * collapsed state.
 */
package com.zendeno.tracking.experiencefeedback

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.melsanor.apputils.common.ui.dpToPx
import com.zendeno.tracking.experiencefeedback.databinding.LayoutExperienceFeedbackListItemBinding

@SuppressLint("Recycle")
class ExperienceFeedbackListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutExperienceFeedbackListItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Read once from XML; it decides whether collapsing insets the divider or hides it.
     */
    private var hasBottomDivider = true

    var hasBeenSelected = false
        private set

    private fun setDividerStartMargin(marginInDp: Float) {
        val constraintSet: ConstraintSet = ConstraintSet()
        constraintSet.clone(binding.constraintLayout)
        // Clearing the START constraint also drops its anchor and margin, so both are set again
        // after the clear.
        constraintSet.clear(R.id.divider, ConstraintSet.START)
        // The dp margin is converted to pixels before it is written as the divider's start margin
        // from the parent edge.
        constraintSet.connect(R.id.divider, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, context.resources.dpToPx(marginInDp).toInt())
        constraintSet.applyTo(binding.constraintLayout)
    }

    fun collapse() {
        // With a divider, the collapsed row insets it by 56dp; without one, the divider is hidden.
        if (hasBottomDivider) setDividerStartMargin(56f) else binding.divider.visibility = View.GONE
        binding.closeButton.visibility = View.GONE
        hasBeenSelected = false
    }

    fun expand() {
        // Expanding always shows the divider, even on rows configured without one, so collapse
        // must hide it again.
        binding.divider.visibility = View.VISIBLE
        setDividerStartMargin(16f)
        binding.closeButton.visibility = View.VISIBLE
        hasBeenSelected = true
    }

    init {
        orientation = HORIZONTAL

        val ta = context.obtainStyledAttributes(attrs, R.styleable.ExperienceFeedbackListItem, defStyleAttr, 0)
        hasBottomDivider = ta.getBoolean(R.styleable.ExperienceFeedbackListItem_hasBottomDivider, true)
        binding.icon.setImageDrawable(ta.getDrawable(R.styleable.ExperienceFeedbackListItem_android_src))
        binding.text.text = ta.getText(R.styleable.ExperienceFeedbackListItem_android_text)
        binding.divider.visibility = if (!hasBottomDivider) View.GONE else View.VISIBLE
        ta.recycle()

        // Leaves every new row unselected, with the close button hidden and the divider in its
        // collapsed form.
        collapse()
    }
}
