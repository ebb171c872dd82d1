/*
 * FepCtrlMessage stores one of these three constants in its fepFunc field.
 */
package com.taldarix.hes.protocol.core.api.fep;

/** 
* @Description: FEP控制消息所请求的操作类型
*/
public enum FEP_FUNC {
	
	READ, WRITE, MANAGE_INNER_ID
}
