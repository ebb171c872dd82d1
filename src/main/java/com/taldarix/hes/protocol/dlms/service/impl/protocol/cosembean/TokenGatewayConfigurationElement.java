/*
 * Decodes one token gateway configuration entry of an Account from a DLMS structure of exactly two
 * items. The first is an octet-string credit reference, turned into dotted OBIS form by
 * DlmsUtils.GetObisOriginal. The second is an unsigned hex value giving the token proportion. Any
 * mismatch in item count, type or OBIS conversion yields null instead of a partial element.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;

/**
 * Account 的 token_gateway_configuration 元素
 * <pre>
 * token_gateway_configuration_element ::= structure
 * {
 *   credit_reference: octet-string,
 *   token_proportion: unsigned
 * }
 * </pre>
 */
public class TokenGatewayConfigurationElement
{
    /**
     * 信用对象的逻辑名(OBIS, a.b.c.d.e.f)
     */
    private String privateCreditReference;

    public final String getCreditReference()
    {
        return privateCreditReference;
    }

    public final void setCreditReference(String value)
    {
        privateCreditReference = value;
    }

    /**
     * token 分配到该信用对象的百分比
     */
    private int privateTokenProportion;

    public final int getTokenProportion()
    {
        return privateTokenProportion;
    }

    public final void setTokenProportion(int value)
    {
        privateTokenProportion = value;
    }

    public static TokenGatewayConfigurationElement CreateFromDlmsData(DlmsDataItem ddi)
    {
        if (ddi != null && ddi.getValue() instanceof DlmsStructure)
        {
            DlmsStructure ds = ((ddi.getValue() instanceof DlmsStructure) ? (DlmsStructure)ddi.getValue() : null);
            if (ds.getItems().length != 2)
            {
                return null;
            }

            TokenGatewayConfigurationElement result = new TokenGatewayConfigurationElement();

            if (ds.getItems()[0].getTypeName().compareToIgnoreCase("octetstring") != 0)
            {
                return null;
            }
            String s = DlmsUtils.GetObisOriginal(ds.getItems()[0].getValue().toString());
            // A null or empty OBIS conversion rejects the entry, so every returned element has a
            // non-empty credit reference.
            if (s == null || ("").equals(s)){
                return null;
            }
            result.setCreditReference(s);

            if (ds.getItems()[1].getTypeName().compareToIgnoreCase("unsigned") != 0)
            {
                return null;
            }
            // The value is hex text, so "64" becomes a proportion of 100. Text that is not hex
            // throws NumberFormatException instead of returning null.
            result.setTokenProportion(Integer.parseInt(ds.getItems()[1].getValue().toString(), 16));

            return result;
        }

        // A null item, or a value that is not a DlmsStructure, also yields null.
        return null;
    }
}
