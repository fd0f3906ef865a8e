package com.zendeno.inappmessaging.splash
