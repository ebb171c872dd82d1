package com.taldarix.hes.protocol.dlms.service.impl.protocol.utils;

/**
 * 曲线捕获对象中的一列
 */
public class ObjectDefinition extends XmlBean {
}
