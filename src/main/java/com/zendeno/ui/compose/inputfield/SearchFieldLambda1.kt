package com.zendeno.ui.compose.inputfield

import androidx.compose.runtime.Composable

// Sample search field with a no-op change handler
internal val searchFieldLambda1: @Composable () -> Unit = {
    InputFieldSearch(value = "Search string", hint = "Placeholder") {}
}
