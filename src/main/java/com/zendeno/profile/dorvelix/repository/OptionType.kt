package com.zendeno.profile.dorvelix.repository

/**
 * A fixed delivery place, or one the user describes in their own words.
 */
enum class OptionType {
    Option,
    FreeText,
}
