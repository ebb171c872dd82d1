/*
 * Mutable bean holding one task detail record: ids, the fc value, an index, target meter address,
 * scheduling fields, a value, run history, a set date, and request and decrypted frames. It has
 * only the implicit no-arg constructor and a getter and setter per field, with no checks. It
 * matches TaskDemandMeterReadDetail field for field, except that index, setDate and
 * requestDataFrame take the place of readDate and responseDataFrame there.
 */
package com.taldarix.hes.protocol.core.model.task.detail;

import com.taldarix.hes.protocol.core.common.funcs.Fc;
import com.taldarix.hes.protocol.core.model.task.TASK_STATUS;

import java.util.Date;

public class TaskSetMeterParamDetail {

  private String taskDetailId;

  private String taskId;

  private Fc fc;

  private String taskGroupId;
  /**
   * index is a primitive int that reads 0 until set, so an unset index cannot be told apart from
   * an explicit 0.
   */
  private int index;
  private String meterAddr;

  private int remainder;
  private int priority;
  private TASK_STATUS taskStatus;

  private String value;
  /**
   * runCount and lastRunTime are set independently. Recording a run takes both
   * setRunCount(getRunCount() + 1) and setLastRunTime.
   */
  private int runCount;
  private Date lastRunTime;

  /**
   * success and taskStatus are independent, so success can read false while taskStatus is SUCCESS
   * unless callers update both.
   */
  private boolean success;
  private Date setDate;
  /**
   * setDate and createDate keep the caller's Date objects, so later mutation of those Dates shows
   * through the getters.
   */
  private Date createDate;

  /**
   * requestDataFrame, decryptKey and decryptDataFrame are plain strings stored as given and null
   * until set. None is derived from another.
   */
  private String requestDataFrame;
  private String decryptKey;
  private String decryptDataFrame;

  public String getTaskDetailId() {
    return taskDetailId;
  }

  public void setTaskDetailId(String taskDetailId) {
    this.taskDetailId = taskDetailId;
  }

  public String getTaskId() {
    return taskId;
  }

  public void setTaskId(String taskId) {
    this.taskId = taskId;
  }

  public Fc getFc() {
    return fc;
  }

  public void setFc(Fc fc) {
    this.fc = fc;
  }

  public String getTaskGroupId() {
    return taskGroupId;
  }

  public void setTaskGroupId(String taskGroupId) {
    this.taskGroupId = taskGroupId;
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public String getMeterAddr() {
    return meterAddr;
  }

  public void setMeterAddr(String meterAddr) {
    this.meterAddr = meterAddr;
  }

  public int getRemainder() {
    return remainder;
  }

  public void setRemainder(int remainder) {
    this.remainder = remainder;
  }

  public int getPriority() {
    return priority;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public TASK_STATUS getTaskStatus() {
    return taskStatus;
  }

  public void setTaskStatus(TASK_STATUS taskStatus) {
    this.taskStatus = taskStatus;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public int getRunCount() {
    return runCount;
  }

  public void setRunCount(int runCount) {
    this.runCount = runCount;
  }

  public Date getLastRunTime() {
    return lastRunTime;
  }

  public void setLastRunTime(Date lastRunTime) {
    this.lastRunTime = lastRunTime;
  }

  public boolean isSuccess() {
    return success;
  }

  public void setSuccess(boolean success) {
    this.success = success;
  }

  public Date getSetDate() {
    return setDate;
  }

  public void setSetDate(Date setDate) {
    this.setDate = setDate;
  }

  public Date getCreateDate() {
    return createDate;
  }

  public void setCreateDate(Date createDate) {
    this.createDate = createDate;
  }

  public String getRequestDataFrame() {
    return requestDataFrame;
  }

  public void setRequestDataFrame(String requestDataFrame) {
    this.requestDataFrame = requestDataFrame;
  }

  public String getDecryptKey() {
    return decryptKey;
  }

  public void setDecryptKey(String decryptKey) {
    this.decryptKey = decryptKey;
  }

  public String getDecryptDataFrame() {
    return decryptDataFrame;
  }

  public void setDecryptDataFrame(String decryptDataFrame) {
    this.decryptDataFrame = decryptDataFrame;
  }
}
