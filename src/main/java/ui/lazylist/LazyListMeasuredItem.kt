/*
 * Holds one measured lazy-list result and can shift it in place by a small scroll. It answers
 * LazyListItemInfo from its constructor values and forwards the g0_2 members to measureResult.
 * scrollBy changes state only after every guard passes. When it does, it lowers scrollProgress and
 * scrollPosition and moves the visible, pinned and trailing items by the same delta.
 */
package ui.lazylist

import a1.q
import b1.k_2
import e3.g0_2
import f90.n0_2
import z3.s_2

class LazyListMeasuredItem(
    override val items: List<LazyListItem>,
    override val firstIndex: Int,
    override val spanCount: Int,
    override val size: Int,
    override val orientation: q,
    override val startOffset: Int,
    override val endOffset: Int,
    private val reverseLayout: Boolean,
    override val beforeContentPadding: Int,
    val firstItem: LazyListItem?,
    val lastItem: LazyListItem?,
    var scrollProgress: Float,
    var scrollPosition: Int,
    private var animationPending: Boolean,
    override val layoutInfo: k_2,
    private val measureResult: g0_2,
    private val pinned: Boolean,
    private val pinnedItems: List<LazyListItem> = emptyList(),
    private val trailingItems: List<LazyListItem> = emptyList(),
    private val scope: n0_2,
) : LazyListItemInfo, g0_2 by measureResult {
    override val packedSize: Long get() = s_2.a(d(), c())
    override val isReverseLayout get() = reverseLayout
    override val reverseStartOffset get() = -startOffset

    /**
     * A null firstItem counts as index 0, so only scrollPosition decides then.
     */
    val isMoving
        get() = (firstItem?.index ?: 0) != 0 || scrollPosition != 0

    val isAnimationPending get() = animationPending

    // Shifts the measured items by delta when the shift stays within the current layout;
    // returns whether it was applied.
    fun scrollBy(delta: Int): Boolean {
        // span is the exclusive bound for the new position. For example, spanCount 3 and
        // firstIndex 2 give span 5: scrollPosition 4 with delta 2 leaves 2 and passes, but delta 5
        // leaves -1 and is refused.
        val span = spanCount + firstIndex
        if (pinned ||
            items.isEmpty() ||
            firstItem == null ||
            scrollPosition - delta !in 0 until span
        ) {
            return false
        }
        // For example, delta 2 over span 5 gives 0.4, so a scrollProgress of 0.3 would become -0.1
        // and pass the next check.
        val scrollProgressDelta = if (span != 0) delta.toFloat() / span else 0f
        val newScrollProgress = scrollProgress - scrollProgressDelta
        // Refuses any shift that would carry progress to half a span or more in either direction.
        if (lastItem == null || newScrollProgress >= 0.5f || newScrollProgress <= -0.5f) {
            return false
        }
        val head = items.first()
        val tail = items.last()
        // A negative delta checks the room after the items, and a positive one the room before
        // them. The smaller of the head and tail margins must exceed the shift, so an equal margin
        // is refused.
        if (delta < 0) {
            val currentMaxAfter = minOf(head.offset + span - startOffset, tail.offset + span - endOffset)
            if (currentMaxAfter <= -delta) {
                return false
            }
        } else {
            val currentMaxBefore = minOf(startOffset - head.offset, endOffset - tail.offset)
            if (currentMaxBefore <= delta) {
                return false
            }
        }

        // Nothing is changed before this point, so a refused call leaves the item untouched.
        scrollProgress -= scrollProgressDelta
        scrollPosition -= delta

        items.forEach { it.scrollBy(delta) }
        pinnedItems.forEach { it.scrollBy(delta) }
        trailingItems.forEach { it.scrollBy(delta) }

        // animationPending is set only here and never cleared, so after one positive shift
        // isAnimationPending stays true.
        if (!animationPending && delta > 0) {
            animationPending = true
        }
        return true
    }
}
