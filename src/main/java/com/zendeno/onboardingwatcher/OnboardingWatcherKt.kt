package com.zendeno.onboardingwatcher
