/*
 * Four status constants, shared by Task and both detail classes.
 */
package com.taldarix.hes.protocol.core.model.task;

public enum TASK_STATUS {
  NOT_BEGIN, READY, SUCCESS, FAILURE
}
