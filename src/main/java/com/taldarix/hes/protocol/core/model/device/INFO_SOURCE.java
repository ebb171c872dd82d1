/*
 * Three constants; Meter and MeterModel each hold one in infoSource.
 */
package com.taldarix.hes.protocol.core.model.device;

public enum INFO_SOURCE {
  DB_TRANSFER,
  MDM,
  SQL_DEBUG
}
