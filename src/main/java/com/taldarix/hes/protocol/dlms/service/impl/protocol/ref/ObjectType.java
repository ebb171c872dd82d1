/*
 * Lists COSEM interface classes with their numeric class ids. It finds a constant by id through a
 * static map that each constructor fills as the constants are created.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.ref;

import java.util.HashMap;

public enum ObjectType {
    ACCOUNT(111),
    ACTIVITY_CALENDAR(20),
    ALL(0),
    ASSOCIATION_LOGICAL_NAME(15),
    
    Credit(112),
    CLOCK(8),
    CHARGE(113),
    DATA(1),
    DEMAND_REGISTER(5),
    EXTENDED_REGISTER(4),
    /**
     * Shares 0 with ALL and is put into the map later, so forValue(0) returns NONE.
     */
    NONE(0),
    PPP_SETUP(44),
    PROFILE_GENERIC(7),
    REGISTER(3),
    REGISTER_ACTIVATION(6),
    REGISTER_MONITOR(21),
    DISCONNECT_CONTROL(70),
    LIMITER(71),
    REGISTER_TABLE(61),
    SCHEDULE(10),
    SCRIPT_TABLE(9),
    TokenGateway(115);

    private int intValue;
    /**
     * Must stay without an initializer. The constants are constructed before later static
     * initializers run, so an initializer here would replace the map the constructors filled.
     * getMappings creates the map on first use instead.
     */
    private static HashMap<Integer, ObjectType> mappings;

    private synchronized static HashMap<Integer, ObjectType> getMappings() {
        if (mappings == null) {
            mappings = new HashMap<Integer, ObjectType>();
        }
        return mappings;
    }

    private ObjectType(int value) {
        intValue = value;
        ObjectType.getMappings().put(new Integer(value), this);
    }

    public int getValue() {
        return intValue;
    }

    public static ObjectType forValue(int value) {
        return getMappings().get(new Integer(value));
    }
}
