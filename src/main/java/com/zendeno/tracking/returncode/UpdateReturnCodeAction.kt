/*
 * Callback that passes the stored context and the view state captured at construction to the
 * activity's onboarding opener.
 */
package com.zendeno.tracking.returncode

import android.content.Context
import kotlin.jvm.internal.Lambda

internal class UpdateReturnCodeAction(
    private val activity: ReturnCodeActivity,
    private val context: Context,
    private val viewState: ReturnCodeViewState,
) : Lambda<Unit>(0), Function0<Unit> {
    protected fun updateReturnCode() {
        activity.openOnboarding(context, viewState)
    }

    override fun invoke() {
        updateReturnCode()
    }
}
