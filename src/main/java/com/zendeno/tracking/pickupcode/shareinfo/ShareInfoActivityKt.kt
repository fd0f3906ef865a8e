package com.zendeno.tracking.pickupcode.shareinfo
