package com.zendeno.ui.compose
