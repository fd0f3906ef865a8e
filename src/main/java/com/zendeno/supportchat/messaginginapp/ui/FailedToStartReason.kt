/*
 * Two reasons for failing to start: an unknown cause or the network.
 */
package com.zendeno.supportchat.messaginginapp.ui

enum class FailedToStartReason {
    Unknown, Network
}
