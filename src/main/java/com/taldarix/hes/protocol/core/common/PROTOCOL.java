/*
 * Enumerates protocol choices, and DLMS is its only constant.
 */
package com.taldarix.hes.protocol.core.common;

public enum PROTOCOL {
    DLMS
}
