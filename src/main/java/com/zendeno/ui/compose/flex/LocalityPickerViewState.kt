/*
 * Holds the ordered rows a locality picker shows; each row is either a selectable locality or a
 * description text.
 */
package com.zendeno.ui.compose.flex

import androidx.annotation.StringRes

data class LocalityPickerViewState(
    val items: List<LocalityListItem> = emptyList()
) {
    sealed class LocalityListItem {
        data class LocalityItem(
            val id: String,
            val title: String,
            val selected: Boolean
        ) : LocalityListItem()

        /**
         * valueRes must be a string resource ID.
         */
        data class Description(@StringRes val valueRes: Int) : LocalityListItem()
    }
}
