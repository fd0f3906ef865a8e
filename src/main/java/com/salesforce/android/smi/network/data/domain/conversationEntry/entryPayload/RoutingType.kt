/*
 * Lists the two routing types, each paired with its string value.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

enum class RoutingType(val value: String) {
    Initial("Initial"),
    Transfer("Transfer");
}
