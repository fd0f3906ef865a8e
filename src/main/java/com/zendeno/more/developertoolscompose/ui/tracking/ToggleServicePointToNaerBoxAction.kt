package com.zendeno.more.developertoolscompose.ui.tracking

import preferences.ParcelBoxPreferences

// Enabling NaerBox for service points turns MyBox off
internal val ToggleServicePointToNaerBoxAction: (ParcelBoxPreferences) -> ParcelBoxPreferences = { prefs ->
    val newValue = !prefs.enableNaerBoxForServicePoint
    prefs.copy(
        enableNaerBoxForServicePoint = newValue,
        enableMyBoxForServicePoint = if (newValue) false else prefs.enableMyBoxForServicePoint
    )
}
