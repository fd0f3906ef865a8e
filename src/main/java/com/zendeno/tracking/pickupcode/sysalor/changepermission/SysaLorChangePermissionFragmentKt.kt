package com.zendeno.tracking.pickupcode.sysalor.changepermission
