/*
 * A button with three states (unchecked, checked and partial) that draws one state-dependent
 * drawable on top of its own content. Assigning state refreshes the drawable state, where
 * onCreateDrawableState adds state_checked or state_partial so the drawable can choose its image,
 * and then tells the listener. The drawable is loaded once from the styled button attribute and
 * placed by gravity in onDraw. Hotspot, state, jump, visibility and verification calls are passed
 * on to a DrawableContainerHelper. The state is kept across recreation by SavedState, which stores
 * the enum by name.
 */
package com.melsanor.apputils.appcompat.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.SoundEffectConstants
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.ViewCompat
import com.melsanor.apputils.appcompat.R

/**
 * defStyleAttr defaults to the library theme attribute, and init falls back to
 * Widget_AppUtils_CheckBox_TriState for values that the theme does not set.
 */
class TriStateCheckBox @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.bonTriStateCheckboxStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    /** Drawable for the checkbox state, e.g. check or dash */
    private val buttonDrawable: Drawable
    private val drawableHelper: DrawableContainerHelper = DrawableContainerHelper(this)

    /**
     * Current checkbox state.
     * @see State
     */
    var state: State = State.UNCHECKED
        set(state) {
            // Assigning the current value does nothing: the drawable is not refreshed and the
            // listener is not called.
            if (field == state) return
            field = state

            // This makes the view rebuild its drawable state through onCreateDrawableState, so the
            // new state reaches the drawable before the listener runs.
            refreshDrawableState()
            // Guards against re-entry: if the listener assigns state again during its callback,
            // the field and drawable still update, but no nested callback is made.
            if (isNotifying) return
            isNotifying = true
            stateChangeListener?.onStateChanged(this, state)
            isNotifying = false
        }

    /** Listener for checkbox states changes */
    var onStateChangeListener: OnStateChangedListener?
        get() = stateChangeListener
        set(value) {
            stateChangeListener = value
        }

    private var isNotifying: Boolean = false
    private var stateChangeListener: OnStateChangedListener? = null

    init {
        val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.TriStateCheckBox,
                defStyleAttr,
                R.style.Widget_AppUtils_CheckBox_TriState
        )
        // A missing button attribute gives resource id 0; if no drawable resolves, requireNotNull
        // throws and construction fails.
        buttonDrawable = requireNotNull(
                AppCompatResources
                        .getDrawable(context, typedArray.getResourceId(R.styleable.TriStateCheckBox_android_button, 0))
        )
        typedArray.recycle()

        // The minimum size comes from the drawable's intrinsic size, so layout always leaves room
        // for the full drawable.
        minHeight = buttonDrawable.intrinsicHeight
        minWidth = buttonDrawable.intrinsicWidth

        drawableHelper.registerDrawable(buttonDrawable, partial = false)
        isClickable = true
    }

    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)
        drawableHelper.drawableHotspotChanged(x, y)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        drawableHelper.drawableStateChanged()
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        drawableHelper.jumpDrawablesToCurrentState()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved because at most one custom state (checked or partial) is
        // merged into the array below.
        var drawableState = super.onCreateDrawableState(extraSpace + 1)
        state?.let {
            when (it) {
                State.PARTIAL -> drawableState = View.mergeDrawableStates(drawableState, partialStateSet)
                State.CHECKED -> drawableState = View.mergeDrawableStates(drawableState, checkedStateSet)
                State.UNCHECKED -> {
                    // Do nothing, we keep the drawable state unchanged
                }
            }
        }
        return drawableState
    }

    override fun onDraw(canvas: Canvas) {
        val gravity = gravity
        val verticalGravity = gravity and Gravity.VERTICAL_GRAVITY_MASK
        val absoluteGravity = Gravity.getAbsoluteGravity(
                gravity and Gravity.HORIZONTAL_GRAVITY_MASK,
                ViewCompat.getLayoutDirection(this)
        )

        // Example: a view 48 high with a 24-high drawable and CENTER_VERTICAL gravity gives top =
        // 12 and bottom = 36. Other vertical gravities pin the drawable to the top.
        val height = buttonDrawable.intrinsicHeight
        val width = buttonDrawable.intrinsicWidth
        val top: Int
        when (verticalGravity) {
            Gravity.CENTER_VERTICAL -> top = (this.height - height) / 2
            Gravity.BOTTOM -> top = this.height - height
            else -> top = 0
        }
        val bottom = top + height
        val left: Int
        when (absoluteGravity) {
            Gravity.CENTER_HORIZONTAL -> left = (this.width - width) / 2
            Gravity.RIGHT -> left = this.width - width
            else -> left = 0
        }
        val right = left + width
        buttonDrawable.setBounds(left, top, right, bottom)

        val background = background
        if (background != null) {
            // The background gets the drawable's bounds as its hotspot bounds, so its hotspot
            // matches where the drawable sits.
            DrawablesCompat.setHotspotBoundsCompat(background, left, top, right, bottom)
        }

        super.onDraw(canvas)

        val scrollX = scrollX.toFloat()
        val scrollY = scrollY.toFloat()
        // When the view is scrolled, the canvas is offset by the scroll amount only while the
        // drawable is drawn, and restoreToCount undoes this even if drawing throws.
        if (scrollX == 0.0f && scrollY == 0.0f) {
            buttonDrawable.draw(canvas)
        } else {
            val translate = canvas.save()
            canvas.translate(scrollX, scrollY)
            try {
                buttonDrawable.draw(canvas)
            } finally {
                canvas.restoreToCount(translate)
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        val savestt = state as SavedState
        super.onRestoreInstanceState(state.superState)
        // Assigning through the property calls the listener with the restored value whenever it
        // differs from the current state.
        this.state = savestt.state
        requestLayout()
    }

    override fun onSaveInstanceState(): Parcelable {
        return SavedState(
                superState = super.onSaveInstanceState()!!,
                state = state
        )
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        drawableHelper.setVisible(isVisible, restart = false)
    }

    override fun performClick(): Boolean {
        // The state is advanced before super.performClick, so any click listener already sees the
        // new state. When super reports that nothing handled the click, the click sound is played
        // here.
        toggle()
        val handled = super.performClick()
        if (!handled) playSoundEffect(SoundEffectConstants.CLICK)
        return handled
    }

    /** Toggle the state to the next state */
    fun toggle() {
        // Example: UNCHECKED becomes CHECKED, then UNCHECKED. PARTIAL also becomes CHECKED, so
        // toggling never leads to PARTIAL; only assignment does.
        state = state.nextState
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        // The helper is asked as well, so invalidations from the registered drawable are accepted
        // by this view.
        return super.verifyDrawable(who) || drawableHelper.verifyDrawable(who)
    }

    /** Represents possible checkbox states */
    enum class State {

        UNCHECKED {
            override val nextState: State
                get() = State.CHECKED
        },
        PARTIAL {
            override val nextState: State
                get() = State.CHECKED
        },
        CHECKED {
            override val nextState: State
                get() = State.UNCHECKED
        };

        /**
         * Each constant supplies its successor. toggle() uses this to move between states.
         */
        internal abstract val nextState: State
    }

    /** Convenience callback when the checkbox state changes */
    interface OnStateChangedListener {

        fun onStateChanged(button: TriStateCheckBox, state: State)
    }

    /** Holds the state for [TriStateCheckBox] */
    class SavedState : View.BaseSavedState {

        val state: State

        constructor(superState: Parcelable, state: State) : super(superState) {
            this.state = state
        }

        constructor(source: Parcel) : super(source) {
            // This must read in the same order as writeToParcel writes: first the superclass data,
            // then the enum name, which valueOf maps back to the constant.
            state = State.valueOf(source.readString()!!)
        }

        override fun toString(): String {
            return ("TriStateCheckBox.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + "  state=" + state
                    + "}")
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(state.name)
        }

        companion object {

            /**
             * The Android framework finds this field by name to rebuild SavedState from a Parcel.
             */
            @JvmField val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {

                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
