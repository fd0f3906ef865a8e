package com.zendeno.main
