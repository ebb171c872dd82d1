/*
 * Mutable request bean carrying a list of meter addresses, a request date-time and a reason. The
 * date-time is kept as an unparsed String, so its format is whatever the caller supplies.
 */
package com.taldarix.hes.protocol.core.rest.indra.control;

import java.util.List;

public class MeterControlRequest {

    private List<String> meterAddrs;

    private String requestDateTime;

    private String reason;

    public List<String> getMeterAddrs() {
        return meterAddrs;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through the
     * getter.
     */
    public void setMeterAddrs(List<String> meterAddrs) {
        this.meterAddrs = meterAddrs;
    }

    public String getRequestDateTime() {
        return requestDateTime;
    }

    public void setRequestDateTime(String requestDateTime) {
        this.requestDateTime = requestDateTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
