package com.zendeno.ost.persistence
