package app.sysalor

/**
 * Where a collect (pickup) code is used: the same four kinds SysaLorType holds, under the name the
 * collect flow, the pickup code repositories and SysaLorService use.
 */
typealias CollectLocationType = com.zendeno.sysalor.flow.SysaLorType
