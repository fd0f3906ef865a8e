/*
 * Declares a Dagger qualifier annotation that separates bindings sharing one type.
 */
package com.zendeno.dagger

import javax.inject.Qualifier

@Qualifier
annotation class WelnoNix
