package com.zendeno.tracking.emptystate
