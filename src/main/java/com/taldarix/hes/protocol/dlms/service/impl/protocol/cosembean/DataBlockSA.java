/*
 * Holds one data block as three A-XDR parts, a last-block flag, a 32-bit block number and an octet
 * string of raw data, and converts it to and from a hex PDU string. PduStringInHexContructor fills
 * the parts in that order, each one decoding from the hex the previous one left over, and
 * ToPduStringInHex writes them back in the same order. getLength sums the encoded sizes of
 * whichever parts are set.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrBoolean;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrOctetString;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned32;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefResult;

public class DataBlockSA 
{
    private AxdrBoolean lastBlock;  
    private AxdrUnsigned32 blockNumber;
    private AxdrOctetString rawData;
   

    public AxdrBoolean getLastBlock() {
        return lastBlock;
    }
    public void setLastBlock(AxdrBoolean value) {
        lastBlock = value;
    }

    public AxdrUnsigned32 getBlockNumber() {
        return blockNumber;
    }
    public void setBlockNumber(AxdrUnsigned32 value) {
        blockNumber = value;
    }

    public AxdrOctetString getRawData() {
        return rawData;
    }
    public void setRawData(AxdrOctetString value) {
        rawData = value;
    }


  public int getLength()
  {
      return CalculateLength();
  }

  /**
   * A part that is still null adds 0, so an object that was never decoded reports length 0.
   */
  private int CalculateLength()
  {
      int len = 0;
      
      if (lastBlock != null)
      {
          len += lastBlock.getLength();
      }
      
      if (blockNumber != null)
      {
          len += blockNumber.getLength();
      }
      
      if (rawData != null)
      {
          len += rawData.getLength();
      }
      
      return len;
  }
 

    /**
     * Needs all three parts set; the flag, block number and data are appended in the same order
     * the decoder reads them.
     */
    public String ToPduStringInHex()
    {
        StringBuilder sb = new StringBuilder();
        
        sb.append(lastBlock.ToPduStringInHex());
        
        sb.append(blockNumber.ToPduStringInHex());
        
        
        sb.append(rawData.ToPduStringInHex());
        
        return sb.toString();
    }
    
    /**
     * Returns a new entity whose result is false on any failure, with no pdu string set; on
     * success it carries the hex left over after the raw data. Fields are replaced as decoding
     * proceeds, so a failure midway leaves the parts already decoded in place.
     */
    public RefEntity PduStringInHexContructor(RefEntity entity )
    {
        RefEntity refEntity = new RefEntity();
        
        if (entity.getPduString() == null)
        {
            refEntity.setResult(false);
            return refEntity;
        }

        //init lastBlock
        lastBlock = new AxdrBoolean();

        RefEntity lastBlockEntity = lastBlock.PduStringInHexContructor(entity);

        if ( lastBlockEntity.isResult() == false)
        {
            refEntity.setResult(false);
            return refEntity;
        }

        entity = lastBlockEntity;

        blockNumber = new AxdrUnsigned32();

        RefEntity blockNumberEntity =  blockNumber.PduStringInHexContructor(entity); 
        
        if ( blockNumberEntity.isResult() == false)
        {
            refEntity.setResult(false);
            return refEntity;
        }

        //gan entity nay cho entity ban dau
        entity = blockNumberEntity;

        rawData = new AxdrOctetString();

        // The octet string decoder reports through a RefResult, so success is read from isReal and
        // the remaining entity from getEntity.
        RefResult rawDataEntity = rawData.PduStringInHexContructor(entity);
        if (rawDataEntity.isReal() == false)
        {
            refEntity.setResult(false);
            return refEntity;
        }


        entity = rawDataEntity.getEntity();


        refEntity.setPduString(entity.getPduString());
        refEntity.setResult(true);

        return refEntity;
    }

}
