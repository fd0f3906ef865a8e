package com.zendeno.location

import com.zendeno.servicepointdb.Dropoff_time
import com.zendeno.servicepointdb.Opening_hour
import com.zendeno.servicepointdb.Service_point
import com.zendeno.servicepointdb.Special_date

/**
 * The [Service_point] entity contains all fields we need for the Service Point except fields that can have multiple values:
 * - [specialDateList] and [openingsHours] are lists of [Special_date] and [Opening_hour] respectively
 * - [dropOffTimes] is a list of [Dropoff_times][Dropoff_time]
 */
data class ServicePointWithOpeningHoursAndDropOff(
    val servicePoint: Service_point,

    val openingsHours: List<Opening_hour>,

    val specialDateList: List<Special_date>,

    val dropOffTimes: List<Dropoff_time>
)
