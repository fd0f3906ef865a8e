/*
 * The reason a start failed: a network problem, or an unknown cause.
 */
package com.zendeno.supportdk.messaginginapp.ui

internal enum class FailedToStartReason { Unknown, Network }
