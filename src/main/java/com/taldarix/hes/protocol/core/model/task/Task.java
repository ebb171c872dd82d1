/*
 * Mutable bean for one task: ids, target terminal and meter address, type, status, result,
 * result-posting flags and timing dates. It relies on the default constructor and offers a plain
 * getter and setter per field with no checks. Setters store Date references as given. Booleans
 * read false and priority reads 0 until set.
 */
package com.taldarix.hes.protocol.core.model.task;

import java.util.Date;

public class Task {
  private String taskId;
  private String taskGroupId;
  /**
   * No ordering rule is defined here. Both detail classes carry their own priority fields, and
   * nothing keeps those in step with this one.
   */
  private int priority;

  private String terminalId;
  private String meterAddr;

  private TASK_TYPE taskType;
  private TASK_STATUS taskStatus;

  /**
   * Kept apart from taskStatus, which also has SUCCESS and FAILURE values. Nothing here keeps the
   * two consistent, and taskResult is null until set.
   */
  private TASK_RESULT taskResult;
  /**
   * Both flags start false, and setting donePostResult neither reads nor changes needPostResult.
   */
  private boolean needPostResult;
  private boolean donePostResult;
  private Date beginTime;
  private Date endTime;
  private Date createDate;

  public String getTaskId() {
    return taskId;
  }

  public void setTaskId(String taskId) {
    this.taskId = taskId;
  }

  public String getTaskGroupId() {
    return taskGroupId;
  }

  public void setTaskGroupId(String taskGroupId) {
    this.taskGroupId = taskGroupId;
  }

  public int getPriority() {
    return priority;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public String getTerminalId() {
    return terminalId;
  }

  public void setTerminalId(String terminalId) {
    this.terminalId = terminalId;
  }

  public String getMeterAddr() {
    return meterAddr;
  }

  public void setMeterAddr(String meterAddr) {
    this.meterAddr = meterAddr;
  }

  public TASK_TYPE getTaskType() {
    return taskType;
  }

  public void setTaskType(TASK_TYPE taskType) {
    this.taskType = taskType;
  }

  public TASK_STATUS getTaskStatus() {
    return taskStatus;
  }

  public void setTaskStatus(TASK_STATUS taskStatus) {
    this.taskStatus = taskStatus;
  }

  public TASK_RESULT getTaskResult() {
    return taskResult;
  }

  public void setTaskResult(TASK_RESULT taskResult) {
    this.taskResult = taskResult;
  }

  public boolean isNeedPostResult() {
    return needPostResult;
  }

  public void setNeedPostResult(boolean needPostResult) {
    this.needPostResult = needPostResult;
  }

  public boolean isDonePostResult() {
    return donePostResult;
  }

  public void setDonePostResult(boolean donePostResult) {
    this.donePostResult = donePostResult;
  }

  public Date getBeginTime() {
    return beginTime;
  }

  public void setBeginTime(Date beginTime) {
    this.beginTime = beginTime;
  }

  public Date getEndTime() {
    return endTime;
  }

  public void setEndTime(Date endTime) {
    this.endTime = endTime;
  }

  public Date getCreateDate() {
    return createDate;
  }

  public void setCreateDate(Date createDate) {
    this.createDate = createDate;
  }
}
