/*
 * Names data-flow destination flags by numeric id and converts between sets of flags and one long
 * bit string: dataFlowToBitString ORs the chosen ids together and dataFlowsFrom recovers constants
 * by testing each id as a mask.
 */
package com.taldarix.hes.protocol.core.common.funcs;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents flags of data flow to.
 */
public enum DataFlowTo {

    /** <code>FLOWTOPERSISTENT</code> flow to persistent */
    FLOWTOPERSISTENT(0x00000001,"flow to persistent"),

    /** <code>FLOWTOTERMINAL</code> flow to terminal */
    FLOWTOTERMINAL(0x00000002, "flow to terminal"),

    /** <code>FlOWTOUI</code> flow to ui */
    FlOWTOUI(0x00000003, "flow to ui"),

    /** <code>UNKNOWN</code> unknown type */
    UNKNOWN(-1,"unknown type");

    private long id;
    private String description;
    private DataFlowTo(int id,String description){
        this.id = id;
        this.description = description;
    }

    private static final DataFlowTo[] values = values();

    public static DataFlowTo dataFlowFor(long id){
        for (DataFlowTo data : values){
            if (data.id==id){
                return data;
            }
        }
        // Ids with no matching constant fall back to UNKNOWN rather than null.
        return UNKNOWN;
    }

    public static long dataFlowToBitString(DataFlowTo... flowTos){
        // More than four arguments throws, even when they only repeat a flag; no arguments give 0.
        if (flowTos.length > DataFlowTo.values().length){
            throw new IllegalArgumentException("Too many data flow flags set. ");
        }
        long bitString = 0;
        for (DataFlowTo flowTo : flowTos){
            bitString = bitString | flowTo.id;
        }
        return bitString;
    }

    public static Set<DataFlowTo> dataFlowsFrom(long bitString){
        Set<DataFlowTo> dataFlows = new HashSet<DataFlowTo>();
        for (DataFlowTo flowTo : values){
            // A constant is kept when all its id bits are set: 2 gives only FLOWTOTERMINAL since
            // 2&3 is 2, while 3 gives the first three constants; UNKNOWN's -1 matches only the
            // input -1.
            if ((bitString & flowTo.id)==flowTo.id){
                dataFlows.add(flowTo);
            }
        }
        return dataFlows;
    }

    public long id() {
        return id;
    }

    public String description() {
        return description;
    }
}
