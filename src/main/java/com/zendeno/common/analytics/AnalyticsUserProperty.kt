package com.zendeno.common.analytics

/**
 * Firebase user properties set through ZendeNoAnalytics.setUserProperty. [key] is the property
 * name that is sent; Firebase allows at most 24 characters.
 */
enum class AnalyticsUserProperty(val key: String) {
    AveragePickupTime("average_pickup_time"),
    BankIdInstalled("bank_id_installed"),
    CarriedHome("carried_home"),
    DelegatesEmail("delegates_email"),
    DelegatesMobile("delegates_mobile"),
    DevMode("dev_mode"),
    InterfaceAppearance("interface_appearance"),
    Language("language"),
    Market("market"),
    NotificationSettings("notification_settings"),
    ProfileUser("profile_user"),
    ShipmentsToHome("shipments_to_home"),
    ShipmentsToServicePoint("shipments_to_sp"),
    ShipmentsToSydatix("shipments_to_sydatix"),
    SystemAppearance("system_appearance"),
    TelriTraInstalled("telritra_installed"),
    TrackingArchivedCount("tracking_archived_count"),
    TrackingIncomingCount("tracking_incoming_count"),
    TrackingOutgoingCount("tracking_outgoing_count"),
}
