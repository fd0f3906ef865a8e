package com.zendeno.customs.ui.cardpayment
