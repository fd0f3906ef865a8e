/*
 * Custom RelativeLayout that inflates the profile boxes layout and animates its paper,
 * groupedBoxes and brownBox views. slideIn raises the paper 46dp with an overshoot and bounces
 * both boxes, and slideOut lowers the paper 46dp. The optional callback runs when the paper
 * animation ends. Detaching from the window cancels all three view animators.
 */
package com.zendeno.profile.statistics

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.RelativeLayout
import com.melsanor.apputils.common.ui.DimensionUtils
import com.zendeno.profile.statistics.databinding.ProfileBoxesBinding

class BoxesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: ProfileBoxesBinding
    private var animationDuration: Int = 0

    init {
        val view = inflate(context, R.layout.profile_boxes, this)
        binding = ProfileBoxesBinding.bind(view)

        // The platform short animation time sets the paper's delay and duration and the
        // groupedBoxes bounce duration.
        animationDuration = resources.getInteger(android.R.integer.config_shortAnimTime)
    }

    /**
     * Moves 46dp down in 100ms, undoing the 46dp raise in animateIn, so alternating slideIn and
     * slideOut returns the paper to where it started.
     */
    private fun slideOutPaper(runnable: (() -> Unit)?) {
        val resource = context.resources
        val slideAmount = DimensionUtils.dpToPx(resource, 46f)

        binding.paper.animate()
            .translationYBy(slideAmount.toFloat())
            .setInterpolator(AccelerateInterpolator())
            .setDuration(100)
            .withEndAction { runnable?.invoke() }
    }

    /**
     * Jumps by startTranslation instantly, then animates by endTranslation; with -20dp then +20dp
     * the view rises 20dp and settles back where it began.
     */
    private fun animateBox(view: View, startTranslation: Int, endTranslation: Int, duration: Int) {
        view.animate()
            .setDuration(0)
            .setStartDelay(0)
            .translationYBy(startTranslation.toFloat())
            .withEndAction {
                view.animate()
                    .setDuration(duration.toLong())
                    .translationYBy(endTranslation.toFloat())
            }
    }

    private fun animateIn(animatePaper: Boolean, runnable: (() -> Unit)?) {
        val resource = context.resources
        val overshootAmount = DimensionUtils.dpToPx(resource, 20f)

        binding.run {
            if (animatePaper) {
                val paperSlideAmount = DimensionUtils.dpToPx(resource, 46f)

                // Kept hidden until the start delay passes, so it is not seen in place before it
                // moves.
                paper.visibility = View.INVISIBLE
                paper.animate()
                    .setStartDelay(animationDuration.toLong())
                    .setDuration(animationDuration.toLong())
                    .translationYBy((-paperSlideAmount).toFloat())
                    .setInterpolator(OvershootInterpolator(4f))
                    .withStartAction {
                        paper.visibility = View.VISIBLE
                    }
                    .withEndAction { runnable?.invoke() }
            } else {
                // In this branch the runnable is never invoked.
                animateBox(paper, -overshootAmount, overshootAmount, animationDuration)
            }

            animateBox(groupedBoxes, -overshootAmount, overshootAmount, animationDuration)
            // brownBox uses a fixed 300ms instead of the platform duration, so it settles at its
            // own pace.
            animateBox(brownBox, -overshootAmount, overshootAmount, 300)
        }
    }

    fun slideOut(runnable: (() -> Unit)?) {
        slideOutPaper(runnable)
    }

    fun slideIn(runnable: (() -> Unit)?) {
        animateIn(true, runnable)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        binding.paper.animate().cancel()
        binding.groupedBoxes.animate().cancel()
        binding.brownBox.animate().cancel()
    }
}
