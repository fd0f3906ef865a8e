package com.zendeno.tracking.search.views
