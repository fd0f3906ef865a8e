/*
 * Adds helpers to View for sorting, animation, click handling, window insets, layout observation,
 * padding, unit conversion and the soft keyboard. Inset handling runs doOnApplyWindowInsets, then
 * setOnApplyWindowInsetsListenerCompat, then requestApplyInsetsWhenAttached, so the lambda sees
 * insets once the view has a window. Both global-layout observers pair an attach-state listener
 * with a layout listener: each attach registers on the view's current ViewTreeObserver, and each
 * detach removes it. The scale extension property is the single read and write point behind
 * VIEW_PROPERTY_SCALE and ViewPropertyScale2.
 */
@file:JvmName("Views")

package com.melsanor.apputils.common.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.FloatProperty
import android.util.Property
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.annotation.Dimension
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.melsanor.apputils.common.concurrent.Cancelable
import com.melsanor.apputils.common.concurrent.ensureMainThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlin.sequences.sequence

/**
 * Orders by x, which is left plus translationX, so sorting follows drawn position rather than
 * layout position; equal x compares as 0.
 */
val VIEW_X_COMPARATOR: Comparator<View> = Comparator { v1, v2 -> compareX(v1, v2) }

private fun compareX(v1: View, v2: View) = compareValues(v1.x, v2.x)

/**
 * Same ordering on y, which is top plus translationY.
 */
val VIEW_Y_COMPARATOR: Comparator<View> = Comparator { v1, v2 -> compareY(v1, v2) }

private fun compareY(v1: View, v2: View) = compareValues(v1.y, v2.y)

/**
 * Orders by z, which is elevation plus translationZ.
 */
val VIEW_Z_COMPARATOR: Comparator<View> = Comparator { v1, v2 -> compareZ(v1, v2) }

private fun compareZ(v1: View, v2: View) = compareValues(v1.z, v2.z)

/**
 * FloatProperty lets animators set a primitive float through setValue without boxing; setting 2f
 * gives scaleX = scaleY = 2f.
 */
val VIEW_PROPERTY_SCALE: Property<View, Float> = object : FloatProperty<View>("scale") {
    override fun get(target: View) = target.scale
    override fun setValue(target: View, scale: Float) = run { target.scale = scale }
}

/**
 * The view is passed to the callback as its own type V, so callers need no cast; the lifecycle and
 * minState are handed to DebouncedClickListener unchanged.
 */
fun <V : View> V.setOnClickListener(
    lifecycle: Lifecycle,
    minState: Lifecycle.State = Lifecycle.State.STARTED,
    callback: (V) -> Unit
) {
    setOnClickListener(DebouncedClickListener(lifecycle, minState) { callback(this) })
}

/**
 * Reads the owner's lifecycle once, at this call, and delegates to the Lifecycle overload.
 */
fun <V : View> V.setOnClickListener(
    lifecycleOwner: LifecycleOwner,
    minState: Lifecycle.State = Lifecycle.State.STARTED,
    callback: (V) -> Unit
) {
    setOnClickListener(lifecycleOwner.lifecycle, minState, callback)
}

/**
 * Whatever the lambda returns is handed back to ViewCompat as the listener's result for these
 * insets.
 */
fun View.setOnApplyWindowInsetsListenerCompat(listener: (View, WindowInsetsCompat) -> WindowInsetsCompat) {
    ViewCompat.setOnApplyWindowInsetsListener(this, OnApplyWindowInsetsListener { view, windowInsets ->
        listener(view, windowInsets)
    })
}

/**
 * When not yet attached, the request is deferred to the first attach instead of being made with no
 * window to dispatch from.
 */
fun View.requestApplyInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removing itself first means later re-attachments do not request insets again.
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}

/**
 * The padding snapshot is taken once, so every dispatch sees the same original values: with
 * initial top 8 and a top inset of 24, f can set 32 on each dispatch instead of 32 and then 56.
 */
fun View.doOnApplyWindowInsets(
    f: (View, WindowInsetsCompat, InitialPadding) -> WindowInsetsCompat
) {
    // Create a snapshot of the view's padding state
    val paddingState = InitialPadding(this)

    // Set an actual OnApplyWindowInsetsListener which proxies to the given
    // lambda, also passing in the original padding state
    setOnApplyWindowInsetsListenerCompat { v, insets -> f(v, insets, paddingState) }

    // request some insets
    requestApplyInsetsWhenAttached()
}

@Deprecated("Use globalLayoutsFlow instead", ReplaceWith(
        "globalLayoutsFlow.onEach(block).collect()",
        imports = ["com.melsanor.apputils.common.ui.globalLayoutsFlow"]))
/**
 * Returns a handle whose cancel removes both listeners; until then block runs on every global
 * layout while attached, across detach and re-attach cycles.
 */
fun View.doOnGlobalLayout(
        block: (View) -> Unit
): Cancelable {
    class GlobalLayoutListener : ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener, Cancelable {
        /**
         * A view can get a different observer after attaching, so this is replaced in
         * onViewAttachedToWindow and used later for removal.
         */
        private var observer = this@doOnGlobalLayout.viewTreeObserver
        private var canceled = false
        override fun isCanceled() = canceled

        /**
         * The canceled flag makes repeated calls do nothing, and also stops onGlobalLayout from
         * running block after cancel.
         */
        override fun cancel() {
            if (!canceled) {
                this@doOnGlobalLayout.removeOnAttachStateChangeListener(this)
                removeListener()
                canceled = true
            }
        }

        override fun onGlobalLayout() {
            if (!canceled) {
                block(this@doOnGlobalLayout)
            }
        }

        override fun onViewAttachedToWindow(v: View) {
            observer = v.viewTreeObserver
            if (!canceled) {
                // Only add the layouting listener if we haven't been canceled, e.g. if we have
                // added and removed an observer before any view attached to window apparently
                observer.addOnGlobalLayoutListener(this)
            }
        }

        /**
         * Only the layout listener is removed; the attach listener stays, so a later attach
         * registers again.
         */
        override fun onViewDetachedFromWindow(v: View) {
            removeListener()
        }

        private fun removeListener() {
            if (!observer.isAlive) {
                // If we have a dead view tree observer, fetch a new one and remove from that
                observer = viewTreeObserver
            }
            observer.removeOnGlobalLayoutListener(this)
        }
    }

    return GlobalLayoutListener().also { listener ->
        // First add the onAttachStateChangeListener
        addOnAttachStateChangeListener(listener)
        // Then, if the view is attached, onViewAttachedToWindow won't be triggered (which will
        // add the global layout listener). Manually call it to make sure we add the listener.
        if (isAttachedToWindow) listener.onViewAttachedToWindow(this)
    }
}

/**
 * Applies the four values held by an InitialPadding snapshot, such as the one passed to a
 * doOnApplyWindowInsets callback.
 */
fun View.setPadding(padding: InitialPadding) {
    setPadding(padding.left, padding.top, padding.right, padding.bottom)
}

/**
 * Each converter delegates to the Resources extension of the same name, using this view's
 * resources and so its display metrics.
 */
@Dimension
fun View.dp2px(@Dimension(unit = Dimension.DP) dp: Float) = resources.dp2px(dp)

@Dimension
fun View.sp2px(@Dimension(unit = Dimension.SP) sp: Float) = resources.sp2px(sp)

@Dimension
fun View.dp2pxOffset(@Dimension(unit = Dimension.DP) dp: Float) = resources.dp2pxOffset(dp)

@Dimension
fun View.sp2pxOffset(@Dimension(unit = Dimension.SP) sp: Float) = resources.sp2pxOffset(sp)

@Dimension
fun View.dp2pxSize(@Dimension(unit = Dimension.DP) dp: Float) = resources.dp2pxSize(dp)

@Dimension
fun View.sp2pxSize(@Dimension(unit = Dimension.SP) sp: Float) = resources.sp2pxSize(sp)

/**
 * Resolves strings through the view's resources, so no Context has to be passed in.
 */
fun View.getString(@StringRes resId: Int) = resources.getString(resId)

fun View.getString(@StringRes resId: Int, vararg formatArgs: Any) = resources.getString(resId, *formatArgs)

fun View.getText(@StringRes resId: Int) = resources.getText(resId)

/**
 * Each collection builds its own listener and emits this view on every global layout until the
 * collector is cancelled; flowOn Main.immediate keeps registration and removal on the main thread,
 * without redispatch when already there.
 */
val View.globalLayoutsFlow: Flow<View>
    get() = callbackFlow {
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener {
            private var observer = this@globalLayoutsFlow.viewTreeObserver

            // Invoked once, from awaitClose, when collection ends.
            fun cancel() {
                this@globalLayoutsFlow.removeOnAttachStateChangeListener(this)
                removeListener()
            }

            override fun onGlobalLayout() {
                // The callback runs on the main thread, where the collector runs too, so it must not
                // wait for buffer space; when the buffer is full the event is dropped.
                trySend(this@globalLayoutsFlow)
            }

            override fun onViewAttachedToWindow(v: View) {
                observer = v.viewTreeObserver
                observer.addOnGlobalLayoutListener(this)
            }

            override fun onViewDetachedFromWindow(v: View) {
                removeListener()
            }

            private fun removeListener() {
                if (!observer.isAlive) {
                    // If we have a dead view tree observer, fetch a new one and remove from that
                    observer = this@globalLayoutsFlow.viewTreeObserver
                }
                observer.removeOnGlobalLayoutListener(this)
            }
        }
        // First add the onAttachStateChangeListener
        addOnAttachStateChangeListener(listener)
        // Then, if the view is attached, onViewAttachedToWindow won't be triggered (which will
        // add the global layout listener). Manually call it to make sure we add the listener.
        if (isAttachedToWindow) listener.onViewAttachedToWindow(this@globalLayoutsFlow)
        // Suspends the producer until the channel closes; cancelling the collector closes it and
        // runs cancel.
        awaitClose { listener.cancel() }
    }.flowOn(Dispatchers.Main.immediate)

/**
 * Reads the mean of both axes, so scaleX 1 and scaleY 3 read as 2; setting writes the same value
 * to both, so a read after a set returns it exactly.
 */
var View.scale: Float
    get() = (scaleX + scaleY) / 2
    set(scale) = run { scaleX = scale; scaleY = scale }

/**
 * Evaluates to null and does nothing when the parent is null or not a ViewGroup.
 */
fun View.remove() = (parent as? ViewGroup)?.removeView(this)

/**
 * Lazily yields this view, then each ancestor, stopping at the first parent that is not a View,
 * such as the root's ViewParent.
 */
fun View.lineage(): Sequence<View> = sequence {
    var current: View? = this@lineage
    while (current != null) {
        yield(current)
        current = current.parent as? View
    }
}

/**
 * A new background can apply the drawable's own padding, so the four values are read before it is
 * set and restored afterwards.
 */
fun View.setBackgroundWithoutAffectingPadding(backgroundDrawable: Drawable?) {
    val paddingLeft = paddingLeft
    val paddingTop = paddingTop
    val paddingRight = paddingRight
    val paddingBottom = paddingBottom
    background = backgroundDrawable
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
}

var View.paddingLeftCompat: Int
    get() = this.paddingLeft
    set(paddingLeft) = this.setPadding(paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom)

/**
 * Top and bottom use setPaddingRelative so existing start and end padding stay relative, while
 * left and right use absolute setPadding.
 */
var View.paddingTopCompat: Int
    get() = this.paddingTop
    set(paddingTop) = this.setPaddingRelative(this.paddingStart, paddingTop, this.paddingEnd, this.paddingBottom)

var View.paddingRightCompat: Int
    get() = this.paddingRight
    set(paddingRight) = this.setPadding(this.paddingLeft, this.paddingTop, paddingRight, this.paddingBottom)

var View.paddingBottomCompat: Int
    get() = this.paddingBottom
    set(paddingBottom) = this.setPaddingRelative(this.paddingStart, this.paddingTop, this.paddingEnd, paddingBottom)

var View.paddingStartCompat: Int
    get() = this.paddingStart
    set(paddingStart) = this.setPaddingRelative(paddingStart, this.paddingTop, this.paddingEnd, this.paddingBottom)

var View.paddingEndCompat: Int
    get() = this.paddingEnd
    set(paddingEnd) = this.setPaddingRelative(this.paddingStart, this.paddingTop, paddingEnd, this.paddingBottom)

@MainThread
fun View.requestLayoutOrPost() {
    ensureMainThread()
    // A request made while isInLayout is true is posted to the message queue, so it runs after the
    // current layout pass completes.
    if (isInLayout) post(this::requestLayout) else requestLayout()
}

fun View.showSoftInputMethod(): Boolean {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_IMPLICIT marks the request as not explicitly made by the user; the result is whether
    // InputMethodManager accepted it.
    return imm.showSoftInput(this@showSoftInputMethod, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideSoftInputMethod(): Boolean {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // windowToken is null while the view is detached; flags 0 hides the keyboard however it was
    // shown.
    return imm.hideSoftInputFromWindow(windowToken, 0)
}
