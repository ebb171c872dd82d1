/*
 * Models one data block as a last-block flag, a block number, and then either raw data or a data
 * access result, encoded as a hex PDU string. ToPduStringInHex writes the fields in that order,
 * with a one-byte choice tag before the last part. PduStringInHexContructor reads them back in the
 * same order. Each parser takes the RefEntity returned by the previous one, and the method returns
 * the entity left by the final parser.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrBoolean;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrOctetString;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned32;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefResult;

public class DataBlockG
{
    private AxdrBoolean lastBlock;
    public final AxdrBoolean getLastBlock()
    {
        return lastBlock;
    }
    public final void setLastBlock(AxdrBoolean value)
    {
        lastBlock = value;
    }
    private AxdrUnsigned32 blockNumber;
    public final AxdrUnsigned32 getBlockNumber()
    {
        return blockNumber;
    }
    public final void setBlockNumber(AxdrUnsigned32 value)
    {
        blockNumber = value;
    }

    private AxdrOctetString rawData;
    public final AxdrOctetString getRawData()
    {
        return rawData;
    }
    public final void setRawData(AxdrOctetString value)
    {
        rawData = value;
    }
    private AxdrUnsigned8 dataAccessResult;
    public final AxdrUnsigned8 getDataAccessResult()
    {
        return dataAccessResult;
    }
    public final void setDataAccessResult(AxdrUnsigned8 value)
    {
        dataAccessResult = value;
    }





    /**
     * lastBlock and blockNumber must both be set before this is called.
     */
    public final String ToPduStringInHex()
    {
        StringBuilder sb = new StringBuilder();

        sb.append(lastBlock.ToPduStringInHex());
        sb.append(blockNumber.ToPduStringInHex());
        // If both choices are set, dataAccessResult takes precedence with tag "01". If neither is
        // set, the output ends after the block number.
        if (dataAccessResult != null)
        {
            sb.append("01");
            sb.append(dataAccessResult.ToPduStringInHex());
        }
        else if (rawData != null)
        {
            sb.append("00");
            sb.append(rawData.ToPduStringInHex());
        }

        return sb.toString();
    }

    /**
     * Fills the fields from entity's hex string. Any failure in the flag, the block number or the
     * choice tag returns a new entity whose result is false.
     */
    public final RefEntity PduStringInHexContructor(RefEntity entity)
    {
        RefEntity refEntity = new RefEntity();


        // "".endsWith(s) is true only when s is empty, so this rejects null or empty input.
        if (entity.getPduString() == null || "".endsWith(entity.getPduString()))
        {
            refEntity.setResult(false);
            return refEntity;
        }

        lastBlock = new AxdrBoolean();
        RefEntity lastBlockEntity = lastBlock.PduStringInHexContructor(entity);

        if (!lastBlockEntity.isResult())
        {
            refEntity.setResult(false);
            return refEntity;
        }

        // The entity returned by the previous parser is passed to the next one.
        entity = lastBlockEntity;

        blockNumber = new AxdrUnsigned32();
        RefEntity blockNumberEntity = blockNumber.PduStringInHexContructor(entity);
        if (!blockNumberEntity.isResult())
        {
            refEntity.setResult(false);
            return refEntity;
        }

        entity = blockNumberEntity;

        // Needs at least two hex characters left after the block number, because substring throws
        // on shorter input.
        String sTag = entity.getPduString().substring(0, 2);
        if (sTag.equals("00"))
        {
            // The tag is cut off before the chosen part is parsed, since the parser expects its
            // own data at the start of the string.
            entity.setPduString(entity.getPduString().substring(2));
            rawData = new AxdrOctetString();
            RefResult refResult = rawData.PduStringInHexContructor(entity);

            // The octet-string parser returns a RefResult, and its entity is what the caller
            // receives.
            return refResult.getEntity();
        }
        else if (sTag.equals("01"))
        {
            entity.setPduString(entity.getPduString().substring(2));
            dataAccessResult = new AxdrUnsigned8();
            return dataAccessResult.PduStringInHexContructor(entity);
        }
        else
        {
            refEntity.setResult(false);
            return refEntity;
        }
    }

}
