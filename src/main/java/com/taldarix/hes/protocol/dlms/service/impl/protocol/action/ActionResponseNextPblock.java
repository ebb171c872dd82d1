/*
 * Holds, encodes and decodes the invoke-id-and-priority byte and the 32-bit block number of a
 * next-block response, in that order. Decoding chains the fields: each decoder returns a RefEntity
 * holding the hex to read next, and that entity is passed to the following decoder.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.action;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned32;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class ActionResponseNextPblock {
    private AxdrUnsigned8 invokeIdAndPriority;
    private AxdrUnsigned32 blockNumber;

    public final AxdrUnsigned8 getInvokeIdAndPriority() {
        return invokeIdAndPriority;
    }

    public final void setInvokeIdAndPriority(AxdrUnsigned8 value) {
        invokeIdAndPriority = value;
    }

    public final AxdrUnsigned32 getBlockNumber() {
        return blockNumber;
    }

    public final void setBlockNumber(AxdrUnsigned32 value) {
        blockNumber = value;
    }

    public final String ToPduStringInHex() {
        StringBuilder sb = new StringBuilder();

        sb.append(invokeIdAndPriority.ToPduStringInHex());

        sb.append(blockNumber.ToPduStringInHex());

        return sb.toString();
    }

    /**
     * On any failure this returns a new RefEntity with result false, and fields already decoded
     * stay set on this object.
     */
    public final RefEntity PduStringInHexContructor(RefEntity entity) {
        RefEntity refEntity = new RefEntity();
        if (entity.getPduString() == null) {
            refEntity.setResult(false);
            return refEntity;
        }

        invokeIdAndPriority = new AxdrUnsigned8();
        RefEntity invokeIdAndPriorityEntity = invokeIdAndPriority.PduStringInHexContructor(entity);
        if (!invokeIdAndPriorityEntity.isResult()) {
            refEntity.setResult(false);
            return refEntity;
        }

        // The block-number decoder reads from the entity returned by the invoke-id decoder, not
        // from the one passed in.
        entity = invokeIdAndPriorityEntity;
        blockNumber = new AxdrUnsigned32();
        RefEntity blockNumberEntity = blockNumber.PduStringInHexContructor(entity);
        if (!blockNumberEntity.isResult()) {
            refEntity.setResult(false);
            return refEntity;
        }

        entity = blockNumberEntity;
        //Replace new pduString
        refEntity.setPduString(entity.getPduString());
        // Result true, with the hex left after the block number, so the caller can keep parsing
        // from there.
        refEntity.setResult(true);
        return refEntity;
    }
}
