/*
 * Turns a minimum line count into adjusted constraints. It measures a one-line and a two-line
 * sample text once per instance, then extrapolates for each extra line. The inputs are fixed, so
 * the two measurements are computed lazily and kept. obtain returns the caller's cache, a single
 * shared instance held in the companion, or a newly built instance, whichever matches the request.
 */
package app.ui.inlinedensity

import app.service.r0

/**
 * A cache for reusable text layout values.
 */
internal class TextLayoutCache private constructor(
    val layoutDirection: z3.t_2,
    val textStyle: n3.q0_2,
    val density: z3.d_2,
    val fontFamilyResolver: s3.k_2.b_2,
) {

    // textStyle resolved against layoutDirection
    private val resolvedStyle: n3.q0_2 = r0.c(textStyle, layoutDirection)

    /**
     * NaN means not yet measured; both fields are filled together on the first
     * getAdjustedConstraints call.
     */
    private var widthDelta: Float = Float.NaN

    private var minWidth: Float = Float.NaN

    fun getAdjustedConstraints(rawConstraints: Long, nLines: Int): Long {
        var minWidth = minWidth
        var widthDelta = widthDelta
        if (minWidth.isNaN() || widthDelta.isNaN()) {
            minWidth = n3.t_2.b(
                text = oneLineText,
                style = resolvedStyle,
                constraints = z3.c_2.a(),
                density = density,
                fontFamilyResolver = fontFamilyResolver,
                maxLines = 1,
                ellipsis = false,
            ).c()
            val minNLineWidth = n3.t_2.b(
                text = twoLineText,
                style = resolvedStyle,
                constraints = z3.c_2.a(),
                density = density,
                fontFamilyResolver = fontFamilyResolver,
                maxLines = 2,
                ellipsis = false,
            ).c()
            // The difference between the two-line and one-line measurements, used as the per-line
            // increment below.
            widthDelta = minNLineWidth - minWidth
            this.minWidth = minWidth
            this.widthDelta = widthDelta
        }
        // For nLines 1 the z3.b_2.m value is used unchanged. With minWidth 20, widthDelta 18 and
        // nLines 3, Math.round(20 + 18 * 2) gives 56, which then passes through v60.n_2.g with 0
        // and v60.n_2.j with z3.b_2.k(rawConstraints).
        val desiredLineWidth =
            if (nLines == 1) z3.b_2.m(rawConstraints) else {
                v60.n_2.j(
                    v60.n_2.g(
                        Math.round(minWidth + widthDelta * (nLines - 1)), 0
                    ),
                    z3.b_2.k(rawConstraints)
                )
            }
        val maxHeight = z3.b_2.k(rawConstraints)
        return z3.c_2.a(
            z3.b_2.n(rawConstraints),
            z3.b_2.l(rawConstraints),
            desiredLineWidth,
            maxHeight
        )
    }

    companion object {
        private var sharedInstance: TextLayoutCache? = null

        fun obtain(
            cache: TextLayoutCache?,
            layoutDirection: z3.t_2,
            textStyle: n3.q0_2,
            density: z3.d_2,
            fontFamilyResolver: s3.k_2.b_2,
        ): TextLayoutCache {
            // The caller's cache is reused when direction and style are equal, the density float
            // matches (fontScale is not compared) and the resolver is the same object.
            if (cache == null || layoutDirection != cache.layoutDirection ||
                textStyle != cache.textStyle ||
                density.density != cache.density.density ||
                fontFamilyResolver !== cache.fontFamilyResolver
            ) {
                // sharedInstance is one slot for every caller, so it is replaced whenever a
                // request differs from it.
                if (sharedInstance == null ||
                    layoutDirection != sharedInstance!!.layoutDirection ||
                    textStyle != sharedInstance!!.textStyle ||
                    density.density != sharedInstance!!.density.density ||
                    fontFamilyResolver !== sharedInstance!!.fontFamilyResolver
                ) {
                    sharedInstance = TextLayoutCache(
                        layoutDirection = layoutDirection,
                        textStyle = r0.c(textStyle, layoutDirection),
                        density = z3.f_2.a(density.density, density.g1()),
                        fontFamilyResolver = fontFamilyResolver,
                    )
                }
                val shared = sharedInstance!!
                return shared
            }
            return cache
        }
    }
}
