/*
 * Callback run after a new language choice has been saved and applied.
 */
package com.zendeno.profile.region.language

interface LocaleChangeHandler {
    fun handleLocaleChange()
}
