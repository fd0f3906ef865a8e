package com.zendeno.common.utils

import android.graphics.Outline
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.melsanor.apputils.common.concurrent.Cancelable

/**
 * Runs block once, after the first global layout pass that happens while the view is attached.
 * Detaching pauses the wait; re-attaching resumes it. The returned Cancelable stops it before it
 * fires.
 */
fun View.doOnFirstGlobalLayout(block: (view: View) -> Unit): Cancelable =
    DoOnFirstGlobalLayoutListener(view = this, block = block).also { listener ->
        addOnAttachStateChangeListener(listener)
        // The attach callback only fires on a future attach, so an already attached view must be
        // started by hand here.
        if (isAttachedToWindow) {
            listener.onViewAttachedToWindow(this)
        }
    }

private class DoOnFirstGlobalLayoutListener(
    private val view: View,
    private val block: (view: View) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener, Cancelable {

    /**
     * Each attach can bring a different ViewTreeObserver, so this is refreshed in
     * onViewAttachedToWindow and used for removal.
     */
    private var observer: ViewTreeObserver = view.viewTreeObserver
    private var isCanceled: Boolean = false
    override fun isCanceled(): Boolean = isCanceled

    override fun cancel() {
        if (!isCanceled) {
            view.removeOnAttachStateChangeListener(this)
            removeGlobalLayoutListener()
            isCanceled = true
        }
    }

    override fun onGlobalLayout() {
        if (isCanceled) {
            return
        }
        // Cancel before running block, so a layout triggered inside block cannot run it a second
        // time.
        cancel()
        block(view)
    }

    override fun onViewAttachedToWindow(v: View) {
        observer = v.viewTreeObserver
        // Attaching after cancel must not re-register, or the listener would live on with nothing
        // to remove it.
        if (!isCanceled) {
            observer.addOnGlobalLayoutListener(this)
        }
    }

    /**
     * Only the layout listener is removed, the attach listener stays, so a later attach starts
     * waiting again.
     */
    override fun onViewDetachedFromWindow(v: View) {
        removeGlobalLayoutListener()
    }

    private fun removeGlobalLayoutListener() {
        // A stored observer that is no longer alive cannot remove the listener, so fetch the view's current one.
        if (!observer.isAlive) {
            observer = view.viewTreeObserver
        }
        observer.removeOnGlobalLayoutListener(this)
    }
}

/**
 * Returns whether the keyboard is visible or not.
 */
val View.isKeyboardVisible: Boolean
    get() = ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false

/**
 * Makes a TouchDelegate being [child]'s bounding box, effectively propagating all touches to it inside our given
 * bounding box.
 * This way we can have an icon on one side of the screen, and clicking on anything between the icon and the side
 * results in a click on the icon.
 */
fun View.passAllTouchesToChild(child: View?) {
    // Posted so width and height are read after layout; before the first layout both are 0 and the
    // delegate area would be empty.
    post { applyTouchDelegate(view = this, delegateView = child) }
}

private fun applyTouchDelegate(view: View, delegateView: View?) {
    val bounds = Rect(0, 0, view.width, view.height)
    // A null child clears any existing delegate.
    view.touchDelegate = delegateView?.let { TouchDelegate(bounds, it) }
}

/**
 * Applies a circular mask to the [View].
 */
fun View.setCircularOutline() {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Uses the view's size when the outline is queried, so a 200x100 view gets a 200x100
            // ellipse, not a circle.
            outline.setOval(0, 0, this@setCircularOutline.width, this@setCircularOutline.height)
        }
    }
    invalidateOutline()
}
