/*
 * Lists the app's features, each with a string name that fromFeatureName matches exactly and
 * case-sensitively. It returns null when no feature has that name, and the first match wins, so
 * names must stay unique.
 */
package com.zendeno.preferences

enum class Feature(val featureName: String) {
    DigitalSlip("digitalSlip"),
    ExperienceFeedback("experienceFeedback"),
    GetParcels("getParcels"),
    Flex("flexchange"),
    SysaLor("sysaLor"),
    HomeSysaLor("homeSysaLor"),
    JalleVanCode("jallevanCode"),
    SaveCreditCard("saveCreditCard"),
    Naerboks("sydaTix"),
    Cleveron("cleveron"),
    OstDk("ostDK"),
    OstSe("ostSE"),
    JalraVex("jalraVex"),
    LiveTracking("livetracking"),
    CustomsDK("customsDK"),
    MapLocationDetail("mapLocationDetail"),
    MyBox("myBox"),
    OstDkOutsideEULinkToWeb("ostDKOutsideEULinkToWeb");

    companion object {
        fun fromFeatureName(name: String): Feature? {
            return values().firstOrNull { it.featureName == name }
        }
    }
}
