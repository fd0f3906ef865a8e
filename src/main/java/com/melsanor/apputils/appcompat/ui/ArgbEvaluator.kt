/*
 * Exposes the platform ARGB color interpolator as one shared Int-typed evaluator, with a static
 * entry point for Java that calls the same evaluate.
 */
package com.melsanor.apputils.appcompat.ui

import android.animation.TypeEvaluator
import android.animation.ArgbEvaluator as IntegerEvaluator

object ArgbEvaluator : TypeEvaluator<Int> {
  private val evaluator = IntegerEvaluator()

  @JvmStatic
  fun evaluateArgb(fraction: Float, startValue: Int, endValue: Int): Int {
    return evaluate(fraction, startValue, endValue)
  }

  override fun evaluate(fraction: Float, startValue: Int?, endValue: Int?) =
      evaluator.evaluate(fraction, startValue, endValue) as Int
}
