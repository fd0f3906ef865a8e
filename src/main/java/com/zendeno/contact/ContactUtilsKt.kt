package com.zendeno.contact
