/*
 * Builds server-side DL645 request frames: a read request carrying only a data identifier, or a
 * set request carrying identifier, password, operator code and setting data.
 */
package com.taldarix.hes.protocol.dlt.dataframe.server.format;

import com.taldarix.hes.protocol.core.base.data.HexStringData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltDataFrame;

/**
 * Dlt服务端请求数据帧
 */
public class ServerDltRequestDataFrame extends AbstractDltDataFrame {

    public ServerDltRequestDataFrame(String address, String di) {
        this.address = address;
        control = SERVER_CONTROL_REQUEST_1;
        data = new HexStringData(di, 0x33, true);
    }

    public ServerDltRequestDataFrame(String address, String di, String password, String operaterCode, String settingData) {
        this.address = address;
        control = SERVER_CONTROL_SET;
        // The concatenation order is settingData, operaterCode, password, then di; HexStringData
        // gets the same 0x33 and true arguments as the read request.
        data = new HexStringData(settingData + operaterCode + password + di, 0x33, true);
    }

    /**
     * Prints the encoded form of one sample payload to standard output.
     */
    public static void main(String[] args) {
        System.out.println(new HexStringData("05060101000000000000" + "0001", 0x33, true).getFrame());
    }
}
