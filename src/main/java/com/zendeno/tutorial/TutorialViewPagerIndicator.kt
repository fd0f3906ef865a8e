/*
 * Wraps a ViewPager2Indicator in a FrameLayout inflated from its own layout, and keeps the view's
 * translation across saving and restoring state. The translation is bundled with the parent's
 * saved state in a parcelized SavedState. On restore, the parent's state is applied first and the
 * translation afterwards.
 */
package com.zendeno.tutorial

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.melsanor.apputils.appcompat.ui.pagerindicator.ViewPager2Indicator
import com.zendeno.tutorial.databinding.ViewTutorialViewPagerIndicatorBinding
import kotlinx.parcelize.Parcelize

class TutorialViewPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflating with this view as the root attaches the layout as a child, so the binding wraps
     * views that already live inside the indicator.
     */
    val binding = ViewTutorialViewPagerIndicatorBinding.bind(
        View.inflate(context, R.layout.view_tutorial_view_pager_indicator, this)
    )

    fun getIndicator(): ViewPager2Indicator {
        return binding.indicator
    }

    override fun onSaveInstanceState(): Parcelable? {
        return SavedState(super.onSaveInstanceState(), translationX, translationY)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any state that is not a SavedState goes to the parent unchanged. Otherwise the parent
        // receives only the nested state it produced itself.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)
        translationX = state.translationX
        translationY = state.translationY
    }

    @Parcelize
    private data class SavedState(
        val superState: Parcelable?,
        val translationX: Float,
        val translationY: Float
    ) : Parcelable
}
