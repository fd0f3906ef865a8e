package com.melsanor.apputils.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A base view holder which implements [TransientState] and [Recyclable].
 */
open class ViewHolder(view: View) : RecyclerView.ViewHolder(view), Recyclable, TransientState {

    /**
     * By default reports that the failed recycle was not handled. Subclasses may override this.
     */
    override fun onFailedToRecycle(): Boolean = false

    /**
     * A no-op hook that subclasses can override.
     */
    override fun onRecycled() {}
}
