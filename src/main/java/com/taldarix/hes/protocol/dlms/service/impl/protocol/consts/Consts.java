/*
 * Holds protocol constants plus two mutable static values, an invocation counter starting at 0 and
 * a cipher-mode flag starting false, shared by every user of the class.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.consts;

public class Consts
{
    /// <summary>
    /// AuthenticationValue的长度
    /// </summary>
    public static final int AUTHENTICATIONVALUESIZE =16;
    public static final String MECHANISMNAMEVALUE = "LS5";
    public static final String CALLINGAPTITLEVALUE = "0000000000000000";

    public static int INVOCATIONCOUNTER = 0;

    //cipherApplicationContext 是否采用加密模式
    public static boolean cipherApplicationContext = false;


}
