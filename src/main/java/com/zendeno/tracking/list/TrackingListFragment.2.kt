package com.zendeno.tracking.list
