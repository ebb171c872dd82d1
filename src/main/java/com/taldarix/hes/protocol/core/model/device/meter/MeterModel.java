/*
 * Mutable bean describing a meter model, with a no-arg constructor and a plain getter and setter
 * per field and no checks. phase is a primitive int that reads 0 until set, and the other fields
 * read null until set.
 */
package com.taldarix.hes.protocol.core.model.device.meter;

import com.taldarix.hes.protocol.core.model.device.INFO_SOURCE;

import java.util.Date;

public class MeterModel {

  /**
   * Meter refers to a model only through a matching meterModelId string, not by holding a
   * MeterModel.
   */
  private String meterModelId;
  private String meterModelName;
  private String meterModelType;
  /**
   * Meter has its own phase field, and nothing here or in Meter keeps the two values equal.
   */
  private int phase;
  private String manufacturer;
  private INFO_SOURCE infoSource;
  private Date createDate;

  public MeterModel() {
  }

  public String getMeterModelId() {
    return meterModelId;
  }

  public void setMeterModelId(String meterModelId) {
    this.meterModelId = meterModelId;
  }

  public String getMeterModelName() {
    return meterModelName;
  }

  public void setMeterModelName(String meterModelName) {
    this.meterModelName = meterModelName;
  }

  public String getMeterModelType() {
    return meterModelType;
  }

  public void setMeterModelType(String meterModelType) {
    this.meterModelType = meterModelType;
  }

  public int getPhase() {
    return phase;
  }

  public void setPhase(int phase) {
    this.phase = phase;
  }

  public String getManufacturer() {
    return manufacturer;
  }

  public void setManufacturer(String manufacturer) {
    this.manufacturer = manufacturer;
  }

  public INFO_SOURCE getInfoSource() {
    return infoSource;
  }

  public void setInfoSource(INFO_SOURCE infoSource) {
    this.infoSource = infoSource;
  }

  public Date getCreateDate() {
    return createDate;
  }

  public void setCreateDate(Date createDate) {
    this.createDate = createDate;
  }
}
