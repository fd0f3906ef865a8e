package com.zendeno.persistence
