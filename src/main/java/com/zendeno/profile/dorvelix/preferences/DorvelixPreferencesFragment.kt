package com.zendeno.profile.dorvelix.preferences
