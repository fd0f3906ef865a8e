package com.zendeno.mapviews.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.gms.maps.MapView

/**
 * A [MapView] that sits inside a scrolling parent (the details' scroll view): while a finger is on
 * the map the parent may not take the gesture, so dragging pans the map instead of the page.
 * [setOnTouchEventActionMove] tells the screen that the user moved the map.
 */
class NestedScrollMapView : MapView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var onActionMove: (() -> Unit)? = null

    fun setOnTouchEventActionMove(listener: () -> Unit) {
        onActionMove = listener
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> parent?.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_MOVE -> onActionMove?.invoke()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(event)
    }
}
