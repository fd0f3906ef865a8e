/*
 * Defines the Bundle key shared by newInstance and layoutType, plus an Android Studio preview of
 * the level-up screen.
 */
@file:JvmName("TelriTraLevelUpTutorialFragmentKt")

package com.zendeno.tutorial.sysalor

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zendeno.tutorial.sysalor.compose.TelriTraLevelUpContent

/**
 * Both the writer and the reader of the layout type use this one key, so changing it affects both.
 */
const val ARG_LAYOUT = "arg_layout"

/**
 * Renders the level-up content on four device sizes, with empty callbacks for the buttons.
 */
@Preview(name = "Phone", device = "spec:width=411dp,height=891dp", showSystemUi = true)
@Preview(name = "Foldable", device = "spec:width=673.5dp,height=841dp,dpi=480", showSystemUi = true)
@Preview(name = "Tablet", device = "spec:width=1280dp,height=800dp,dpi=480", showSystemUi = true)
@Preview(name = "Desktop", device = "spec:width=1920dp,height=1080dp,dpi=480", showSystemUi = true)
@Composable
fun Preview() = TelriTraLevelUpContent(onSetupClicked = { }, onNotNowClicked = {  })
