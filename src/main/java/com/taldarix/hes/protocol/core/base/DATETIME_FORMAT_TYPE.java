/*
 * Each getLength equals the count of two-letter fields, so YYMMDDhhmm gives 5.
 */
package com.taldarix.hes.protocol.core.base;

public enum DATETIME_FORMAT_TYPE {
    YYMMDDhhmm { public  int getLength(){return 5;}},
    YYMMDDWW {public int getLength(){return 4;}},
    hhmmss{public int getLength(){return 3;}};
    public abstract int getLength();

}
