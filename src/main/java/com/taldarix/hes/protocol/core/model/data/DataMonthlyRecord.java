/*
 * Holds one monthly meter record as a flat set of properties with no logic of its own. Each
 * private field has a plain getter and setter that store and return the value exactly as given,
 * with no validation, conversion, rounding or copying. Every field except recordId is an object
 * type, so an unset value reads as null rather than zero, which lets a caller tell an absent
 * reading from a reading of zero. No field is derived from another, and no equals or hashCode is
 * declared, so two records compare by identity only.
 */
package com.taldarix.hes.protocol.core.model.data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Only the implicit no-argument constructor exists, so a record starts with every field unset and
 * is filled through its setters in any order.
 */
public class DataMonthlyRecord {

	/**
	 * A primitive long, so it cannot hold null: 0 is both its default and a value a caller can
	 * set, and nothing here tells an unassigned id from an id of 0.
	 */
	private long recordId;
	/**
	 * meterId and meterAddr are stored independently, with no format check and nothing tying one
	 * to the other.
	 */
	private String meterId;
	private String meterAddr;
	/**
	 * A java.util.Date is mutable, and the setter keeps the caller's instance rather than a copy.
	 */
	private Date timeTag;
	/**
	 * Free-form text: no fixed set of values is enforced.
	 */
	private String source;
	/**
	 * BigDecimal keeps the scale it was given, so 12.50 and 12.5 stay distinct: BigDecimal.equals
	 * treats them as unequal while compareTo returns 0. Compare these values with compareTo.
	 */
	private BigDecimal combinedActiveEnergy;
	/**
	 * The four totals are never computed from the tariff fields. For example, setting
	 * importActiveTariff1 to 10 and importActiveTariff2 to 5 leaves totalImportActive as it was,
	 * or null if it was never set.
	 */
	private BigDecimal totalImportActive;
	private BigDecimal totalExportActive;
	private BigDecimal totalImportReactive;
	private BigDecimal totalExportReactive;
	/**
	 * Tariffs 1 to 4 each repeat the same four directions as separate fields rather than an array.
	 * Supporting another tariff therefore means new fields and new accessors.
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
	 * No range check is made, so any BigDecimal is accepted, including negative or very large
	 * values.
	 */
	private BigDecimal averagePowerFactorOfBillingPeriod;
	private BigDecimal cumulativeActiveEnergyTotal;
	private BigDecimal cumulativeImportApparentEnergy;
	private BigDecimal cumulativeExportApparentEnergy;
	private BigDecimal activeMaximumDemandTotal;
	/**
	 * Each maximum-demand value has its own separate Date. Setting one never sets or clears the
	 * other, so a record can hold a demand value with a null time, or the reverse.
	 */
	private Date activeMaximumDemandTotalHappenTime;
	private BigDecimal importActiveMaximumDemand;
	private Date importActiveMaximumDemandHappenTime;
	private BigDecimal exportActiveMaximumDemand;
	private Date exportActiveMaximumDemandHappenTime;
	private BigDecimal importApparentMaximumDemand;
	private Date importApparentMaximumDemandHappenTime;
	private BigDecimal exportApparentMaximumDemand;
	private Date exportApparentMaximumDemandHappenTime;
	/**
	 * Stored as given rather than worked out from the cumulative fields.
	 */
	private BigDecimal monthIncreaseActiveEnergyTotal;
	private BigDecimal cumulativeActiveMaximumDemand;
	/**
	 * None of the credit fields is calculated from another. Setting cumulativePurchaseCredit to
	 * 100 and cumulativeConsumerCredit to 40 leaves residualCredit unchanged.
	 */
	private BigDecimal residualCredit;
	private BigDecimal cumulativePurchaseCredit;
	private BigDecimal cumulativeConsumerCredit;
	private BigDecimal increaseCurrentMonthConsumerCredit;
	/**
	 * Boxed Integer, so null marks an unset count. Auto-unboxing a null into an int throws
	 * NullPointerException.
	 */
	private Integer numberOfPowerFailures;
	/**
	 * Neither updateDate nor createDate is stamped automatically. Only a caller's call to the
	 * setter fills them.
	 */
	private Date updateDate;
	private Date createDate;
	
	/**
	 * Returns 0 when setRecordId was never called.
	 */
	public long getRecordId() {
		return this.recordId;
	}
	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}
	public String getMeterId() {
		return this.meterId;
	}
	public void setMeterId(String meterId) {
		this.meterId = meterId;
	}
	public String getMeterAddr() {
		return this.meterAddr;
	}
	public void setMeterAddr(String meterAddr) {
		this.meterAddr = meterAddr;
	}
	/**
	 * Returns the stored Date object itself, so a caller that calls setTime on it changes this
	 * record as well.
	 */
	public Date getTimeTag() {
		return this.timeTag;
	}
	/**
	 * Keeps a reference to the caller's Date. Later changes the caller makes to that object show
	 * up in this record.
	 */
	public void setTimeTag(Date timeTag) {
		this.timeTag = timeTag;
	}
	public String getSource() {
		return this.source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	/**
	 * May return null when the value was never set, so arithmetic on the result needs a null check
	 * first.
	 */
	public BigDecimal getCombinedActiveEnergy() {
		return this.combinedActiveEnergy;
	}
	public void setCombinedActiveEnergy(BigDecimal combinedActiveEnergy) {
		this.combinedActiveEnergy = combinedActiveEnergy;
	}
	/**
	 * Returns the stored total as given, unrelated to the current tariff values.
	 */
	public BigDecimal getTotalImportActive() {
		return this.totalImportActive;
	}
	public void setTotalImportActive(BigDecimal totalImportActive) {
		this.totalImportActive = totalImportActive;
	}
	public BigDecimal getTotalExportActive() {
		return this.totalExportActive;
	}
	public void setTotalExportActive(BigDecimal totalExportActive) {
		this.totalExportActive = totalExportActive;
	}
	public BigDecimal getTotalImportReactive() {
		return this.totalImportReactive;
	}
	public void setTotalImportReactive(BigDecimal totalImportReactive) {
		this.totalImportReactive = totalImportReactive;
	}
	public BigDecimal getTotalExportReactive() {
		return this.totalExportReactive;
	}
	public void setTotalExportReactive(BigDecimal totalExportReactive) {
		this.totalExportReactive = totalExportReactive;
	}
	/**
	 * Per-tariff value, returned without any link to totalImportActive.
	 */
	public BigDecimal getImportActiveTariff1() {
		return this.importActiveTariff1;
	}
	public void setImportActiveTariff1(BigDecimal importActiveTariff1) {
		this.importActiveTariff1 = importActiveTariff1;
	}
	public BigDecimal getExportActiveTariff1() {
		return this.exportActiveTariff1;
	}
	public void setExportActiveTariff1(BigDecimal exportActiveTariff1) {
		this.exportActiveTariff1 = exportActiveTariff1;
	}
	public BigDecimal getImportReactiveTariff1() {
		return this.importReactiveTariff1;
	}
	public void setImportReactiveTariff1(BigDecimal importReactiveTariff1) {
		this.importReactiveTariff1 = importReactiveTariff1;
	}
	public BigDecimal getExportReactiveTariff1() {
		return this.exportReactiveTariff1;
	}
	public void setExportReactiveTariff1(BigDecimal exportReactiveTariff1) {
		this.exportReactiveTariff1 = exportReactiveTariff1;
	}
	public BigDecimal getImportActiveTariff2() {
		return this.importActiveTariff2;
	}
	public void setImportActiveTariff2(BigDecimal importActiveTariff2) {
		this.importActiveTariff2 = importActiveTariff2;
	}
	public BigDecimal getExportActiveTariff2() {
		return this.exportActiveTariff2;
	}
	public void setExportActiveTariff2(BigDecimal exportActiveTariff2) {
		this.exportActiveTariff2 = exportActiveTariff2;
	}
	public BigDecimal getImportReactiveTariff2() {
		return this.importReactiveTariff2;
	}
	public void setImportReactiveTariff2(BigDecimal importReactiveTariff2) {
		this.importReactiveTariff2 = importReactiveTariff2;
	}
	public BigDecimal getExportReactiveTariff2() {
		return this.exportReactiveTariff2;
	}
	public void setExportReactiveTariff2(BigDecimal exportReactiveTariff2) {
		this.exportReactiveTariff2 = exportReactiveTariff2;
	}
	public BigDecimal getImportActiveTariff3() {
		return this.importActiveTariff3;
	}
	public void setImportActiveTariff3(BigDecimal importActiveTariff3) {
		this.importActiveTariff3 = importActiveTariff3;
	}
	public BigDecimal getExportActiveTariff3() {
		return this.exportActiveTariff3;
	}
	public void setExportActiveTariff3(BigDecimal exportActiveTariff3) {
		this.exportActiveTariff3 = exportActiveTariff3;
	}
	public BigDecimal getImportReactiveTariff3() {
		return this.importReactiveTariff3;
	}
	public void setImportReactiveTariff3(BigDecimal importReactiveTariff3) {
		this.importReactiveTariff3 = importReactiveTariff3;
	}
	public BigDecimal getExportReactiveTariff3() {
		return this.exportReactiveTariff3;
	}
	public void setExportReactiveTariff3(BigDecimal exportReactiveTariff3) {
		this.exportReactiveTariff3 = exportReactiveTariff3;
	}
	public BigDecimal getImportActiveTariff4() {
		return this.importActiveTariff4;
	}
	public void setImportActiveTariff4(BigDecimal importActiveTariff4) {
		this.importActiveTariff4 = importActiveTariff4;
	}
	public BigDecimal getExportActiveTariff4() {
		return this.exportActiveTariff4;
	}
	public void setExportActiveTariff4(BigDecimal exportActiveTariff4) {
		this.exportActiveTariff4 = exportActiveTariff4;
	}
	public BigDecimal getImportReactiveTariff4() {
		return this.importReactiveTariff4;
	}
	public void setImportReactiveTariff4(BigDecimal importReactiveTariff4) {
		this.importReactiveTariff4 = importReactiveTariff4;
	}
	public BigDecimal getExportReactiveTariff4() {
		return this.exportReactiveTariff4;
	}
	public void setExportReactiveTariff4(BigDecimal exportReactiveTariff4) {
		this.exportReactiveTariff4 = exportReactiveTariff4;
	}
	/**
	 * Returns whatever scale and value were set. No rounding to a fixed number of digits is
	 * applied.
	 */
	public BigDecimal getAveragePowerFactorOfBillingPeriod() {
		return this.averagePowerFactorOfBillingPeriod;
	}
	public void setAveragePowerFactorOfBillingPeriod(BigDecimal averagePowerFactorOfBillingPeriod) {
		this.averagePowerFactorOfBillingPeriod = averagePowerFactorOfBillingPeriod;
	}
	public BigDecimal getCumulativeActiveEnergyTotal() {
		return this.cumulativeActiveEnergyTotal;
	}
	public void setCumulativeActiveEnergyTotal(BigDecimal cumulativeActiveEnergyTotal) {
		this.cumulativeActiveEnergyTotal = cumulativeActiveEnergyTotal;
	}
	public BigDecimal getCumulativeImportApparentEnergy() {
		return this.cumulativeImportApparentEnergy;
	}
	public void setCumulativeImportApparentEnergy(BigDecimal cumulativeImportApparentEnergy) {
		this.cumulativeImportApparentEnergy = cumulativeImportApparentEnergy;
	}
	public BigDecimal getCumulativeExportApparentEnergy() {
		return this.cumulativeExportApparentEnergy;
	}
	public void setCumulativeExportApparentEnergy(BigDecimal cumulativeExportApparentEnergy) {
		this.cumulativeExportApparentEnergy = cumulativeExportApparentEnergy;
	}
	public BigDecimal getActiveMaximumDemandTotal() {
		return this.activeMaximumDemandTotal;
	}
	public void setActiveMaximumDemandTotal(BigDecimal activeMaximumDemandTotal) {
		this.activeMaximumDemandTotal = activeMaximumDemandTotal;
	}
	/**
	 * Returns the stored Date instance, not a copy. It is null whenever only the matching demand
	 * value was set.
	 */
	public Date getActiveMaximumDemandTotalHappenTime() {
		return this.activeMaximumDemandTotalHappenTime;
	}
	/**
	 * Does not touch activeMaximumDemandTotal. The value and its time must be set in two calls to
	 * stay paired.
	 */
	public void setActiveMaximumDemandTotalHappenTime(Date activeMaximumDemandTotalHappenTime) {
		this.activeMaximumDemandTotalHappenTime = activeMaximumDemandTotalHappenTime;
	}
	public BigDecimal getImportActiveMaximumDemand() {
		return this.importActiveMaximumDemand;
	}
	public void setImportActiveMaximumDemand(BigDecimal importActiveMaximumDemand) {
		this.importActiveMaximumDemand = importActiveMaximumDemand;
	}
	public Date getImportActiveMaximumDemandHappenTime() {
		return this.importActiveMaximumDemandHappenTime;
	}
	public void setImportActiveMaximumDemandHappenTime(Date importActiveMaximumDemandHappenTime) {
		this.importActiveMaximumDemandHappenTime = importActiveMaximumDemandHappenTime;
	}
	public BigDecimal getExportActiveMaximumDemand() {
		return this.exportActiveMaximumDemand;
	}
	public void setExportActiveMaximumDemand(BigDecimal exportActiveMaximumDemand) {
		this.exportActiveMaximumDemand = exportActiveMaximumDemand;
	}
	public Date getExportActiveMaximumDemandHappenTime() {
		return this.exportActiveMaximumDemandHappenTime;
	}
	public void setExportActiveMaximumDemandHappenTime(Date exportActiveMaximumDemandHappenTime) {
		this.exportActiveMaximumDemandHappenTime = exportActiveMaximumDemandHappenTime;
	}
	public BigDecimal getImportApparentMaximumDemand() {
		return this.importApparentMaximumDemand;
	}
	public void setImportApparentMaximumDemand(BigDecimal importApparentMaximumDemand) {
		this.importApparentMaximumDemand = importApparentMaximumDemand;
	}
	public Date getImportApparentMaximumDemandHappenTime() {
		return this.importApparentMaximumDemandHappenTime;
	}
	public void setImportApparentMaximumDemandHappenTime(Date importApparentMaximumDemandHappenTime) {
		this.importApparentMaximumDemandHappenTime = importApparentMaximumDemandHappenTime;
	}
	public BigDecimal getExportApparentMaximumDemand() {
		return this.exportApparentMaximumDemand;
	}
	public void setExportApparentMaximumDemand(BigDecimal exportApparentMaximumDemand) {
		this.exportApparentMaximumDemand = exportApparentMaximumDemand;
	}
	public Date getExportApparentMaximumDemandHappenTime() {
		return this.exportApparentMaximumDemandHappenTime;
	}
	public void setExportApparentMaximumDemandHappenTime(Date exportApparentMaximumDemandHappenTime) {
		this.exportApparentMaximumDemandHappenTime = exportApparentMaximumDemandHappenTime;
	}
	/**
	 * Returns the stored value as set, with no recomputation from other fields.
	 */
	public BigDecimal getMonthIncreaseActiveEnergyTotal() {
		return this.monthIncreaseActiveEnergyTotal;
	}
	public void setMonthIncreaseActiveEnergyTotal(BigDecimal monthIncreaseActiveEnergyTotal) {
		this.monthIncreaseActiveEnergyTotal = monthIncreaseActiveEnergyTotal;
	}
	public BigDecimal getCumulativeActiveMaximumDemand() {
		return this.cumulativeActiveMaximumDemand;
	}
	public void setCumulativeActiveMaximumDemand(BigDecimal cumulativeActiveMaximumDemand) {
		this.cumulativeActiveMaximumDemand = cumulativeActiveMaximumDemand;
	}
	/**
	 * Returns the stored value even when it no longer matches the purchase and consumer figures.
	 */
	public BigDecimal getResidualCredit() {
		return this.residualCredit;
	}
	public void setResidualCredit(BigDecimal residualCredit) {
		this.residualCredit = residualCredit;
	}
	public BigDecimal getCumulativePurchaseCredit() {
		return this.cumulativePurchaseCredit;
	}
	public void setCumulativePurchaseCredit(BigDecimal cumulativePurchaseCredit) {
		this.cumulativePurchaseCredit = cumulativePurchaseCredit;
	}
	public BigDecimal getCumulativeConsumerCredit() {
		return this.cumulativeConsumerCredit;
	}
	public void setCumulativeConsumerCredit(BigDecimal cumulativeConsumerCredit) {
		this.cumulativeConsumerCredit = cumulativeConsumerCredit;
	}
	public BigDecimal getIncreaseCurrentMonthConsumerCredit() {
		return this.increaseCurrentMonthConsumerCredit;
	}
	public void setIncreaseCurrentMonthConsumerCredit(BigDecimal increaseCurrentMonthConsumerCredit) {
		this.increaseCurrentMonthConsumerCredit = increaseCurrentMonthConsumerCredit;
	}
	/**
	 * May return null; code like int n = record.getNumberOfPowerFailures() throws
	 * NullPointerException in that case.
	 */
	public Integer getNumberOfPowerFailures() {
		return this.numberOfPowerFailures;
	}
	/**
	 * Accepts null and negative values without checking.
	 */
	public void setNumberOfPowerFailures(Integer numberOfPowerFailures) {
		this.numberOfPowerFailures = numberOfPowerFailures;
	}
	/**
	 * Returns the stored Date instance; changes made through it alter this record.
	 */
	public Date getUpdateDate() {
		return this.updateDate;
	}
	/**
	 * No ordering against createDate is enforced: an updateDate earlier than createDate is
	 * accepted.
	 */
	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}
	/**
	 * Returns null until setCreateDate is called, since nothing sets it on construction.
	 */
	public Date getCreateDate() {
		return this.createDate;
	}
	/**
	 * Keeps the caller's Date reference rather than a copy.
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	
}
