/*
 * Clickable button built from an inflated layout around a single TextView, which carries the text,
 * the compound drawables and the colors. Construction reads the text, drawables, padding, text
 * appearance and text color from styled attributes, with each subclass choosing the default style
 * through defStyleRes. The start and end drawable resources are remembered, and each setter
 * replaces one side while keeping the other. Enabled and pressed states are forwarded to the
 * TextView, and translation survives state saving through the nested SavedState parcel.
 */
package com.zendeno.common.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.drawable.RotateDrawable
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.core.TextViewTints
import app.core.ViewHierarchy
import app.resources2.StringIds
import app.resources3.ColorIds
import app.ui.Interpolators
import app.ui.binding2.FlatButtonBinding

open class FlatButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = R.style.Widget_Zendeno_FlatButton
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding: FlatButtonBinding = FlatButtonBinding.bind(View.inflate(context, R.layout.layout_flat_button, this))

    /**
     * -1 means no drawable on that side, and setDrawableStart and setDrawableEnd clear that side
     * when given it.
     */
    private var drawableStartRes: Int = -1
    private var drawableEndRes: Int = -1

    private val loadingDrawable: RotateDrawable? =
        ContextCompat.getDrawable(context, R.drawable.ic_redo_rotate) as? RotateDrawable
    private val loadingAnimator = ValueAnimator.ofInt(0, 10000).apply {
        duration = 1000L
        interpolator = Interpolators.loading
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(loadingDrawable, null, null, null)
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                this@FlatButton.setDrawableStart(this@FlatButton.drawableStartRes)
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        addUpdateListener { animator ->
            loadingDrawable?.apply { level = animator.animatedValue as Int }
        }
    }

    init {
        if (binding.root is ViewGroup) {
            ViewHierarchy.configureGroup(binding.root as ViewGroup)
        }

        ViewHierarchy.configureView(binding.root)

        binding.root.apply {
            isClickable = true
            isFocusable = true
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }

        context.obtainStyledAttributes(attrs, R.styleable.FlatButton, defStyleAttr, defStyleRes).apply {
            drawableStartRes = getResourceId(R.styleable.FlatButton_android_drawableStart, -1)
            drawableEndRes = getResourceId(R.styleable.FlatButton_android_drawableEnd, -1)
            val padding = getDimension(R.styleable.FlatButton_android_drawablePadding, 0.0F).toInt()
            val text = getText(R.styleable.FlatButton_android_text)

            textView.compoundDrawablePadding = padding
            textView.text = text

            // The appearance is applied before the color so that an explicit android:textColor
            // read below overrides the color the appearance sets.
            val textAppearanceRes = getResourceId(R.styleable.FlatButton_android_textAppearance, -1)
            textView.setTextAppearance(textAppearanceRes)

            val textColor = getColorStateList(R.styleable.FlatButton_android_textColor)
            if (textColor != null) {
                textView.setTextColor(textColor)
                TextViewTints.applyTint(textView, textColor)
            } else {
                // A null color state list means the attribute is absent, so getColor returns this
                // white fallback.
                val whiteColor = ContextCompat.getColor(context, ColorIds.white)
                textView.setTextColor(getColor(R.styleable.FlatButton_android_textColor, whiteColor))
            }

            setDrawableStart(drawableStartRes)
            setDrawableEnd(drawableEndRes)

            recycle()
        }
    }

    private val textView: TextView
        get() = binding.flatButtonTextView

    /**
     * Builds the accessibility label from the string. With willLinkout it appends a space and
     * general_link_vo formatted with an empty argument. The label goes on the root view, not on
     * the TextView.
     */
    fun setText(@StringRes stringRes: Int, willLinkout: Boolean = false) {
        textView.setText(stringRes)
        val contentDescription = when {
            willLinkout -> context.getString(stringRes) + " " + context.getString(R.string.general_link_vo, "")
            else -> context.getString(stringRes)
        }

        binding.root.contentDescription = contentDescription
    }

    fun getText(): CharSequence = textView.text

    /**
     * Only a SavedState produced by onSaveInstanceState is unwrapped, and any other state goes
     * straight to the superclass. The superclass must receive superState rather than the wrapper,
     * because View rejects a state that is not its own saved-state type.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)

        translationX = state.translationX
        translationY = state.translationY
    }

    /**
     * Wraps the superclass state together with the current translation, so position offsets on
     * this view come back after recreation.
     */
    override fun onSaveInstanceState(): Parcelable {
        return SavedState(
            super.onSaveInstanceState(),
            translationX,
            translationY
        )
    }

    /**
     * Index 0 of compoundDrawablesRelative is the start drawable and index 2 is the end. This call
     * keeps the current start and replaces only the end, and -1 clears it.
     */
    fun setDrawableEnd(@DrawableRes value: Int) {
        drawableEndRes = value
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            textView.compoundDrawablesRelative[0],
            null,
            if (value == -1) null else ContextCompat.getDrawable(context, value),
            null
        )
    }

    /**
     * Mirrors setDrawableEnd: it keeps the end drawable at index 2, replaces the start, and
     * records the resource in drawableStartRes.
     */
    fun setDrawableStart(@DrawableRes value: Int) {
        drawableStartRes = value
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (value == -1) null else ContextCompat.getDrawable(context, value),
            null,
            textView.compoundDrawablesRelative[2],
            null
        )
    }

    /**
     * Forwarding the state lets the TextView's state-dependent text color and drawables follow the
     * button.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        textView.isEnabled = enabled
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        textView.isPressed = pressed
    }

    /**
     * Changes only the visible text. The content description set by setText(stringRes) stays as it
     * was.
     */
    fun setText(value: CharSequence?) {
        textView.text = value
    }

    class SavedState(
        val superState: Parcelable?,
        val translationX: Float,
        val translationY: Float
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            // Float.compare treats two NaN translations as equal and tells 0.0 apart from -0.0,
            // unlike ==.
            return this === other ||
                other is SavedState &&
                this.superState == other.superState &&
                java.lang.Float.compare(this.translationX, other.translationX) == 0 &&
                java.lang.Float.compare(this.translationY, other.translationY) == 0
        }

        override fun hashCode(): Int {
            val superState = this.superState
            val result = superState?.hashCode() ?: 0
            // Combines the fields as (superHash * 31 + xHash) * 31 + yHash, using 0 for a null
            // superState, so it stays consistent with equals.
            return (result * 31 + java.lang.Float.hashCode(this.translationX)) * 31 + java.lang.Float.hashCode(this.translationY)
        }

        override fun toString(): String {
            return "SavedState(superState=" + this.superState + ", translationX=" + this.translationX + ", translationY=" + this.translationY + ")"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The write order superState, translationX, translationY must match the reads in
            // createFromParcel.
            dest.writeParcelable(this.superState, flags)
            dest.writeFloat(this.translationX)
            dest.writeFloat(this.translationY)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = SavedStateCreator()
        }

        class SavedStateCreator : Parcelable.Creator<SavedState> {
            override fun createFromParcel(source: Parcel): SavedState {
                // Kotlin evaluates arguments left to right, so the two floats are read back as
                // translationX and then translationY.
                return SavedState(source.readParcelable(SavedState::class.java.classLoader), source.readFloat(), source.readFloat())
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
