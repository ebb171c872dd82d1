/*
 * Decrypts a received response frame with the meter's system title through CosemHelper and decodes
 * the plain PDU into an ActionResponse, all in the constructor. parseMap then reports the action
 * result under the Action_Result key. getFrame and parse return null.
 */
package com.taldarix.hes.protocol.dlms.data.server;

import com.taldarix.hes.protocol.core.base.data.EnlargeData;
import com.taldarix.hes.protocol.dlms.data.cosem.ActionResponse;
import com.taldarix.hes.protocol.dlms.data.cosem.Variables;
import com.taldarix.hes.protocol.dlms.helper.CosemHelper;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * ActionResponseData class
 */
public class ServerDlmsActionResponseData implements EnlargeData {

	/**
	 * Created by the field initializer before the constructor body runs, so the decode call fills
	 * this instance.
	 */
	private ActionResponse actionResponse = new ActionResponse();

    @Override
    public byte[] getFrame() {
        return null;
    }

    @Override
    public String parse() {
        return null;
    }

    @Override
    public Map<String, String> parseMap() {
        Map<String, String> map = new HashMap<>();
        // Reads the result through the normal response, then its single response, then the action
        // result value.
        map.put(Variables.Action_Result.toString(), actionResponse.getActionResponseNormal().getSingleResponse().getActionResult().getValue());
        return map;
    }

    /**
     * Decrypts and decodes the action response
     *
     * @param hexText                   String of Hex String
     * @param systemTitle               the meter's system title
     */
    public ServerDlmsActionResponseData(String hexText, String systemTitle) {
        String recivePduString = CosemHelper.getDecryptData(hexText, systemTitle);
        RefEntity refEntity = new RefEntity();
        refEntity.setPduString(recivePduString);
        actionResponse.decode(refEntity);
    }
}
