/*
 * Converts a payment mode and an account status between plain ints and a two-element DLMS
 * structure of enum items. CreateFromDlmsData checks the structure's shape and each item's type
 * and reads each enum's text as hexadecimal. It returns null on the first mismatch. ToDlmsData
 * builds the same shape back with two hex digits per value, so values 0 to 255 round-trip.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

public class AccountModeAndStatus {
	/** 
	 支付模式
	*/
	private int privatePaymentMode;
	public final int getPaymentMode() {
		return privatePaymentMode;
	}
	public final void setPaymentMode(int value) {
		privatePaymentMode = value;
	}
	/** 
	 表状态
	*/
	private int privateAccountStatus;
	public final int getAccountStatus() {
		return privateAccountStatus;
	}
	public final void setAccountStatus(int value) {
		privateAccountStatus = value;
	}
	public static AccountModeAndStatus CreateFromDlmsData(DlmsDataItem ddi) {
		if (ddi == null || !(ddi.getValue() instanceof DlmsStructure))
		{
			return null;
		}
		// The check above already proved the value is a DlmsStructure, so this cast cannot fail.
		DlmsStructure ds = (DlmsStructure)(ddi.getValue() instanceof DlmsStructure ? ddi.getValue() : null);
		if (ds.getItems().length != 2)
		{
			return null;
		}
		AccountModeAndStatus result = new AccountModeAndStatus();
		// 支付模式
		if (ds.getItems()[0].getTypeName().compareToIgnoreCase("enum") != 0)
		{
			return null;
		}
		// Item text is read as hex, so "0A" gives 10; text that is not hex makes Integer.parseInt
		// throw NumberFormatException instead of returning null.
		result.setPaymentMode(Integer.parseInt(ds.getItems()[0].getValue().toString(), 16));
		// 用户状态
		if (ds.getItems()[1].getTypeName().compareToIgnoreCase("enum") != 0)
		{
			return null;
		}
		result.setAccountStatus(Integer.parseInt(ds.getItems()[1].getValue().toString(), 16));
		return result;
	}
	public final DlmsDataItem ToDlmsData() {
		DlmsDataItem result = new DlmsDataItem();
		result.setTypeName("Structure");
		DlmsStructure ds = new DlmsStructure();
		result.setValue(ds);
		ds.setItems(new DlmsDataItem[2]);
		// 支付模式
		ds.getItems()[0] = new DlmsDataItem();
		ds.getItems()[0].setTypeName("enum");
		// %02X pads to at least two uppercase hex digits, so 1 becomes "01", which is the form
		// CreateFromDlmsData parses.
		ds.getItems()[0].setValue(String.format("%02X", this.getPaymentMode()));
		// 用户状态
		ds.getItems()[1] = new DlmsDataItem();
		ds.getItems()[1].setTypeName("enum");
		ds.getItems()[1].setValue(String.format("%02X", this.getAccountStatus()));
		return result;
	}
}
