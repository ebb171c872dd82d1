/*
 * Builds the reply payload for a current-data read: it decodes the Fn from the request bytes and,
 * for Fn 2, appends the present time in GDW format 0x01 after those request bytes.
 */
package com.taldarix.hes.protocol.gdw.data.client.current;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.CalendarUtils;
import com.taldarix.hes.protocol.core.util.CodeCUtil;
import com.taldarix.hes.protocol.gdw.format.GdwFormat;
import com.taldarix.hes.protocol.gdw.format.GdwFormatFactory;

import java.util.Date;

/**
 * 当前（瞬时）数据
 *
 **/
public class ClientGdwCurrentReadData implements Data {
    /**
     * Request bytes the reply starts with; they are copied unchanged to the front of the result.
     */
    private byte[] unChangedBytes;

    public ClientGdwCurrentReadData(byte[] unChangedBytes) {
        this.unChangedBytes = unChangedBytes;
    }

    @Override
    public byte[] getFrame() {
        // Bytes 4 and 5 of the request hold the Fn code, so the array needs at least six bytes.
        int fn = CodeCUtil.getFn(unChangedBytes[4], unChangedBytes[5]);
        GdwFormat format = null;

        byte[] dataBytes = null;
        byte[] apduBytes = null;
        // Only Fn 2 is handled; any other Fn leaves dataBytes null.
        switch (fn) {
            case 2:
                String dateString = CalendarUtils.formatDateTime(new Date());
                format = GdwFormatFactory.getGDWFormat(0x01);
                dataBytes = format.ToBytes(dateString);
                break;
        }

        // The result is the request bytes followed by the data, e.g. 6 request bytes and n data
        // bytes give 6 + n; it is null when no Fn matched.
        if (null != dataBytes) {
            apduBytes = new byte[unChangedBytes.length + dataBytes.length];
            System.arraycopy(unChangedBytes, 0, apduBytes, 0, unChangedBytes.length);
            System.arraycopy(dataBytes, 0, apduBytes, unChangedBytes.length, dataBytes.length);
        }

        return apduBytes;
    }
}
