/*
 * Extracts the ModifiableField from a field-and-flag pair and discards the Boolean.
 */
package com.zendeno.flex.network

import com.zendeno.flex.network.ModifiableField

internal object RuleKeySelector: (Pair<ModifiableField, Boolean>) -> ModifiableField {
    override fun invoke(entry: Pair<ModifiableField, Boolean>) = entry.component1()
}
