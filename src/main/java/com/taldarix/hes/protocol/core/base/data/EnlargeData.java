/*
 * Extends Data with decoding of the frame to a string or map.
 */
package com.taldarix.hes.protocol.core.base.data;

import java.util.Map;

public interface EnlargeData extends Data {
    String parse();
    Map<String , String> parseMap();
}
