/*
 * Two task kinds; Task stores one in its taskType field.
 */
package com.taldarix.hes.protocol.core.model.task;

/**
 * Task的类型
 */
public enum TASK_TYPE {
  ON_DEMAND_METER_READ,
  SET_METER_PARAM
}
