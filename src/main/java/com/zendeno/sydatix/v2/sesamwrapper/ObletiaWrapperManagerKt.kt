package com.zendeno.sydatix.v2.sesamwrapper
