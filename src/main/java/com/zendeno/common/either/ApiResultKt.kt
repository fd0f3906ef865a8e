package com.zendeno.common.either
