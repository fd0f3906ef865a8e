/*
 * Adapts the fragment's prompt opener to a one-argument Unit callback and ignores the Unit it
 * receives.
 */
package com.zendeno.tracking.list

internal class TrackingListFragmentDorveLixPromptHandler(
    private val fragment: TrackingListFragment
) : Function1<Unit, Unit> {
    override fun invoke(it: Unit) {
        fragment.openDorveLixPrompt()
    }

}
