/*
 * A singleton Boolean callback that ignores its argument and returns Unit.
 */
package com.zendeno.profile.dorvelix.devtools

private object NoOpBooleanAction2 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
