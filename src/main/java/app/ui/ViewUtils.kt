/*
 * View helpers for padding, scale, the soft keyboard and window insets. applyInsetsListener
 * records padding at call time and passes it to every insets callback, so the callback can add
 * insets to the original padding rather than to padding it already changed; insets are then
 * requested now, or on the next attach.
 */
package app.ui

import android.content.Context
import android.util.FloatProperty
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.platform.requirePlatform
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Relative setters keep start and end, so in right-to-left layouts setPaddingEnd moves the left
 * side; setPaddingLeft works on absolute sides.
 */
fun View.setPaddingTop(value: Int) =
    setPaddingRelative(paddingStart, value, paddingEnd, paddingBottom)

fun View.setPaddingEnd(value: Int) =
    setPaddingRelative(paddingStart, paddingTop, value, paddingBottom)

fun View.setPaddingBottom(value: Int) =
    setPaddingRelative(paddingStart, paddingTop, paddingEnd, value)

fun View.setPaddingLeft(value: Int) =
    setPadding(value, paddingTop, paddingRight, paddingBottom)

/**
 * Mean of both axes, e.g. scaleX 1 and scaleY 0.5 give 0.75.
 */
val View.averageScale
    get() = (scaleX + scaleY) / 2f

private val compareByX = compareBy<View> { it.x }

private val compareByY = compareBy<View> { it.y }

private val compareByZ = compareBy<View> { it.z }

fun View.applyInsetsListener(
    f: (
        view: View,
        windowInsets: WindowInsetsCompat,
        initialPadding: InitialPadding
    ) -> WindowInsetsCompat
) {
    val initialPadding = InitialPadding(view = this)
    ViewCompat.setOnApplyWindowInsetsListener(this, InitialPaddingInsetsListener(f, initialPadding))
    requestApplyInsetsWhenAttached()
}

fun View.requestApplyInsetsWhenAttached() {
    // An unattached view gets no insets dispatched, so the request waits for the attach event.
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(OnAttachListener())
    }
}

private class InitialPaddingInsetsListener(
    private val provider: (
        view: View,
        windowInsets: WindowInsetsCompat,
        initialPadding: InitialPadding
    ) -> WindowInsetsCompat,
    private val initialPadding: InitialPadding
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat
    ) =
        provider.invoke(view, windowInsets, initialPadding)
}

private class OnAttachListener : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        // Unregisters itself first, so only the first attach triggers a request.
        view.removeOnAttachStateChangeListener(this)
        view.requestApplyInsets()
    }

    override fun onViewDetachedFromWindow(view: View) {
        // Do nothing
    }
}

fun View.requestLayoutOrPost() {
    requirePlatform()

    // A request made while this view is mid-layout is posted to run after the current pass.
    if (isInLayout) {
        post { requestLayout() }
    } else {
        requestLayout()
    }
}

fun View.setScale(value: Float) {
    scaleX = value
    scaleY = value
}

/**
 * Animatable scale: reads the average of both axes and writes the value to both.
 */
private val scaleProperty = object : FloatProperty<View>(/* name = */ "scale") {

    override fun get(view: View): Float =
        view.averageScale

    override fun setValue(view: View, value: Float) =
        view.setScale(value)
}

fun View.hideSoftInput() =
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(
            windowToken,
            /* flags = */ 0
        )

/**
 * Each read of this property asks the input method manager to show the keyboard for this view and
 * yields its Boolean result.
 */
val View.showSoftInput
    get() =
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
            /* view = */ this,
            InputMethodManager.SHOW_IMPLICIT
        )
