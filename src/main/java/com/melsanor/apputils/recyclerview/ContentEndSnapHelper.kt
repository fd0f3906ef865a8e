/*
 * Snap helper for a linear RecyclerView that centres the child nearest the middle. When the first
 * or last item is closer to its edge than any child is to the centre, it aligns that item flush
 * with the start or end instead. findSnapView picks the target through findSnapCandidate, and
 * calculateDistanceToFinalSnap then measures the scroll to it using the same start, end or centre
 * rule. Both methods store the layout manager in a shared field before reading the lazily built
 * orientation helpers, which read that field once, on first use.
 */
package com.melsanor.apputils.recyclerview

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import kotlin.math.abs

class ContentEndSnapHelper : LinearSnapHelper() {

    /**
     * Built once, from the layoutManager field at first access, so that field must be assigned
     * before this is read.
     */
    private val verticalHelper by lazy(LazyThreadSafetyMode.NONE) {
        OrientationHelper.createVerticalHelper(layoutManager)
    }

    private val horizontalHelper by lazy(LazyThreadSafetyMode.NONE) {
        OrientationHelper.createHorizontalHelper(layoutManager)
    }

    internal lateinit var layoutManager: LayoutManager

    override fun calculateDistanceToFinalSnap(
        layoutManager: LayoutManager,
        targetView: View
    ): IntArray {
        this.layoutManager = layoutManager
        // Horizontal is checked first, so a layout manager that scrolls both ways snaps only
        // horizontally.
        val canScrollHorizontal = layoutManager.canScrollHorizontally()
        if (canScrollHorizontal) {
            val orientationHelper = horizontalHelper

            val distance = distanceToTarget(layoutManager, targetView, orientationHelper)

            return intArrayOf(distance, 0)
        }
        val canScrollVertical = layoutManager.canScrollVertically()
        if (canScrollVertical) {
            val orientationHelper = verticalHelper

            val distance = distanceToTarget(layoutManager, targetView, orientationHelper)

            return intArrayOf(0, distance)
        }

        return intArrayOf(0, 0)
    }

    private fun distanceToTarget(
        layoutManager: LayoutManager,
        targetView: View,
        orientationHelper: OrientationHelper
    ): Int {
        // The first item is tested before the last, so when an adapter has a single item, that
        // view is aligned to the start.
        return when (targetView) {
            findFirstView(layoutManager) -> {
                distanceToStart(targetView, orientationHelper)
            }
            findLastView(layoutManager) -> {
                distanceToEnd(layoutManager, targetView, orientationHelper)
            }
            else -> {
                distanceToCenter(layoutManager, targetView, orientationHelper)
            }
        }
    }

    private fun distanceToCenter(
        layoutManager: LayoutManager, targetView: View,
        helper: OrientationHelper
    ): Int {
        val childCenter =
            helper.getDecoratedStart(targetView) + helper.getDecoratedMeasurement(targetView) / 2
        val containerCenter: Int

        containerCenter = getReferenceCenter(layoutManager, helper)

        return childCenter - containerCenter
    }

    private fun distanceToStart(
        firstView: View,
        helper: OrientationHelper
    ): Int {
        // Positive when the first item starts after the padded start; for example, a decorated
        // start of 40 with 16 of padding gives 24 px to scroll forward.
        return helper.getDecoratedStart(firstView) - helper.startAfterPadding
    }

    private fun distanceToEnd(
        layoutManager: LayoutManager, lastView: View,
        helper: OrientationHelper
    ): Int {
        // Example: a start of 900 and a size of 200 give an end of 1100; with the container end at
        // 1000 the result is 100, a forward scroll.
        val lastViewEnd = helper.getDecoratedStart(lastView) + helper.getDecoratedMeasurement(lastView)

        val end = if (layoutManager.clipToPadding)
            helper.startAfterPadding + helper.totalSpace
        else
            helper.endAfterPadding

        return lastViewEnd - end
    }

    override fun findSnapView(layoutManager: LayoutManager): View? {
        this.layoutManager = layoutManager
        return when {
            layoutManager.canScrollHorizontally() -> {
                findSnapCandidate(layoutManager, horizontalHelper)
            }
            layoutManager.canScrollVertically() -> {
                findSnapCandidate(layoutManager, verticalHelper)
            }
            else -> null
        }
    }

    private fun findSnapCandidate(
        layoutManager: LayoutManager,
        helper: OrientationHelper
    ): View? {
        // With fewer than two children no snap view is chosen, and past this check findCenterView
        // has at least two children to choose from.
        if (layoutManager.childCount <= 1) {
            return null
        }

        var mostCentralNotEndView = findCenterView(layoutManager, helper)

        val distanceToCenter: Int
        distanceToCenter = distanceToCenter(layoutManager, mostCentralNotEndView!!, helper)

        val firstView = findFirstView(layoutManager)
        val lastView = findLastView(layoutManager)

        val distanceToStart =
            if (firstView != null) {
                distanceToStart(firstView, helper)
            } else {
                // MAX_VALUE leaves an end out of the comparison when the first or last item is not
                // laid out.
                Integer.MAX_VALUE
            }

        val distanceToEnd =
            if (lastView != null) {
                distanceToEnd(layoutManager, lastView, helper)
            } else {
                Integer.MAX_VALUE
            }

        val distanceToCenterAbs = abs(distanceToCenter)
        val distanceToStartAbs = abs(distanceToStart)
        val distanceToEndAbs = abs(distanceToEnd)

        // Ties go to the centre view, then to the start, then to the end; for example, distances
        // of 30 to the centre, 10 to the start and MAX_VALUE to the end select firstView.
        return when {
            distanceToCenterAbs <= distanceToStartAbs &&
                    distanceToCenterAbs <= distanceToEndAbs -> {
                mostCentralNotEndView
            }

            firstView != null &&
                    distanceToStartAbs <= distanceToCenterAbs &&
                    distanceToStartAbs <= distanceToEndAbs -> {
                firstView
            }

            lastView != null &&
                    distanceToEndAbs <= distanceToCenterAbs &&
                    distanceToEndAbs <= distanceToStartAbs -> {
                lastView
            }

            else -> {
                mostCentralNotEndView
            }
        }
    }

    private fun getReferenceCenter(layoutManager: LayoutManager, helper: OrientationHelper): Int {
        return if (layoutManager.clipToPadding)
            // Example: a start padding of 20 and a totalSpace of 1000 give a centre of 520;
            // without clip-to-padding the centre is half of the full end.
            helper.startAfterPadding + helper.totalSpace / 2
        else
            helper.end / 2
    }

    private fun findCenterView(layoutManager: LayoutManager, helper: OrientationHelper): View? {
        val childCount = layoutManager.childCount
        if (childCount == 0) {
            return null
        }
        var closestChild: View? = null
        val center: Int
        var absClosest = Integer.MAX_VALUE
        center = getReferenceCenter(layoutManager, helper)

        // The strict comparison keeps the earlier child when two children are equally close.
        for (child in layoutManager.children) {
            val childCenter =
                helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2
            val absDistance = abs(childCenter - center)

            /* if child center is closer than previous closest, set it as closest  */
            if (absDistance < absClosest) {
                absClosest = absDistance
                closestChild = child
            }
        }

        return closestChild
    }

    private fun findFirstView(layoutManager: LayoutManager): View? {
        return layoutManager.findViewByPosition(0)
    }

    private fun findLastView(layoutManager: LayoutManager): View? {
        // Looks up the adapter's last position and returns null when that item is not currently
        // laid out.
        return layoutManager.findViewByPosition(layoutManager.itemCount - 1)
    }
}
