/*
 * Converts DeliveryType values to and from fixed strings in a database column through one shared
 * ColumnAdapter in the companion object; decode runs on reads and encode on writes.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter
import app.delivery3.DeliveryType

class DeliveryTypeAdapters {
  companion object {
    val adapter = object : ColumnAdapter<DeliveryType, String> {
      // Matches the whole stored string exactly, so case matters; any unlisted value, such as
      // "Home", throws IllegalArgumentException and fails the read rather than falling back to a
      // default.
      override fun decode(databaseValue: String): DeliveryType = when (databaseValue) {
        "home+contact" -> DeliveryType.HomeWithContact
        "home->servicePoint" -> DeliveryType.HomeElseServicePoint
        "home->mailOffice" -> DeliveryType.HomeElseMailOffice
        "mailbox+scan" -> DeliveryType.MailboxWithScan
        "home" -> DeliveryType.Home
        "store" -> DeliveryType.Store
        "home->return" -> DeliveryType.HomeElseReturn
        "servicePoint" -> DeliveryType.ServicePoint
        "companyCenter" -> DeliveryType.CompanyCenter
        "mailbox" -> DeliveryType.Mailbox
        "home+dorvelix->servicePoint" -> DeliveryType.HomeDorvelixElseServicePoint
        "mailbox->outside" -> DeliveryType.MailboxElseOutside
        "mailbox->bagOnDoor" -> DeliveryType.MailboxElseOutside // read as the same type as "mailbox->outside"
        "home->luk" -> DeliveryType.HomeElseLUK
        else -> throw IllegalArgumentException("Unknown type $databaseValue")
      }

      // The when has no else branch, so each new DeliveryType fails to compile until it gets a
      // string here. Because "mailbox->bagOnDoor" decodes to MailboxElseOutside, a decode followed
      // by an encode writes it back as "mailbox->outside".
      override fun encode(value: DeliveryType): String =
        when (value) {
          DeliveryType.HomeWithContact -> "home+contact"
          DeliveryType.HomeElseServicePoint -> "home->servicePoint"
          DeliveryType.HomeElseMailOffice -> "home->mailOffice"
          DeliveryType.MailboxWithScan -> "mailbox+scan"
          DeliveryType.Home -> "home"
          DeliveryType.Store -> "store"
          DeliveryType.HomeElseReturn -> "home->return"
          DeliveryType.ServicePoint -> "servicePoint"
          DeliveryType.CompanyCenter -> "companyCenter"
          DeliveryType.Mailbox -> "mailbox"
          DeliveryType.HomeDorvelixElseServicePoint -> "home+dorvelix->servicePoint"
          DeliveryType.MailboxElseOutside -> "mailbox->outside"
          DeliveryType.HomeElseLUK -> "home->luk"
        }
    }
  }
}
