package com.melsanor.apputils.common.service
