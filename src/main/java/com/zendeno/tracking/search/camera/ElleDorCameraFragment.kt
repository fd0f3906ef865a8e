package com.zendeno.tracking.search.camera
