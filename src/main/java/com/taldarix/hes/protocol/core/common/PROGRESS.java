/*
 * Names nine constants; SCHEDULE, MONITOR and MANAGE each pair with an _LBS variant.
 */
package com.taldarix.hes.protocol.core.common;

public enum PROGRESS {
    COMM, SCHEDULE, SCHEDULE_LBS, MONITOR, MONITOR_LBS,MANAGE,MANAGE_LBS, DB_TRANSFER, MDM;
}
