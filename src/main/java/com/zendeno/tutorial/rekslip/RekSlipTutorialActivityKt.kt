package com.zendeno.tutorial.rekslip
