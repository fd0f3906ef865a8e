/*
 * Exposes one shared LinearOutSlowInInterpolator as an Interpolator through delegation.
 */
package com.melsanor.apputils.appcompat.ui

import android.view.animation.Interpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

object DecelerationCurve : Interpolator by LinearOutSlowInInterpolator()
