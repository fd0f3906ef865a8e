/*
 * Filter predicate that keeps a field-and-flag pair only when its Boolean is true.
 */
package com.zendeno.flex.network

import com.zendeno.flex.network.ModifiableField

internal object BooleanValueSelector: (Pair<ModifiableField, Boolean>) -> Boolean {
    override fun invoke(entry: Pair<ModifiableField, Boolean>) = entry.component2()
}
