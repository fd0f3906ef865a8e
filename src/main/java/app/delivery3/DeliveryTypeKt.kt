/*
 * Turns DeliveryType values into localized texts and category checks. fromKey looks a type up by
 * its key. The three getters each pick a string resource with a when over the enum and resolve it
 * through the given Context. The is… functions test membership in homeDeliveryTypes,
 * mailboxDeliveryTypes and servicePointDeliveryTypes.
 */
package app.delivery3

import android.content.Context
import app.resources2.StringIds

/**
 * Returns the first entry whose key equals the argument, or null when none does; a null key
 * matches only an entry whose key is null.
 */
fun fromKey(key: String?): DeliveryType? = DeliveryType.values().find { it.key == key }

/**
 * The when must cover every DeliveryType, so a new enum constant will not compile until it gets a
 * description here.
 */
fun DeliveryType.getDeliveryDescription(context: Context) = context.getString(
    when (this) {
        // Mailbox and MailboxWithScan share one description.
        DeliveryType.Mailbox, DeliveryType.MailboxWithScan -> StringIds.deliver_to_mailbox_or_servicepoint_desc
        DeliveryType.MailboxElseOutside -> StringIds.deliver_to_mailbox_else_outside_desc
        DeliveryType.HomeElseReturn -> StringIds.deliver_to_home_or_return_desc
        DeliveryType.HomeElseServicePoint -> StringIds.deliver_to_home_or_servicepoint_desc
        DeliveryType.HomeElseMailOffice -> StringIds.deliver_to_home_or_mailoffice_desc
        DeliveryType.HomeWithContact -> StringIds.deliver_to_home_after_contact_desc
        DeliveryType.HomeElseLUK -> StringIds.deliver_to_home_with_luk_desc
        DeliveryType.Home -> StringIds.deliver_to_home_desc
        DeliveryType.CompanyCenter -> StringIds.deliver_to_company_center_desc
        DeliveryType.ServicePoint -> StringIds.deliver_to_service_point_desc
        // HomeDorvelixElseServicePoint uses the _dk variant rather than the text for
        // HomeElseServicePoint.
        DeliveryType.HomeDorvelixElseServicePoint -> StringIds.deliver_to_home_or_servicepoint_desc_dk
        DeliveryType.Store -> StringIds.deliver_to_store_desc
    }
)

/**
 * Collapses the types into three labels; for example, MailboxElseOutside shows the mailbox label
 * even though its description differs.
 */
fun DeliveryType.getDeliveryTypeLabel(context: Context) = context.getString(
    when (this) {
        DeliveryType.Mailbox,
        DeliveryType.MailboxWithScan,
        DeliveryType.MailboxElseOutside -> StringIds.deliver_to_mailbox_or_servicepoint

        DeliveryType.HomeWithContact,
        DeliveryType.HomeElseReturn,
        DeliveryType.HomeElseServicePoint,
        DeliveryType.HomeElseMailOffice,
        DeliveryType.HomeElseLUK,
        DeliveryType.Home,
        DeliveryType.HomeDorvelixElseServicePoint -> StringIds.deliver_to_home

        DeliveryType.CompanyCenter,
        DeliveryType.ServicePoint,
        DeliveryType.Store -> StringIds.deliver_to_service_point
    }
)

/**
 * Uses the same grouping as getDeliveryTypeLabel except in the last group, where CompanyCenter,
 * ServicePoint and Store each get their own label.
 */
fun DeliveryType.getDeliveryTypeDetailLabel(context: Context) = context.getString(
    when (this) {
        DeliveryType.Mailbox,
        DeliveryType.MailboxWithScan,
        DeliveryType.MailboxElseOutside -> StringIds.deliver_to_mailbox_or_servicepoint

        DeliveryType.HomeWithContact,
        DeliveryType.HomeElseReturn,
        DeliveryType.HomeElseServicePoint,
        DeliveryType.HomeElseMailOffice,
        DeliveryType.HomeElseLUK,
        DeliveryType.Home,
        DeliveryType.HomeDorvelixElseServicePoint -> StringIds.deliver_to_home

        DeliveryType.CompanyCenter -> StringIds.deliver_to_company_center
        DeliveryType.ServicePoint -> StringIds.deliver_to_service_point
        DeliveryType.Store -> StringIds.deliver_to_store
    }
)

fun DeliveryType.isHomeDelivery() = this in homeDeliveryTypes

fun DeliveryType.isMailboxDelivery() = this in mailboxDeliveryTypes

fun DeliveryType.isServicePointDelivery() = this in servicePointDeliveryTypes
