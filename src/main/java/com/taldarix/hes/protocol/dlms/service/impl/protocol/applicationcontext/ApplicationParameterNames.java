package com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext;

/**
 * Numeric values are ordinals, so inserting or reordering constants changes every later value.
 */
public enum ApplicationParameterNames {
    /**
     * Called AP title.
     */
    CalledApTitle,
    /**
     * Calling AP title.
     */
    CallingApTitle,
    /**
     * Mechanism name.
     */
    MechanismName,
    /**
     * Client max receive PDU size.
     */
    ClientMaxReceivePduSize,
    /**
     * Calling AE invocation id.
     */
    CallingAEInvocationId,
    /**
     * Confirmed services.
     */
    ConfirmService,
    /**
     * Is Ciphering used.
     */
    CommunicationSecurity,
    CipherType,
    AuthenticationValueSize,
    /**
     * Low Level Security Key.
     */
    LlsKey,
    /**
     * High Level Security Key.
     */
    HlsUnicastKey,
    HlsBroadcastKey,
    /**
     * Global key.
     */
    GlobalEncryptionUnicastKey,
    GlobalEncryptionBroadcastKey,
    /**
     * Authentication key.
     */
    AuthenticationKey,
    /**
     * Master key (KEK)
     */
    MasterKey,
    /**
     * Upgrade key
     */
    UpgradeKey;

    public int getValue() {
        return this.ordinal();
    }

    /**
     * Values outside 0 to the last ordinal throw ArrayIndexOutOfBoundsException.
     */
    public static ApplicationParameterNames forValue(int value) {
        return values()[value];
    }
}
