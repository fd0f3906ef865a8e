package com.zendeno.contact

import androidx.annotation.StringRes
import com.zendeno.common.translations.R

/**
 * What the contact list shows: the title of its tab and the rows. The defaults (web support title,
 * no rows) stand until the remote contact information for the chosen country arrives, and stay when
 * that country has none.
 */
data class ContactListState(
    @StringRes val tabHeader: Int = R.string.support_web_title,
    val items: List<ContactItem> = emptyList(),
)
