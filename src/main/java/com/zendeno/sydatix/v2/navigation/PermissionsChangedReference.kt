/*
 * No-argument function object that calls onPermissionsChanged on the preconditions view model each
 * time it runs.
 */
package com.zendeno.sydatix.v2.navigation

import com.zendeno.sydatix.v2.requirements.SydaTixPreconditionsViewModel

private class PermissionsChangedReference(
    private val viewModel: SydaTixPreconditionsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onPermissionsChanged()
    }
}
