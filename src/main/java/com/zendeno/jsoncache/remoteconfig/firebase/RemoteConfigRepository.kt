package com.zendeno.jsoncache.remoteconfig.firebase
