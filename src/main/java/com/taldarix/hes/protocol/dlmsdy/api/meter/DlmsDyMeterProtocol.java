/*
 * Builds the request frame for one meter read from a parameter map. The terminal address, control
 * byte and measuring point are read first. Five DeviceDataType values get a transparent-transfer
 * frame, which carries a prebuilt MeterPacket plus port, parameter and timeout bytes. Every other
 * type gets a profile-read frame addressed by measuring point and index. DlmsDyDataFrameFactory
 * builds both kinds of frame.
 */
package com.taldarix.hes.protocol.dlmsdy.api.meter;

import com.taldarix.hes.protocol.core.api.PROTOCOL_PARAM;
import com.taldarix.hes.protocol.core.api.meter.AbstractMeterProtocol;
import com.taldarix.hes.protocol.core.base.dataframe.DataFrame;
import com.taldarix.hes.protocol.core.common.DeviceDataType;
import com.taldarix.hes.protocol.dlmsdy.DlmsDyDataFrameFactory;
import com.taldarix.hes.protocol.dlmsdy.bean.MeterPacket;

import java.util.Map;

/**
 * DLMS协议类。抄表主协议入口
 */
public class DlmsDyMeterProtocol extends AbstractMeterProtocol {

    @Override
    public DataFrame buildReadDataFrame(String meterAddr, DeviceDataType deviceDataType, int index, Map<PROTOCOL_PARAM, Object> params) {

        // The terminal address is the logical-address string followed by the physical-address
        // string. Both casts need String values in the map.
        String terminalAddr = (String) params.get(PROTOCOL_PARAM.DLMS_DY_LOGIC_ADDR) + (String) params.get(PROTOCOL_PARAM.DLMS_DY_PHYSIC_ADDR);

        // This is read before the branch, so DLMS_DY_INNER_ID must hold an Integer even for
        // transfer requests. A missing value fails on unboxing.
        int msPoint = (Integer) params.get(PROTOCOL_PARAM.DLMS_DY_INNER_ID);

        byte ctrl = (Byte) params.get(PROTOCOL_PARAM.DLMS_DY_CONTROL);

        //透传
        if (deviceDataType == DeviceDataType.DlmsRemainCredit
                || deviceDataType == DeviceDataType.DlmsCloseValve
                || deviceDataType == DeviceDataType.DlmsPushValve
                || deviceDataType == DeviceDataType.DlmsOverCredit
                || deviceDataType == DeviceDataType.DlmsToken) {
            // The value goes through String.valueOf and Double.parseDouble, so both a Number and a
            // numeric string work. The cast drops any fraction and keeps the low eight bits, so
            // 200 is stored as the byte 0xC8.
            byte commPort = (byte) Double.parseDouble(String.valueOf(params.get(PROTOCOL_PARAM.DLMS_DY_TRANSFER_COMMPORT)));
            byte commParams = (byte) Double.parseDouble(String.valueOf(params.get(PROTOCOL_PARAM.DLMS_DY_TRANSFER_COMMPARAMS)));
            byte frameOverTime = (byte) Double.parseDouble(String.valueOf(params.get(PROTOCOL_PARAM.DLMS_DY_TRANSFER_FRAME_OT)));
            byte byteOverTime = (byte) Double.parseDouble(String.valueOf(params.get(PROTOCOL_PARAM.DLMS_DY_TRANSFER_BYTE_OT)));
            // The packet is passed on as built. Its toBytes output depends on its own address, DI
            // and valve flag.
            MeterPacket meterPacket = (MeterPacket) params.get(PROTOCOL_PARAM.DLMS_DY_TRANSFER_DATA_PACKET);
            return DlmsDyDataFrameFactory.buildServerTransferDataFrame(
                    terminalAddr, ctrl, deviceDataType, commPort, commParams, frameOverTime, byteOverTime, meterPacket);
        } else
            //主站发送测量点序号读取曲线
            return DlmsDyDataFrameFactory.buildServerReadProfileDataFrame(terminalAddr, ctrl, msPoint, deviceDataType, index);
    }
}
