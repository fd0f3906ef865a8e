/*
 * Stores these settings in SharedPreferences through delegated properties and keeps a separate
 * cart id for each supported country. The cart id in progress is read and written through the slot
 * that matches the country held by CommonPreferences at that moment, so changing that country
 * changes which cart id is visible.
 */
package com.zendeno.ost.common.preferences

import android.content.SharedPreferences
import com.melsanor.apputils.common.util.boolean
import com.melsanor.apputils.common.util.string
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.preferences.CommonPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OstPreferencesImpl @Inject constructor(
    private val commonPreferences: CommonPreferences,
    preferences: SharedPreferences,
) : OstPreferences {
    private var seCartIdInProgress by preferences.string("se_cart_in_progress_id")
    private var dkCartIdInProgress by preferences.string("dk_cart_in_progress_id")
    /**
     * Reads false until a value has been stored.
     */
    override var hasSeenMarkAsUsedConfirmation: Boolean by preferences.boolean("has_seen_mark_as_used_confirmation", false)
    override var savedInvoiceEmail: String? by preferences.string("saved_invoice_email")

    /**
     * Countries other than Sweden and Denmark read null, and writes for them are dropped.
     */
    override var cartIdInProgress: String?
        get() = when(commonPreferences.country) {
            ZendeNoCountry.Sweden -> seCartIdInProgress
            ZendeNoCountry.Denmark -> dkCartIdInProgress
            else -> null
        }
        set(value) {
            when(commonPreferences.country) {
                ZendeNoCountry.Sweden -> seCartIdInProgress = value
                ZendeNoCountry.Denmark -> dkCartIdInProgress = value
                else -> {}
            }
        }

    companion object {
        const val OST_PREFERENCES = "ost_preferences"
    }
}
