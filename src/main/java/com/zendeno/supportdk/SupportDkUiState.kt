/*
 * UI state whose tracking selection and dialog data both default to null.
 */
package com.zendeno.supportdk

internal data class SupportDkUiState(
    val showSelectTracking: ShowSelectTracking? = null,
    val dialogData: DialogData? = null
)
