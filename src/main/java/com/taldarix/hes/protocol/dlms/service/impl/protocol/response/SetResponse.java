/*
 * Encodes and decodes the DLMS Set-Response wrapper: tag C5, a one-byte choice from 01 to 05, and
 * the body of one of five variants. Encoding picks the first non-null variant in choice order and
 * writes its number and body; with none set, only 'C5' is produced. Decoding checks the tag and
 * reads the choice, then trims those four hex characters off the caller's entity. It then builds
 * the matching variant and returns that variant's decode result unchanged. Decoding sets only the
 * field it selects and never clears the others, so a reused instance can hold several variants.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.response;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class SetResponse {

    /**
     * The field order matches choice numbers 01 to 05, used the same way when encoding and when
     * decoding.
     */
    private SetResponseNormal setResponseNormal;
    private SetResponseDatablock setResponseDatablock;
    private SetResponseLastDatablock setResponseLastDatablock;
    private SetResponseLastDatablockWithList setResponseLastDatablockWithList;
    private SetResponseWithList setResponseWithList;

    public final SetResponseNormal getSetResponseNormal() {
        return setResponseNormal;
    }

    public final void setSetResponseNormal(SetResponseNormal value) {
        setResponseNormal = value;
    }

    public final SetResponseDatablock getSetResponseDatablock() {
        return setResponseDatablock;
    }

    public final void setSetResponseDatablock(SetResponseDatablock value) {
        setResponseDatablock = value;
    }

    public final SetResponseLastDatablock getSetResponseLastDatablock() {
        return setResponseLastDatablock;
    }

    public final void setSetResponseLastDatablock(SetResponseLastDatablock value) {
        setResponseLastDatablock = value;
    }

    public final SetResponseLastDatablockWithList getSetResponseLastDatablockWithList() {
        return setResponseLastDatablockWithList;
    }

    public final void setSetResponseLastDatablockWithList(SetResponseLastDatablockWithList value) {
        setResponseLastDatablockWithList = value;
    }

    public final SetResponseWithList getSetResponseWithList() {
        return setResponseWithList;
    }

    public final void setSetResponseWithList(SetResponseWithList value) {
        setResponseWithList = value;
    }

	/**
	 * To PDU Octet-string (Hex)
	 */
	public final String ToPduStringInHex() {
        // Set-Response ::= CHOICE {
        //	set-response-normal		            [1] Set-Response-Normal,
        //	set-response-datablock				[2] Set-Response-Datablock,
        //	set-response-last-datablock			[3] Set-Response-Last-Datablock,
        //	set-response-last-datablock-with-list	[4] Set-Response-Last-Datablock-With-List,
        //	set-response-with-list				[5] Set-Response-With-List
        // }
        StringBuilder sb = new StringBuilder();
        // The tag always comes first, even when no variant follows.
        sb.append("C5"); // tag của Set-Response

        // Checked in choice order; for example, with both the normal and with-list variants set,
        // only '01' and the normal body are written.
        if (this.setResponseNormal != null) {
            sb.append("01");
            sb.append(this.setResponseNormal.ToPduStringInHex());
        } else if (this.setResponseDatablock != null) {
            sb.append("02");
            sb.append(this.setResponseDatablock.ToPduStringInHex());
        } else if (this.setResponseLastDatablock != null) {
            sb.append("03");
            sb.append(this.setResponseLastDatablock.ToPduStringInHex());
        } else if (this.setResponseLastDatablockWithList != null) {
            sb.append("04");
            sb.append(this.setResponseLastDatablockWithList.ToPduStringInHex());
        } else if (this.setResponseWithList != null) {
            sb.append("05");
            sb.append(this.setResponseWithList.ToPduStringInHex());
        }
        return sb.toString();
    }

    public final RefEntity PduStringInHexContructor(RefEntity entity) {
        // Returned only for failures; successful paths return the chosen variant's own RefEntity.
        RefEntity refEntity = new RefEntity();
        if (entity.getPduString() == null || "".equals(entity.getPduString())) {
        	refEntity.setResult(false);
        	return refEntity;
		}

        String sTag = entity.getPduString().substring(0, 2);
        // A tag other than C5 fails without reading the choice.
        if (sTag.equals("C5")) {
            sTag = entity.getPduString().substring(2, 4);

            if (sTag.equals("01")) // set-response-normal
            {
                // The same entity object is passed down, so cutting the first four characters also
                // changes the caller's copy.
                entity.setPduString(entity.getPduString().substring(4));
                this.setResponseNormal = new SetResponseNormal();
                // A new variant object replaces any earlier one in this field before parsing
                // starts.
                return this.setResponseNormal.PduStringInHexContructor(entity);
            } else if (sTag.equals("02")) // set-response-datablock
            {
                entity.setPduString(entity.getPduString().substring(4));
                this.setResponseDatablock = new SetResponseDatablock();
                return this.setResponseDatablock.PduStringInHexContructor(entity);
            } else if (sTag.equals("03"))    // set-response-last-datablock
            {
                entity.setPduString(entity.getPduString().substring(4));
                this.setResponseLastDatablock = new SetResponseLastDatablock();
                return this.setResponseLastDatablock.PduStringInHexContructor(entity);
            } else if (sTag.equals("04"))    // set-response-last-datablock-with-list
            {
                entity.setPduString(entity.getPduString().substring(4));
                this.setResponseLastDatablockWithList = new SetResponseLastDatablockWithList();
                return this.setResponseLastDatablockWithList.PduStringInHexContructor(entity);
            } else if (sTag.equals("05"))  // set-response-with-list
            {
                entity.setPduString(entity.getPduString().substring(4));
                this.setResponseWithList = new SetResponseWithList();
                return this.setResponseWithList.PduStringInHexContructor(entity);
            } else {
            	// Choices outside 01 to 05 fail without touching any field.
            	refEntity.setResult(false);
            	return refEntity;
			}
        } else {
			refEntity.setResult(false);
			return refEntity;
		}
	}

}
