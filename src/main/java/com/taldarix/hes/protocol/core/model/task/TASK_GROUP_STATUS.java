/*
 * Three task group states; no transition rules are defined here.
 */
package com.taldarix.hes.protocol.core.model.task;

public enum TASK_GROUP_STATUS {
  NOT_BEGIN, RUNNING, CLOSED
}
