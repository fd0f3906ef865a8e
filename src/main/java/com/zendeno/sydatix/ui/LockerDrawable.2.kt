/*
 * Draws a locker picture as a Drawable: a base bitmap, every configured compartment with a hinge
 * bar, one highlighted compartment whose door can swing open, a spinning gradient outline around
 * it, and a name badge with an overlay bitmap. onBoundsChange turns the configuration into pixel
 * rects that every later draw reads, so bounds must be set before drawing. The public calls drive
 * a chain of animators: zoomToCompartment zooms and pans toward the highlighted compartment and
 * fades the badge, the zoom's end shows the outline, openCompartment fades the outline and sets a
 * pending flag that draw turns into the door animation, and closeCompartment plays the door
 * backwards. Update listeners only invalidate, and drawLocker builds each frame from the
 * animators' current values.
 */
package com.zendeno.sydatix.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.CornerPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.melsanor.apputils.common.ui.LinearInterpolator
import com.melsanor.apputils.common.ui.dp2px
import com.melsanor.apputils.common.ui.dp2pxSize
import com.zendeno.jsoncache.remoteconfig.HingeSide
import com.zendeno.jsoncache.remoteconfig.LockerConfiguration
import com.zendeno.sydatix.R
import com.zendeno.sydatix.common.data.SydaTixLocation

/**
 * compartment is 1-based against configuration.compartments; a number outside that range leaves
 * hasCompartment false, so only the base, plain compartments and badge are drawn and the zoom,
 * open and close calls do nothing.
 */
@Suppress("MagicNumber")
@SuppressLint("ResourceType")
internal class LockerDrawable(
    private val context: Context,
    private val compartment: Int,
    location: SydaTixLocation,
    private val configuration: LockerConfiguration,
    private val name: String,
) : Drawable() {

    private val badgeDrawable: Drawable = ContextCompat.getDrawable(context, R.drawable.ic_swipboxnamebadge)!!
    private val badgeTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.swip_box_compartment_name_badge_text)
        // Most sizes carry the same 3.5 factor because the whole drawing is later scaled down:
        // 0.2/0.7 ≈ 0.286 times the inner 1.25 gives about 0.357 before zooming, and 1.25 once
        // zoomed.
        textSize = 3.5f * context.resources.dp2px(12f)
        typeface = ResourcesCompat.getFont(context, com.zendeno.common.views.R.font.postnordsansmedium)
    }

    /**
     * Measured once at construction, so the text width matches this name and paint only;
     * drawLocker uses it to right-align the text.
     */
    private val badgeTextWidth = badgeTextPaint.measureText(name)
    /**
     * Half of descent plus ascent is the offset from the baseline to the middle of the glyphs,
     * negative because ascent is negative.
     */
    private val badgeTextBaseline = (badgeTextPaint.descent() + badgeTextPaint.ascent()) / 2f

    private val hingeWidth = 3.5f * context.resources.dp2px(2f)
    private val hingeInset = 3.5f * context.resources.dp2px(2f)
    private val badgeBounds = RectF()
    private val badgeImagePaint = Paint().apply {
    }

    /**
     * Chosen by location and rasterised once; drawn bottom-centred in badgeBounds with the badge's
     * fading alpha.
     */
    private val overlayBitmap = ContextCompat.getDrawable(
        context, when (location) {
            SydaTixLocation.INDOOR -> R.drawable.ic_swipboxandroid_overlayindoor
            SydaTixLocation.OUTDOOR -> R.drawable.ic_swipboxandroid_overlayoutdoor
        }
    )!!.toBitmap()

    private val baseRect = RectF()
    private var baseBitmap: Bitmap = ContextCompat.getDrawable(
        context,
        if (configuration.lockerAssetId == 1) R.drawable.ic_boxbase else R.drawable.ic_boxbase
    )!!.toBitmap()

    private val cornerRadius = 3.5f * context.resources.dp2px(2f)
    private val hingeRadius = context.resources.dp2px(100f)

    /**
     * The door is drawn as a Path, not a round rect, so the corner effect is what rounds its
     * corners.
     */
    private val highlightedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.swip_box_highlighted_compartment)
        style = Paint.Style.FILL
        pathEffect = CornerPathEffect(cornerRadius)
    }
    private val openPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.swip_box_compartment_open)
        style = Paint.Style.FILL
    }

    private val compartmentPaint = Paint().apply {
        color = context.getColor(R.color.swip_box_compartment)
        style = Paint.Style.FILL
    }
    private val hingePaint = Paint().apply {
        color = context.getColor(R.color.swip_box_compartment_hinge)
        style = Paint.Style.FILL
    }
    private val highlightedHingePaint = Paint().apply {
        color = context.getColor(R.color.swip_box_highlighted_compartment_hinge)
        style = Paint.Style.FILL
    }

    private var zooming = false
    /**
     * Guards zoomToCompartment; reset also sets it, so after reset the zoom cannot run again.
     */
    private var zoomed = false
    /**
     * opening and closing make openCompartment and closeCompartment one-shot until reset clears
     * them.
     */
    private var opening = false
    /**
     * Set by openCompartment; draw starts the door animation once neither the zoom nor the door
     * animator is running, which holds the door closed until the zoom finishes.
     */
    private var wormPending = false
    /**
     * Whether the outline is drawn and allowed to spin; set by the zoom's end and reset, cleared
     * by open and close.
     */
    private var wormReady = false
    private var closing = false

    private var labelVisible = true
    private var badgeVisible = true

    /**
     * The outline sits this far outside the highlighted compartment on every side.
     */
    private val wormInset = 3.5f * context.resources.dp2px(1f)
    private val wormMatrix = Matrix()
    /**
     * These are first assigned in onBoundsChange; drawing the outline before any bounds change
     * would throw.
     */
    private lateinit var wormGradient: Shader
    private lateinit var wormPaint: Paint
    private lateinit var wormRect: RectF

    private val fastOutSlowInInterpolator = FastOutSlowInInterpolator()
    private val accelerateInterpolator = AccelerateDecelerateInterpolator()

    // Reusable rects
    private var compartmentRects = List(configuration.compartments.size) { RectF() }
    /**
     * Stays an empty rect at the origin when hasCompartment is false, and openRect and wormRect
     * are copied from it.
     */
    private val highlightedRect = RectF()
    private val openRect = RectF()
    /**
     * For example compartment 1 maps to index 0, while 0 or any number above the list size gives
     * false.
     */
    private val hasCompartment = compartment - 1 in configuration.compartments.indices

    /**
     * Fades 1 to 0 over 300 ms; drawLocker reads the value as alpha while it runs, and the end
     * hides both the name badge and the overlay for good.
     */
    private val badgeFadeAnimator =
        ValueAnimator.ofFloat(1f, 0f)
            .apply {
                duration = 300
                addUpdateListener(::onBadgeFadeUpdate)
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        badgeVisible = false
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
            }
    private val labelFadeAnimator =
        ValueAnimator.ofFloat(1f, 0f)
            .apply {
                duration = 150
                addUpdateListener(::onLabelFadeUpdate)
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        labelVisible = false
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
            }

    /**
     * Scales from about 0.286 to 1 over 700 ms; the value is the zoom scale and the fraction
     * drives the pan, and the end shows the outline using whatever float values the alpha animator
     * holds at that time.
     */
    private val zoomAnimator =
        ValueAnimator.ofFloat(0.2f / 0.7f, 1f).apply {
            duration = 700
            addUpdateListener(::onZoomUpdate)
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    wormReady = true
                    wormAlphaAnimator.start()
                    wormRotationAnimator.start()
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }
    /**
     * Runs 0 to 1 to open; closeCompartment switches it to 1 to 0, and draw and reset set 0 to 1
     * again.
     */
    private val doorAnimator =
        ValueAnimator.ofFloat(0f, 1f)
            .apply {
                duration = 800
                addUpdateListener(::onDoorUpdate)
            }

    /**
     * One full turn per second, repeating until onWormRotationUpdate cancels it.
     */
    private val wormRotationAnimator =
        ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 1000
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator
            addUpdateListener(::onWormRotationUpdate)
        }
    /**
     * Fades the outline in by default; openCompartment reverses it to fade out.
     */
    private val wormAlphaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 200
        addUpdateListener(::onWormAlphaUpdate)
    }

    /**
     * Uses three nested canvas layers: zoom and pan for everything, a further 1.25 scale for the
     * locker and badge, and an optional mirror for the door alone.
     */
    private fun drawLocker(canvas: Canvas) {
        canvas.save()
        // A value of 0 falls back to the starting scale so the locker never collapses to nothing.
        val zoomScale = (zoomAnimator.animatedValue as Float).takeIf { it != 0f } ?: (0.2f / 0.7f)
        canvas.scale(zoomScale, zoomScale, bounds.exactCenterX(), bounds.bottom.toFloat())
        val animatedFraction = zoomAnimator.animatedFraction

        // Pans by the zoom fraction of the distance between the bounds centre and the highlighted
        // compartment, for example centres 500 and 300 at fraction 0.5 give 100, drawn as 125.
        val translateX = (bounds.centerX() - highlightedRect.centerX()) * animatedFraction
        val translateY = (bounds.centerY() - highlightedRect.centerY()) * animatedFraction
        // The vertical pan is clamped at zero when negative, so the locker is never pushed upward;
        // only compartments above centre shift it down. Both axes are pushed 1.25 times further
        // to match the 1.25 scale applied next.
        canvas.translate(translateX * 1.25f, if (translateY < 0f) 0f else translateY * 1.25f)

        canvas.save()
        // Pivots on the canvas size, not on bounds, at the bottom centre.
        canvas.scale(1.25f, 1.25f, canvas.width / 2f, canvas.height.toFloat())
        canvas.drawBitmap(baseBitmap, null, baseRect, null)

        for ((i, compartmentRect) in compartmentRects.withIndex()) {
            // Draw base compartment
            canvas.drawRoundRect(compartmentRect, cornerRadius, cornerRadius, compartmentPaint)
            // Uses the configuration height times 3.5 to trim the top and bottom of the hinge bar.
            val hingeYPadding =
                0.55f * configuration.compartments[i].rect.height() * 3.5f
            // A Left hinge side puts the bar hingeInset in from the right edge; any other side
            // puts it in from the left edge.
            if (configuration.compartments[i].hingeSide == HingeSide.Left) {
                canvas.drawRoundRect(
                    compartmentRect.right - hingeWidth - hingeInset,
                    compartmentRect.top + hingeYPadding,
                    compartmentRect.right - hingeInset,
                    compartmentRect.bottom - hingeYPadding,
                    hingeRadius,
                    hingeRadius,
                    hingePaint
                )
            } else {
                canvas.drawRoundRect(
                    compartmentRect.left + hingeInset,
                    compartmentRect.top + hingeYPadding,
                    compartmentRect.left + hingeWidth + hingeInset,
                    compartmentRect.bottom - hingeYPadding,
                    hingeRadius,
                    hingeRadius,
                    hingePaint
                )
            }
        }
        // The same door value is eased two ways: width and hinge follow accelerate-decelerate,
        // height follows fast-out-slow-in.
        val animatedProgress = accelerateInterpolator.getInterpolation(doorAnimator.animatedValue as Float)
        val animatedProgressFast = fastOutSlowInInterpolator.getInterpolation(doorAnimator.animatedValue as Float)

        // At full open with a 300 by 200 compartment: doorWidthShrink is 100, doorHeight is 300,
        // and doorHeightGrowth is 50 above and below.
        val hingeXOffset = animatedProgress * 2f / 3f
        val doorWidthShrink = highlightedRect.width() - hingeXOffset * highlightedRect.width()
        val doorHeight = highlightedRect.height() + animatedProgressFast * 0.5 * highlightedRect.height()
        val doorHeightGrowth = (doorHeight - highlightedRect.height()).toDouble() / 2f

        if (hasCompartment) {
            // The open-compartment fill lies under the door and shows as the door narrows.
            canvas.drawRoundRect(openRect, cornerRadius, cornerRadius, openPaint)
            // The hinge narrows to 67% of its width at full open.
            val hingeWidthAnimated = (hingeWidth - hingeWidth * 0.33 * animatedProgress).toFloat()
            val hingeYPadding =
                0.55f * configuration.compartments[compartment - 1].rect.height() * 3.5f -
                    animatedProgressFast * (doorHeight.toFloat() - highlightedRect.height()) / 6f
            val left = highlightedRect.left + doorWidthShrink
            val top = highlightedRect.top - doorHeightGrowth.toFloat()
            // Traces a trapezoid: from the far top corner to the compartment's top-left, down its
            // full height, out to the far bottom corner, then closed; the far edge is taller by
            // doorHeightGrowth on each side, and at progress 0 it matches the compartment.
            doorPath.reset()
            // Draw door
            doorPath.moveTo(left, top)
            doorPath.rLineTo(-doorWidthShrink, doorHeightGrowth.toFloat())
            doorPath.rLineTo(0f, highlightedRect.height().toFloat())
            doorPath.rLineTo(doorWidthShrink, doorHeightGrowth.toFloat())
            doorPath.close()

            canvas.save()
            // Mirroring about the compartment centre anchors the door on the right instead of the
            // left.
            if (!configuration.isLeftHinge(compartment)) {
                canvas.scale(-1f, 1f, highlightedRect.centerX(), highlightedRect.centerY())
            }
            canvas.drawPath(doorPath, highlightedPaint)
            // Draw hinge
            canvas.drawRoundRect(
                left - hingeWidthAnimated - hingeInset,
                highlightedRect.top + hingeYPadding.toFloat(),
                left - hingeInset,
                highlightedRect.bottom - hingeYPadding,
                hingeRadius,
                hingeRadius,
                highlightedHingePaint
            )
            canvas.restore()

            // Drawn while ready or while the fade is running, so fading out stays visible until
            // alpha reaches 0.
            if (wormReady || wormAlphaAnimator.isRunning) {
                // Draw worm
                wormMatrix.reset()
                val rotation = wormRotationAnimator.animatedValue as Float
                // Only the gradient rotates, via its local matrix; the outline rect stays put.
                wormMatrix.preRotate(rotation, wormRect.centerX(), wormRect.centerY())
                wormGradient.setLocalMatrix(wormMatrix)
                wormPaint.alpha = (wormAlphaAnimator.animatedValue as Float * 255).toInt()
                canvas.drawRoundRect(wormRect, cornerRadius, cornerRadius, wormPaint)
            }
        }
        // The name badge is drawn inside the 1.25 layer, so it scales with the locker.
        if (badgeVisible) {
            val alpha = if (badgeFadeAnimator.isRunning) {
                badgeFadeAnimator.animatedValue as Float
            } else {
                1f
            }
            badgeTextPaint.alpha = (alpha * 255).toInt()
            badgeDrawable.alpha = (alpha * 255).toInt()
            badgeDrawable.draw(canvas)
            // The text is right-aligned inside the badge with a fixed right gap.
            val textX = badgeDrawable.bounds.right - badgeTextWidth - context.resources.dp2px(100f)
            val textY = badgeDrawable.bounds.exactCenterY() - badgeTextBaseline / 2f +
                3.5f * context.resources.dp2px(
                    2f
                )
            canvas.drawText(name, textX, textY, badgeTextPaint)
        }

        canvas.restore()
        // The overlay is drawn after the 1.25 layer is restored, so it follows zoom and pan but
        // not that extra scale.
        if (badgeVisible) {
            val alpha = if (badgeFadeAnimator.isRunning) {
                badgeFadeAnimator.animatedValue as Float
            } else {
                1f
            }
            badgeImagePaint.alpha = (alpha * 255).toInt()
            canvas.drawBitmap(overlayBitmap, null, badgeBounds, badgeImagePaint)
        }

        canvas.restore()
    }

    private val doorPath = Path()

    /**
     * Each update listener only invalidates; drawLocker reads the animator values itself.
     */
    private fun onBadgeFadeUpdate(animation: ValueAnimator) {
        invalidateSelf()
    }

    private fun onLabelFadeUpdate(animation: ValueAnimator) {
        invalidateSelf()
    }

    private fun onDoorUpdate(animation: ValueAnimator) {
        invalidateSelf()
    }

    private fun onWormAlphaUpdate(animation: ValueAnimator) {
        invalidateSelf()
    }

    private fun onWormRotationUpdate(animation: ValueAnimator) {
        // Stops the endless spin once the drawable has no callback or the outline is neither shown
        // nor fading; draw restarts it while wormReady holds.
        if (callback == null || (!wormReady && !wormAlphaAnimator.isRunning)) {
            animation.cancel()
            return
        }
        invalidateSelf()
    }

    private fun onZoomUpdate(animation: ValueAnimator) {
        invalidateSelf()
    }

    /**
     * Plays the door backwards and hides the outline at once; the door values stay 1 to 0 until
     * draw or reset sets them again.
     */
    fun closeCompartment() {
        if (!closing && hasCompartment) {
            closing = true
            doorAnimator.setFloatValues(1f, 0f)
            doorAnimator.start()
            wormReady = false
        }
    }

    override fun draw(canvas: Canvas) {
        if (wormPending && !doorAnimator.isRunning && !zoomAnimator.isRunning) {
            doorAnimator.setFloatValues(0f, 1f)
            doorAnimator.start()
            wormPending = false
        }
        // A worm spin cancelled while the drawable had no callback starts again once it is drawn.
        if (wormReady && !wormRotationAnimator.isStarted) {
            wormRotationAnimator.start()
        }
        // Returns the canvas to its state on entry, whatever drawLocker leaves behind.
        val saveCount = canvas.save()
        drawLocker(canvas)
        canvas.restoreToCount(saveCount)
    }

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.OPAQUE", "android.graphics.PixelFormat"))
    override fun getOpacity(): Int = PixelFormat.OPAQUE

    /**
     * Drawable alpha and colour filters are not applied; every alpha comes from the animators.
     */
    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    /**
     * Lays out every rect from the bounds and the configuration; the door, outline and badge all
     * depend on this having run.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        baseRect.bottom = bounds.bottom.toFloat()
        baseRect.top = baseRect.bottom - baseBitmap.height
        // The halving is integer division on bitmap sizes, so a 301 px wide bitmap gives 150 each
        // side.
        baseRect.left = bounds.exactCenterX() - baseBitmap.width / 2
        baseRect.right = bounds.exactCenterX() + baseBitmap.width / 2

        badgeBounds.bottom = bounds.bottom.toFloat()
        badgeBounds.top = badgeBounds.bottom - overlayBitmap.height
        badgeBounds.left = bounds.exactCenterX() - overlayBitmap.width / 2
        badgeBounds.right = bounds.exactCenterX() + overlayBitmap.width / 2

        val rect = Rect()
        // The badge is right-aligned with the base, 3.5 times its intrinsic size, centred on the
        // base's top edge, then lifted by 35 dp.
        rect.left = (baseRect.right - 3.5f * badgeDrawable.intrinsicWidth).toInt()
        rect.top = (baseRect.top - 3.5f * badgeDrawable.intrinsicHeight / 2f).toInt()
        rect.right = baseRect.right.toInt()
        rect.bottom = (baseRect.top + 3.5f * badgeDrawable.intrinsicHeight / 2f).toInt()

        rect.offset(0, -context.resources.dp2pxSize(35f))
        badgeDrawable.bounds = rect

        // Pairs rects with configuration entries in order; each coordinate goes through dp2px and
        // is multiplied by 3.5, then offset from the base's top-left, so if dp2px gives 20 for 10
        // the coordinate becomes 70.
        compartmentRects.zip(configuration.compartments) { r, c ->
            r.set(c.rect)
            r.top = 3.5f * context.resources.dp2px(r.top)
            r.left = 3.5f * context.resources.dp2px(r.left)
            r.right = 3.5f * context.resources.dp2px(r.right)
            r.bottom = 3.5f * context.resources.dp2px(r.bottom)
            r.offset(baseRect.left, baseRect.top)
        }
        if (hasCompartment) {
            with(highlightedRect) {
                set(configuration.compartments[compartment - 1].rect)
                top = 3.5f * context.resources.dp2px(top)
                left = 3.5f * context.resources.dp2px(left)
                right = 3.5f * context.resources.dp2px(right)
                bottom = 3.5f * context.resources.dp2px(bottom)
                offset(baseRect.left, baseRect.top)
            }
        }

        // The open fill and the outline both follow the highlighted rect, and the outline is grown
        // outward by wormInset.
        openRect.set(highlightedRect)
        wormRect = RectF(highlightedRect)
        wormRect.inset(-wormInset, -wormInset)

        // Sweeps from transparent to the outline colour around the compartment centre, so rotating
        // it makes a bright trail chase around the outline.
        wormGradient = SweepGradient(
            highlightedRect.centerX(),
            highlightedRect.centerY(),
            ContextCompat.getColor(context, com.zendeno.common.R.color.transparent),
            ContextCompat.getColor(context, R.color.swip_box_highlighted_compartment_worm)
        )
        wormPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.getColor(R.color.swip_box_highlighted_compartment_worm)
            style = Paint.Style.STROKE
            shader = wormGradient
            strokeWidth = 3.5f * context.resources.dp2px(1f)
        }
    }

    /**
     * Fades the outline out over 200 ms and leaves the door start to draw; clearing wormReady lets
     * the spin cancel itself once the fade ends.
     */
    fun openCompartment() {
        if (!opening && hasCompartment) {
            opening = true
            wormAlphaAnimator.setFloatValues(1f, 0f)
            wormAlphaAnimator.start()
            wormPending = true
            wormReady = false
            invalidateSelf()
        }
    }

    /**
     * Puts the door back to 0 to 1 without starting it, allows open and close again, blocks
     * zooming and shows the outline; it does not invalidate, so nothing changes until the next
     * draw.
     */
    fun reset() {
        doorAnimator.setFloatValues(0f, 1f)
        opening = false
        closing = false
        zoomed = true
        wormReady = true
    }

    /**
     * Does nothing unless wormReady; otherwise fades the outline in and restarts the spin.
     */
    fun startWormAnimation() {
        if (!wormReady) {
            return
        }
        wormAlphaAnimator.setFloatValues(0f, 1f)
        wormAlphaAnimator.start()
        wormRotationAnimator.start()
    }

    /**
     * Starts the zoom together with both fades; the zoom's end then brings up the outline.
     */
    fun zoomToCompartment() {
        if (!zoomed && hasCompartment) {
            zoomed = true
            zooming = true
            zoomAnimator.start()
            badgeFadeAnimator.start()
            labelFadeAnimator.start()
        }
    }
}
