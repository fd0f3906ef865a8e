package com.melsanor.servicepointdb
