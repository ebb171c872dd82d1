/*
 * Protocol return codes pairing a numeric id with a text description; returnCodeFor maps a
 * received id back to its constant.
 */
package com.taldarix.hes.protocol.core.common.funcs;

/**
 * Represents return code of the protocol.
 */
public enum ReturnCode {



    /** -1 <code>SYSTEMBUSY</code>  system is busy. */
    SYSTEMBUSY(-1,"System busy,No response"),

    /** 0 <code>SUCCESS</code> successful. */
    SUCCESS(0,"Success"),

    /** 1 <code>LIST</code> in list. */
    LIST(1,"List"),

    /** 2 <code>PROCESSING</code> processing. */
    PROCESSING(2,"Processing"),

    /** -2 <code>UNKNOWN</code> unknown. */
    UNKNOWN(-2,"Unknow Enum");

    private static final ReturnCode[] values = values();

    /**
     * Scans the cached constants; an unmatched id such as 3 yields UNKNOWN, as does -2, UNKNOWN's
     * own id, while -1 maps to SYSTEMBUSY, not UNKNOWN.
     */
    public static ReturnCode returnCodeFor(long id){
        for (ReturnCode re : values){
            if (re.id==id){
                return re;
            }
        }
        return UNKNOWN;
    }

    private long id;
    private String description;

    private ReturnCode(long id,String description){
        this.id = id;
        this.description = description;
    }

    public long id() {
        return id;
    }

    public String description() {
        return description;
    }
}
