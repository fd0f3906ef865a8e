package com.zendeno.persistence.tracking
