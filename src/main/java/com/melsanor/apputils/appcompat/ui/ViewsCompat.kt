@file:JvmName("ViewsCompat")

package com.melsanor.apputils.appcompat.ui

import android.content.res.ColorStateList
import android.graphics.PorterDuff.Mode
import android.graphics.PorterDuff.Mode.SRC_IN
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.TintableBackgroundView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import com.melsanor.apputils.common.concurrent.ThreadUtils
import com.melsanor.apputils.common.concurrent.isOnMainThread

/**
 * Sets the usage hint for this view. The click and long click labels are used to generate short descriptions of what
 * performing the respective actions on this view will do.
 *
 * @param clickLabel a string describing the action performed when tapping on the item
 * @param longClickLabel a string describing the action performed when long-tapping on the item
 */
fun View.setUsageHint(@StringRes clickLabel: Int? = null, @StringRes longClickLabel: Int? = null) {
    // A null resource id leaves that label null instead of resolving resource 0.
    setUsageHint(
        clickLabel = clickLabel?.let { resources.getString(it) },
        longClickLabel = longClickLabel?.let { resources.getString(it) },
    )
}

/**
 * Set the explicit [tint] to be used when drawing this view's background.
 *
 * If the [View] is a [TintableBackgroundView] then the call will be delegated to its
 * [TintableBackgroundView.setSupportBackgroundTintList], otherwise the [View]'s background will be replaced by a
 * tinted version using the given [tint] and [tintMode].
 */
@JvmOverloads
fun View.tintBackground(@ColorInt tint: Int, tintMode: Mode = SRC_IN) {
    // A single colour is wrapped as a state list that applies it to every state.
    tintBackground(ColorStateList.valueOf(tint), tintMode)
}

/**
 * Sets the usage hint for this view. The click and long click labels are used to generate short descriptions of what
 * performing the respective actions on this view will do.
 *
 * @param clickLabel a string describing the action performed when tapping on the item
 * @param longClickLabel a string describing the action performed when long-tapping on the item
 */
fun View.setUsageHint(clickLabel: CharSequence? = null, longClickLabel: CharSequence? = null) {
    // This replaces any accessibility delegate already set on the view, so only the latest call's
    // labels take effect.
    ViewCompat.setAccessibilityDelegate(
        this,
        object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                // The super call fills in the default node info first, so the labelled actions
                // below are added to it.
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Actions are only added while the view is clickable, checked each time the node
                // info is built, so toggling clickability later is reflected.
                if (host.isClickable) {
                    info.addAction(AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, clickLabel))
                }
                if (host.isLongClickable) {
                    info.addAction(AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_LONG_CLICK, longClickLabel))
                }
            }
        },
    )
}

/**
 * Set the explicit [tint] list to be used when drawing this view's background.
 *
 * If the [View] is a [TintableBackgroundView] then the call will be delegated to its
 * [TintableBackgroundView.setSupportBackgroundTintList], otherwise the [View]'s background will be replaced by a
 * tinted version using the given [tint] and [tintMode].
 */
@JvmOverloads
fun View.tintBackground(tint: ColorStateList?, tintMode: Mode = SRC_IN) {
    // TintableBackgroundView implementations keep their own tint state, so they are updated in
    // place instead of having their background replaced.
    when (this) {
        is TintableBackgroundView -> {
            setSupportBackgroundTintList(tint)
            setSupportBackgroundTintMode(tintMode)
        }
        else -> {
            // Views that are not tintable get their current background swapped for the tinted
            // drawable returned here.
            val drawable = background.tint(tint, tintMode)
            @Suppress("DEPRECATION")
            background = drawable
        }
    }
}

/**
 * Goes through ViewCompat so callers can pass WindowInsetsCompat directly.
 */
fun View.dispatchApplyWindowInsets(windowInsets: WindowInsetsCompat): WindowInsetsCompat {
    return ViewCompat.dispatchApplyWindowInsets(this, windowInsets)
}

/**
 * Finds a view that was identified by the id attribute from the XML layout referenced by this View.
 *
 * @param cache the optional [ViewCache] to register the returned property with to enable clearing of cached views
 */
@Suppress("DeprecatedCallableAddReplaceWith")
@Deprecated(message = "Use view binding instead")
fun <T : View> View.findView(@IdRes id: Int, cache: ViewCache? = ViewCache.NoOp): FindViewProperty<T> = when (cache) {
    // A null cache means no caching: every read of targetView performs a fresh findViewById.
    null -> object : FindViewProperty<T> {
        override val targetView: T
            get() {
                // Off-main-thread access is only logged; the lookup still runs.
                if (!isOnMainThread()) {
                    ThreadUtils.getImplementation().logWrongThreadError("You should only access views on the main thread")
                }
                return findViewById<T>(id) as T
            }
    }
    else -> object : FindViewProperty<T> {
        // Unit marks that no view has been looked up yet
        private var cachedValue: Any? = Unit

        // Resetting to the Unit sentinel makes the next read look the view up again.
        override fun clear() {
            cachedValue = Unit
        }

        @Suppress("UNCHECKED_CAST")
        override val targetView: T
            get() {
                if (!isOnMainThread()) {
                    ThreadUtils.getImplementation().logWrongThreadError("You should only access views on the main thread")
                }
                // A lookup result of null is cached as well, so a missing view is not searched for
                // again until clear().
                return when (val cached = cachedValue) {
                    Unit -> (findViewById<T>(id) as T).also {
                        // The property registers with the cache on each first lookup after a
                        // clear, so the cache can clear it later.
                        cache.addProperty(this)
                        cachedValue = it
                    }
                    else -> cached as T
                }
            }
    }
}
