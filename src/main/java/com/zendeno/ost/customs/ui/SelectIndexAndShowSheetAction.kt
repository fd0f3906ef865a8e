/*
 * Lets an index click be passed around as a function: it reports the index to onSelect, then calls
 * showWhenHasData.
 */
package com.zendeno.ost.customs.ui

import app.ui.compose.VisibilityStateHolder

internal class SelectIndexAndShowSheetAction(
    private val onSelect: (index: Int) -> Unit,
    private val helper : VisibilityStateHolder
) : (Int) -> Unit {

    fun selectIndex(index: Int) {
        onSelect(index)
        helper.showWhenHasData()
    }

    override fun invoke(index: Int) = selectIndex(index)
}
