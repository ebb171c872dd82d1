/*
 * Builds the fixed six-byte data field of a login request: AFN 0x02, the default sequence byte,
 * two zero PN bytes, then FN bytes 1 and 0.
 */
package com.taldarix.hes.protocol.gdw.data.client.login;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.gdw.dataframe.AbstractGdwDataFrame;

public class ClientGdwLoginData extends AbstractGdwDataFrame implements Data {
    @Override
    public byte[] getFrame() {
        byte[] frame = new byte[6];
        frame[0] = AFN_HEX_02;
        frame[1] = DEFAULT_SEQ;
        frame[2] = LOGIN_PN_BYTE0;
        frame[3] = LOGIN_PN_BYTE1;
        frame[4] = LOGIN_FN_BYTE0;
        frame[5] = LOGIN_FN_BYTE1;
        return frame;
    }
}
