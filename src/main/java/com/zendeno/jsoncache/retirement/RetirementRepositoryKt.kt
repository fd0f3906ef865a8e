package com.zendeno.jsoncache.retirement
