package com.taldarix.hes.protocol.dlmsdy.data.client.mac;

import com.taldarix.hes.protocol.core.base.data.Data;

/**
 * Terminal AARE answering ServerDlmsDyAarqData: LN without ciphering accepted,
 * conformance 00 BC 1F, max receive PDU 0x00FF.
 */
public class ClientDlmsDyAareData implements Data {

    private byte[] frame = new byte[]{
            (byte) 0xE6, (byte) 0xE7, (byte) 0x00,
            (byte) 0x61, (byte) 0x29,
            //application context name: LN, no ciphering
            (byte) 0xA1, (byte) 0x09, (byte) 0x06, (byte) 0x07, (byte) 0x60, (byte) 0x85, (byte) 0x74, (byte) 0x05, (byte) 0x08, (byte) 0x01, (byte) 0x01,
            //result: accepted
            (byte) 0xA2, (byte) 0x03, (byte) 0x02, (byte) 0x01, (byte) 0x00,
            //result source diagnostic: acse-service-user, null
            (byte) 0xA3, (byte) 0x05, (byte) 0xA1, (byte) 0x03, (byte) 0x02, (byte) 0x01, (byte) 0x00,
            //initiate response: version 6, conformance 00 BC 1F, max pdu 00 FF, vaa name 00 07
            (byte) 0xBE, (byte) 0x10, (byte) 0x04, (byte) 0x0E, (byte) 0x08, (byte) 0x00, (byte) 0x06, (byte) 0x5F, (byte) 0x1F, (byte) 0x04, (byte) 0x00,
            (byte) 0x00, (byte) 0xBC, (byte) 0x1F, (byte) 0x00, (byte) 0xFF, (byte) 0x00, (byte) 0x07
    };

    private static ClientDlmsDyAareData instance = new ClientDlmsDyAareData();

    private ClientDlmsDyAareData() {
    }

    public static ClientDlmsDyAareData getInstance() {
        return instance;
    }

    @Override
    public byte[] getFrame() {
        return frame;
    }
}
