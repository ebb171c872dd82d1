/*
 * Wraps one CosemData value as access parameters and passes encoding and decoding straight through
 * to it; decode always replaces any value held before with a new one.
 */
package com.taldarix.hes.protocol.dlms.data.cosem.assist;

import com.taldarix.hes.protocol.dlms.data.cosem.CosemInterface;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class AccessParameters implements CosemInterface
{

    private CosemData data;

    @Override
    public byte[] encodeReturnFrame() {

        return data.encodeReturnFrame();
    }

    @Override
    public String encodeReturnString() {

        return data.encodeReturnString();
    }

    @Override
    public RefEntity decode(RefEntity entity) {

        data = new CosemData();

        return data.decode(entity);
    }

    public int length() {

        int len = 0;

        if (null != data)
        {
            // Each byte is two hex characters, so a 10-character encoding counts as 5 bytes; an
            // unset value counts as 0.
            len += data.encodeReturnString().length() / 2;
        }

        return len;
    }

    public CosemData getData() {

        return data;
    }

    public void setData(CosemData data) {

        this.data = data;
    }
}
