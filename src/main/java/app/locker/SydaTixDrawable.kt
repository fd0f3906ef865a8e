/*
 * Draws a locker as a scaled box bitmap with one rounded rectangle per configured compartment, and
 * highlights the compartment chosen by a 1-based index. Public state methods set a LockerState,
 * start the matching ValueAnimators and invalidate; every animator's update listener calls
 * invalidateSelf, so draw reads each animator's current value. onBoundsChange computes every
 * rectangle and creates the worm shader and paint from the configuration, so bounds must be set
 * before the Opening state is drawn. The door zoom scales and translates the scene towards the
 * selected compartment, and a door overlay and status badges fade out over it.
 */
package app.locker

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
import app.core2.IconIds
import app.core2.SydaTixIds
import app.resources3.ColorIds
import app.ui.Interpolators
import app.ui.ResourceUtils
import com.zendeno.common.views.ColorResIds
import com.zendeno.common.views.FontIds
import kotlin.math.abs
import remoteconfig.LockerConfiguration
import remoteconfig.ScrollDirection
import sydatix.ui.IconRes
import sydatix.ui.StatusIndicator
import y5.SpringInterpolator

/**
 * Renders the locker and its selected compartment for the given connection and opening state;
 * boxIndex counts compartments from 1.
 */
class SydaTixDrawable(
    private val context: Context,
    private val boxIndex: Int,
    isOutdoor: Boolean,
    private val configuration: LockerConfiguration,
    private val name: String
) : Drawable() {

    /**
     * Drawing chooses its layers from this state's ordinal ranges, so the order of LockerState
     * values matters.
     */
    private var state = LockerState.Connecting
    private val closedBadge = ContextCompat.getDrawable(context, IconRes.ic_badge)!!
    private val connectingBadge = StatusIndicator(context)
    /**
     * Takes connectingBadge's bounds at construction; onBoundsChange later gives all three badges
     * the same rectangle.
     */
    private val connectedBadge = ContextCompat.getDrawable(context, IconRes.ic_connected)!!.apply {
        bounds = connectingBadge.bounds
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color =
            ContextCompat.getColor(context, SydaTixIds.swip_box_compartment_name_badge_text)
        textSize = 2.8f * ResourceUtils.dpToPx(context.resources, 12.0f)
        typeface = ResourcesCompat.getFont(context, FontIds.postnordsansmedium)
    }

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, ColorResIds.backgroundPrimary)
    }

    /**
     * Measured once from the fixed name and textPaint, so a different text size or font needs this
     * value measured again.
     */
    private val textWidth = textPaint.measureText(name)
    /**
     * Average of the negative ascent and positive descent, used to centre the name text vertically
     * on the badge.
     */
    private val textBaseline = (textPaint.descent() + textPaint.ascent()) / 2F
    private val compartmentInset = 2.8F * ResourceUtils.dpToPx(context.resources, 2.0f)
    private val hingeInset = 2.8F * ResourceUtils.dpToPx(context.resources, 2.0f)

    private val doorRect = RectF()
    private val doorPaint = Paint()
    /**
     * Outdoor and indoor configurations rasterise different overlay icons at their intrinsic size.
     */
    private val doorBitmap = toBitmap(
        ContextCompat.getDrawable(
            context,
            if (isOutdoor) {
                IconIds.ic_swipboxandroid_overlayoutdoor
            } else {
                IconIds.ic_swipboxandroid_overlayindoor
            }
        )!!
    )
    private val boxRect = RectF()
    /**
     * The box bitmap's pixel size sets boxRect in onBoundsChange, which in turn anchors every
     * compartment rectangle.
     */
    private var boxBitmap = toBitmap(
        ContextCompat.getDrawable(
            context,
            if (configuration.lockerAssetId == 1) IconIds.ic_boxbase else IconIds.ic_boxbase
        )!!
    )

    private val cornerRadius = 2.8F * ResourceUtils.dpToPx(context.resources, 2.0f)
    private val hingeRadius = ResourceUtils.dpToPx(context.resources, 100.0f)
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(SydaTixIds.swip_box_highlighted_compartment)
        style = Paint.Style.FILL
        pathEffect = CornerPathEffect(cornerRadius)
    }
    private val openPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(SydaTixIds.swip_box_compartment_open)
        style = Paint.Style.FILL
    }
    private val compartmentPaint = Paint().apply {
        color = context.getColor(SydaTixIds.swip_box_compartment)
        style = Paint.Style.FILL
    }
    private val hingePaint = Paint().apply {
        color = context.getColor(SydaTixIds.swip_box_compartment_hinge)
        style = Paint.Style.FILL
    }
    private val highlightHingePaint = Paint().apply {
        color = context.getColor(SydaTixIds.swip_box_highlighted_compartment_hinge)
        style = Paint.Style.FILL
    }
    private val wormStrokeWidth = 2.8F * ResourceUtils.dpToPx(context.resources, 1.0f)
    /**
     * These three lateinit fields are first assigned in onBoundsChange; drawing the Opening state
     * before bounds are set would throw.
     */
    private lateinit var wormRect: RectF
    private val wormMatrix = Matrix()
    private lateinit var wormGradient: Shader
    private lateinit var wormPaint: Paint
    private val closingInterpolator = SpringInterpolator()
    private val zoomInterpolator = AccelerateDecelerateInterpolator()

    /**
     * One reusable rectangle per configured compartment, kept in the same order so index i matches
     * configuration.compartments[i].
     */
    private var compartmentRects =
        ArrayList<RectF>(configuration.compartments.size).also { list ->
            repeat(configuration.compartments.size) {
                list.add(RectF())
            }
        }

    private val selectedRect = RectF()
    private val selectedBaseRect = RectF()
    /**
     * Converts the 1-based boxIndex to a list index: with 3 compartments, boxIndex 3 checks index
     * 2 and is true, while 0 or 4 is false.
     */
    private val hasSelectedCompartment = (boxIndex - 1) in configuration.compartments.indices
    private val wormPath = Path()

    /**
     * Only triggers redraws while connecting; the status indicator badge is drawn again on every
     * frame.
     */
    private val connectingAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        interpolator = Interpolators.standard
        duration = 6000

        addUpdateListener {
            invalidateSelf()
        }
    }

    /**
     * Its value, 1 to 0, multiplies the alpha of the badges, name text and door overlay, but only
     * while it is running.
     */
    private val doorFadeAnimator: ValueAnimator = ValueAnimator.ofFloat(1F, 0F).apply {
        duration = 300
        addUpdateListener {
            invalidateSelf()
        }
    }

    private val readyAnimator: ValueAnimator = ValueAnimator.ofFloat(1F, 0F).apply {
        duration = 150
        addUpdateListener {
            invalidateSelf()
        }
    }

    /**
     * Animates the canvas zoom from 10/28 (about 0.357) to 1 and, through its fraction, the
     * translation toward the selected compartment.
     */
    private var doorAnimator: ValueAnimator =
        ValueAnimator.ofFloat(10f / 28f, 28f / 28f).apply {
            duration = 700L
            addUpdateListener { invalidateSelf() }
            interpolator = AccelerateDecelerateInterpolator()
        }

    /**
     * Drives the selected compartment's door from closed (0) to open (1); several methods set its
     * values again before reuse.
     */
    private val openAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 800
        addUpdateListener {
            invalidateSelf()
        }
    }

    /**
     * Angle in degrees for rotating the worm's sweep gradient, one full turn per second, repeating
     * until cancelled.
     */
    private var wormAnimator: ValueAnimator = ValueAnimator.ofFloat(0F, 360F).apply {
        duration = 1000

        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        interpolator = Interpolators.standard

        addUpdateListener {
            invalidateSelf()
        }
    }

    /**
     * Fades the worm outline in; drawContent maps its value to paint alpha 0 to 255.
     */
    private val wormAlphaAnimator: ValueAnimator = ValueAnimator.ofFloat(0F, 1F).apply {
        duration = 400
        addUpdateListener {
            invalidateSelf()
        }
    }

    /**
     * Restores the normal 0 to 1, 800 ms open animation after a zero-length jump; removing all
     * listeners also drops the end listener that called this.
     */
    private fun ValueAnimator.setUpOpenAnimator(): ValueAnimator {
        removeAllListeners()
        setFloatValues(0f, 1f)
        duration = 800
        addUpdateListener {
            invalidateSelf()
        }
        return this
    }

    /**
     * Restores the 200 ms fade-in after animateOpenWorm's instant jump to 0, and clears that
     * jump's end listener.
     */
    private fun ValueAnimator.setUpWormFadeAnimation(): ValueAnimator {
        removeAllListeners()
        setFloatValues(0F, 1F)
        duration = 200
        addUpdateListener {
            invalidateSelf()
        }
        return this
    }

    /**
     * Cancels before changing values so a restart begins at 0 degrees; unlike the others it adds
     * no update listener, relying on the one added at construction.
     */
    private fun ValueAnimator.setUpWormRotationAnimator(): ValueAnimator {
        removeAllListeners()
        cancel()
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        interpolator = Interpolators.standard
        setFloatValues(0F, 360F)
        duration = 1000

        return this
    }

    /**
     * Rasterises a drawable at its intrinsic size; it needs a positive intrinsic width and height,
     * as createBitmap rejects zero or negative sizes.
     */
    private fun toBitmap(drawable: Drawable): Bitmap {
        return Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        ).also { bitmap ->
            val canvas = Canvas(bitmap)

            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
    }

    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    override fun getOpacity() = PixelFormat.OPAQUE

    /**
     * restoreToCount undoes every save made inside drawContent, including any left unbalanced, so
     * later draws on this canvas see the original matrix.
     */
    override fun draw(canvas: Canvas) {
        val checkpoint = canvas.save()
        drawContent(canvas)
        canvas.restoreToCount(checkpoint)
    }

    /**
     * Looks the index up as 1-based; a missing compartment returns false, which makes drawContent
     * mirror the open door.
     */
    private fun isLeftSide(configuration: LockerConfiguration, index: Int): Boolean {
        return configuration.compartments.getOrNull(index - 1)?.hingeSide == ScrollDirection.Left
    }

    /**
     * Draws in order: box and compartments, the open door and worm, badges, then the door overlay,
     * all under the zoom transform set at the start.
     */
    private fun drawContent(canvas: Canvas) {
        canvas.save()

        // A value of 0 falls back to the zoomed-out scale
        val scale = doorAnimator.animatedValue.let {
            it as Float
            if (it == 0f) {
                10f / 28f
            } else {
                it
            }
        }

        // Scales around the bottom centre, so the box stays anchored to the bottom edge while
        // zooming.
        canvas.scale(scale, scale, bounds.exactCenterX(), bounds.bottom.toFloat())

        // Moves the canvas by the fraction of the offset between the bounds centre and the
        // selected compartment centre, so at fraction 1 that compartment is centred.
        canvas.translate(
            doorAnimator.animatedFraction * (bounds.centerX() - selectedRect.centerX()) *
                1f,
            (doorAnimator.animatedFraction * (bounds.centerY() - selectedRect.centerY())).let {
                // A negative vertical shift is clamped to 0, so the scene only ever moves down;
                // for example, -40 becomes 0 while 30 stays 30.
                if (it < 0f) 0f else it * 1f
            }
        )
        canvas.save()
        canvas.scale(1f, 1f, canvas.width / 2f, canvas.height.toFloat())
        canvas.drawBitmap(boxBitmap, null, boxRect, null)

        compartmentRects.forEachIndexed { index, it ->
            val inset = 0.55f * configuration.compartments[index].rect.height() * 2.8f
            canvas.drawRoundRect(it, cornerRadius, cornerRadius, compartmentPaint)

            // A Left hinge side puts the bar at the right edge, any other side at the left edge;
            // each bar is compartmentInset wide and hingeInset from the edge.
            if (configuration.compartments[index].hingeSide == ScrollDirection.Left) {
                canvas.drawRoundRect(
                    it.right - compartmentInset - hingeInset,
                    it.top + inset,
                    it.right - hingeInset,
                    it.bottom - inset,
                    hingeRadius,
                    hingeRadius,
                    hingePaint
                )
            } else {
                canvas.drawRoundRect(
                    it.left + hingeInset,
                    it.top + inset,
                    it.left + compartmentInset + hingeInset,
                    it.bottom - inset,
                    hingeRadius,
                    hingeRadius,
                    hingePaint
                )
            }
        }

        // Both values derive from one openAnimator value: scaleValue narrows the door and hinge,
        // and openValue lengthens the door's far edge.
        val scaleValue = zoomInterpolator.getInterpolation(openAnimator.animatedValue as Float)
        val openValue = closingInterpolator.getInterpolation(openAnimator.animatedValue as Float)
        // At scaleValue 0 the width equals the compartment width, and at 1 it is a third; for
        // width 90 that is 90 down to 30.
        val wormWidth = selectedRect.width() - 2f * scaleValue / 3f * selectedRect.width()
        // At openValue 1 the far edge is 1.5 times the compartment height, for example 120 for
        // height 80.
        val wormLength = selectedRect.height() + 0.5 * openValue * selectedRect.height()

        // Draws the open door only for a valid selected compartment in states whose ordinals lie
        // from ReadyToOpen through Closed.
        if (hasSelectedCompartment &&
            state.ordinal in LockerState.ReadyToOpen.ordinal..LockerState.Closed.ordinal
        ) {
            canvas.drawRoundRect(
                selectedBaseRect, cornerRadius, cornerRadius, openPaint
            )

            // Half of the extra length, added above and below the far edge; with height 80 and
            // length 120, this is 20.
            val wormOffset = ((wormLength - selectedRect.height()) / 2.0f).toFloat()
            val wormLeft = selectedRect.left + wormWidth
            val wormTop = selectedRect.top - wormOffset

            // Opened door drawn as a trapezoid swinging out from the compartment
            wormPath.reset()
            wormPath.moveTo(wormLeft, wormTop)
            wormPath.rLineTo(-wormWidth, wormOffset)
            wormPath.rLineTo(0f, selectedRect.height())
            wormPath.rLineTo(wormWidth, wormOffset)
            wormPath.close()

            // Starts at the same inset as the closed compartment's hinge and shrinks as the door
            // opens, making the highlighted hinge bar taller.
            val hingeOffset = 0.55f * configuration.compartments[boxIndex - 1].rect.height() * 2.8f -
                (wormLength.toFloat() - selectedRect.height()) * openValue / 6.0F

            // Hinge bar width falls to 67% of compartmentInset when scaleValue reaches 1.
            val size = compartmentInset - (compartmentInset * 0.33 * scaleValue)

            canvas.save()
            // The path and hinge are built for a hinge on the compartment's left; other sides
            // mirror them about the compartment centre.
            if (!isLeftSide(configuration, boxIndex)) {
                canvas.scale(
                    -1F,
                    1F,
                    selectedRect.centerX(),
                    selectedRect.centerY()
                )
            }

            canvas.drawPath(wormPath, highlightPaint)
            canvas.drawRoundRect(
                wormLeft - size.toFloat() - hingeInset,
                selectedRect.top + hingeOffset,
                wormLeft - hingeInset,
                selectedRect.bottom - hingeOffset,
                hingeRadius,
                hingeRadius,
                highlightHingePaint
            )
            canvas.restore()

            // The worm waits until the door zoom finishes, so it appears only once the selected
            // compartment is centred.
            if (state == LockerState.Opening && !doorAnimator.isRunning) {
                wormMatrix.reset()
                wormMatrix.preRotate(
                    wormAnimator.animatedValue as Float, wormRect.centerX(), wormRect.centerY()
                )
                wormGradient.setLocalMatrix(wormMatrix)

                // Rotating the sweep gradient's local matrix, not the rectangle, makes the
                // highlight travel around the fixed outline.
                wormPaint.alpha = (255 * (wormAlphaAnimator.animatedValue as Float)).toInt()
                canvas.drawRoundRect(
                    wormRect,
                    cornerRadius,
                    cornerRadius,
                    wormPaint
                )
            }
        }

        // Badges and name text show only in states with ordinals from Connecting through
        // ReadyToOpen.
        if (state.ordinal in LockerState.Connecting.ordinal..LockerState.ReadyToOpen.ordinal) {
            // After the fade finishes, isRunning is false and alpha returns to 255, so the fade
            // only hides these layers while it runs.
            val animatedAlpha: Int = ((if (doorFadeAnimator.isRunning) doorFadeAnimator.animatedValue as Float else 1f) * 255).toInt()
            var badge: Drawable? = null

            when (state) {
                LockerState.Connecting -> badge = connectingBadge
                LockerState.Connected -> badge = connectedBadge
                LockerState.ReadyToOpen -> badge = closedBadge
                else -> Unit
            }
            if (badge != null) badge.alpha = animatedAlpha
            textPaint.alpha = animatedAlpha
            badge?.let { drawable ->
                if (state == LockerState.Connected) {
                    canvas.drawCircle(
                        drawable.bounds.exactCenterX(),
                        drawable.bounds.exactCenterY(),
                        abs(drawable.bounds.left - drawable.bounds.right) / 2f,
                        circlePaint
                    )
                }
                drawable.draw(canvas)
                // The compartment name is drawn only beside the ready-to-open badge, offset left
                // by half its width plus 50 dp.
                if (drawable == closedBadge) {
                    canvas.drawText(
                        name,
                        drawable.bounds.exactCenterX() - textWidth / 2.0f - ResourceUtils.dpToPx(context.resources, 50.0f),
                        drawable.bounds.exactCenterY() - textBaseline / 2.0f + 2.8F * ResourceUtils.dpToPx(context.resources, 2.0f),
                        textPaint
                    )
                }
            }
        }
        // Pops only the save made before the box bitmap, so the door overlay below is still drawn
        // with the zoom and translation.
        canvas.restore()

        // The overlay fades with the same animator as the badges and shows for the same range of
        // states.
        if (state.ordinal in LockerState.Connecting.ordinal..LockerState.ReadyToOpen.ordinal) {
            val animatedAlpha: Int = ((if (doorFadeAnimator.isRunning) doorFadeAnimator.animatedValue as Float else 1f) * 255).toInt()
            doorPaint.alpha = animatedAlpha
            canvas.drawBitmap(doorBitmap, null, doorRect, doorPaint)
        }
        canvas.restore()
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        // Centres the box horizontally and rests it on the bottom edge at the bitmap's pixel size.
        boxRect.apply {
            bottom = bounds.bottom.toFloat()
            top = bottom - boxBitmap.height
            left = bounds.exactCenterX() - boxBitmap.width / 2
            right = bounds.exactCenterX() + boxBitmap.width / 2
        }
        // The overlay is as tall as the box divided by 1.25 and as wide as its bitmap divided by
        // 1.25; a 500 px wide bitmap gives a 400 px rectangle.
        doorRect.apply {
            bottom = bounds.bottom.toFloat()
            top = bottom - boxBitmap.height / 1.25f
            left = bounds.exactCenterX() - doorBitmap.width / 2.5f
            right = bounds.exactCenterX() + doorBitmap.width / 2.5f
        }

        // All three badges share one rectangle near the box's top-right corner, vertically centred
        // on its top edge, then shifted 300 px to the right.
        Rect().apply {
            val separation = 300
            left = (boxRect.right - 2.8F * closedBadge.intrinsicWidth).toInt()
            top = (boxRect.top - 2.8F * closedBadge.intrinsicHeight / 2F).toInt()
            right = boxRect.right.toInt()
            bottom = (boxRect.top + 2.8F * closedBadge.intrinsicHeight / 2F).toInt()
            offset(separation, 0)
            closedBadge.bounds = this
            connectingBadge.bounds = closedBadge.bounds
            connectedBadge.bounds = closedBadge.bounds
        }

        // Configured coordinates go through dpToPx, then are multiplied by 2.8 × 1.25 = 3.5 and
        // placed relative to the box's top-left corner; a left of 20 px becomes 70 px plus
        // boxRect.left.
        compartmentRects.zip(configuration.compartments) { rect, boxCompartment ->
            rect.set(boxCompartment.rect)
            rect.top = ResourceUtils.dpToPx(context.resources, rect.top) * 2.8F * 1.25F
            rect.left = ResourceUtils.dpToPx(
                context.resources,
                rect.left
            ) * 2.8F * 1.25F
            rect.right = ResourceUtils.dpToPx(context.resources, rect.right) * 2.8F * 1.25F
            rect.bottom = ResourceUtils.dpToPx(context.resources, rect.bottom) * 2.8F * 1.25F
            rect.offset(boxRect.left, boxRect.top)
            rect
        }

        // Uses the same conversion as the compartments, so the selected rectangle lies exactly
        // over its compartment.
        if (hasSelectedCompartment) {
            selectedRect.set(configuration.compartments[boxIndex - 1].rect)
            selectedRect.top = ResourceUtils.dpToPx(context.resources, selectedRect.top) * 2.8F * 1.25F
            selectedRect.left =
                ResourceUtils.dpToPx(context.resources, selectedRect.left) * 2.8F * 1.25F
            selectedRect.right =
                ResourceUtils.dpToPx(context.resources, selectedRect.right) * 2.8F * 1.25F
            selectedRect.bottom =
                ResourceUtils.dpToPx(context.resources, selectedRect.bottom) * 2.8F * 1.25F
            selectedRect.offset(boxRect.left, boxRect.top)
        }

        // Without a selected compartment, both rectangles stay empty or keep their last value.
        selectedBaseRect.set(selectedRect)

        // Grows the worm rectangle by the stroke width on each side so the outline sits just
        // outside the compartment.
        wormRect = RectF(selectedRect).apply {
            inset(-wormStrokeWidth, -wormStrokeWidth)
        }
        // Sweeps from transparent to the worm colour around the compartment centre, and rotating
        // it makes a fading tail chase the outline.
        wormGradient = SweepGradient(
            selectedRect.centerX(),
            selectedRect.centerY(),
            ContextCompat.getColor(context, ColorIds.transparent),
            ContextCompat.getColor(context, SydaTixIds.swip_box_highlighted_compartment_worm)
        )
        wormPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.getColor(SydaTixIds.swip_box_highlighted_compartment_worm)
            style = Paint.Style.STROKE
            shader = wormGradient
            strokeWidth = 2.8F * ResourceUtils.dpToPx(context.resources, 1.0f)
        }
    }

    /**
     * Shows the door closed at once: the door zoom is set to full, and a zero-length run sets the
     * open value to 0.
     */
    fun animateToClosed() {
        state = LockerState.Closed

        doorAnimator.setCurrentFraction(1f)
        openAnimator.apply {
            duration = 0
            // A single value with zero duration makes the animator's value that value; the end
            // listener then restores the regular 0 to 1 animation.
            setFloatValues(0f)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    openAnimator.setUpOpenAnimator()
                }

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationStart(animation: Animator) = Unit
            })
            start()
        }

        invalidateSelf()
    }

    /**
     * Mirrors animateToClosed but leaves the door fully open, with value 1 and full zoom.
     */
    fun animateToOpen() {
        state = LockerState.Open
        doorAnimator.setCurrentFraction(1F)
        openAnimator.apply {
            duration = 0
            setFloatValues(1f)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    openAnimator.setUpOpenAnimator()
                }

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationStart(animation: Animator) = Unit
            })
            start()
        }
        invalidateSelf()
    }

    /**
     * Animates the door shut from 1 to 0 over the current duration; the state changes even when no
     * compartment is selected.
     */
    fun reverseToClosed() {
        state = LockerState.Closed
        if (!hasSelectedCompartment) return

        openAnimator.apply {
            setFloatValues(1f, 0f)
        }.start()
        invalidateSelf()
    }

    /**
     * Stops the connecting redraw loop; the Connected badge is drawn with a filled circle behind
     * it.
     */
    fun setConnected() {
        connectingAnimator.cancel()
        state = LockerState.Connected
        invalidateSelf()
    }

    fun startConnecting() {
        state = LockerState.Connecting
        connectingAnimator.start()
        invalidateSelf()
    }

    /**
     * Sets the Open state, resets the worm alpha to 0 at once, then plays the door opening from 0
     * to 1.
     */
    fun animateOpenWorm() {
        state = LockerState.Open

        if (!hasSelectedCompartment) return
        wormAnimator.cancel()
        wormAlphaAnimator.apply {
            setFloatValues(0F)
            duration = 0
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    wormAlphaAnimator.setUpWormFadeAnimation()
                }

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationStart(animation: Animator) = Unit
            })
            start()
        }
        // This runs after the alpha jump is set up, so the worm stays hidden while the door swings
        // open.
        openAnimator.apply {
            setFloatValues(0f, 1f)
        }.start()
        invalidateSelf()
    }

    /**
     * The door zoom, overlay fade and ready fade start only when coming from ReadyToOpen, and then
     * only for a valid selected compartment; otherwise the worm starts without zooming.
     */
    fun startOpening() {
        val oldState = state
        state = LockerState.Opening

        if (oldState == LockerState.ReadyToOpen) {
            if (!hasSelectedCompartment) return

            doorAnimator.start()
            doorFadeAnimator.start()
            readyAnimator.start()
        }
        // The fade and rotation restart from 0 on every call, so calling this again resets the
        // worm animation.
        wormAlphaAnimator.setUpWormFadeAnimation().start()
        wormAnimator.setUpWormRotationAnimator().start()
        invalidateSelf()
    }

    /**
     * Fraction 0 sets the zoom animator's value to 10/28, the zoomed-out view, without starting
     * it.
     */
    fun setReadyToOpen() {
        state = LockerState.ReadyToOpen
        doorAnimator.setCurrentFraction(0F)
        invalidateSelf()
    }
}
