package com.zendeno.more.developertoolscompose.ui.tracking

import preferences.ParcelBoxPreferences

// Enabling MyBox for service points turns NaerBox off
internal val ToggleServicePointToMyBoxAction: (ParcelBoxPreferences) -> ParcelBoxPreferences = { prefs ->
    val newValue = !prefs.enableMyBoxForServicePoint
    prefs.copy(
        enableMyBoxForServicePoint = newValue,
        enableNaerBoxForServicePoint = if (newValue) false else prefs.enableNaerBoxForServicePoint
    )
}
