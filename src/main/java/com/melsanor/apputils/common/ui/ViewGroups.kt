/*
 * Extension helpers for ViewGroup: enabling animated layout changes across a subtree, a live
 * mutable list of children, and layout inflation with optional attaching.
 */
@file:JvmName("ViewGroups")

package com.melsanor.apputils.common.ui

import android.animation.LayoutTransition
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

@JvmOverloads
fun ViewGroup.enableLayoutTransitions(transition: LayoutTransition? = null) {
    // Without a given transition, one is built with all five transition types enabled.
    val layoutTransition = transition ?: LayoutTransition().apply {
        enableTransitionType(LayoutTransition.CHANGE_APPEARING)
        enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
        enableTransitionType(LayoutTransition.APPEARING)
        enableTransitionType(LayoutTransition.DISAPPEARING)
        enableTransitionType(LayoutTransition.CHANGING)
    }
    setLayoutTransition(layoutTransition)

    for (i in 0 until childCount) {
        getChildAt(i).apply {
            if (this is ViewGroup) {
                // Recurses into each nested ViewGroup and hands it copy() of this transition
                // rather than the same instance; plain child views are left alone.
                enableLayoutTransitions(layoutTransition.copy())
            }
        }
    }
}

@Deprecated("Use .forEach", ReplaceWith("forEach(lambda)", "androidx.core.view.forEach"), DeprecationLevel.ERROR)
inline fun ViewGroup.forEachChild(lambda: (View) -> Unit) {
    for (i in 0 until childCount) {
        lambda(getChildAt(i))
    }
}

/**
 * Each read builds a new list backed by the group itself, so size, reads and edits go straight to
 * the live child views.
 */
val ViewGroup.children: List<View> get() = object : AbstractMutableList<View>() {
    override val size: Int get() = childCount
    override fun add(index: Int, element: View) = addView(element, index)
    override fun get(index: Int): View = getChildAt(index)
    override fun removeAt(index: Int) = get(index).also { removeViewAt(index) }
    override fun set(index: Int, element: View): View {
        val old: View? = getChildAt(index)
        // getChildAt gives null for an out-of-range index, so this throws before anything is
        // removed.
        if (old == null) throw IndexOutOfBoundsException("$index > $size")
        removeAt(index)
        add(index, element)
        return old
    }
}

/**
 * Inflate a layout resource and optionally attach.
 * @receiver Parent view,
 * @param id The resource id.
 * @param attachToRoot True if the inflated view should be added to [this]. Default is false.
 */
fun ViewGroup.inflate(@LayoutRes id: Int, attachToRoot: Boolean = false): View {
    // Passing the parent lets the inflater build layout params, while attaching is done separately
    // through addView.
    val view = LayoutInflater.from(context).inflate(id, this, false)
    if (attachToRoot) {
        addView(view)
    }
    return view
}
