/*
 * Mutable bean describing one server: its identity, inner and outer address-port pairs, a weight
 * range, a protocol, an active flag and an update time. Each field has a getter and setter that
 * store input unchanged, with no validation or conversion. Numeric fields read 0 and activeState
 * reads false until set.
 */
package com.taldarix.hes.protocol.core.model.server;

import com.taldarix.hes.protocol.core.common.PROGRESS;
import com.taldarix.hes.protocol.core.common.PROTOCOL;

public class Server {

  /**
   * Primitive long, so it reads 0 when unset, unlike Meter's boxed serverId. Comparing the two
   * with == unboxes the Long and throws NullPointerException when that Long is null.
   */
  private long serverId;
  private PROGRESS progress;
  private String name;
  private int workingGroupId;
  /**
   * Addresses are kept as the given strings and ports as ints with no range check, so values
   * outside 0 to 65535 are stored unchanged.
   */
  private String innerIpAddress;
  private int innerPort;
  private String outerIpAddress;
  private int outerPort;
  private String remarks;
  /**
   * Nothing here keeps weightMin at or below weightMax, so callers must supply a consistent range.
   */
  private int weightMin;
  private int weightMax;
  private PROTOCOL protocol;
  private boolean activeState;
  /**
   * Held as a String, not a Date, so its format is whatever the caller sets.
   */
  private String updateTime;


  public Server() {
  }


  public long getServerId() {
    return serverId;
  }

  public void setServerId(long serverId) {
    this.serverId = serverId;
  }


  public PROGRESS getProgress() {
    return progress;
  }

  public void setProgress(PROGRESS progress) {
    this.progress = progress;
  }


  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }


  public int getWorkingGroupId() {
    return workingGroupId;
  }

  public void setWorkingGroupId(int workingGroupId) {
    this.workingGroupId = workingGroupId;
  }


  public String getInnerIpAddress() {
    return innerIpAddress;
  }

  public void setInnerIpAddress(String innerIpAddress) {
    this.innerIpAddress = innerIpAddress;
  }


  public int getInnerPort() {
    return innerPort;
  }

  public void setInnerPort(int innerPort) {
    this.innerPort = innerPort;
  }


  public String getOuterIpAddress() {
    return outerIpAddress;
  }

  public void setOuterIpAddress(String outerIpAddress) {
    this.outerIpAddress = outerIpAddress;
  }


  public int getOuterPort() {
    return outerPort;
  }

  public void setOuterPort(int outerPort) {
    this.outerPort = outerPort;
  }


  public String getRemarks() {
    return remarks;
  }

  public void setRemarks(String remarks) {
    this.remarks = remarks;
  }


  public int getWeightMin() {
    return weightMin;
  }

  public void setWeightMin(int weightMin) {
    this.weightMin = weightMin;
  }


  public int getWeightMax() {
    return weightMax;
  }

  public void setWeightMax(int weightMax) {
    this.weightMax = weightMax;
  }


  public PROTOCOL getProtocol() {
    return protocol;
  }

  public void setProtocol(PROTOCOL protocol) {
    this.protocol = protocol;
  }


  public boolean isActiveState() {
    return activeState;
  }

  public void setActiveState(boolean activeState) {
    this.activeState = activeState;
  }


  public String getUpdateTime() {
    return updateTime;
  }

  public void setUpdateTime(String updateTime) {
    this.updateTime = updateTime;
  }

}
