/*
 * Represents Set-Response-Datablock, an invoke id and priority byte followed by a 32-bit block
 * number, and converts it to and from hex. Encoding appends the two parts in that order. Decoding
 * parses them in the same order and passes the RefEntity returned by each step on to the next. It
 * returns the remaining text together with a success flag.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.response;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned32;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

/**
 * Set-Response-Datablock
 */
public class SetResponseDatablock {

    // Thuộc tính
    private AxdrUnsigned8 invokeIdAndPriority;
    /**
     * Unsigned 32-bit block number, written right after the invoke id byte.
     */
    private AxdrUnsigned32 blockNumber;

    // Khởi tạo

    public SetResponseDatablock() {

    }

    // Phương thức
    public final AxdrUnsigned8 getInvokeIdAndPriority() {
        return this.invokeIdAndPriority;
    }

    public final void setInvokeIdAndPriority(AxdrUnsigned8 value) {
        this.invokeIdAndPriority = value;
    }

    public final AxdrUnsigned32 getBlockNumber() {
        return this.blockNumber;
    }

    public final void setBlockNumber(AxdrUnsigned32 value) {
        this.blockNumber = value;
    }

    /**
     * To PDU Octet-string (Hex)
     */
    public final String ToPduStringInHex() {
        StringBuilder sb = new StringBuilder();
		/*
		 *  Set-Response-Datablock  ::= SEQUENCE { 
		 *		invoke-id-and-priority	Invoke-Id-And-Priority, 
		 *		block-number			Block-Number
		 */
        sb.append(this.invokeIdAndPriority.ToPduStringInHex());
        // The block number follows the invoke id directly, with no tag or length between them.
        sb.append(this.blockNumber.ToPduStringInHex());
        return sb.toString();
    }

    /**
     * Constructor
     *
     * @return Ref Entity
     */
    public final RefEntity PduStringInHexContructor(RefEntity entity) {
        RefEntity refEntity = new RefEntity();
        // Null or empty input fails at once, before either field is replaced.
        if (entity.getPduString() == null || "".equals(entity.getPduString())) {
            refEntity.setResult(false);
            return refEntity;
        }

        // invoke-id-and-priority
        this.invokeIdAndPriority = new AxdrUnsigned8();
        RefEntity invokeIdAndPriorityEntity = this.invokeIdAndPriority.PduStringInHexContructor(entity);
        if (!invokeIdAndPriorityEntity.isResult()) {
            refEntity.setResult(false);
            return refEntity;
        }
        // blockNumber
        entity = invokeIdAndPriorityEntity;
        // Parsed from the text left after the invoke id; if this parse fails, invokeIdAndPriority
        // stays set to the value just read.
        this.blockNumber = new AxdrUnsigned32();
        RefEntity blockNumberEntity = this.blockNumber.PduStringInHexContructor(entity);
        if (!blockNumberEntity.isResult()) {
            refEntity.setResult(false);
            return refEntity;
        }
        // Whatever follows the block number is handed back so a caller can keep parsing.
        entity = blockNumberEntity;
        refEntity.setResult(true);
        refEntity.setPduString(entity.getPduString());
        return refEntity;
    }

}
