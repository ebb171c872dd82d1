/*
 * Mutable bean describing one meter. It has a no-arg constructor and a getter and setter for each
 * field, with no validation, defaults or derived values. Callers fill it field by field. Primitive
 * fields read 0 or false until set, while object fields, including the boxed serverId and innerId,
 * read null.
 */
package com.taldarix.hes.protocol.core.model.device.meter;

import com.taldarix.hes.protocol.core.model.device.INFO_SOURCE;

import java.util.Date;

public class Meter {

  private String meterId;
  private String meterName;
  private boolean isOnline;
  /**
   * Boxed Long, so an unset id stays null, and unboxing it into a long throws
   * NullPointerException.
   */
  private Long serverId;
  private String terminalId;
  private String meterModelId;
  private int phase;
  private String meterAddr;
  private Integer innerId;
  private INFO_SOURCE infoSource;
  private Date installDate;
  private Date createDate;

  public Meter() {
  }

  public String getMeterId() {
    return meterId;
  }

  public void setMeterId(String meterId) {
    this.meterId = meterId;
  }

  public String getMeterName() {
    return meterName;
  }

  public void setMeterName(String meterName) {
    this.meterName = meterName;
  }

  /**
   * Named getIsOnline to pair with setIsOnline, so bean introspection reports a property called
   * isOnline rather than online.
   */
  public boolean getIsOnline() {
    return isOnline;
  }

  public void setIsOnline(boolean isOnline) {
    this.isOnline = isOnline;
  }

  public Long getServerId() {
    return serverId;
  }

  public void setServerId(Long serverId) {
    this.serverId = serverId;
  }

  public String getTerminalId() {
    return terminalId;
  }

  public void setTerminalId(String terminalId) {
    this.terminalId = terminalId;
  }

  public String getMeterModelId() {
    return meterModelId;
  }

  public void setMeterModelId(String meterModelId) {
    this.meterModelId = meterModelId;
  }

  public int getPhase() {
    return phase;
  }

  public void setPhase(int phase) {
    this.phase = phase;
  }

  public String getMeterAddr() {
    return meterAddr;
  }

  public void setMeterAddr(String meterAddr) {
    this.meterAddr = meterAddr;
  }

  public Integer getInnerId() {
    return innerId;
  }

  public void setInnerId(Integer innerId) {
    this.innerId = innerId;
  }

  public INFO_SOURCE getInfoSource() {
    return infoSource;
  }

  public void setInfoSource(INFO_SOURCE infoSource) {
    this.infoSource = infoSource;
  }

  public Date getInstallDate() {
    return installDate;
  }

  /**
   * Stores the caller's Date object itself, so later changes to that Date show through
   * getInstallDate. createDate behaves the same.
   */
  public void setInstallDate(Date installDate) {
    this.installDate = installDate;
  }

  public Date getCreateDate() {
    return createDate;
  }

  public void setCreateDate(Date createDate) {
    this.createDate = createDate;
  }
}
