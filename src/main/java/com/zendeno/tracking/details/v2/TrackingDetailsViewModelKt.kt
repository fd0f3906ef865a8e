package com.zendeno.tracking.details.v2
