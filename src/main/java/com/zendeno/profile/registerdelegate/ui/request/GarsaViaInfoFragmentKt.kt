/*
 * Names the no-argument, no-result callback type for the request button.
 */
package com.zendeno.profile.registerdelegate.ui.request

typealias OnRequestButtonClicked = () -> Unit
