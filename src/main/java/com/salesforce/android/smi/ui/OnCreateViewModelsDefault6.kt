/*
 * Returns the captured fragment unchanged each time it is invoked.
 */
package com.salesforce.android.smi.ui

import androidx.fragment.app.Fragment

public class OnCreateViewModelsDefault6(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
