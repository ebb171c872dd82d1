package com.taldarix.hes.protocol.core.api.codec;

/**
 * Define protocol parse interfaces
 */
public interface ProtocolInterfaceService {
    /**
     * Parse data from String to String.
     * 
     * @param frames
     * @return String
     * @throws Exception
     */
    String decode(String frames) throws Exception;
    
    /**
     * Serialize data into a String.
     * 
     * @param serializeFrame
     * @return String
     * @throws Exception
     */
    String encode(String serializeFrame) throws Exception;
    
}
