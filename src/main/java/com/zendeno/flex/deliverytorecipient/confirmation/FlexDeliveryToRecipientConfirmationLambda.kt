package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.runtime.Composable

// Composable content that renders nothing
internal val emptyComposableContent: @Composable () -> Unit = {}
