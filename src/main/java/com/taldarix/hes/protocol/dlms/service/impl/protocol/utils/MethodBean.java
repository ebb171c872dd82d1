package com.taldarix.hes.protocol.dlms.service.impl.protocol.utils;

/**
 * 对象方法定义(方法序号)，与属性定义的结构相同
 */
public class MethodBean extends AttributeBean {
}
