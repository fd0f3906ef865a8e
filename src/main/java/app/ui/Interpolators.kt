package app.ui

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.melsanor.apputils.appcompat.ui.StandardCurve

/**
 * Shared interpolators of the view animations, one instance each for the whole process.
 */
object Interpolators {
    /** Constant speed, for endless spinners: each turn of a loading icon takes the same time. */
    val loading: Interpolator = LinearInterpolator()

    /** Constant speed. */
    val linear: Interpolator = LinearInterpolator()

    /** The Material standard curve (fast out, slow in). */
    val standard: Interpolator = StandardCurve
}
