/*
 * Declares inserting one translation row and clearing every row, and Transacter lets callers batch
 * many inserts in one transaction.
 */
package com.zendeno.persistence

import com.squareup.sqldelight.Transacter

interface FlexModeOfDeliveryNameTranslationQueries : Transacter {
    fun insertTranslation(modeOfDelivery: String, language: String, localizedName: String)

    fun deleteAll()
}
