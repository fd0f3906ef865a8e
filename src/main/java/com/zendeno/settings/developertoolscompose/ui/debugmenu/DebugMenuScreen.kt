/*
 * Lists the debug menu destinations; each enum constant carries the route string that its Screen
 * implementation exposes through the overridden route property.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.ui.compose.Screen

enum class DebugMenuScreen(override val route: String) : Screen {
    DebugMenu("debugMenu"),
    ApiEnvironments("apiEnvironments"),
    FeatureToggles("featureToggles"),
    ResetMenu("resetMenu"),
    /**
     * Routes do not always echo the constant name, as here and for Misc with "miscellaneous", so
     * deriving a route from the name would miss these entries.
     */
    ResetMenuOnboarding("onboarding"),
    Misc("miscellaneous"),
    Analytics("analytics"),
    AppTheme("appTheme"),
    InAppMessaging("inAppMessaging"),
    Json("json"),
    LiveTracking("liveTracking"),
    ComposeShowRoom("composeShowRoom"),
    Database("database"),
    Device("device"),
    OST("ost"),
    Profile("profile"),
    Terms("terms"),
    Tracking("tracking"),
    SysaLor("sysalor"),
    UI("ui"),
    DangerZone("dangerZone"),
    Map("map");
}
