/*
 * Screen state for the contact list: a header string id and rows, defaulting to empty.
 */
package app.contact

import app.resources2.StringIds

data class ContactListState(
    val tabHeader: Int = StringIds.support_web_title,
    val items: List<ContactListItem> = emptyList(),
)
