/*
 * Writes localized names for delivery modes into FlexModeOfDeliveryNameTranslation and offers no
 * reads. After each write it notifies the client and image query lists held in database, so their
 * listeners run again.
 */
package app.data.queries

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import app.delivery2.ParcelNoteView

internal class FlexModeOfDeliveryNameQueries(
  private val database: AppDatabase,
  private val driver: SqlDriver
) : TransacterImpl(driver), ParcelNoteView {

  override fun deleteAll() {
    driver.execute(
      identifier = -1960777870,
      sql = "DELETE FROM FlexModeOfDeliveryNameTranslation",
      parameters = 0
    )
    notifyQueries(-1960777870, { database.clientQueries.clients + database.imageQueries.images })
  }

  override fun insertNameTranslation(
    modeOfDelivery: String,
    language: String,
    localizedName: String
  ) {
    driver.execute(
      identifier = 1247784372,
      sql = """
      |INSERT INTO FlexModeOfDeliveryNameTranslation(modeOfDelivery, language, localizedName)
      |VALUES (?, ?, ?)
      """.trimMargin(),
      parameters = 3
    ) {
      // Binding follows the column order of the INSERT: mode, then language, then name.
      bindString(1, modeOfDelivery)
      bindString(2, language)
      bindString(3, localizedName)
    }
    notifyQueries(1247784372, { database.clientQueries.clients + database.imageQueries.images })
  }

}
