/*
 * Data-class PreChatField whose userInput starts empty and stays writable for filling in.
 */
package com.salesforce.android.smi.network.data.domain.prechat

data class CorePreChatField(
    override val name: String,
    override val order: Int,
    override val required: Boolean,
    override val isHidden: Boolean,
    override var userInput: String = "",
) : PreChatField
