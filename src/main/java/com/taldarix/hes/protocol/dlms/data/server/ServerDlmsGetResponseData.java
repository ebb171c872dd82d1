/*
 * Decrypts a received get response with the meter's system title and decodes it in the
 * constructor. parse returns the data value of a normal response as text, or null when there is no
 * normal response. parseMap returns that value under the code passed in.
 */
package com.taldarix.hes.protocol.dlms.data.server;

import com.taldarix.hes.protocol.core.base.data.EnlargeData;
import com.taldarix.hes.protocol.dlms.data.cosem.response.GetResponse;
import com.taldarix.hes.protocol.dlms.helper.CosemHelper;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * GetResponseData class
 */
public class ServerDlmsGetResponseData implements EnlargeData {

    private GetResponse getResponse;
    private String code = null;

    @Override
    public byte[] getFrame() {
        return null;
    }

    @Override
    public String parse() {
        if (null != getResponse.getGetResponseNormal()) {
            return getResponse.getGetResponseNormal().getGetDataResult().getData().getValue().toString();
        }
        return null;
    }

    @Override
    public Map<String, String> parseMap() {
        Map<String, String> map = new HashMap<>();
        // Keyed by the caller's code; when parse returns null the map still holds the key with a
        // null value, which HashMap allows.
        map.put(code, parse());
        return map;
    }

    public ServerDlmsGetResponseData(String hexText, String code, String systemTitle) {
        this.code = code;
        getResponse = new GetResponse();
        String receivePdu = CosemHelper.getDecryptData(hexText, systemTitle);
        RefEntity refEntity = new RefEntity();
        refEntity.setPduString(receivePdu);
        getResponse.decode(refEntity);
    }
}
