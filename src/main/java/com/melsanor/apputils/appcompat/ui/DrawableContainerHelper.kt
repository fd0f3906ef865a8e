/*
 * Tracks drawables owned by a host view in insertion order, each with a flag saying whether draw
 * paints it. Adding binds the drawable's callback, visibility and current state to the host, and
 * removing unbinds it. The host forwards hotspot, state, visibility and jump-to-state events,
 * which this helper applies to every owned drawable.
 */
package com.melsanor.apputils.appcompat.ui

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import app.ui.drawIfVisible
import androidx.core.graphics.drawable.DrawableCompat as DrawableCompatUtils
import java.util.Collections

class DrawableContainerHelper(private val stateProvider: () -> IntArray, private val callback: Drawable.Callback) : DrawableContainer {
  constructor(parent: View) : this(parent::getDrawableState, parent)

  private val _drawables = linkedMapOf<Drawable, Boolean>()
  /**
   * Read-only live view of the keys: it shows later additions and removals, but callers cannot
   * change it.
   */
  override val drawables: Set<Drawable> = Collections.unmodifiableSet(_drawables.keys)
  private var visible = true

  fun containsDrawable(who: Drawable) = who in _drawables

  override fun removeDrawable(drawable: Drawable?): Drawable? {
    _drawables.remove(drawable)
    // A drawable whose callback now points elsewhere keeps its visibility and callback for that
    // other owner.
    if (drawable != null && drawable.callback == callback) {
      drawable.setVisible(false, false)
      drawable.callback = null
    }
    return drawable
  }

  fun draw(canvas: Canvas) {
    _drawables.forEach {
      if (it.value) {
        it.key.drawIfVisible(canvas)
      }
    }
  }

  fun setHotspot(x: Float, y: Float) {
    _drawables.keys.forEach { DrawableCompatUtils.setHotspot(it, x, y) }
  }

  fun updateState(): Boolean {
    var changed = false

    for (key in _drawables.keys) {
      // Invalidates only when setState reports a change; the return value tells the host whether
      // any drawable changed.
      if (key.isStateful && key.setState(stateProvider())) {
        key.invalidateSelf()
        changed = true
      }
    }

    return changed
  }

  fun hasDrawables() = _drawables.isNotEmpty()

  fun jumpToCurrentState() {
    _drawables.keys.forEach { drawable -> drawable.jumpToCurrentState() }
  }

  /**
   * With shouldDraw false the drawable still receives state, visibility and hotspot updates but is
   * skipped by draw.
   */
  fun addDrawable(drawable: Drawable, shouldDraw: Boolean): Drawable {
    drawable.callback = callback
    drawable.setVisible(visible, false)
    if (drawable.setState(stateProvider())) {
      drawable.invalidateSelf()
    }
    _drawables[drawable] = shouldDraw
    return drawable
  }

  fun setVisible(state: Boolean, restart: Boolean): Boolean {
    // Returns false and touches no drawable when the visibility is unchanged.
    if (state == visible) return false
    visible = state

    _drawables.keys.forEach { drawable ->
      drawable.setVisible(state, restart)
    }

    return true
  }
}
