/*
 * Implements every Transition.TransitionListener callback with an empty body, so a subclass
 * overrides only the callbacks it needs. None of the callbacks does anything or keeps state.
 */
package com.melsanor.apputils.appcompat.animation

import androidx.transition.Transition

/**
 * Simple implementation of [Transition.TransitionListener] that doesn't force subclasses to implement all of its methods.
 */
@Deprecated(message = "Use the TransitionListenerAdapter in AndroidX", replaceWith = ReplaceWith("TransitionListenerAdapter", "androidx.transition.TransitionListenerAdapter"))
open class SimpleTransitionListener : Transition.TransitionListener {
    /**
     * If a subclass overrides any one of these, the other four stay no-ops.
     */
    override fun onTransitionEnd(transition: Transition) { }

    override fun onTransitionResume(transition: Transition) { }

    override fun onTransitionPause(transition: Transition) { }

    override fun onTransitionCancel(transition: Transition) { }

    override fun onTransitionStart(transition: Transition) { }
}
