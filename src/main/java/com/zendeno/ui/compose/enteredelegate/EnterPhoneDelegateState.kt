/*
 * Immutable screen state whose defaults mean no error, not loading, an empty number and the
 * default country.
 */
package com.zendeno.ui.compose.enteredelegate

import androidx.annotation.StringRes
import com.zendeno.common.utils.Country

data class EnterPhoneDelegateState(
    @StringRes val errorLabelRes: Int? = null,
    val showProgressBar: Boolean = false,
    val showDialog: Boolean = false,
    val delegateName: String = "",
    val country: Country = Country.getDefault(),
)
