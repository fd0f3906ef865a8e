/*
 * Wraps an activity in a no-argument function that finishes that activity when invoked.
 */
package com.zendeno.more.developertoolscompose.ui.demoactivities

class FinishActivityAction(private val activity: TestLoadingScreenActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
