/*
 * Holds the parts of a DLMS Set-Request-With-List and turns them into an uppercase hex string, or
 * reports their size in bytes. The parts are an invoke id and priority, a list of attribute
 * descriptors and a list of data values. Callers fill the three fields through the setters before
 * calling ToPduStringInHex, which writes each part in order and puts an element count before each
 * list. getLength works out the byte count from the same fields, skipping null parts instead of
 * failing on them.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.request;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.CosemAttributeDescriptorWithSelection;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.DlmsDataItem;

/**
 * SetRequest-With-List
 */
public class SetRequestWithList {

    // Thuộc tính

    private AxdrUnsigned8 invokeIdAndPriority;
    /**
     * Written in array order as one block, after the invoke id and before any value.
     */
    private CosemAttributeDescriptorWithSelection[] attributeDescriptorList;
    private DlmsDataItem[] valueList;

    // Khởi tạo

    public SetRequestWithList() {

    }

    // Phương thức

    public AxdrUnsigned8 getInvokeIdAndPriority() {
        return this.invokeIdAndPriority;
    }

    public void setInvokeIdAndPriority(AxdrUnsigned8 value) {
        this.invokeIdAndPriority = value;
    }

    public CosemAttributeDescriptorWithSelection[] getAttributeDescriptorList() {
        return this.attributeDescriptorList;
    }

    public void setAttributeDescriptorList(CosemAttributeDescriptorWithSelection[] value) {
        this.attributeDescriptorList = value;
    }

    public DlmsDataItem[] getValueList() {
        return this.valueList;
    }

    public void setValueList(DlmsDataItem[] value) {
        this.valueList = value;
    }

    public int getLength() {
        return CalculateLength();
    }

    /**
     * Adds up byte counts, taking either a part's own getLength or half the length of its hex
     * text, since two hex characters make one byte. Null fields and null list elements add
     * nothing, so the size of a partly built request can still be taken.
     */
    private int CalculateLength() {
        int len = 0;
        if (this.invokeIdAndPriority != null) {
            len = len + this.invokeIdAndPriority.getLength();
        }
        if (this.attributeDescriptorList != null) {
            // The count prefix is measured as the hex length from DlmsUtils.EncodeVarLength
            // divided by two.
            len = len + DlmsUtils.EncodeVarLength(this.attributeDescriptorList.length).length() / 2;
            for (CosemAttributeDescriptorWithSelection cdws : this.attributeDescriptorList) {
                if (cdws != null) {
                    len = len + cdws.getLength();
                }
            }
        }
        if (this.valueList != null) {
            len = len + DlmsUtils.EncodeVarLength(this.valueList.length).length() / 2;
            for (DlmsDataItem ddi : this.valueList) {
                if (ddi != null) {
                    // A value is sized by encoding it to hex and halving the length, so a value
                    // whose text is four hex characters counts as 2 bytes.
                    String s = ddi.ToPduStringInHex();
                    len = len + (s.length() / 2);
                }
            }
        }
        return len;
    }

    /**
     * Every field and every list element is used directly here, so all three fields must be set; a
     * null anywhere throws NullPointerException.
     */
    public String ToPduStringInHex() {
        StringBuilder sb = new StringBuilder();

        // Set-Request-With-List ::= SEQUENCE {
        // -- thông tin phiên vận chuyển
        // invoke-id-and-priority           Invoke-Id-And-Priority,    -- (1 byte)
        // -- mô tả các đối tượng COSEM
        // attribute-descriptor-list        SEQUENCE OF Cosem-Attribute-Descriptor-With-Selection,
        // -- dữ liệu được thiết lập  


        // Invoke-Id-And-Priority ::= UNSIGNED8
        sb.append(this.invokeIdAndPriority.ToPduStringInHex());

        // SEQUENCE OF Cosem-Attribute-Descriptor-With-Selection         
        int qty = this.attributeDescriptorList.length;
        // Count prefix: up to 127 fits in one byte (5 gives '05'), 128 to 255 gets marker 81 plus
        // one byte (200 gives '81C8'), and larger counts get marker 82 plus two bytes (300 gives
        // '82012C').
        if (qty <= 0x7F) {
            sb.append(String.format("%02X", qty)); // (1 bytes)
        } else if (qty <= 0xFF) {
            sb.append("81" + String.format("%02X", qty)); // (2 bytes)
        } else {
            sb.append("82" + String.format("%04X", qty)); // (3 bytes)
        }
        for (CosemAttributeDescriptorWithSelection cdw : this.attributeDescriptorList) {
            // Cosem-Attribute-Descriptor-With-Selection ::= SEQUENCE {    
            // cosem-attribute-descriptor Cosem-Attribute-Descriptor,
            // access-selection          Selective-Access-Descriptor OPTIONAL    
            sb.append(cdw.ToPduStringInHex());
        }

        // SEQUENCE OF Data 
        qty = this.valueList.length;
        // The value list gets the same count prefix, written only after all descriptors, so the
        // values follow the whole descriptor block.
        if (qty <= 0x7F) {
            sb.append(String.format("%02X", qty)); // (1 bytes)
        } else if (qty <= 0xFF) {
            sb.append("81" + String.format("%02X", qty)); // (2 bytes)
        } else {
            sb.append("82" + String.format("%04X", qty)); // (3 bytes)
        }

        for (DlmsDataItem ddi : this.valueList) {
            // DlmsData ::= CHOICE {
            sb.append(ddi.ToPduStringInHex());
        }
        return sb.toString();
    }
}
