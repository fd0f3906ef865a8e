package com.zendeno
