/*
 * Writes localized names for modes of delivery, keyed by mode and language, into
 * FlexModeOfDeliveryNameTranslation, and can clear the table. It has no selects, so readTables is
 * empty.
 */
package com.zendeno.persistence.persistence

import com.squareup.sqldelight.db.SqlDriver

internal class FlexModeOfDeliveryNameTranslationQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver),
    com.zendeno.persistence.FlexModeOfDeliveryNameTranslationQueries {
  override val readTables: Set<String> = emptySet()

  /**
   * All three values are bound as plain strings in the order modeOfDelivery, language,
   * localizedName.
   */
  override fun insertTranslation(modeOfDelivery: String, language: String, localizedName: String) {
    write("FlexModeOfDeliveryNameTranslation.sq:insertTranslation", """
        |INSERT INTO FlexModeOfDeliveryNameTranslation(modeOfDelivery, language, localizedName)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3, "FlexModeOfDeliveryNameTranslation") {
      bindString(1, modeOfDelivery)
      bindString(2, language)
      bindString(3, localizedName)
    }
  }

  override fun deleteAll() {
    write("FlexModeOfDeliveryNameTranslation.sq:deleteAll",
        "DELETE FROM FlexModeOfDeliveryNameTranslation", 0, "FlexModeOfDeliveryNameTranslation")
  }
}
