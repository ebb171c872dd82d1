/*
 * Lists two device kinds, METER and TERMINAL, as constants.
 */
package com.taldarix.hes.protocol.core.model.device;

public enum DEVICE_TYPE {
  METER, TERMINAL
}
