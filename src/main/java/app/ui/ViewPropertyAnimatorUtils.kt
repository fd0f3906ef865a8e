/*
 * Animates scaleX and scaleY together toward one target value.
 */
package app.ui

import android.view.ViewPropertyAnimator

fun ViewPropertyAnimator.setUniformScale(value: Float) =
    scaleX(value).scaleY(value)
