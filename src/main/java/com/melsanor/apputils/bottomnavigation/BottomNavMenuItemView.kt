/*
 * Draws one bottom navigation bar item by hand in onDraw: an icon, an optional text label and an
 * optional numeric badge, with no child views. bindMenuItem copies the title, icon, enabled state
 * and visibility from a MenuItem, and onLayout then ellipsizes the title to the laid-out width.
 * setSelected drives a 0..1 selectionAnimator whose value moves the icon, scales the label and
 * blends its color. badgeCount drives a separate, lazily created badge animator that scales and
 * fades the badge. bindMenuItem must run before the view is measured or drawn, because size and
 * onDraw dereference icon and title with !!.
 */
package com.melsanor.apputils.bottomnavigation

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils
import android.view.MenuItem
import androidx.annotation.ColorInt
import androidx.annotation.IntDef
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.melsanor.apputils.appcompat.ui.AccelerationCurve
import com.melsanor.apputils.appcompat.ui.ArgbEvaluator
import com.melsanor.apputils.appcompat.ui.ColorsCompat
import com.melsanor.apputils.appcompat.ui.DrawableContainerView
import com.melsanor.apputils.appcompat.ui.DrawablesCompat
import com.melsanor.apputils.appcompat.ui.StandardCurve
import com.melsanor.apputils.common.ui.Animators
import com.melsanor.apputils.common.ui.OvershootInterpolator
import com.melsanor.apputils.common.ui.Resourceses
import com.melsanor.apputils.common.util.MathFunctions
import com.melsanor.apputils.common.util.onChange
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.properties.Delegates

@Deprecated(message = "Replaced by Google's BottomNavigationView", level = DeprecationLevel.WARNING)
open class BottomNavMenuItemView(context: Context) : DrawableContainerView(
    context,
    null,
    R.attr.bottomNavigationItemStyle
) {
    /**
     * Values for labelMode, consumed by shouldDrawLabel, applyLabelAlpha, drawLabel and onMeasure.
     */
    companion object {
        const val LABEL_ALWAYS = 1
        const val LABEL_NEVER = 2
        const val LABEL_WHEN_SELECTED = 3
    }

    /**
     * Source-only IntDef, so lint limits labelMode arguments to the three constants above.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(LABEL_ALWAYS, LABEL_NEVER, LABEL_WHEN_SELECTED)
    annotation class LabelMode

    private val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG or Paint.SUBPIXEL_TEXT_FLAG)
    private val badgeTextPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG or Paint.SUBPIXEL_TEXT_FLAG)
    private val textBounds = Rect()
    /**
     * Runs from 0 (unselected) to 1 (selected); setSelected rewrites its start and end so a switch
     * can reverse from mid-animation.
     */
    private val selectionAnimator = ValueAnimator.ofFloat(0f, 1f)
    private val maxWidth = resources.getDimensionPixelSize(R.dimen.bottomNavigationBarItemMaxWidth)
    private val maxWidthInactive = resources.getDimensionPixelSize(R.dimen.bottomNavigationBarItemMaxWidthInactive)
    private val minWidth = resources.getDimensionPixelSize(R.dimen.bottomNavigationBarItemMinWidth)
    private val minWidthInactive = resources.getDimensionPixelSize(R.dimen.bottomNavigationBarItemMinWidthInactive)
    private val minWidthInactiveStatic = resources.getDimensionPixelSize(R.dimen.bottomNavigationBarItemMinWidthInactiveStatic)
    private val activeTextSize = resources.getDimension(R.dimen.bottomNavigationBarItemActiveTextSize)
    private val inactiveTextSize = resources.getDimension(R.dimen.bottomNavigationBarItemInactiveTextSize)
    private val textPaddingTop = resources.getDimension(R.dimen.bottomNavigationBarTextPaddingTop)

    private val ellipsisPadding = Resourceses.dp2px(resources, 8f)
    private var activeIconOffset = resources.getDimension(R.dimen.bottomNavigationBarItemActiveIconOffset)
    private val activeIconOffsetStatic = resources.getDimension(R.dimen.bottomNavigationBarItemActiveIconOffsetStatic)
    private val topPaddingStatic = resources.getDimension(R.dimen.bottomNavigationBarItemTopPaddingStatic)
    private var topPadding = resources.getDimension(R.dimen.bottomNavigationBarItemTopPadding)
    /**
     * Ratio of the title's width at the inactive text size to its width at the active size, set in
     * bindMenuItem; with 12 and 14 pixel sizes it is about 0.857, and drawLabel scales from it up
     * to 1.
     */
    private var labelScale = 0f

    /**
     * Label color before the latest selection change; drawLabel blends from it to
     * currentTextColor.
     */
    private var previousTextColor = 0
    private var currentTextColor = 0

    private var title: CharSequence? = null
    /**
     * Ellipsized title, null until the first layout or a bind on a laid-out view; drawLabel reads
     * it with !!.
     */
    private var label: CharSequence? = null

    private var icon: Drawable? = null
    private var badgeText: String? = null
    private var badgeAnimator: ValueAnimator? = null

    @LabelMode private var labelMode = LABEL_ALWAYS

    private var currentBadgeBackground: Drawable? = null

    var badgeBackground: Drawable
        get() {
            // Loads the default nav_badge drawable on first read and stores it through the setter,
            // so it is tinted and registered like any assigned background.
            return currentBadgeBackground ?: run {
                val drawable = ContextCompat.getDrawable(context, R.drawable.nav_badge)!!
                badgeBackground = drawable
                drawable
            }
        }
        set(value) {
            val current = currentBadgeBackground
            // Identity check, so assigning the current drawable again does not unregister it.
            if (value !== current) {
                unregisterDrawable(current)
                currentBadgeBackground = registerDrawable(DrawablesCompat.tint(value, badgeColor))
            }
        }

    @ColorInt var badgeColor = 0
        set(value) {
            field = value
            currentBadgeBackground?.run { DrawablesCompat.tint(this, value) }
            invalidate()
        }

    var badgeCount = 0
        set(value) {
            val oldValue = field

            // The field is stored before the early return, so reads inside the animation code
            // below already see the new count.
            field = value
            if (oldValue == value) return

            // At zero, badgeText keeps its old text, so onDraw keeps calling drawBadge and the
            // removal animation shrinks the last number to nothing.
            if (value != 0) {
                badgeText = String.format("%d", value)
                updateBadgeBounds()
            }

            val needsRemoval = value == 0
            if (ViewCompat.isLaidOut(this)) {
                Animators.cancelIfStarted(getBadgeAnimator())

                // Between two non-zero counts the badge pops from 0.75 to 1 with overshoot;
                // appearing grows from 0 to 1 with overshoot; removal shrinks from 1 to 0 on an
                // acceleration curve.
                if (oldValue != 0 && !needsRemoval) {
                    getBadgeAnimator().interpolator = OvershootInterpolator
                    getBadgeAnimator().setFloatValues(.75f, 1f)
                } else {
                    getBadgeAnimator().interpolator = if (needsRemoval) AccelerationCurve else OvershootInterpolator
                    getBadgeAnimator().setFloatValues(
                        if (needsRemoval) 1f else 0f,
                        if (needsRemoval) 0f else 1f
                    )
                }
                getBadgeAnimator().start()

            } else {
                // Before layout there is nothing to animate, so end() places the animator at its
                // final value and the badge appears or vanishes at once.
                getBadgeAnimator().setFloatValues(
                    if (needsRemoval) 1f else 0f,
                    if (needsRemoval) 0f else 1f
                )
                getBadgeAnimator().end()
            }

            updateContentDescription()
        }

    @ColorInt var badgeTextColor: Int
        get() = badgeTextPaint.color
        set(value) {
            badgeTextPaint.color = value
            invalidate()
        }

    private val textColorDelegate = onChange<ColorStateList> {
        refreshCurrentTextColor()
        invalidate()
    }
    var textColor: ColorStateList by textColorDelegate

    /**
     * Redraws only on an actual change; the badge width that depends on this flag is recomputed in
     * onDraw.
     */
    private val badgeTextVisibleDelegate = Delegates.observable(true) { _, oldText, newText ->
        if (oldText != newText) {
            invalidate()
        }
    }
    var isBadgeTextVisible: Boolean by badgeTextVisibleDelegate

    /**
     * Reads badge, text color and font settings from the item style attributes.
     */
    init {
        context.obtainStyledAttributes(
            null,
            R.styleable.BottomNavMenuItemView,
            R.attr.bottomNavigationItemStyle,
            R.style.Widget_AppUtils_BottomNavigationBar_Item
        ).apply {
            badgeColor = getColor(R.styleable.BottomNavMenuItemView_bonBadgeColor, Color.RED)
            badgeTextColor = getColor(R.styleable.BottomNavMenuItemView_bonBadgeTextColor, Color.WHITE)
            // The property's current value, true, serves as the default.
            isBadgeTextVisible = getBoolean(
                R.styleable.BottomNavMenuItemView_bonBadgeTextVisible,
                isBadgeTextVisible
            )
            val textColor = AppCompatResources.getColorStateList(
                context,
                getResourceId(R.styleable.BottomNavMenuItemView_android_textColor, R.color.color_bottom_nav_text)
            )
            val font = getString(R.styleable.BottomNavMenuItemView_bonFontPath)
            // Recycled after the last attribute read; the text color is assigned afterwards, and
            // its onChange delegate refreshes currentTextColor.
            recycle()
            this@BottomNavMenuItemView.textColor = textColor

            labelPaint.textAlign = Paint.Align.CENTER
            // One asset font, when given, is shared by the label and the badge text.
            val iconFont = font?.let { Typeface.createFromAsset(context.assets, it) }
            iconFont?.run(labelPaint::setTypeface)

            selectionAnimator.interpolator = StandardCurve
            selectionAnimator.addUpdateListener { invalidate() }

            badgeTextPaint.textAlign = Paint.Align.LEFT
            badgeTextPaint.color = badgeTextColor
            badgeTextPaint.textSize =
                this@BottomNavMenuItemView.resources.getDimension(R.dimen.bottomNavigationBarItemBadgeTextSize)
            iconFont?.run(badgeTextPaint::setTypeface)
        }
    }

    /**
     * Declared after the init block so its initializer runs once textColor is assigned; it copies
     * that initial list, so later textColor changes do not reach the icon.
     */
    var iconTint: ColorStateList = textColor
        set(color) {
            field = color
            icon?.run { DrawablesCompat.tint(this, color) }
            invalidate()
        }

    /**
     * Returns the label color with the alpha labelMode calls for: unchanged when always shown,
     * transparent when never shown, and in when-selected mode multiplied by a factor derived from
     * the animation.
     */
    private fun applyLabelAlpha(@ColorInt currentLabelColor: Int) : Int {
        when (labelMode) {
            LABEL_WHEN_SELECTED -> {
                // While animating, the animated value is rescaled over the 0.5..1 range and
                // clamped, so the label stays hidden through the first half of the motion.
                val t: Float =
                    if (selectionAnimator.isRunning) {
                        val current = selectionAnimator.animatedValue as Float
                        MathFunctions.calculateFraction(.5f, 1f, current).coerceIn(0f, 1f)
                    } else if (isSelected) {
                        1f
                    } else {
                        0f
                    }
                return ColorsCompat.multiplyAlpha(currentLabelColor, t)
            }
            LABEL_NEVER -> return Color.TRANSPARENT
            else -> return currentLabelColor
        }
    }

    private fun drawLabel(canvas: Canvas) {
        // centerX is half the view's width in its own coordinates, so the label is centered by
        // Paint.Align.CENTER.
        val centerY = bottom + textPaddingTop - paddingBottom
        val centerX = ((right - left) / 2).toFloat()

        val labelText = label!!

        if (selectionAnimator.isRunning) {
            // During animation the text size stays at the active size and the size change comes
            // from a canvas scale of labelScale to 1, so the text grows smoothly instead of
            // jumping.
            labelPaint.textSize = activeTextSize

            val currentValue: Float
            if (labelMode == LABEL_WHEN_SELECTED) {
                currentValue = MathFunctions.calculateFraction(.5f, 1f, selectionAnimator.animatedValue as Float)
                    .coerceIn(0f, 1f)
            } else {
                currentValue = selectionAnimator.animatedValue as Float
            }
            val scale = MathFunctions.lerp(labelScale, 1f, currentValue)

            // The color uses animatedFraction, the progress of the current run, not its value;
            // after a mid-way reversal it still starts at previousTextColor, which setSelected
            // took from the painted color.
            val currentFraction = if (labelMode == LABEL_WHEN_SELECTED) {
                MathFunctions.calculateFraction(.5f, 1f, selectionAnimator.animatedFraction)
                    .coerceIn(0f, 1f)
            } else {
                selectionAnimator.animatedFraction
            }
            val labelTextColor = ArgbEvaluator(
                currentFraction,
                previousTextColor,
                currentTextColor
            )
                .run { applyLabelAlpha(this) }
            labelPaint.color = labelTextColor

            // Restored in finally so the scale never leaks into later drawing.
            val restoreCount = canvas.save()
            canvas.scale(scale, scale, centerX, centerY)
            try {
                canvas.drawText(labelText, 0, labelText.length, centerX, centerY, labelPaint)
            } finally {
                canvas.restoreToCount(restoreCount)
            }
        } else {
            // At rest the text size jumps straight to the active or inactive size.
            labelPaint.color = applyLabelAlpha(currentTextColor)
            labelPaint.textSize = if (isSelected) activeTextSize else inactiveTextSize
            canvas.drawText(labelText, 0, labelText.length, centerX, centerY, labelPaint)
        }
    }

    @SuppressLint("Recycle")
    private fun getBadgeAnimator(): ValueAnimator {
        var localBadgeAnimator = badgeAnimator
        if (localBadgeAnimator == null) {
            localBadgeAnimator = ValueAnimator.ofFloat(0f, 1f)
            localBadgeAnimator.duration = 255
            localBadgeAnimator.addUpdateListener { invalidate() }
            badgeAnimator = localBadgeAnimator
        }
        return localBadgeAnimator
    }

    private fun getCurrentIconOffset(): Float {
        // Without a label the icon stays centered, so no offset applies.
        if (!shouldDrawLabel) {
            return 0f
        }

        // The offset follows the animated value, reaching the full activeIconOffset only when
        // selected.
        return if (selectionAnimator.isRunning) {
            (selectionAnimator.animatedValue as Float) * activeIconOffset
        } else {
            if (isSelected) {
                activeIconOffset
            } else {
                0f
            }
        }
    }

    private val shouldDrawLabel: Boolean
        get() {
            return when {
                labelMode == LABEL_ALWAYS -> true
                labelMode == LABEL_NEVER -> false
                // Also true while animating in either direction, so the fade-out stays visible.
                labelMode == LABEL_WHEN_SELECTED ->
                    isSelected || selectionAnimator.isRunning
                else -> true
            }
        }

    private val size: Int
        get() {
            // Content width is the wider of icon and label, falling back to the full title before
            // layout, plus horizontal padding; it is measured at labelPaint's current text size.
            val width = icon!!.intrinsicWidth.toFloat()
            val text = label ?: title!!
            val labelWidth = labelPaint.measureText(text, 0, text.length)
            return max(width, labelWidth).toInt() + paddingLeft + paddingRight
        }

    /**
     * Shortens the title with an end ellipsis so it fits maxWidth minus 8 dp of slack, measured at
     * labelPaint's current text size.
     */
    private fun ellipsizeLabel(maxWidth: Int) =
        TextUtils.ellipsize(
            title,
            labelPaint,
            maxWidth - ellipsisPadding,
            TextUtils.TruncateAt.END
        )

    private fun updateBadgeBounds() {
        // Returns without change when there is no badge text or the text is empty.
        val badgeText = badgeText ?: return

        if (badgeText.isEmpty()) {
            return
        }

        val xOffset = Resourceses.dp2pxOffset(context.resources, 4f)
        val yOffset = Resourceses.dp2px(context.resources, 4f)
        val height = badgeBackground.intrinsicHeight
        val backgroundWidth = if (isBadgeTextVisible)
            (badgeTextPaint.measureText(badgeText, 0, badgeText.length) + 2f * yOffset).toInt()
        else
            0
        // Width is never below the drawable's height, so short counts keep a round shape; with
        // height 40, text 30 and 2 × 12 padding, the width is 54, spanning 27 px each side of the
        // icon's right edge.
        val width = max(height, backgroundWidth)

        // Depends on icon bounds, which onDraw sets just before calling this, so bounds computed
        // earlier in the badgeCount setter are refreshed each frame.
        val iconBounds = icon!!.bounds
        val background = badgeBackground
        background.setBounds(
            iconBounds.right - width / 2,
            iconBounds.top - xOffset,
            iconBounds.right + width / 2,
            iconBounds.top - xOffset + background.intrinsicHeight
        )
    }

    private fun updateContentDescription() {
        // With a badge the description reads like "Inbox (3)".
        contentDescription = if (badgeCount == 0) {
            title
        } else {
            String.format(Locale.getDefault(), "%s (%d)", title, badgeCount)
        }
    }

    private fun refreshCurrentTextColor() {
        // Picks the color for the current drawable state, such as selected or enabled, falling
        // back to the list's default.
        currentTextColor = textColor.getColorForState(drawableState, textColor.defaultColor)
    }

    /**
     * Throws IllegalArgumentException when the item has no icon; the previous icon is unregistered
     * first.
     */
    fun bindMenuItem(item: MenuItem) {
        icon?.let(::unregisterDrawable)
        val previousTitle = title
        val newTitle = item.title
        title = newTitle
        icon = registerDrawable(
            item.icon?.run { DrawablesCompat.tint(this, iconTint) }
                ?: throw IllegalArgumentException("The item must have an icon")
        )

        // A new title recomputes labelScale and resets the badge to zero, which animates the badge
        // away when laid out.
        val titleChanged = title != previousTitle
        if (titleChanged) {
            labelPaint.textSize = inactiveTextSize
            val unscaledLabelSize = labelPaint.measureText(newTitle, 0, newTitle.length)
            labelPaint.textSize = activeTextSize
            labelScale = unscaledLabelSize / labelPaint.measureText(newTitle, 0, newTitle.length)

            badgeCount = 0
            updateContentDescription()
        }

        // Before layout, onLayout fills label later.
        if (isLaidOut) {
            label = ellipsizeLabel(width)
        }

        isEnabled = item.isEnabled
        visibility = if (item.isVisible) VISIBLE else GONE

        invalidate()
        // Keeps the next color blend starting from the color now shown.
        previousTextColor = currentTextColor
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Keeps currentTextColor in step with selected and enabled state changes.
        refreshCurrentTextColor()
    }

    protected fun drawBadge(canvas: Canvas) {
        // Without an animator the factor is 0, so the badge is scaled to nothing and fully
        // transparent.
        val factor = (badgeAnimator?.animatedValue as Float?) ?: 0f

        val scaledBackgroundCenterX = badgeBackground.bounds.exactCenterX()
        val scaledBackgroundCenterY = badgeBackground.bounds.exactCenterY()
        val restoreCount = canvas.save()
        canvas.scale(factor, factor, scaledBackgroundCenterX, scaledBackgroundCenterY)
        try {
            // Overshoot can push the factor above 1, so alpha is clamped to 0..255 while the scale
            // may exceed 1.
            val alpha = (factor.coerceIn(0f, 1f) * 255).roundToInt()
            val background = badgeBackground
            background.alpha = alpha
            badgeTextPaint.alpha = alpha

            val backgroundBounds = background.bounds
            background.draw(canvas)

            val badgeText = badgeText
            if (isBadgeTextVisible && badgeText != null) {
                badgeTextPaint.getTextBounds(badgeText, 0, badgeText.length, textBounds)
                // Subtracting textBounds.left and textBounds.bottom removes the glyphs' offset
                // from the drawing origin, centering the ink inside the background.
                val textCenterX =
                    backgroundBounds.exactCenterX() - textBounds.width() / 2f - textBounds.left
                val textCenterY =
                    backgroundBounds.exactCenterY() + textBounds.height() / 2f - textBounds.bottom
                canvas.drawText(badgeText, textCenterX, textCenterY, badgeTextPaint)
            }

        } finally {
            canvas.restoreToCount(restoreCount)
        }
    }

    override fun jumpDrawablesToCurrentState() {
        // Skips both animations to their final state, for example when the view is reattached or
        // restored.
        super.jumpDrawablesToCurrentState()
        Animators.endIfStarted(selectionAnimator)

        badgeAnimator?.run(Animators::endIfStarted)
    }

    override fun onDraw(canvas: Canvas) {
        val topBounds: Int
        val bottomBounds: Int
        val drawable = icon!!

        // With a label the icon sits at topPadding; without one it is centered vertically.
        if (shouldDrawLabel) {
            topBounds = topPadding.toInt()
            bottomBounds = topPadding.toInt() + drawable.intrinsicHeight
        } else {
            topBounds = (height - drawable.intrinsicHeight) / 2
            bottomBounds = topBounds + drawable.intrinsicHeight
        }

        // Icon bounds are recomputed on every draw, since width and label visibility can change
        // between frames.
        drawable.setBounds(
            (width - drawable.intrinsicWidth) / 2,
            topBounds,
            (width + drawable.intrinsicWidth) / 2,
            bottomBounds
        )

        updateBadgeBounds()

        val iconOffset = getCurrentIconOffset()
        var restoreCount = canvas.save()
        // The translation covers both the icon and the badge, so the badge moves with the icon,
        // while the label is drawn after restore and is not shifted.
        canvas.translate(0f, iconOffset)
        try {
            drawable.draw(canvas)

            if (!badgeText.isNullOrEmpty()) {
                drawBadge(canvas)
            }
        } finally {
            canvas.restoreToCount(restoreCount)
        }

        if (shouldDrawLabel) {
            drawLabel(canvas)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Re-ellipsizes on every layout, since the available width depends on selection.
        label = ellipsizeLabel(right - left)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // AT_MOST and EXACTLY take the offered size; UNSPECIFIED measures content at the active
        // text size.
        val suggestedWidth = when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.AT_MOST, MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
            else -> {
                // Must calculate an appropriate width
                labelPaint.textSize = activeTextSize
                size
            }
        }
        // In when-selected mode the width bounds depend on selection, which is why setSelected
        // calls requestLayout; the height is always the fixed bar height, ignoring
        // heightMeasureSpec.
        val actualWidth = if (labelMode == LABEL_WHEN_SELECTED) {
            val maxWidth = if (isSelected) maxWidth else maxWidthInactive
            suggestedWidth.coerceIn(if (isSelected) minWidth else minWidthInactive, maxWidth)
        } else {
            suggestedWidth.coerceIn(minWidthInactiveStatic, maxWidth)
        }

        setMeasuredDimension(
            actualWidth,
            context.resources.getDimensionPixelSize(R.dimen.bottomNavigationBarHeight)
        )
    }

    /**
     * Other modes use the static top padding and icon offset, while when-selected keeps the
     * current values.
     */
    fun setLabelMode(@LabelMode labelMode: Int) {
        this.labelMode = labelMode

        if (labelMode == LABEL_WHEN_SELECTED) {
            topPadding = topPadding
            activeIconOffset = activeIconOffset
        } else {
            topPadding = topPaddingStatic
            activeIconOffset = activeIconOffsetStatic
        }
    }

    override fun setSelected(selected: Boolean) {
        // Same-state calls return early, so the animation is not restarted.
        if (isSelected == selected) {
            return
        }

        // Captured before super.setSelected, which refreshes the drawable state and updates
        // currentTextColor.
        previousTextColor = labelPaint.color

        super.setSelected(selected)
        requestLayout()

        // A running animation reverses from its current value; otherwise it runs the full 0..1
        // range.
        val start: Float =
            if (selectionAnimator.isRunning) {
                selectionAnimator.animatedValue as Float
            } else {
                if (isSelected) 0f else 1f
            }
        val end = if (isSelected) 1f else 0f

        Animators.cancelIfStarted(selectionAnimator)
        // Duration scales with the distance covered: a full switch takes 200 ms, and reversing
        // from 0.25 back to 0 takes 50 ms.
        selectionAnimator.duration = (200f * abs(start - end)).roundToLong()
        selectionAnimator.setFloatValues(start, end)
        // Before layout, end() jumps straight to the selected or unselected look.
        if (isLaidOut) {
            selectionAnimator.start()
        } else {
            selectionAnimator.end()
        }
    }
}
