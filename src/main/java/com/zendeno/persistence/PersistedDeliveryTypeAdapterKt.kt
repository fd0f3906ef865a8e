/*
 * Converts DeliveryType values to and from the String stored in their SQLDelight column. decode
 * and encode are mirror tables with one exception: two stored strings both decode to
 * MailboxElseOutside, and encode writes only one of them.
 */
package com.zendeno.persistence

import com.zendeno.data.DeliveryType
import com.squareup.sqldelight.ColumnAdapter

public val deliveryTypeAdapter: ColumnAdapter<DeliveryType, String> = object : ColumnAdapter<DeliveryType, String> {
  override fun decode(databaseValue: String): DeliveryType {
    // Any string missing from this table throws IllegalArgumentException, and the match is
    // case-sensitive. For example, a row holding "mailbox->bagOnDoor" reads as MailboxElseOutside,
    // and if it is saved again it is written as "mailbox->outside".
    return when (databaseValue) {
      "home" -> DeliveryType.Home
      "home+contact" -> DeliveryType.HomeWithContact
      "servicePoint" -> DeliveryType.ServicePoint
      "mailbox" -> DeliveryType.Mailbox
      "mailbox->bagOnDoor" -> DeliveryType.MailboxElseOutside
      "mailbox->outside" -> DeliveryType.MailboxElseOutside
      "mailbox+scan" -> DeliveryType.MailboxWithScan
      "home->servicePoint" -> DeliveryType.HomeElseServicePoint
      "home+dorvelix->servicePoint" -> DeliveryType.HomeDorvelixElseServicePoint
      "home->mailOffice" -> DeliveryType.HomeElseMailOffice
      "home->return" -> DeliveryType.HomeElseReturn
      "home->luk" -> DeliveryType.HomeElseLUK
      "companyCenter" -> DeliveryType.CompanyCenter
      "store" -> DeliveryType.Store
      else -> throw IllegalArgumentException("Unknown type $databaseValue")
    }
  }

  override fun encode(value: DeliveryType): String {
    // This when has no else branch, so it must cover every DeliveryType. Adding a type makes
    // compilation fail here until the type gets a string, and decode must then accept that string
    // too.
    return when (value) {
      DeliveryType.Home -> "home"
      DeliveryType.HomeWithContact -> "home+contact"
      DeliveryType.ServicePoint -> "servicePoint"
      DeliveryType.Mailbox -> "mailbox"
      DeliveryType.MailboxElseOutside -> "mailbox->outside"
      DeliveryType.MailboxWithScan -> "mailbox+scan"
      DeliveryType.HomeElseServicePoint -> "home->servicePoint"
      DeliveryType.HomeDorvelixElseServicePoint -> "home+dorvelix->servicePoint"
      DeliveryType.HomeElseReturn -> "home->return"
      DeliveryType.HomeElseMailOffice -> "home->mailOffice"
      DeliveryType.HomeElseLUK -> "home->luk"
      DeliveryType.CompanyCenter -> "companyCenter"
      DeliveryType.Store -> "store"
    }
  }
}
