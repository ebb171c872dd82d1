/*
 * Static entry point for building DLMS frames and decoding received ones; it keeps no state of its
 * own. Client-side builders return DataFrame objects. Those taking no arguments either come from a
 * getInstance accessor or are constructed fresh on each call, while the date, address and number
 * builders always construct a new frame from their arguments. Server-side builders create Aarq,
 * action and get request frames from caller-supplied fields. The three decode builders wrap raw
 * bytes in a response frame object and immediately run parseFrame, handing back only the
 * DecodeData. Callers pick the builder for the message they need; nothing here dispatches on
 * content.
 */
package com.taldarix.hes.protocol.dlms;

import com.taldarix.hes.protocol.core.base.data.DecodeData;
import com.taldarix.hes.protocol.core.base.dataframe.DataFrame;
import com.taldarix.hes.protocol.dlms.data.cosem.ActionRequest;
import com.taldarix.hes.protocol.dlms.data.cosem.request.GetRequest;
import com.taldarix.hes.protocol.dlms.dataframe.DlmsHeartBeatDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.client.ClientDisconnectedOrConnectedDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.client.ClientDlmsAareDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.client.ClientDlmsActionRequestDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.client.ClientDlmsDailyFreezeDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.client.ClientDlmsMeterSerialNoDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.client.ClientDlmsMonthlyFreezeDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.client.ClientDlmsSingleLoadProfileDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.client.ClientWriteValueDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.client.format.ClientDlmsActivePowerDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.client.format.ClientDlmsCurrentDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.client.format.ClientDlmsFormatDoubleDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.client.format.ClientDlmsFormatTimeDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.client.format.ClientDlmsMeterSoftwareVersionDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.client.format.ClientDlmsPowerFactorDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.client.format.ClientDlmsResidualCreditDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.client.format.ClientDlmsStateoftheInternalControlSignalDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.client.format.ClientDlmsVoltageDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.server.ServerDlmsAareDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.server.ServerDlmsAarqDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.server.ServerDlmsActionRequestDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.server.ServerDlmsActionResponseDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.server.ServerDlmsGetRequestDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.server.ServerDlmsGetResponseDataFrame;

import java.util.Calendar;

public class DlmsDataFrameFactory {

    /**
     * Obtained through getInstance rather than a constructor, so repeated calls need not yield
     * distinct objects; the Aare, action-request, disconnected-or-connected and write-value
     * builders follow the same pattern.
     */
    public static DataFrame buildHeartBeatDataFrame() {
        return DlmsHeartBeatDataFrame.getInstance();
    }

    public static DataFrame buildClientAareDataFrame() {
        return ClientDlmsAareDataFrame.getInstance();
    }

    public static DataFrame buildClientActionRequestDataFrame() {
        return ClientDlmsActionRequestDataFrame.getInstance();
    }

    /**
     * A new frame per call; meterAddr is passed through unchanged, with no padding or validation
     * done here.
     */
    public static DataFrame buildClientMeterSerialNoDataFrame(String meterAddr) {
        return new ClientDlmsMeterSerialNoDataFrame(meterAddr);
    }

    public static DataFrame buildClientFormatTimeDataFrame(Calendar calendar) {
        return new ClientDlmsFormatTimeDataFrame(calendar);
    }

    public static DataFrame buildClientFormatDoubleDataFrame(boolean unsigned, double value) {
        return new ClientDlmsFormatDoubleDataFrame(unsigned, value);
    }

    /**
     * Year, month and day are forwarded as given with no range check here; the monthly and
     * load-profile builders behave the same way.
     */
    public static DataFrame buildClientDailyFreezeDataFrame(int year, int month, int day) {
        return new ClientDlmsDailyFreezeDataFrame(year, month, day);
    }

    public static DataFrame buildClientMonthlyFreezeDataFrame(int year, int month) {
        return new ClientDlmsMonthlyFreezeDataFrame(year, month);
    }

    public static DataFrame buildClientSingleLoadProfileDataFrame(int year, int month, int day, int hour, int minute) {
        return new ClientDlmsSingleLoadProfileDataFrame(year, month, day, hour, minute);
    }

    /**
     * Unlike the getInstance builders, each measurement builder from here through the
     * software-version one constructs a new frame on every call.
     */
    public static DataFrame buildClientVoltageDataFrame() {
        return new ClientDlmsVoltageDataFrame();
    }

    public static DataFrame buildClientCurrentDataFrame() {
        return new ClientDlmsCurrentDataFrame();
    }

    public static DataFrame buildClientActivePowerDataFrame() {
        return new ClientDlmsActivePowerDataFrame();
    }

    public static DataFrame buildClientPowerFactorDataFrame() {
        return new ClientDlmsPowerFactorDataFrame();
    }

    public static DataFrame buildClientStateoftheInternalControlSignalDataFrame() {
        return new ClientDlmsStateoftheInternalControlSignalDataFrame();
    }

    public static DataFrame buildClientResidualCreditDataFrame() {
        return new ClientDlmsResidualCreditDataFrame();
    }

    public static DataFrame buildClientMeterSoftwareVersionDataFrame() {
        return new ClientDlmsMeterSoftwareVersionDataFrame();
    }

    public static DataFrame buildClientDisconnectedOrConnectedDataFrame() {
        return ClientDisconnectedOrConnectedDataFrame.getInstance();
    }

    public static DataFrame buildClientWriteValueDataFrame() {
        return ClientWriteValueDataFrame.getInstance();
    }

    /**
     * Every argument is forwarded in order to a new Aarq frame; nothing is validated or defaulted
     * here.
     */
    public static DataFrame buildServerAarqDataFrame(String appContextName, boolean supportedCipher, String callingApTitleParam, int mechanismId, int randomDigits, boolean[] conformance) {
        return new ServerDlmsAarqDataFrame(appContextName, supportedCipher, callingApTitleParam, mechanismId, randomDigits, conformance);
    }

    /**
     * Construction and parsing happen in one step. The frame object is dropped and only
     * parseFrame's result is returned, so any exception from either step reaches the caller
     * directly.
     */
    public static DecodeData buildServerAareDecodeData(byte[] frame, String ctxId) {
        return new ServerDlmsAareDataFrame(frame, ctxId).parseFrame();
    }

    /**
     * invokeId, serviceClass and priority come from the caller on every call; this factory keeps
     * no counter to generate them.
     */
    public static DataFrame buildServerActionRequestDataFrame(String code, ActionRequest.ActionRequestClass enumClass, int invokeId, int serviceClass, int priority, String methodInvocationParameters) {
        return new ServerDlmsActionRequestDataFrame(code, enumClass, invokeId, serviceClass, priority, methodInvocationParameters);
    }

    /**
     * Uses the same construct-then-parse step as buildServerAareDecodeData, with the address, code
     * and meterSystemTitle given to the constructor.
     */
    public static DecodeData buildServerActionResponseDecodeData(byte[] frame, String address, String code, String meterSystemTitle) {
        return new ServerDlmsActionResponseDataFrame(frame, address, code, meterSystemTitle).parseFrame();
    }

    /**
     * isCurve and counter are forwarded with the other request fields; no combination of them is
     * checked here.
     */
    public static DataFrame buildServerGetRequestDataFrame(String code, GetRequest.GetRequestEnum enumClass, int invokeId, int serviceClass, int priority, boolean isCurve, int counter) {
        return new ServerDlmsGetRequestDataFrame(code, enumClass, invokeId, serviceClass, priority, isCurve, counter);
    }

    /**
     * Mirrors buildServerActionResponseDecodeData with the get-response frame class; the frame is
     * parsed at once and not kept.
     */
    public static DecodeData buildServerGetResponseDecodeData(byte[] frame, String address, String code, String meterSystemTitle) {
        return new ServerDlmsGetResponseDataFrame(frame, address, code, meterSystemTitle).parseFrame();
    }
}
