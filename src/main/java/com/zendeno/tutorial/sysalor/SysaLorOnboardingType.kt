/*
 * Enumerates five onboarding variants as plain constants; the last four form two
 * HasBeenLeveledUp/HasNotBeenLeveledUp pairs.
 */
package com.zendeno.tutorial.sysalor

public enum class SysaLorOnboardingType {
    BankIdSysaLor,
    TelriTraTrackingUserHasBeenLeveledUp,
    TelriTraTrackingUserHasNotBeenLeveledUp,
    TelriTraProfileUserHasBeenLeveledUp,
    TelriTraProfileUserHasNotBeenLeveledUp,
}
