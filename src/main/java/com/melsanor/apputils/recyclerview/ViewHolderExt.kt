/*
 * Gives a RecyclerView.ViewHolder direct access to its item's context, resources, child views,
 * string resources and dp/sp-to-pixel conversions. Every member reads itemView.context, so results
 * follow the context the item view was inflated with. The conversion functions forward to the
 * Resources helpers of the same name through the resources property.
 */
package com.melsanor.apputils.recyclerview

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.annotation.Dimension
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.apputils.common.ui.dp2px
import com.melsanor.apputils.common.ui.dp2pxOffset
import com.melsanor.apputils.common.ui.dp2pxSize
import com.melsanor.apputils.common.ui.sp2px
import com.melsanor.apputils.common.ui.sp2pxOffset
import com.melsanor.apputils.common.ui.sp2pxSize

inline val RecyclerView.ViewHolder.resources: Resources get() = itemView.context.resources
inline val RecyclerView.ViewHolder.context: Context get() = itemView.context

/**
 * Searches only inside itemView's hierarchy, so the id must belong to a view in this item's
 * layout; the caller chooses V through the type argument or the type of the variable it assigns
 * to.
 */
inline fun <V : View> RecyclerView.ViewHolder.findViewById(@IdRes id: Int): V = itemView.findViewById<V>(id) as V

inline fun RecyclerView.ViewHolder.getString(@StringRes resId: Int): String = itemView.context.getString(resId)
inline fun RecyclerView.ViewHolder.getText(@StringRes resId: Int): CharSequence = itemView.context.getText(resId)
/**
 * The spread operator passes formatArgs on as separate format arguments rather than as a single
 * array.
 */
inline fun RecyclerView.ViewHolder.getString(@StringRes resId: Int, vararg formatArgs: Any): String =
  itemView.context.getString(resId, *formatArgs)

inline fun RecyclerView.ViewHolder.dp2pxOffset(@Dimension(unit = Dimension.DP) dp: Float): Int =
  resources.dp2pxOffset(dp)

inline fun RecyclerView.ViewHolder.dp2pxSize(@Dimension(unit = Dimension.DP) dp: Float): Int =
  resources.dp2pxSize(dp)

inline fun RecyclerView.ViewHolder.dp2px(@Dimension(unit = Dimension.DP) dp: Float): Float =
  resources.dp2px(dp)

inline fun RecyclerView.ViewHolder.sp2pxOffset(@Dimension(unit = Dimension.SP) sp: Float): Int =
  resources.sp2pxOffset(sp)

inline fun RecyclerView.ViewHolder.sp2pxSize(@Dimension(unit = Dimension.SP) sp: Float): Int =
  resources.sp2pxSize(sp)

inline fun RecyclerView.ViewHolder.sp2px(@Dimension(unit = Dimension.SP) sp: Float): Float =
  resources.sp2px(sp)
