package com.zendeno.tracking.details.fragment
