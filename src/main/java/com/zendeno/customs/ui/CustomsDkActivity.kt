package com.zendeno.customs.ui
