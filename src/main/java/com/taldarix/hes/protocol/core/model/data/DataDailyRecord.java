/*
 * A mutable holder for one daily meter record: identifiers, a time tag and source, BigDecimal
 * energy and credit totals including four numbered tariff groups, and create and update dates. It
 * has no logic; each getter returns its field and each setter assigns it directly, with no checks
 * or copies.
 */
package com.taldarix.hes.protocol.core.model.data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * @description 日数据记录实体类
 */
public class DataDailyRecord {

    /**
     * The only primitive field, so it reads 0 rather than null until set.
     */
    private  long recordId;

    private String meterId;

    private String meterAddr;

    /**
     * Date is mutable and is stored by reference, so the caller's object and this field are the
     * same instance.
     */
    private Date timeTag;

    /**
     * Free text with no format enforced here.
     */
    private String source;

    /**
     * Every BigDecimal field is null until set, so callers must check for null before doing
     * arithmetic.
     */
    private BigDecimal combinedActiveEnergy;

    private BigDecimal totalImportActive;

    private BigDecimal totalExportActive;

    private BigDecimal totalImportReactive;

    private BigDecimal totalExportReactive;

    /**
     * Tariff groups 1 to 4 each repeat the same four fields: import and export, active and
     * reactive.
     */
    private BigDecimal importActiveTariff1;

    private BigDecimal exportActiveTariff1;

    private BigDecimal importReactiveTariff1;

    private BigDecimal exportReactiveTariff1;

    private BigDecimal importActiveTariff2;

    private BigDecimal exportActiveTariff2;

    private BigDecimal importReactiveTariff2;

    private BigDecimal exportReactiveTariff2;

    private BigDecimal importActiveTariff3;

    private BigDecimal exportActiveTariff3;

    private BigDecimal importReactiveTariff3;

    private BigDecimal exportReactiveTariff3;

    private BigDecimal importActiveTariff4;

    private BigDecimal exportActiveTariff4;

    private BigDecimal importReactiveTariff4;

    private BigDecimal exportReactiveTariff4;

    /**
     * Apparent energy is held apart from the active and reactive totals; this class derives no
     * field from any other.
     */
    private BigDecimal cumulativeImportApparentEnergy;

    private BigDecimal cumulativeExportApparentEnergy;

    /**
     * Nothing here computes this value from the totals, so it holds whatever the setter was given.
     */
    private BigDecimal dayIncreaseActiveEnergyTotal;

    private BigDecimal cumulativeConsumerCredit;

    /**
     * Like the other credit fields, this has no scale or rounding applied; the stored BigDecimal
     * keeps the scale it was given.
     */
    private BigDecimal increaseDayConsumeCreditOfCurrentDay;

    /**
     * Neither date is filled in automatically, so both stay null unless a setter is called.
     */
    private Date updateDate;

    private Date createDate;


    /**
     * A record that was never assigned an id returns 0 here.
     */
    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public String getMeterId() {
        return meterId;
    }

    public void setMeterId(String meterId) {
        this.meterId = meterId;
    }

    public String getMeterAddr() {
        return meterAddr;
    }

    public void setMeterAddr(String meterAddr) {
        this.meterAddr = meterAddr;
    }

    /**
     * Returns the stored instance, so changing the returned Date also changes this record.
     */
    public Date getTimeTag() {
        return timeTag;
    }

    /**
     * Stores the reference it is given, so later changes to that Date show through this record.
     */
    public void setTimeTag(Date timeTag) {
        this.timeTag = timeTag;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * BigDecimal is immutable, so sharing the returned value cannot change the record.
     */
    public BigDecimal getCombinedActiveEnergy() {
        return combinedActiveEnergy;
    }

    public void setCombinedActiveEnergy(BigDecimal combinedActiveEnergy) {
        this.combinedActiveEnergy = combinedActiveEnergy;
    }

    public BigDecimal getTotalImportActive() {
        return totalImportActive;
    }

    public void setTotalImportActive(BigDecimal totalImportActive) {
        this.totalImportActive = totalImportActive;
    }

    public BigDecimal getTotalExportActive() {
        return totalExportActive;
    }

    public void setTotalExportActive(BigDecimal totalExportActive) {
        this.totalExportActive = totalExportActive;
    }

    public BigDecimal getTotalImportReactive() {
        return totalImportReactive;
    }

    public void setTotalImportReactive(BigDecimal totalImportReactive) {
        this.totalImportReactive = totalImportReactive;
    }

    public BigDecimal getTotalExportReactive() {
        return totalExportReactive;
    }

    public void setTotalExportReactive(BigDecimal totalExportReactive) {
        this.totalExportReactive = totalExportReactive;
    }

    public BigDecimal getImportActiveTariff1() {
        return importActiveTariff1;
    }

    public void setImportActiveTariff1(BigDecimal importActiveTariff1) {
        this.importActiveTariff1 = importActiveTariff1;
    }

    public BigDecimal getExportActiveTariff1() {
        return exportActiveTariff1;
    }

    public void setExportActiveTariff1(BigDecimal exportActiveTariff1) {
        this.exportActiveTariff1 = exportActiveTariff1;
    }

    public BigDecimal getImportReactiveTariff1() {
        return importReactiveTariff1;
    }

    public void setImportReactiveTariff1(BigDecimal importReactiveTariff1) {
        this.importReactiveTariff1 = importReactiveTariff1;
    }

    public BigDecimal getExportReactiveTariff1() {
        return exportReactiveTariff1;
    }

    public void setExportReactiveTariff1(BigDecimal exportReactiveTariff1) {
        this.exportReactiveTariff1 = exportReactiveTariff1;
    }

    public BigDecimal getImportActiveTariff2() {
        return importActiveTariff2;
    }

    public void setImportActiveTariff2(BigDecimal importActiveTariff2) {
        this.importActiveTariff2 = importActiveTariff2;
    }

    public BigDecimal getExportActiveTariff2() {
        return exportActiveTariff2;
    }

    public void setExportActiveTariff2(BigDecimal exportActiveTariff2) {
        this.exportActiveTariff2 = exportActiveTariff2;
    }

    public BigDecimal getImportReactiveTariff2() {
        return importReactiveTariff2;
    }

    public void setImportReactiveTariff2(BigDecimal importReactiveTariff2) {
        this.importReactiveTariff2 = importReactiveTariff2;
    }

    public BigDecimal getExportReactiveTariff2() {
        return exportReactiveTariff2;
    }

    public void setExportReactiveTariff2(BigDecimal exportReactiveTariff2) {
        this.exportReactiveTariff2 = exportReactiveTariff2;
    }

    public BigDecimal getImportActiveTariff3() {
        return importActiveTariff3;
    }

    public void setImportActiveTariff3(BigDecimal importActiveTariff3) {
        this.importActiveTariff3 = importActiveTariff3;
    }

    public BigDecimal getExportActiveTariff3() {
        return exportActiveTariff3;
    }

    public void setExportActiveTariff3(BigDecimal exportActiveTariff3) {
        this.exportActiveTariff3 = exportActiveTariff3;
    }

    public BigDecimal getImportReactiveTariff3() {
        return importReactiveTariff3;
    }

    public void setImportReactiveTariff3(BigDecimal importReactiveTariff3) {
        this.importReactiveTariff3 = importReactiveTariff3;
    }

    public BigDecimal getExportReactiveTariff3() {
        return exportReactiveTariff3;
    }

    public void setExportReactiveTariff3(BigDecimal exportReactiveTariff3) {
        this.exportReactiveTariff3 = exportReactiveTariff3;
    }

    /**
     * Tariff 4 is the last numbered group; there are no tariff fields beyond 4.
     */
    public BigDecimal getImportActiveTariff4() {
        return importActiveTariff4;
    }

    public void setImportActiveTariff4(BigDecimal importActiveTariff4) {
        this.importActiveTariff4 = importActiveTariff4;
    }

    public BigDecimal getExportActiveTariff4() {
        return exportActiveTariff4;
    }

    public void setExportActiveTariff4(BigDecimal exportActiveTariff4) {
        this.exportActiveTariff4 = exportActiveTariff4;
    }

    public BigDecimal getImportReactiveTariff4() {
        return importReactiveTariff4;
    }

    public void setImportReactiveTariff4(BigDecimal importReactiveTariff4) {
        this.importReactiveTariff4 = importReactiveTariff4;
    }

    public BigDecimal getExportReactiveTariff4() {
        return exportReactiveTariff4;
    }

    public void setExportReactiveTariff4(BigDecimal exportReactiveTariff4) {
        this.exportReactiveTariff4 = exportReactiveTariff4;
    }

    public BigDecimal getCumulativeImportApparentEnergy() {
        return cumulativeImportApparentEnergy;
    }

    public void setCumulativeImportApparentEnergy(BigDecimal cumulativeImportApparentEnergy) {
        this.cumulativeImportApparentEnergy = cumulativeImportApparentEnergy;
    }

    public BigDecimal getCumulativeExportApparentEnergy() {
        return cumulativeExportApparentEnergy;
    }

    public void setCumulativeExportApparentEnergy(BigDecimal cumulativeExportApparentEnergy) {
        this.cumulativeExportApparentEnergy = cumulativeExportApparentEnergy;
    }

    public BigDecimal getDayIncreaseActiveEnergyTotal() {
        return dayIncreaseActiveEnergyTotal;
    }

    public void setDayIncreaseActiveEnergyTotal(BigDecimal dayIncreaseActiveEnergyTotal) {
        this.dayIncreaseActiveEnergyTotal = dayIncreaseActiveEnergyTotal;
    }

    /**
     * Returns null if no credit value has been set.
     */
    public BigDecimal getCumulativeConsumerCredit() {
        return cumulativeConsumerCredit;
    }

    public void setCumulativeConsumerCredit(BigDecimal cumulativeConsumerCredit) {
        this.cumulativeConsumerCredit = cumulativeConsumerCredit;
    }

    public BigDecimal getIncreaseDayConsumeCreditOfCurrentDay() {
        return increaseDayConsumeCreditOfCurrentDay;
    }

    public void setIncreaseDayConsumeCreditOfCurrentDay(BigDecimal increaseDayConsumeCreditOfCurrentDay) {
        this.increaseDayConsumeCreditOfCurrentDay = increaseDayConsumeCreditOfCurrentDay;
    }

    /**
     * Same reference sharing as timeTag: the returned Date is the stored one.
     */
    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public Date getCreateDate() {
        return createDate;
    }

    /**
     * Stores the caller's Date without copying it.
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
