package com.zendeno.tracking.list

import com.zendeno.sydatix.common.data.SydaTixIntentData

/**
 * Forwards SydaTix intent data and its boolean flag unchanged to the fragment's flow launcher.
 */
internal class TrackingListFragmentOpenSydaTixFlow(
    private val fragment: TrackingListFragment
) : Function2<SydaTixIntentData, Boolean, Unit> {
    override fun invoke(sydaTixIntentData: SydaTixIntentData, flag: Boolean) {
        fragment.openSydaTixFlow(sydaTixIntentData, flag)
    }

}
