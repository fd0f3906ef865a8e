/*
 * Draws a figure beside a parcel box scaled to real centimetre sizes, using the figure as a 170 cm
 * scale, and can animate the box growing while the figure's front arm swings toward it.
 * setBodyMeasurements sets the box size, the labels and the constraints. It then either shows the
 * final pose at once or hides the box so that the first onDraw starts the animation. The arm angle
 * reads laid-out view positions, so the animation is started from onDraw. setPostPersonForItemId
 * picks one of two figures from the item id, and appTheme decides which themed drawable set that
 * index reads.
 */
package com.zendeno.tracking.details.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.ui.Interpolators
import app.ui.dpToPx
import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.data.ItemId
import com.zendeno.tracking.common.R
import com.zendeno.tracking.details.databinding.ViewPostpersonBinding
import com.zendeno.common.translations.R as TranslationsR
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.roundToInt

class PostPersonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewPostpersonBinding.bind(inflate(context, R.layout.view_postperson, this))

    /**
     * Kept so onDetachedFromWindow can cancel a running animation.
     */
    private var animatorSet: AnimatorSet? = null
    private var handler: Handler? = null
    var onAnimationStartedListener: (() -> Unit)? = null
    /**
     * Set once the animation has started or setBodyMeasurements has skipped it; nothing sets it
     * back to false, so the animation runs at most once per view instance.
     */
    private var animationPlayed = false
    /**
     * Read only when torsos or frontArms is first accessed, so it must be set before the first
     * setPostPersonForItemId call; later changes don't swap the drawables.
     */
    var appTheme : ZendeNoAppTheme = ZendeNoAppTheme.DEFAULT

    /**
     * A torso at an index pairs with the front arm at the same index in frontArms, because
     * setPostPersonForItemId uses one index for both.
     */
    private val torsos by lazy {
        when (appTheme) {
            ZendeNoAppTheme.DEFAULT -> intArrayOf(
                R.drawable.ic_person1_body,
                R.drawable.ic_person2_body
            )
            ZendeNoAppTheme.WINTER -> intArrayOf(
                R.drawable.ic_person1_body_christmas,
                R.drawable.ic_person2_body_christmas
            )
            ZendeNoAppTheme.SPRING -> intArrayOf(
                R.drawable.ic_person1_body_spring,
                R.drawable.ic_person2_body_spring
            )
            ZendeNoAppTheme.SUMMER -> intArrayOf(
                R.drawable.ic_person1_body_summer,
                R.drawable.ic_person2_body_summer
            )
            ZendeNoAppTheme.FALL -> intArrayOf(
                R.drawable.ic_person1_body_fall,
                R.drawable.ic_person2_body_fall
            )
        }
    }

    private val frontArms by lazy {
        when (appTheme) {
            ZendeNoAppTheme.DEFAULT -> intArrayOf(
                R.drawable.ic_person1_armfront,
                R.drawable.ic_person2_armfront
            )
            ZendeNoAppTheme.WINTER -> intArrayOf(
                R.drawable.ic_person1_armfront_christmas,
                R.drawable.ic_person2_armfront_christmas
            )
            ZendeNoAppTheme.SPRING -> intArrayOf(
                R.drawable.ic_person1_armfront_spring,
                R.drawable.ic_person2_armfront_spring
            )
            ZendeNoAppTheme.SUMMER -> intArrayOf(
                R.drawable.ic_person1_armfront_summer,
                R.drawable.ic_person2_armfront_summer
            )
            ZendeNoAppTheme.FALL -> intArrayOf(
                R.drawable.ic_person1_armfront_fall,
                R.drawable.ic_person2_armfront_fall
            )
        }
    }

    /**
     * Box sizes in pixels, filled by setBodyMeasurements; they stay 0 until then.
     */
    private var boxHeightPx: Float = 0f
    private var boxWidthPx: Float = 0f
    /**
     * Horizontal offset of the box front and of its shadow, which gives the box its apparent
     * depth.
     */
    private var sideMarginPx: Float = 0f
    /**
     * Pixel height treated as 170 cm: the torso drawable's intrinsic height at construction, less
     * 2 dp, read before setPostPersonForItemId replaces the image.
     */
    private var referenceHeightPx = binding.torso.drawable.intrinsicHeight - context.resources.dpToPx(2f)

    init {
        // ViewGroups skip onDraw by default, and without this call the animation would never be
        // started from onDraw.
        setWillNotDraw(false)
    }

    private fun startAnimation() {
        invalidate()

        animatorSet = AnimatorSet().apply {
            // Both animators wait 500 ms and then run together for 1000 ms.
            startDelay = 500

            play(getBoxAnimation()).with(getRightArmAnimation())

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    // Restores full height so that a cancel, as on detach, doesn't leave the box
                    // collapsed at scale 0.
                    binding.box.scaleY = 1f
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    onAnimationStartedListener?.invoke()
                    // setBodyMeasurements hid the box when animating, so it becomes visible here
                    // with scaleY already at 0.
                    binding.box.isVisible = true
                }
            })
        }.also { it.start() }
    }

    // Angle that points the front arm at the box's top left corner, limited to ±45°
    private fun getArmRotation(): Float {
        // Top edge of the box at its full height boxHeightPx, measured up from its laid-out
        // bottom.
        val rectMidY = binding.box.bottom - boxHeightPx
        val otherMidY = binding.frontArm.top + (binding.frontArm.height / 2f)
        // The distance is always positive, and the comparison below decides which side the arm is
        // on.
        val deltaY = abs(otherMidY - rectMidY)

        val rectMidX = binding.box.left
        val otherMidX = binding.frontArm.left + (binding.frontArm.width / 2f)
        val deltaX = rectMidX - otherMidX

        // Arm centre above or level with the box top: deltaX 100 and deltaY 100 give 90 − 45 =
        // 45°, and a level arm (deltaY 0) gives +Infinity, atan 90°, angle 0°. An arm below it
        // with the same deltas gives −45°.
        val angle = if (otherMidY <= rectMidY) {
            90f - Math.toDegrees(
                atan(
                    (deltaX / deltaY).toDouble()
                )
            ).toFloat()
        } else {
            -(Math.toDegrees(
                atan(
                    (deltaY / deltaX).toDouble()
                )
            )).toFloat()
        }

        // A box left of the arm centre makes deltaX negative: at a level height this gives 90 −
        // (−90) = 180°, which is clamped to 45°.
        return angle.coerceIn(-45f, 45f)
    }

    private fun getBoxAnimation(): ObjectAnimator = ObjectAnimator.ofFloat(binding.box, "scaleY", 0f, 1f)
        .setDuration(1000)
        .apply {
            // Collapses the box as soon as the animator is built, so it isn't drawn at full size
            // during the start delay. The pivot at boxHeightPx makes the box grow upward from its
            // bottom.
            binding.box.scaleY = 0f
            binding.box.pivotY = boxHeightPx
            interpolator = Interpolators.standard
        }

    /**
     * Only the end value is given, so the rotation starts from the arm's current value, which
     * setBodyMeasurements sets to 45°.
     */
    private fun getRightArmAnimation(): ObjectAnimator = ObjectAnimator.ofFloat(binding.frontArm, "rotation", getArmRotation())
        .setDuration(1000)
        .apply {
            interpolator = Interpolators.standard
        }

    fun setBodyMeasurements(heightInCm: Double, widthInCm: Double, depthInCm: Double, shouldAnimate: Boolean) {
        // For example, a reference height of 340 px gives 2 px/cm. A box 50 cm high and 40 cm wide
        // with a depth of 30 cm then becomes 100 × 80 px, with a side margin of 30 × 2 / 2.5 = 24
        // px.
        val ratio = referenceHeightPx / 170f

        boxHeightPx = heightInCm.toFloat() * ratio
        boxWidthPx = widthInCm.toFloat() * ratio
        sideMarginPx = (depthInCm.toFloat() * ratio) / 2.5f

        binding.boxHeight.text = context.getString(TranslationsR.string.tracking_details_dimensions_measurement_value_cm, heightInCm.roundToInt().toString())
        binding.postPersonHeight.text = context.getString(TranslationsR.string.tracking_details_dimensions_measurement_value_cm, "170")
        // Start pose for the animation; it is replaced at once when shouldAnimate is false.
        binding.frontArm.rotation = 45f
        // The shadow shows only from 5 cm of depth, and the box label only from 15 cm of width.
        binding.boxShadow.isVisible = depthInCm >= 5
        binding.boxLabel.isVisible = widthInCm >= 15

        binding.boxFront.updateLayoutParams<LayoutParams> {
            marginStart = sideMarginPx.toInt()
        }

        binding.boxShadow.updateLayoutParams<LayoutParams> {
            marginEnd = sideMarginPx.toInt()
        }

        // The box width is capped at the screen width less 280 dp, and the height is not capped.
        // On a 1080 px screen at density 3, that leaves 1080 − 840 = 240 px.
        val screenWidth = resources.displayMetrics.widthPixels.toFloat()
        val paddingPx = context.resources.dpToPx(280f)
        val availableWidth = screenWidth - paddingPx

        binding.box.updateLayoutParams {
            val boxWidth = if (boxWidthPx < availableWidth) boxWidthPx else availableWidth
            this.height = boxHeightPx.toInt()
            this.width = boxWidth.toInt()
        }

        // When animating, the box stays hidden until the animator set reports its start. Otherwise
        // the final arm angle is set now from the current view positions, and animationPlayed
        // keeps onDraw from starting the animation.
        if (shouldAnimate) {
            binding.box.isInvisible = true
        } else {
            binding.box.isVisible = true
            binding.frontArm.rotation = getArmRotation()
            animationPlayed = true
        }

        val set = ConstraintSet()
        set.clone(this)

        val boxHeightBottomSpace = ConstraintSet.BOTTOM

        // Below 30 cm the height label's bottom is tied to the line's top, so the label sits above
        // the line. Otherwise the label's top is aligned with the line's top.
        if (heightInCm < 30) {
            set.clear(R.id.box_height, ConstraintSet.TOP)
            set.connect(R.id.box_height, ConstraintSet.BOTTOM, R.id.box_height_line, ConstraintSet.TOP, 0)
        } else {
            set.connect(R.id.box_height, ConstraintSet.TOP, R.id.box_height_line, ConstraintSet.TOP, 0)
            set.clear(R.id.box_height, boxHeightBottomSpace)
        }
        set.applyTo(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        handler = Handler(Looper.getMainLooper())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling the animator triggers onAnimationCancel, which resets scaleY to 1.
        onAnimationStartedListener = null
        handler?.removeCallbacksAndMessages(null)
        handler = null
        animatorSet?.cancel()
        animatorSet = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Runs on the first draw, after layout, when getArmRotation has real view positions to
        // read.
        if (!animationPlayed) {
            startAnimation()
            animationPlayed = true
        }
    }

    fun setPostPersonForItemId(itemId: String) {
        // One index picks both the torso and the arm so they come from the same figure.
        val positionTorso = getPostPersonIndex(torsos.size, ItemId(itemId))
        binding.torso.setImageResource(torsos[positionTorso])
        binding.frontArm.setImageResource(frontArms[positionTorso])
    }
}
