/*
 * Pins its child to the parent's bottom at full width and switches its margins between a collapsed
 * and an expanded layout, depending on where the lowest content of a RecyclerView or
 * NestedScrollView sibling ends. layoutDependsOn records the child as anchor and registers one
 * shared ScrollListener on each such scroller. Scroll events and onLayoutChild both lead into
 * onDependentViewChanged, which compares screen positions and, when the state flips, starts a
 * delayed transition and rewrites the layout params. Margin defaults of 16dp are set once, and the
 * params are applied as soon as both the margins and the params exist.
 */
package com.melsanor.apputils.appcompat.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.app.w_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.transition.b_2
import app.ui.dpToPxTruncated
import app.ui.requestLayoutSafely
import res.StyleableIds

/**
 * Collapses or expands its child depending on how close the content of a dependent
 * [RecyclerView] or [NestedScrollView] comes to the bottom of the parent.
 */
@SuppressLint("SupportAnnotationUsage")
open class FloatingSnackButtonBehavior<V : View> : CoordinatorLayout.Behavior<V> {
  init {
    // Fails early when RecyclerView is missing at runtime
    try {
      RecyclerView.l1
    } catch (e: ClassNotFoundException) {
      throw ClassNotFoundException("RecyclerView must be on the runtime classpath to use this behavior")
    }
  }

  /**
   * Pixel values; each setter asks the anchor, if known, for a new layout.
   */
  var collapsedMarginBottom = 0
    set(value) {
      field = value
      anchorView?.requestLayoutSafely()
    }
  private var collapsedMarginStart = 0
    set(value) {
      field = value
      anchorView?.requestLayoutSafely()
    }
  var collapsedMarginEnd = 0
    set(value) {
      field = value
      anchorView?.requestLayoutSafely()
    }
  /**
   * The child collapses when the gap between its top (including the bottom margin) and the
   * content's bottom is at most this many pixels.
   */
  var expandThreshold = 0

  /**
   * Set by layoutDependsOn; the scroll listener dereferences it, relying on registration happening
   * after it is set.
   */
  var anchorView: V? = null
    private set
  var isCollapsed = true
    private set
  /**
   * Makes initMargins run once, so later calls never overwrite values read from XML.
   */
  private var initialized = false
  /**
   * Held between onAttachedToLayoutParams and onDetachedFromLayoutParams so that initMargins can
   * apply the params if it runs later.
   */
  private var layoutParams: CoordinatorLayout.LayoutParams? = null
  private var transition: Transition? = null
  /**
   * The same instance is registered on every dependency, so onDependentViewRemoved can remove
   * exactly what was added.
   */
  private val scrollListener = ScrollListener()

  @Throws(ClassNotFoundException::class)
  constructor() : super()

  @Throws(ClassNotFoundException::class)
  constructor(context: Context, attrs: AttributeSet) : this() {
    // Writes the defaults first, so each attribute read below falls back to 16dp when the
    // attribute is absent.
    initMargins(context)
    context.obtainStyledAttributes(attrs, StyleableIds.FloatingSnackButtonBehavior, 0, 0).apply {
      collapsedMarginBottom = getDimensionPixelOffset(StyleableIds.FloatingSnackButtonBehavior_behavior_collapsedMarginBottom, collapsedMarginBottom)
      collapsedMarginStart = getDimensionPixelOffset(StyleableIds.FloatingSnackButtonBehavior_behavior_collapsedMarginStart, collapsedMarginStart)
      collapsedMarginEnd = getDimensionPixelOffset(StyleableIds.FloatingSnackButtonBehavior_behavior_collapsedMarginEnd, collapsedMarginStart)
      expandThreshold = getDimensionPixelOffset(StyleableIds.FloatingSnackButtonBehavior_behavior_expandThreshold, expandThreshold)
      // Builds the transition now and replaces its 100 ms default with expandDuration, read in
      // milliseconds.
      getTransition().setDuration(getInt(StyleableIds.FloatingSnackButtonBehavior_behavior_expandDuration, getTransition().duration.toInt()).toLong())
    }.recycle()
  }

  private val screenLocation = IntArray(2) // Used at several places, but always temporarily, so it's safe

  private fun View.getScreenBottom(): Int {
    getLocationOnScreen(screenLocation)
    // Screen y of the bottom edge: the top location plus the height.
    return screenLocation[1] + height
  }

  private fun getTransition(): Transition {
    // Built on first use and cached; views of the three scrolling classes are excluded from it.
    return transition ?: b_2().setDuration(100).apply {
      excludeTarget(RecyclerView::class.java, true)
      excludeTarget(ListView::class.java, true)
      excludeTarget(NestedScrollView::class.java, true)

      addListener(object : TransitionListenerAdapter() {
        override fun onTransitionEnd(transition: Transition) {
          super.onTransitionEnd(transition)
          anchorView?.let {
            w_2.a(it)
          }
        }
      })
    }.also { transition = it }
  }

  private fun initMargins(context: Context) {
    if (!initialized) {
      collapsedMarginBottom = context.resources.dpToPxTruncated(16f)
      collapsedMarginStart = context.resources.dpToPxTruncated(16f)
      collapsedMarginEnd = context.resources.dpToPxTruncated(16f)
      expandThreshold = context.resources.dpToPxTruncated(16f)
      initialized = true

      layoutParams?.let {
        applyLayoutParams(it)
      }
    }
  }

  private fun applyLayoutParams(params: CoordinatorLayout.LayoutParams) {
    // Gravity and width are fixed; only the margins depend on isCollapsed.
    params.gravity = Gravity.BOTTOM
    params.width = CoordinatorLayout.LayoutParams.MATCH_PARENT

    if (isCollapsed) {
      params.marginStart = 0
      params.marginEnd = 0
      params.bottomMargin = 0
    } else {
      params.marginStart = collapsedMarginStart
      params.marginEnd = collapsedMarginEnd
      params.bottomMargin = collapsedMarginBottom
    }

    // Resolves the start and end margins against the current direction before the requested
    // layout.
    params.resolveLayoutDirection(params.layoutDirection)

    anchorView?.requestLayoutSafely()
  }

  override fun layoutDependsOn(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
    // Runs for each sibling, so a behavior created in code gets its defaults here.
    initMargins(parent.context)

    // Rebinds when the behavior ends up on a different child view.
    if (anchorView != child) {
      anchorView = child
      w_2.a(child)
    }

    // Only these two types become dependencies; NestedScrollView holds a single listener, so this
    // replaces any listener it already had.
    return when (dependency) {
      is RecyclerView -> {
        dependency.addOnScrollListener(scrollListener)
        true
      }
      is NestedScrollView -> {
        dependency.setOnScrollChangeListener(scrollListener)
        true
      }
      else -> false
    }
  }

  override fun onAttachedToLayoutParams(params: CoordinatorLayout.LayoutParams) {
    super.onAttachedToLayoutParams(params)
    layoutParams = params

    if (initialized) {
      applyLayoutParams(params)
    }
  }

  private inner class ScrollListener : androidx.recyclerview.widget.RecyclerView.OnScrollListener(), NestedScrollView.OnScrollChangeListener {
    override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
      super.onScrolled(recyclerView, dx, dy)
      // Both callbacks cast the scroller's direct parent to CoordinatorLayout and reuse the normal
      // dependency path.
      onDependentViewChanged(recyclerView.parent as CoordinatorLayout, anchorView!!, recyclerView)
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
      onDependentViewChanged(v.parent as CoordinatorLayout, anchorView!!, v)
    }
  }

  override fun onDependentViewChanged(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
    // Changing layout params mid-layout is avoided by reposting the same check to run after the
    // current pass.
    if (child.isInLayout) {
      child.post { onDependentViewChanged(parent, child, dependency) }
      return false
    }

    parent.getLocationOnScreen(screenLocation)
    val bottomBound = parent.getScreenBottom()
    // Parent top on screen; used as the content bottom when there is nothing to measure, which
    // makes the gap as large as possible.
    val topBound = bottomBound - parent.height
    val dependencyBottom = when (dependency) {
      is RecyclerView -> {
        dependency.run {
          // Finds the child with the largest bottom in the RecyclerView's coordinates, then
          // converts that bottom to screen y; with no children the result is topBound.
          childIterator.asSequence()
              .reduceOrNull { acc, candidate -> if (candidate.bottom > acc.bottom) candidate else acc }
              ?.getScreenBottom() ?: topBound
        }
      }
      is NestedScrollView -> {
        // Uses the scroll view's only child, or that child's children when it is a non-empty
        // ViewGroup, and takes the lowest one; with no child the result is topBound.
        dependency.getChildAt(0)?.let {
          if (it is ViewGroup && it.childCount != 0) it.childIterator else sequenceOf(it)
        }
            ?.reduce { acc, candidate -> if (candidate.bottom > acc.bottom) candidate else acc }
            ?.getScreenBottom() ?: topBound
      }
      else -> topBound
    }

    // Example: bottomBound 2000, child height 150, margin 48 and content bottom 1790 give 12; with
    // a threshold of 48, 12 ≤ 48 collapses the child. A content bottom of 1700 gives 102, which
    // expands it.
    val shouldCollapse = bottomBound - child.height - collapsedMarginBottom - dependencyBottom <= expandThreshold

    // Acts only on a change of state, so repeated scrolls with the same outcome start no new
    // transition.
    if (isCollapsed != shouldCollapse) {
      isCollapsed = shouldCollapse
      // Starts before the params change, so the transition records the old layout as its starting
      // point.
      TransitionManager.beginDelayedTransition(parent, getTransition())

      // Modify LayoutParams such that it ends up in the desired position
      val params = child.layoutParams as CoordinatorLayout.LayoutParams
      if (!isCollapsed) {
        w_2.a(child)
      }
      applyLayoutParams(params)
    }
    // The position changes through layout params and a requested layout, so this callback reports
    // no change.
    return false
  }

  override fun onDependentViewRemoved(parent: CoordinatorLayout, child: V, dependency: View) {
    super.onDependentViewRemoved(parent, child, dependency)

    when (dependency) {
      is androidx.recyclerview.widget.RecyclerView -> {
        dependency.removeOnScrollListener(scrollListener)
      }
      is NestedScrollView -> {
        // The typed null selects NestedScrollView's own setter instead of the View overload with
        // the same name.
        dependency.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
      }
    }
  }

  override fun onDetachedFromLayoutParams() {
    super.onDetachedFromLayoutParams()
    // With the params cleared, a later initMargins applies nothing.
    layoutParams = null
  }

  override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
    // Re-evaluates every dependency on each layout pass; returning false lets the parent lay out
    // the child normally.
    parent.getDependencies(child).forEach { dependency ->
      onDependentViewChanged(parent, child, dependency)
    }
    return false
  }
}

/**
 * Lazy sequence of direct children that drops null results from getChildAt.
 */
private val ViewGroup.childIterator: Sequence<View>
  get() = (0 until childCount).asSequence().mapNotNull { getChildAt(it) }
