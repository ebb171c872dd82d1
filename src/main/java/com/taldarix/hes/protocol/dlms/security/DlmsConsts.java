/*
 * Security constants for DLMS; the last two fields are mutable statics, so one process-wide value
 * is shared.
 */
package com.taldarix.hes.protocol.dlms.security;

public class DlmsConsts {

    public static final int AUTHENTICATIONVALUESIZE = 16;
    public static final String MECHANISMNAMEVALUE = "LS5";
    public static final String CALLINGAPTITLEVALUE = "0000000000000000";

    public static int INVOCATIONCOUNTER = 0;
    public static Boolean cipherApplicationContext = false;
}
