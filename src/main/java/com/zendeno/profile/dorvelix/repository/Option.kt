package com.zendeno.profile.dorvelix.repository

/**
 * One delivery place offered for a house or an apartment; a FreeText option carries the user's own
 * text as its name.
 */
data class Option(
    val optionType: OptionType,
    val name: String,
    val id: Int,
    val isSelectable: Boolean,
)
