/*
 * Draws the parcel statistics header as a ConstraintLayout whose inflated children are a "paper"
 * view, a grouped-boxes image and a green box, and moves them with view property animators.
 * liftBoxes raises the paper with an overshoot and, at the same moment, bounces both box views up
 * and back. dropBoxes brings the paper back to its resting offset. A caller's end action is tied
 * only to the paper's animation. updateCounts fills in the received and sent numbers, their
 * accessibility text and the seasonal box image. Detaching from the window cancels animations on
 * all three views.
 */
package com.zendeno.profile.statistics.overview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat as ContextCompatUtils
import com.melsanor.apputils.appcompat.ui.FallInterpolation
import com.melsanor.apputils.appcompat.ui.RiseInterpolation
import com.zendeno.common.views.ColorResIds
import app.profile.resources.DrawableRes
import app.resources2.StringIds
import ui.Theme
import app.ui.dpToPx
import app.delivery.views.BoxesBinding

class BoxesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int  = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The binding is created once during construction, with this view passed as the parent, and
     * holds every child that later methods animate or update.
     */
    private val binding: BoxesBinding = BoxesBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundColor(ContextCompatUtils.getColor(context, ColorResIds.surfaceTertiary))
        // Until updateCounts runs, the non-winter image is shown.
        binding.groupedBoxes.setImageResource(DrawableRes.graphics_stats_blue_boxes_grouped)
    }

    /**
     * Only the paper moves back to zero. The box views get back to zero through their own bounce
     * in animateLift, not through this call.
     */
    fun dropBoxes(endAction: (() -> Unit)? = null ) {
        animateDrop(endAction)
    }

    private fun animateDrop(endAction: (() -> Unit)? = null ) {
        // Calling animate() on a view that is already running a translationY animation replaces
        // that animation, so a drop can interrupt a lift part-way through.
        binding.paper.animate()
            .translationY(0F)
            .setInterpolator(AccelerateInterpolator())
            .setDuration(100)
            .withEndAction {
                // A null endAction makes the end of the animation do nothing.
                endAction?.invoke()
            }
    }

    fun liftBoxes(endAction: (() -> Unit)? = null) {
        animateLift(endAction)
    }

    private fun animateLift(endAction: (() -> Unit)? = null ) {
        // The paper animation runs for 300 ms toward -46 dp. The overshoot tension of 4 carries
        // the paper past that point before it settles.
        binding.paper.animate()
            .setDuration(300)
            .translationY(-context.resources.dpToPx(46.0f))
            .setInterpolator(OvershootInterpolator(4.0f))
            .withEndAction {
                endAction?.invoke()
            }

        // The grouped boxes rise 20 dp in 100 ms and fall back in 100 ms. The green box rises 30
        // dp and takes 125 ms each way, so the two boxes end at different times.
        animateBounce(binding.groupedBoxes, 200, context.resources.dpToPx(20.0f))
        animateBounce(binding.greenBox, 250, context.resources.dpToPx(30.0f))
    }

    // Moves the view up during the first half of the duration, then back down during the second half.
    private fun animateBounce(view: View, durationMillis: Long, dps: Float) {
        // The duration is split with Long division, so an odd value such as 251 gives 125 ms for
        // each half.
        view.animate()
            .setDuration(durationMillis / 2)
            .translationY(-dps)
            .setInterpolator(RiseInterpolation.interpolator)
            .withEndAction { returnToBase(view, durationMillis) }
    }

    /**
     * The view always ends at a translationY of zero, whatever height the rise reached.
     */
    private fun returnToBase(view: View, durationMillis: Long) {
        view.animate()
            .setDuration(durationMillis / 2)
            .setInterpolator(FallInterpolation.interpolator)
            .translationY(0F)
    }

    fun updateCounts(toMe: Int, fromMe: Int, appTheme: Theme) {
        // toMe feeds the received count and fromMe feeds the sent count.
        binding.parcelsReceived.text = toMe.toString()
        binding.parcelsSent.text =  fromMe.toString()

        // Each description puts the number before its label, for example "3 " followed by the
        // received string.
        binding.receivedLayout.contentDescription = "${toMe} ${context.getString(StringIds.profile_statistics_received)}"
        binding.sentLayout.contentDescription = "${fromMe} ${context.getString(StringIds.profile_statistics_sent)}"

        // Only Theme.WINTER picks the festive image. Every other theme sets the plain image again,
        // so a later non-winter call switches it back.
        val imageRes = if (appTheme == Theme.WINTER) DrawableRes.graphics_stats_blue_boxes_grouped_christmas else DrawableRes.graphics_stats_blue_boxes_grouped
        binding.groupedBoxes.setImageResource(imageRes)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Cancelled animations do not run their withEndAction blocks. A caller's endAction is
        // skipped, and a box cancelled mid-rise stays raised because returnToBase never runs.
        binding.paper.animate().cancel()
        binding.groupedBoxes.animate().cancel()
        binding.greenBox.animate().cancel()
    }
}
