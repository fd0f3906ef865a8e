/*
 * Holds the inputs of one styled text and caches what is built from them: intrinsics, the last
 * layout result and one intrinsic height. density must be set before any intrinsic or layout call,
 * because those paths dereference it with !!. Calling update, or changing density, drops the
 * caches through clearCaches. layoutWithConstraints then either reuses or rebuilds the paragraph,
 * first adjusting the constraints through TextLayoutCache when minLines is above one, and
 * requireLayoutResult reads the result it stored.
 */
package app.ui.inlinedensity

import kotlin.math.min
import app.service.r0

internal class ParagraphLayoutState(
    text: n3.d_2,
    textStyle: n3.q0_2,
    fontFamilyResolver: s3.k_2.b_2,
    maxLines: Int,
    softWrap: Boolean,
    overflow: Int,
    minLines: Int,
    placeholders: List<*>?,
) {

    private var text: n3.d_2 = text

    private var textStyle: n3.q0_2 = textStyle

    private var fontFamilyResolver: s3.k_2.b_2 = fontFamilyResolver

    private var maxLines: Int = maxLines

    private var softWrap: Boolean = softWrap

    private var overflow: Int = overflow

    private var minLines: Int = minLines

    private var placeholders: List<*>? = placeholders

    /**
     * Density and fontScale are compared together as one packed InlineDensity. Example: 2.0/1.0
     * followed by 2.0/1.0 returns early; a later 2.0/1.5 packs differently and clears the caches.
     * The first assignment from null only records the value, since every cache-building path needs
     * a non-null density; assigning null after a value always clears.
     */
    var density: z3.d_2? = null
        set(value) {
            val previousDensity = field
            val incomingDensity: z3.d_2? = value
            val incomingRawPacked = if (incomingDensity != null) {
                InlineDensity(incomingDensity)
            } else {
                InlineDensity.Unspecified
            }

            if (previousDensity == null) {
                field = incomingDensity
                lastDensity = incomingRawPacked
            } else if (incomingDensity != null && lastDensity == incomingRawPacked) {
                return
            } else {
                field = incomingDensity
                lastDensity = incomingRawPacked
                clearCaches()
            }
        }

    private var layoutDirection: z3.t_2? = null

    private var intrinsics: n3.k_2? = null

    private var layoutCache: TextLayoutCache? = null

    var textLayoutResult: n3.l0_2? = null
        private set
    /**
     * Packed copy of the last density applied, compared by value in the density setter.
     */
    private var lastDensity: InlineDensity = InlineDensity.Unspecified

    private var lastMaxIntrinsicWidth: Int = -1

    private var lastIntrinsicHeight: Int = -1

    /**
     * layoutCache is kept because TextLayoutCache.obtain revalidates it against the current inputs
     * on every use.
     */
    private fun clearCaches() {
        intrinsics = null
        textLayoutResult = null
        lastMaxIntrinsicWidth = -1
        lastIntrinsicHeight = -1
    }

    /**
     * Replaces every input and clears the caches even when nothing changed, so the next
     * layoutWithConstraints always creates a new paragraph.
     */
    fun update(
        text: n3.d_2,
        style: n3.q0_2,
        fontResourceLoader: s3.k_2.b_2,
        maxLines: Int,
        softWrap: Boolean,
        overflow: Int,
        lineHeight: Int,
        placeholders: List<*>?,
    ) {
        this.text = text
        this.textStyle = style
        this.fontFamilyResolver = fontResourceLoader
        this.maxLines = maxLines
        this.softWrap = softWrap
        this.overflow = overflow
        this.minLines = lineHeight
        this.placeholders = placeholders

        clearCaches()
    }

    private fun needsRelayout(
        prevResult: n3.l0_2?,
        rawConstraints: Long,
        layoutDirection: z3.t_2
    ): Boolean {
        // Order matters: the identical-constraints test must come before the max-width test so an
        // exact match never lays out again.
        return when {
            prevResult == null -> true
            prevResult.w().j().a() -> true
            layoutDirection != prevResult.l().d() -> true
            z3.b_2.f(rawConstraints, prevResult.l().a()) -> {
                false // give early signal because constraints are same as result
            }
            z3.b_2.l(rawConstraints) != z3.b_2.l(prevResult.l().a()) -> true // max width changed
            else -> {
                // same max width: compare the max height with the previous paragraph
                z3.b_2.k(rawConstraints) < prevResult.w().h() ||
                    prevResult.w().f()
            }
        }
    }

    private fun createParagraph(
        constraints: Long,
        layoutDirection: z3.t_2
    ): n3.j_2 {
        // Intrinsics are resolved first because their b() value feeds resolveFinalConstraints
        // together with softWrap and maxLines.
        val finalIntrinsics = resolveIntrinsics(layoutDirection)
        val finalConstraints = resolveFinalConstraints(
            constraints,
            softWrap,
            maxLines,
            finalIntrinsics.b()
        )
        val finalEllipsis = resolveFinalMaxLines(softWrap, maxLines, overflow)

        val forceEllipsis = y3.q.e(overflow, y3.q.a.b())
        val paragraph = n3.j_2(
            finalIntrinsics,
            finalConstraints,
            finalEllipsis,
            forceEllipsis
        )
        return paragraph
    }

    private fun layoutParagraph(
        layoutDirection: z3.t_2,
        constraints: Long,
        paragraph: n3.j_2,
    ): n3.l0_2 {
        val forIntrinsics = paragraph.j()
        // The width used is the smaller of the intrinsics' b() and paragraph.A().
        val width = min(forIntrinsics.b(), paragraph.A())
        val result = n3.l0_2(
            n3.k0_2(
                text,
                textStyle,
                placeholders ?: emptyList<Any?>(),
                overflow,
                softWrap,
                maxLines,
                density!!,
                layoutDirection,
                fontFamilyResolver,
                constraints
            ),
            paragraph,
            z3.c_2.f(
                constraints,
                z3.s_2.a(
                    k1.l0_2.a(width),
                    k1.l0_2.a(paragraph.h())
                )
            )
        )
        return result
    }

    private fun resolveIntrinsics(layoutDirection: z3.t_2): n3.k_2 {
        // Rebuilt when absent, when the direction differs from the one stored at the last build,
        // or when intrinsics.a() is true.
        val intrinsics = this.intrinsics
        return if (
            intrinsics == null ||
            layoutDirection != this.layoutDirection ||
            intrinsics.a()
        ) {
            this.layoutDirection = layoutDirection
            this.intrinsics = n3.k_2(
                text,
                r0.c(textStyle, layoutDirection),
                placeholders ?: emptyList<Any?>(),
                density!!,
                fontFamilyResolver
            )
            this.intrinsics!!
        } else {
            intrinsics
        }
    }

    fun getMinIntrinsicWidth(layoutDirection: z3.t_2): Int {
        return k1.l0_2.a(resolveIntrinsics(layoutDirection).b())
    }

    fun getMaxIntrinsicWidth(layoutDirection: z3.t_2): Int {
        val targetIntrinsic = resolveIntrinsics(layoutDirection)
        return k1.l0_2.a(targetIntrinsic.f())
    }

    fun getIntrinsicHeight(width: Int, layoutDirection: z3.t_2): Int {
        // Memo for a single width: asking for 300 twice measures once, but alternating 300 and 400
        // measures each time; the -1 check keeps the initial sentinel from matching.
        if (width == lastMaxIntrinsicWidth && lastMaxIntrinsicWidth != -1) return lastIntrinsicHeight

        return k1.l0_2.a(
            createParagraph(z3.c_2.a(0, width, 0, Int.MAX_VALUE), layoutDirection).h()
        ).also {
            lastMaxIntrinsicWidth = width
            lastIntrinsicHeight = it
        }
    }

    fun layoutWithConstraints(
        constraints: Long,
        layoutDirection: z3.t_2
    ): Boolean {
        // Only a minLines above one goes through TextLayoutCache; its adjusted constraints then
        // replace the raw ones in both the relayout check and the layout.
        val relayoutConstraints = if (minLines > 1) {
            layoutCache = TextLayoutCache.obtain(
                cache = layoutCache,
                layoutDirection = layoutDirection,
                textStyle = textStyle,
                density = density!!,
                fontFamilyResolver = fontFamilyResolver
            )
            layoutCache!!.getAdjustedConstraints(
                rawConstraints = constraints,
                nLines = minLines
            )
        } else {
            constraints
        }

        // Returns true whenever textLayoutResult is replaced. When no relayout is needed but the
        // constraints are not identical, the existing paragraph from textLayoutResult.w() is laid
        // out again rather than rebuilt.
        return if (!needsRelayout(textLayoutResult, relayoutConstraints, layoutDirection)) {
            if (z3.b_2.f(relayoutConstraints, textLayoutResult!!.l().a())) {
                false
            } else {
                textLayoutResult = layoutParagraph(layoutDirection, relayoutConstraints, textLayoutResult!!.w())
                true
            }
        } else {
            textLayoutResult = layoutParagraph(
                layoutDirection = layoutDirection,
                constraints = relayoutConstraints,
                paragraph = createParagraph(relayoutConstraints, layoutDirection)
            )
            true
        }
    }

    fun requireLayoutResult(): n3.l0_2 {
        // Throws IllegalStateException until a layout has run, and again after update or a density
        // change clears the result.
        return textLayoutResult ?: error("You must call layoutWithConstraints first")
    }
}
