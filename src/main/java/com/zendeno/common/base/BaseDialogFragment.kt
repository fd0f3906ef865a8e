/*
 * Dialog fragment base whose getContext never returns null: when the fragment is not attached, the
 * !! throws a NullPointerException instead.
 */
package com.zendeno.common.base

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
abstract class BaseDialogFragment : AppCompatDialogFragment() {
    @SuppressLint("UseRequireInsteadOfGet")
    override fun getContext(): Context = super.getContext()!!
}
