package com.zendeno.tracking.views

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The pull-to-refresh container of the tracking list. The tracking screens only use the plain
 * SwipeRefreshLayout behaviour (listener, colours, refreshing state); the type exists so the
 * layouts and view bindings can name it.
 */
class ZendeNoSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwipeRefreshLayout(context, attrs)
