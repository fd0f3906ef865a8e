package com.zendeno.contact

/**
 * How a contact method is reached (phone, email, a social app or web chat). The same eight kinds,
 * with the row title and icon the contact list shows, stand in the app layer as
 * [app.contact.ContactChannel]; this layer names them ContactDetailsType.
 */
typealias ContactDetailsType = app.contact.ContactChannel
