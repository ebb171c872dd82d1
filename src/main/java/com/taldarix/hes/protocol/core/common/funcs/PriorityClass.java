/*
 * Priority classes 0 to 10 of the protocol, each holding its class number, with forPriorityClass
 * mapping a number back to its constant.
 */
package com.taldarix.hes.protocol.core.common.funcs;

/**
 * This implements the priority class enum of the protocol.
 */
public enum PriorityClass {
    PriorityClass_00(0),
    PriorityClass_01(1),
    PriorityClass_02(2),
    PriorityClass_03(3),
    PriorityClass_04(4),
    PriorityClass_05(5),
    PriorityClass_06(6),
    PriorityClass_07(7),
    PriorityClass_08(8),
    PriorityClass_09(9),
    PriorityClass_10(10),

    Unknown(-1);


    private static final PriorityClass[] values = values();

    /**
     * Scans the cached constants in order; any number outside 0 to 10, such as 11 or -1, returns
     * Unknown.
     */
    public static PriorityClass forPriorityClass(int classno){
        for (PriorityClass priorityClass : values){
            if (classno==priorityClass.getClassNo()){
                return priorityClass;
            }
        }
        return Unknown;
    }

    private int classno;
    private PriorityClass(int classno){
        this.classno = classno;
    }

    public int getClassNo() {
        return classno;
    }
}
