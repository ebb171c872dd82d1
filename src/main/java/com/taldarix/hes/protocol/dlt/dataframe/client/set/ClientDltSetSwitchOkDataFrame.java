/*
 * Builds the client's relay switch reply frame: one constructor always answers with success under
 * the switch control code, the other takes the control byte and picks the payload from it.
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.set;

import com.taldarix.hes.protocol.dlt.data.client.current.ClientDltRelaySetErrorData;
import com.taldarix.hes.protocol.dlt.data.client.set.ClientDltSetOkData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltDataFrame;

/**
 * DltClient-拉合闸成功确认帧 数据帧
 **/
public class ClientDltSetSwitchOkDataFrame extends AbstractDltDataFrame {

    public ClientDltSetSwitchOkDataFrame(String address) {
        this.address = address;
        control = CLIENT_CONTROL_SET_SWITCH;
        data = ClientDltSetOkData.getInstance();
    }

    public ClientDltSetSwitchOkDataFrame(String address, int control) {
        this.address = address;
        this.control = control;
        // Only control 0x9C gets the shared success payload; any other value gets a new relay
        // error payload, and in both cases the control byte is sent as given.
        if (control == 0x9C) {
            data = ClientDltSetOkData.getInstance();
        } else {
            data = new ClientDltRelaySetErrorData();
        }
    }
}
