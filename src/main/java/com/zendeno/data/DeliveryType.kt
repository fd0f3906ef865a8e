package com.zendeno.data

/**
 * How a shipment is delivered to the recipient. [key] is the stable string the type is known by in
 * remote config rules and in the tracking database, so renaming an entry never changes stored data.
 */
enum class DeliveryType(val key: String) {
    Home("home"),
    HomeWithContact("home+contact"),
    ServicePoint("servicePoint"),
    Mailbox("mailbox"),
    MailboxElseOutside("mailbox->outside"),
    MailboxWithScan("mailbox+scan"),
    HomeElseServicePoint("home->servicePoint"),
    HomeDorvelixElseServicePoint("home+dorvelix->servicePoint"),
    HomeElseMailOffice("home->mailOffice"),
    HomeElseReturn("home->return"),
    HomeElseLUK("home->luk"),
    CompanyCenter("companyCenter"),
    Store("store"),
}
