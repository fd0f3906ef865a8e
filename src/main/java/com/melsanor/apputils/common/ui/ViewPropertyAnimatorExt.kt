/*
 * Sets, or adds to, X and Y scale together, returning the animator for chaining.
 */
package com.melsanor.apputils.common.ui

import android.view.ViewPropertyAnimator

fun ViewPropertyAnimator.scale(scale: Float) = this.scaleX(scale).scaleY(scale)
fun ViewPropertyAnimator.scaleBy(scale: Float) = this.scaleXBy(scale).scaleYBy(scale)
