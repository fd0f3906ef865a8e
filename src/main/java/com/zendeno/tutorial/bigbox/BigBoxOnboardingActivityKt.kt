package com.zendeno.tutorial.bigbox
