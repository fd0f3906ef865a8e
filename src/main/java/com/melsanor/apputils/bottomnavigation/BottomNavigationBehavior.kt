/*
 * Slides a BottomNavigationBar below the bottom edge while content scrolls toward its end and back
 * while it scrolls toward its start, as a CoordinatorLayout behavior. Nested scroll and fling
 * callbacks feed a per-gesture scroll sum or fling direction into setChildVisibility, which owns
 * the visible flag and animates translation. The flag survives instance state, and
 * onRestoreInstanceState must run before the first layout so onLayoutChild can place a hidden bar
 * without animating. Window insets raise the bar's bottom padding.
 */
package com.melsanor.apputils.bottomnavigation

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.customview.view.AbsSavedState
import annotations.Keep
import parcels.readBooleanCompat
import parcels.writeBooleanCompat
import kotlin.math.abs

/**
 * A [CoordinatorLayout.Behavior] that automatically hides and shows the [BottomNavigationBar] view when the user
 * scrolls.
 */
@Keep
open class BottomNavigationBehavior : CoordinatorLayout.Behavior<BottomNavigationBar> {

    /**
     * Initialize the behaviour in code.
     */
    constructor()

    /**
     * Initialize the behaviour from layout attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Sum of vertical pre-scroll deltas since the gesture began or the bar last toggled; a
     * positive sum hides the bar, a negative one shows it.
     */
    private var accumulatedScroll: Int = 0
    /**
     * Target state, set when an animation starts, so mid-animation it can differ from the bar's
     * actual translation.
     */
    private var childVisible: Boolean = true
    private var wasInitialized: Boolean = false

    /**
     * The accumulated scroll distance at which the bottom navigation bar will be hidden or shown.
     */
    private var scrollThreshold: Float = 0f

    /**
     * Sets the visibility of the bottom navigation bar.
     */
    protected fun setChildVisibility(child: BottomNavigationBar, targetVisibility: Boolean) {
        // Skipping an unchanged state keeps repeated scroll events from restarting the animation.
        if (childVisible != targetVisibility) {
            childVisible = targetVisibility
            // Translating by the full height moves the bar just past its bottom edge; 0 returns it
            // to its laid-out position.
            val dy = if (targetVisibility) 0 else child.height
            child.animate().translationY(dy.toFloat()).start()
        }
    }

    override fun onApplyWindowInsets(
            coordinatorLayout: CoordinatorLayout,
            child: BottomNavigationBar,
            insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // The current padding is the lower bound, so larger existing padding is kept and padding
        // raised by a big inset is not lowered later. The insets are returned unconsumed for other
        // views.
        ViewCompat.setPaddingRelative(
                child,
                child.paddingStart,
                child.paddingTop,
                child.paddingEnd,
                child.paddingBottom.coerceAtLeast(insets.systemWindowInsetBottom))
        return insets
    }

    override fun onLayoutChild(
            parent: CoordinatorLayout,
            child: BottomNavigationBar,
            layoutDirection: Int
    ): Boolean {
        if (!wasInitialized) {
            // A bar restored as hidden is laid out by the parent and offset by its height
            // directly, so it appears hidden with no animation; returning true tells the
            // CoordinatorLayout the child is placed.
            if (!childVisible) {
                parent.onLayoutChild(child, layoutDirection)
                child.translationY = child.height.toFloat()
                wasInitialized = true
                return true
            }

            wasInitialized = true
        }
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    override fun onNestedPreFling(
            coordinatorLayout: CoordinatorLayout,
            child: BottomNavigationBar,
            target: View,
            velocityX: Float,
            velocityY: Float
    ): Boolean {
        // Negative velocity flings toward the top of the content and shows the bar; positive hides
        // it. Returning false leaves the fling to the scrolling view.
        val visible = velocityY < 0
        setChildVisibility(child, visible)
        return false
    }

    override fun onNestedPreScroll(
            coordinatorLayout: CoordinatorLayout,
            child: BottomNavigationBar,
            target: View,
            dx: Int,
            dy: Int,
            consumed: IntArray,
            type: Int
    ) {
        // A zero delta is ignored so it neither counts toward the sum nor toggles the bar.
        if (dy == 0) {
            return
        }
        accumulatedScroll += dy
        // Example: deltas of 12 then -20 sum to -8; once the magnitude reaches the threshold, the
        // sign picks the state and the sum restarts.
        if (abs(accumulatedScroll) < scrollThreshold) {
            return
        }

        val visible = accumulatedScroll < 0
        setChildVisibility(child, visible)
        accumulatedScroll = 0
    }

    override fun onRestoreInstanceState(
            parent: CoordinatorLayout,
            child: BottomNavigationBar,
            state: Parcelable
    ) {
        // The cast throws if the state did not come from onSaveInstanceState below.
        state as SavedState
        super.onRestoreInstanceState(parent, child, state.superState ?: AbsSavedState.EMPTY_STATE)
        childVisible = state.targetVisibility
    }

    /**
     * AbsSavedState requires a non-null super state, so EMPTY_STATE is passed when the base
     * behavior saves nothing.
     */
    override fun onSaveInstanceState(parent: CoordinatorLayout, child: BottomNavigationBar): Parcelable? =
            SavedState((super.onSaveInstanceState(parent, child) ?: AbsSavedState.EMPTY_STATE), childVisible)

    override fun onStartNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: BottomNavigationBar,
            directTargetChild: View,
            target: View,
            axes: Int,
            type: Int
    ): Boolean {
        // Accepting every nested scroll, whatever its axes, makes the pre-scroll and pre-fling
        // callbacks arrive; the sum restarts with each gesture.
        accumulatedScroll = 0
        return true
    }

    private class SavedState : AbsSavedState {
        val targetVisibility: Boolean

        constructor(superState: Parcelable, targetVisibility: Boolean) : super(superState) {
            this.targetVisibility = targetVisibility
        }

        constructor(source: Parcel, loader: ClassLoader? = null) : super(source, loader) {
            targetVisibility = source.readBooleanCompat()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeBooleanCompat(targetVisibility)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState = SavedState(source)
                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }

}
