package com.melsanor.apputils.common.ui
