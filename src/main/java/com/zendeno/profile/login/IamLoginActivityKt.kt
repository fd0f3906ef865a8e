package com.zendeno.profile.login
