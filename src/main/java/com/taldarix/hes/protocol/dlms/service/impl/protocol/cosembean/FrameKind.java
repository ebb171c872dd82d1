/*
 * Lists frame kinds whose numeric value is their declaration position, so FkI is 0 and FkFRMR is
 * 8.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

/// <summary>
/// 帧类型定义
/// </summary>
public enum FrameKind {
	FkI, FkUI, FkRNR, FkRR, FkSNRM, FkDISC, FkUA, FkDM, FkFRMR;

	public int getValue() {
		return this.ordinal();
	}

	public static FrameKind forValue(int value) {
		return values()[value];
	}
}
