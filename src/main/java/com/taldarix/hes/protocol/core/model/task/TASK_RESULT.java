/*
 * Two result constants; Task holds one in its taskResult field.
 */
package com.taldarix.hes.protocol.core.model.task;

public enum TASK_RESULT {
  SUCCESS, FIALURE
}
