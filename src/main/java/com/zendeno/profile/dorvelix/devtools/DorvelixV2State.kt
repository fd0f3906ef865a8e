package com.zendeno.profile.dorvelix.devtools

/**
 * Dev-tool flags for the DorveLix v2 screens; every field is required, with no defaults.
 */
internal data class DorvelixV2State(
    val isDisabledHousingSelector: Boolean,
    val isMockModtagerV2: Boolean,
    val isAddressAlreadyTaken: Boolean,
    val isApartment: Boolean,
    val editable: Boolean,
    val isSteppedUp: Boolean,
    val isAgeValid: Boolean,
    val redesignV2Enabled: Boolean,
)
