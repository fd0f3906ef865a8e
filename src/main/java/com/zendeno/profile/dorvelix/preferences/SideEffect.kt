/*
 * Restricts side effects to two data-class cases, one wrapping an error and one a loading state,
 * so a `when` over them needs no `else` branch.
 */
package com.zendeno.profile.dorvelix.preferences

import com.zendeno.profile.dorvelix.repository.DorvelixError

internal sealed class SideEffect {
    data class Error(val dorvelixError: DorvelixError) : SideEffect()
    data class Loading(val loadingScreen: LoadingScreen) : SideEffect()
}
