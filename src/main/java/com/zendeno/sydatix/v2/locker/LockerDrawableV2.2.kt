/*
 * Renders a locker as one Drawable: a box bitmap anchored at the bottom centre of the bounds,
 * every configured compartment with its hinge bar, the compartment numbered by `compartment` drawn
 * as a door that swings open in perspective, a rotating gradient outline around it while opening,
 * and a status icon plus overlay bitmap in the early states. The public on* and force* methods set
 * `state` and start animators. Every animator calls invalidateSelf on update, and draw reads their
 * current values, so all motion comes from redraws. onBoundsChange lays out every rectangle from
 * the bounds and creates the outline shader and paint, so it must run before draw reaches the
 * Opening state, where those lateinit fields are read.
 */
package com.zendeno.sydatix.v2.locker

import android.animation.Animator
import android.animation.ValueAnimator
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
import com.zendeno.jsoncache.remoteconfig.HingeSide
import com.zendeno.jsoncache.remoteconfig.LockerConfiguration
import com.zendeno.sydatix.common.ConnectingDrawable
import com.zendeno.sydatix.v2.R
import kotlin.math.abs

/**
 * Takes a 1-based compartment number. A number outside 1..compartments.size leaves no compartment
 * highlighted, so no door, opening zoom or outline is drawn, while the compartments, status icon
 * and overlay still are.
 */
public class LockerDrawableV2(
    private val context: Context,
    private val compartment: Int,
    isOutdoors: Boolean,
    private val configuration: LockerConfiguration,
    private val name: String,
) : Drawable() {

    /**
     * Loops from 0 to 1 every 6 s with no end. Its value is never read here, so its only effect is
     * a redraw on every frame from onConnecting until onConnected cancels it.
     */
    private val connectingAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator
        duration = 6000
        addUpdateListener { invalidateSelf() }
    }
    private val badgeDrawable = ContextCompat.getDrawable(context, R.drawable.ic_badge)!!

    private val connectingDrawable = ConnectingDrawable(context)
    /**
     * These bounds are replaced in onBoundsChange, where all three status icons take the badge's
     * bounds.
     */
    private val connectedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_connected)!!.apply {
        bounds = connectingDrawable.bounds
    }
    /**
     * Runs from 1 to 0 over 300 ms when opening starts from ReadyToOpen. While it runs, its value
     * is the alpha for the status icon, name text and overlay, which otherwise stay fully opaque.
     */
    private val readyFadeAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
        duration = 300
        addUpdateListener { invalidateSelf() }
    }

    private val iconFadeAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
        duration = 150
        addUpdateListener { invalidateSelf() }
    }

    private val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, com.zendeno.sydatix.common.R.color.swip_box_compartment_name_badge_text)
        // Text size is dp2px(12) scaled by the same 2.8 factor used for the other drawing sizes.
        textSize = context.resources.dp2px(12f).times(2.8f)
        typeface = ResourcesCompat.getFont(context, com.zendeno.common.views.R.font.postnordsansmedium)
    }

    private val badgeBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, com.zendeno.common.views.R.color.backgroundPrimary)
    }

    /**
     * Measured once from the constructor's name and used to centre that name horizontally on the
     * badge.
     */
    private val textWidth = badgePaint.measureText(name)
    /**
     * Half of descent plus ascent. Ascent is negative, so this is normally negative, and
     * subtracting it moves the text baseline down.
     */
    private val textHeight = (badgePaint.descent() + badgePaint.ascent()) / 2f
    private val hingeWidth = context.resources.dp2px(2f).times(2.8f)
    private val hingeOffset = context.resources.dp2px(2f).times(2.8f)
    /**
     * Zoom animator. Its value is the canvas scale, from 1/2.8 up to 1, pivoted on the bottom
     * centre, and its fraction drives the pan towards the highlighted compartment. At fraction 0.5
     * the scale is about 0.357 + 0.5 × 0.643 ≈ 0.68.
     */
    private val doorAnimator = ValueAnimator.ofFloat(1f / 2.8f, 1f).apply {
        duration = 700
        addUpdateListener { invalidateSelf() }
        interpolator = AccelerateDecelerateInterpolator()
    }
    private val outsidePaint = Paint()
    private val overlayRectF = RectF()
    /**
     * Rendered once to a bitmap at its intrinsic size. It is drawn over the locker in the early
     * states and faded by readyFadeAnimator.
     */
    private val overlayBitmap =
        ContextCompat
            .getDrawable(
                context,
                if (isOutdoors) {
                    com.zendeno.sydatix.common.R.drawable.ic_swipboxandroid_overlayoutdoor
                } else {
                    com.zendeno.sydatix.common.R.drawable.ic_swipboxandroid_overlayindoor
                },
            )!!
            .toBitmap()
    private val boxRectF = RectF()
    /**
     * The bitmap's pixel size sets boxRectF in onBoundsChange, and all compartment rectangles are
     * offset from that box's top-left corner.
     */
    private var boxBitmap: Bitmap =
        ContextCompat
            .getDrawable(
                context,
                if (configuration.lockerAssetId == 1) {
                    com.zendeno.sydatix.common.R.drawable.ic_boxbase
                } else {
                    com.zendeno.sydatix.common.R.drawable.ic_boxbase
                },
            )!!
            .toBitmap()
    private val cornerRadius = context.resources.dp2px(2f).times(2.8f)
    /**
     * Far larger than any hinge bar, so the radius is capped by the bar's own size and the bar's
     * ends come out fully round.
     */
    private val hingeCornerRoundness = context.resources.dp2px(100f)
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(com.zendeno.sydatix.common.R.color.swip_box_highlighted_compartment)
        style = Paint.Style.FILL
        // CornerPathEffect rounds the corners of doorPath, which is built from straight lines
        // only.
        pathEffect = CornerPathEffect(cornerRadius)
    }
    private val openedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(com.zendeno.sydatix.common.R.color.swip_box_compartment_open)
        style = Paint.Style.FILL
    }
    private val compartmentPaint = Paint().apply {
        color = context.getColor(com.zendeno.sydatix.common.R.color.swip_box_compartment)
        style = Paint.Style.FILL
    }
    private val hingePaint = Paint().apply {
        color = context.getColor(com.zendeno.sydatix.common.R.color.swip_box_compartment_hinge)
        style = Paint.Style.FILL
    }
    private val highlightHingePaint = Paint().apply {
        color = context.getColor(com.zendeno.sydatix.common.R.color.swip_box_highlighted_compartment_hinge)
        style = Paint.Style.FILL
    }
    private val wormStrokeWidth = context.resources.dp2px(1f).times(2.8f)
    private val wormMatrix = Matrix()
    private val doorInterpolator = FastOutSlowInInterpolator()
    private val fadeInterpolator = AccelerateDecelerateInterpolator()
    /**
     * One reusable rectangle per configured compartment, filled in pixels by onBoundsChange. Index
     * i matches configuration.compartments[i].
     */
    private var compartmentRectFs: List<RectF> = ArrayList<RectF>(configuration.compartments.size).apply {
        repeat(configuration.compartments.size) {
            add(RectF())
        }
    }
    /**
     * These depend on highlightedRectF, so they are created in onBoundsChange. Reading them before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var wormGradient: Shader
    private lateinit var wormRectF: RectF
    private lateinit var wormPaint: Paint
    private val highlightedRectF = RectF()
    private val highlightedFillRectF = RectF()
    /**
     * True only for a 1-based number within the configured list, e.g. 1..4 for four compartments.
     * This check guards every compartments[compartment - 1] lookup below.
     */
    private val hasHighlightedCompartment = (compartment - 1) in 0 until configuration.compartments.size
    private val doorPath = Path()
    /**
     * Starts in Connecting. The range checks in drawLocker depend on the declaration order of
     * State.
     */
    private var state: State = State.Connecting
    /**
     * Door swing progress: 0 is shut and 1 is fully swung. onOpen runs it up, onClosed runs it
     * down, and the force methods jump straight to one end.
     */
    private val openAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 800
        addUpdateListener { invalidateSelf() }
    }
    /**
     * Gradient angle in degrees for the outline: one turn per second, repeated until cancelled.
     */
    private var wormRotateAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 1000
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator
        addUpdateListener { invalidateSelf() }
    }
    /**
     * Opacity of the outline from 0 to 1. resetWormAlphaAnimator shortens it to 200 ms before each
     * opening.
     */
    private val wormAlphaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 400
        addUpdateListener { invalidateSelf() }
    }

    /**
     * Uses two nested canvas saves. The outer one zooms and pans by doorAnimator. The inner one
     * holds the box, compartments, door, outline and status icon. The overlay is drawn after the
     * inner restore, so it is still under the zoom.
     */
    private fun drawLocker(canvas: Canvas) {
        canvas.save()

        val openProgress = doorAnimator.animatedValue as Float
        // Pivoting on the bottom centre makes the box grow upward from the bounds' bottom edge. A
        // zero value falls back to 1/2.8, the animator's own start value.
        canvas.scale(
            openProgress.takeUnless { it == 0f } ?: 1f / 2.8f,
            openProgress.takeUnless { it == 0f } ?: 1f / 2.8f,
            bounds.exactCenterX(),
            bounds.bottom.toFloat(),
        )
        // Pans, in the already scaled coordinates, by the zoom fraction towards the highlighted
        // centre. Vertical movement is kept only when the compartment lies above the bounds'
        // centre. Example: bounds centre (500, 800), compartment centre (420, 900) and fraction
        // 0.5 give dx 40 and dy -50, so translate(40, 0).
        doorAnimator.animatedFraction
            .let { fraction ->
                val dx = (bounds.centerX() - highlightedRectF.centerX()) * fraction
                val dy = (bounds.centerY() - highlightedRectF.centerY()) * fraction
                canvas.translate(dx * 1f, if (dy < 0f) 0f else dy * 1f)
            }

        canvas.save()
        val scaleX = 1f
        canvas.scale(
            scaleX,
            scaleX,
            canvas.width / 2f,
            canvas.height.toFloat(),
        )
        // The box is drawn first so the compartments, door and icons paint over it.
        canvas.drawBitmap(boxBitmap, null, boxRectF, null)

        // draw compartments
        compartmentRectFs.forEachIndexed { index, rect ->
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, compartmentPaint)
            // Vertical inset of the hinge bar, taken from the raw configured height rather than
            // the pixel rectangle. A raw height of 10 gives 10 × 0.55 × 2.8 = 15.4 off both top
            // and bottom.
            val inset = configuration.compartments[index].rect.height().times(0.55f).times(2.8f)
            // Left-hinged compartments get the bar near the right edge and all others near the
            // left edge, each placed hingeOffset in from that side.
            if (configuration.compartments[index].hingeSide == HingeSide.Left) {
                canvas.drawRoundRect(
                    rect.right - hingeWidth - hingeOffset,
                    rect.top + inset,
                    rect.right - hingeOffset,
                    rect.bottom - inset,
                    hingeCornerRoundness,
                    hingeCornerRoundness,
                    hingePaint,
                )
            } else {
                canvas.drawRoundRect(
                    rect.left + hingeOffset,
                    rect.top + inset,
                    rect.left + hingeWidth + hingeOffset,
                    rect.bottom - inset,
                    hingeCornerRoundness,
                    hingeCornerRoundness,
                    hingePaint,
                )
            }
        }
        // Both easings read the same openAnimator progress. Q (accelerate-decelerate) narrows the
        // door and its bar. R (fast-out-slow-in) stretches the free edge and trims the bar's
        // inset.
        val animatedValueQ = fadeInterpolator.getInterpolation(openAnimator.animatedValue as Float)
        val animatedValueR = doorInterpolator.getInterpolation(openAnimator.animatedValue as Float)
        // opening animation
        val animationPadding = highlightedRectF.width() - 2 * animatedValueQ / 3 * highlightedRectF.width()
        // Height of the door's free edge, up to 1.5 times the compartment height when R is 1.
        val animationHeightDiff = highlightedRectF.height() + animatedValueR * 0.5 * highlightedRectF.height()
        // The door and outline appear only for a valid compartment and for states from ReadyToOpen
        // through Closed in State's order.
        if (hasHighlightedCompartment && state in State.ReadyToOpen..State.Closed) {
            // The open colour fills the whole compartment first, so the part the narrowing door
            // uncovers shows as the interior.
            canvas.drawRoundRect(highlightedFillRectF, cornerRadius, cornerRadius, openedPaint)
            // Half the extra free-edge height, i.e. R × height / 4. A 120-pixel compartment at R 1
            // gives 30 pixels above and 30 below.
            val yOffset = ((animationHeightDiff - highlightedRectF.height()) / 2).toFloat()

            // Create a viewdoor with swing out animation
            doorPath.apply {
                reset()
                moveTo(highlightedRectF.left + animationPadding, highlightedRectF.top - yOffset)
                rLineTo(-animationPadding, yOffset)
                rLineTo(0f, highlightedRectF.height())
                rLineTo(animationPadding, yOffset)
                close()
            }
            // Bar inset is the base inset minus (R × height / 2) × R / 6. With height 120 and R 1,
            // the base inset shrinks by 10, so the bar lengthens as the door swings.
            val inset = configuration.compartments[compartment - 1].rect.height()
                .times(0.55f).times(2.8f) - (animationHeightDiff.toFloat() - highlightedRectF.height())
                .times(animatedValueR) / 6
            // Bar width drops to 67 % of hingeWidth when Q reaches 1.
            val hingeDiff = (hingeWidth - hingeWidth * 0.33 * animatedValueQ).toFloat()
            canvas.apply {
                save()
                // The path and bar are built for a left hinge. Any other hinge side mirrors them
                // about the compartment's centre.
                if (!isLeftHinged(configuration, compartment)) {
                    scale(-1f, 1f, highlightedRectF.centerX(), highlightedRectF.centerY())
                }
                drawPath(doorPath, highlightPaint)
                // Hinge
                drawRoundRect(
                    highlightedRectF.left + animationPadding - hingeDiff - hingeOffset,
                    highlightedRectF.top + inset,
                    highlightedRectF.left + animationPadding - hingeOffset,
                    highlightedRectF.bottom - inset,
                    hingeCornerRoundness,
                    hingeCornerRoundness,
                    highlightHingePaint,
                )
                restore()
            }

            // The outline waits until the zoom has finished. When onOpening starts both together,
            // the 200 ms fade ends inside the 700 ms zoom, so the outline appears at full opacity.
            if (state == State.Opening && !doorAnimator.isRunning) {
                wormMatrix.reset()
                // Rotating the sweep gradient's local matrix about the rectangle's centre spins
                // the transparent-to-colour sweep around the compartment without moving the
                // rectangle.
                wormMatrix.preRotate((wormRotateAnimator.animatedValue as Float), wormRectF.centerX(), wormRectF.centerY())
                wormGradient.setLocalMatrix(wormMatrix)
                wormPaint.alpha = ((wormAlphaAnimator.animatedValue as Float) * 255).toInt()
                canvas.drawRoundRect(wormRectF, cornerRadius, cornerRadius, wormPaint)
            }
        }

        // Connecting, Connected and ReadyToOpen each pick their own icon. Any other state in this
        // range draws no icon but still sets badgePaint's alpha.
        if (state in State.Connecting..State.ReadyToOpen) {
            val progress = if (readyFadeAnimator.isRunning) readyFadeAnimator.animatedValue as Float else 1f
            val alpha = (progress * 255).toInt()
            val drawable: Drawable? = when (state) {
                State.Connecting -> connectingDrawable
                State.Connected -> connectedDrawable
                State.ReadyToOpen -> badgeDrawable
                else -> null
            }
            drawable?.let { it.alpha = alpha }
            badgePaint.alpha = alpha
            drawable?.apply {
                // Inside apply, bounds refers to the icon's own bounds. The connected icon gets a
                // filled circle as wide as those bounds behind it.
                if (this@LockerDrawableV2.state == State.Connected) canvas.drawCircle(
                    bounds.exactCenterX(),
                    bounds.exactCenterY(),
                    abs(bounds.left - bounds.right) / 2f,
                    badgeBackgroundPaint,
                )
                draw(canvas)

                // The name is drawn only on the badge: centred on its bounds, then shifted left by
                // dp2px(50) and down by dp2px(2) × 2.8.
                if (this == badgeDrawable) {
                    canvas.drawText(
                        name,
                        bounds.exactCenterX() - textWidth / 2 - context.resources.dp2px(
                            50f,
                        ),
                        bounds.exactCenterY() - textHeight / 2 + context.resources.dp2px(
                            2f,
                        ).times(2.8f),
                        badgePaint,
                    )
                }
            }
        }

        // Pops the inner save. The overlay below is still drawn under the zoom and pan.
        canvas.restore()

        if (state in State.Connecting..State.ReadyToOpen) {
            val alpha = if (readyFadeAnimator.isRunning) readyFadeAnimator.animatedValue as Float else 1f
            outsidePaint.alpha = (alpha * 255).toInt()
            canvas.drawBitmap(overlayBitmap, null, overlayRectF, outsidePaint)
        }

        canvas.restore()
    }

    /**
     * Compartment numbers are 1-based. A number outside the list yields null, which counts as not
     * left-hinged.
     */
    private fun isLeftHinged(configuration: LockerConfiguration, compartmentNumber: Int): Boolean =
        configuration.compartments.getOrNull(compartmentNumber - 1)?.hingeSide == HingeSide.Left

    /**
     * Restores openAnimator to 0 → 1 over 800 ms after a forced jump. Removing all listeners also
     * drops the one-shot end listener that called this method.
     */
    private fun resetOpenAnimator(animator: ValueAnimator): ValueAnimator = animator.apply {
        removeAllListeners()
        setFloatValues(0f, 1f)
        duration = 800
        addUpdateListener { invalidateSelf() }
    }

    /**
     * Prepares the outline fade-in as 0 → 1 over 200 ms and discards the zero-length end listener
     * set by onOpen.
     */
    private fun resetWormAlphaAnimator(animator: ValueAnimator): ValueAnimator = animator.apply {
        removeAllListeners()
        setFloatValues(0f, 1f)
        duration = 200
        addUpdateListener { invalidateSelf() }
    }

    /**
     * Cancels any running rotation and restores its endlessly repeating 0 → 360, one-second setup.
     * Unlike the other reset helpers, it adds no update listener.
     */
    private fun resetWormRotateAnimator(animator: ValueAnimator): ValueAnimator = animator.apply {
        removeAllListeners()
        cancel()
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator
        setFloatValues(0f, 360f)
        duration = 1000
    }

    /**
     * Renders a drawable at its intrinsic size into an ARGB_8888 bitmap. Bitmap.createBitmap
     * throws if either intrinsic dimension is zero or negative.
     */
    private fun Drawable.toBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(
            intrinsicWidth,
            intrinsicHeight,
            Bitmap.Config.ARGB_8888,
        )
        val canvas = Canvas(bitmap)
        setBounds(0, 0, canvas.width, canvas.height)
        draw(canvas)
        return bitmap
    }

    public override fun draw(canvas: Canvas) {
        // Restoring to the saved count rebalances the canvas whatever drawLocker leaves saved.
        val count = canvas.save()
        drawLocker(canvas)
        canvas.restoreToCount(count)
    }

    /**
     * Shows the door shut at once. Fraction 1 gives full zoom and pan, and openAnimator runs with
     * zero duration to land on 0. Its end listener then restores the 800 ms settings for later
     * swings.
     */
    public fun forceClosed() {
        state = State.Closed
        doorAnimator.setCurrentFraction(1f)
        openAnimator.apply {
            duration = 0
            setFloatValues(0f)
            addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit
                    override fun onAnimationEnd(animation: Animator) {
                        resetOpenAnimator(openAnimator)
                    }

                    override fun onAnimationCancel(animation: Animator) = Unit
                    override fun onAnimationRepeat(animation: Animator) = Unit
                },
            )
            start()
        }
        invalidateSelf()
    }

    /**
     * Works like forceClosed, but the door lands fully swung open, at 1.
     */
    public fun forceOpen() {
        state = State.Open
        doorAnimator.setCurrentFraction(1f)
        openAnimator.apply {
            duration = 0
            setFloatValues(1f)
            addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit
                    override fun onAnimationEnd(animation: Animator) {
                        resetOpenAnimator(openAnimator)
                    }

                    override fun onAnimationCancel(animation: Animator) = Unit
                    override fun onAnimationRepeat(animation: Animator) = Unit
                },
            )
            start()
        }
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.OPAQUE", "android.graphics.PixelFormat"))
    public override fun getOpacity(): Int = PixelFormat.OPAQUE

    /**
     * Lays out box, overlay and icons from the new bounds, then places the compartments and
     * highlighted rectangle in pixels relative to the box. The outline shader and paint capture
     * the highlighted centre, so they are rebuilt on each call.
     */
    protected override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        // Keeps the bitmap's pixel size, bottom-aligned and horizontally centred. width / 2 is
        // integer division, so an odd width such as 301 gives a rectangle 300 wide.
        boxRectF.apply {
            bottom = bounds.bottom.toFloat()
            top = bounds.bottom.toFloat() - boxBitmap.height
            left = bounds.exactCenterX() - boxBitmap.width / 2
            right = bounds.exactCenterX() + boxBitmap.width / 2
        }

        // Bottom-aligned, box height / 1.25 tall and 0.8 of the overlay bitmap's width (two halves
        // of width / 2.5), centred.
        overlayRectF.apply {
            bottom = bounds.bottom.toFloat()
            top = bounds.bottom.toFloat() - boxBitmap.height / 1.25f
            left = bounds.exactCenterX() - overlayBitmap.width / 2.5f
            right = bounds.exactCenterX() + overlayBitmap.width / 2.5f
        }
        badgeDrawable.apply {
            this.bounds = Rect().apply {
                // The badge is intrinsic size × 2.8, right-aligned with the box and vertically
                // centred on the box's top edge, then moved 300 pixels right.
                left = (this@LockerDrawableV2.boxRectF.right - badgeDrawable.intrinsicWidth * 2.8f).toInt()
                top = (this@LockerDrawableV2.boxRectF.top - badgeDrawable.intrinsicHeight * 2.8f / 2).toInt()
                right = this@LockerDrawableV2.boxRectF.right.toInt()
                bottom = (this@LockerDrawableV2.boxRectF.top + badgeDrawable.intrinsicHeight * 2.8f / 2).toInt()
            }.apply {
                offset(300, 0)
            }
        }

        // All three status icons share the badge's bounds, so changing state keeps the icon in
        // place.
        connectingDrawable.bounds = badgeDrawable.bounds
        connectedDrawable.bounds = badgeDrawable.bounds

        // Each rectangle is reset from its configured rect, with every edge passed through dp2px
        // and multiplied by 2.8 × 1.25 = 3.5, then offset to the box's top-left. A left of 10 maps
        // to dp2px(10) × 3.5 + boxRectF.left.
        compartmentRectFs = compartmentRectFs.zip(configuration.compartments).map { (compartmentRect, compartment) ->
            compartmentRect.apply {
                set(compartment.rect)
                top = context.resources.dp2px(top).times(2.8f).times(1.25f)
                left = context.resources.dp2px(left).times(2.8f).times(1.25f)
                right = context.resources.dp2px(right).times(2.8f).times(1.25f)
                bottom = context.resources.dp2px(bottom).times(2.8f).times(1.25f)
                offset(boxRectF.left, boxRectF.top)
            }
        }

        // Uses the same mapping for the highlighted compartment. Without one, highlightedRectF
        // stays empty at the origin and the outline rectangle below is built around it.
        if (hasHighlightedCompartment) {
            highlightedRectF.apply {
                set(configuration.compartments[compartment - 1].rect)
                top = context.resources.dp2px(top).times(2.8f).times(1.25f)
                left = context.resources.dp2px(left).times(2.8f).times(1.25f)
                right = context.resources.dp2px(right).times(2.8f).times(1.25f)
                bottom = context.resources.dp2px(bottom).times(2.8f).times(1.25f)
                offset(boxRectF.left, boxRectF.top)
            }
        }

        highlightedFillRectF.set(highlightedRectF)
        // The compartment grown by one stroke width on every side, so the centred stroke falls
        // entirely outside the door.
        wormRectF = RectF(highlightedRectF).apply { inset(-wormStrokeWidth, -wormStrokeWidth) }
        // Sweeps from transparent to the outline colour around the compartment centre, giving a
        // fading tail. Its rotation is applied each frame through wormMatrix.
        wormGradient = SweepGradient(
            highlightedRectF.centerX(),
            highlightedRectF.centerY(),
            ContextCompat.getColor(context, com.zendeno.common.R.color.transparent),
            ContextCompat.getColor(context, com.zendeno.sydatix.common.R.color.swip_box_highlighted_compartment_worm),
        )
        wormPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.getColor(com.zendeno.sydatix.common.R.color.swip_box_highlighted_compartment_worm)
            style = Paint.Style.STROKE
            shader = wormGradient
            strokeWidth = context.resources.dp2px(1f).times(2.8f)
        }
    }

    /**
     * Swings the door shut from 1 to 0 with openAnimator's current duration. With no valid
     * compartment, only the state changes and no redraw is requested.
     */
    public fun onClosed() {
        state = State.Closed
        if (!hasHighlightedCompartment) return
        openAnimator.apply {
            setFloatValues(1f, 0f)
            start()
        }
        invalidateSelf()
    }

    public fun onConnected() {
        // Stops the per-frame redraw loop started by onConnecting.
        connectingAnimator.cancel()
        state = State.Connected
        invalidateSelf()
    }

    public fun onConnecting() {
        state = State.Connecting
        connectingAnimator.start()
        invalidateSelf()
    }

    /**
     * Ends the opening outline: rotation is cancelled and the fade jumps to 0 at once, and its end
     * listener then restores the 200 ms fade. After that, the door swings open.
     */
    public fun onOpen() {
        state = State.Open
        if (!hasHighlightedCompartment) return

        wormRotateAnimator.cancel()
        wormAlphaAnimator.apply {
            setFloatValues(0f)
            duration = 0
            addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit
                    override fun onAnimationEnd(animation: Animator) {
                        resetWormAlphaAnimator(wormAlphaAnimator)
                    }

                    override fun onAnimationCancel(animation: Animator) = Unit
                    override fun onAnimationRepeat(animation: Animator) = Unit
                },
            )
            start()
        }
        openAnimator.apply {
            setFloatValues(0f, 1f)
            start()
        }
        invalidateSelf()
    }

    /**
     * The zoom and fades start only when arriving from ReadyToOpen, and in that case without a
     * valid compartment the method returns before restarting the outline or redrawing. From any
     * other state only the outline restarts, and it shows at once if the zoom is already complete.
     */
    public fun onOpening() {
        val formerState = state
        state = State.Opening
        if (formerState == State.ReadyToOpen) {
            if (!hasHighlightedCompartment) return
            doorAnimator.start()
            readyFadeAnimator.start()
            iconFadeAnimator.start()
        }
        wormAlphaAnimator.apply { resetWormAlphaAnimator(this) }.start()
        wormRotateAnimator.apply { resetWormRotateAnimator(this) }.start()
        invalidateSelf()
    }

    /**
     * Resets the zoom to fraction 0, which means scale 1/2.8 with no pan, the least zoomed view,
     * where the badge is shown.
     */
    public fun onReadyToOpen() {
        state = State.ReadyToOpen
        doorAnimator.setCurrentFraction(0f)
        invalidateSelf()
    }

    public override fun setAlpha(alpha: Int) {
    }

    public override fun setColorFilter(colorFilter: ColorFilter?) {
    }
}
