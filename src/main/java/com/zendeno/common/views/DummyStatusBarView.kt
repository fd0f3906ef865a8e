/*
 * View that fills the status bar area with a solid color and takes its padding from
 * ViewExtensions.applyStatusBarPadding.
 */
package com.zendeno.common.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.core.ViewExtensions

class DummyStatusBarView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DummyStatusBarView, defStyleAttr, 0)
        // Only a color resource reference is read from android:tint. When none is given,
        // statusBarPrimary is used.
        val statusBarColorResId = typedArray.getResourceId(
            R.styleable.DummyStatusBarView_android_tint, R.color.statusBarPrimary
        )
        setBackgroundColor(ContextCompat.getColor(context, statusBarColorResId))
        typedArray.recycle()
        ViewExtensions.applyStatusBarPadding(this)
    }
}
