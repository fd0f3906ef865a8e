package com.zendeno.tutorial.sydatix

/**
 * The parcel locker brand an onboarding is shown for; BoxTutorialRegisterFragment carries it in
 * its arguments. One value per brand the onboardings (Cleveron, BigBox, SydaTix tutorial) pass.
 */
enum class ParcelLockerBrand {
    Cleveron,
    BigBox,
    Naerboks,
    MyBox,
    Lahiboksi,
}
