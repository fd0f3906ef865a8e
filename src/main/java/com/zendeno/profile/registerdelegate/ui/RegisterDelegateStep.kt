/*
 * Empty interface that gives registration steps a common type; it declares no members.
 */
package com.zendeno.profile.registerdelegate.ui

interface RegisterDelegateStep
