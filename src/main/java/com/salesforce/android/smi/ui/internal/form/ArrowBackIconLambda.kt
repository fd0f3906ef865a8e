package com.salesforce.android.smi.ui.internal.form

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Get the back icon from icons material library
 */
internal val ArrowBackIconLambda: @Composable () -> Unit = {
    Icon(
        Icons.Outlined.ArrowBack,
        Icons.Outlined.ArrowBack.name
    )
}
