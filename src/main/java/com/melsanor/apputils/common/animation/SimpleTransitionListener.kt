/*
 * Implements every TransitionListener callback as a no-op, so a subclass overrides only the events
 * it needs.
 */
package com.melsanor.apputils.common.animation

import android.transition.Transition

open class SimpleTransitionListener : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {}
    override fun onTransitionEnd(transition: Transition) {}
    override fun onTransitionCancel(transition: Transition) {}
    override fun onTransitionPause(transition: Transition) {}
    override fun onTransitionResume(transition: Transition) {}
}
