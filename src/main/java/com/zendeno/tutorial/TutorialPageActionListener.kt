/*
 * Callback for a click on a tutorial page action.
 */
package com.zendeno.tutorial

interface TutorialPageActionListener {

    fun onActionClicked(action: TutorialAction)
}
