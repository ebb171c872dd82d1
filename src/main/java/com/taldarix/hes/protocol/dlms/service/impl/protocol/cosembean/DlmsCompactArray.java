/*
 * Encodes and decodes a DLMS compact array as a hex string, where a single type description is
 * shared by every element. Encoding writes a leading 13, the type description taken from
 * contentDescription (or from the first item), a variable-length byte count, and each item's
 * compact encoding. Decoding reads the description from the front of the RefEntity's PDU string,
 * consuming it. It then reads the byte count and has fresh DlmsDataItem objects parse values from
 * the shared string until that many bytes are gone. The description and items fields are shared by
 * both paths, and decoding replaces both.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefDlmsDataItem;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;

import java.util.ArrayList;

public class DlmsCompactArray {
    /**
     * Elements, each encoded without its own type tag, because their type comes from
     * contentDescription.
     */
    private DlmsDataItem[] items;
    /**
     * Template item whose type name, and nested structure or array members, describes every
     * element.
     */
    private DlmsDataItem contentDescription;

    public final DlmsDataItem[] getItems() {
        return items;
    }

    public final void setItems(DlmsDataItem[] value) {
        items = value;
    }

    public final DlmsDataItem getContentDescription() {
        return contentDescription;
    }

    public final void setContentDescription(DlmsDataItem value) {
        contentDescription = value;
    }

    /**
     * An empty or null items array with no description yields an empty string. Otherwise, a
     * missing description is filled from items[0] and kept in the field, so later calls reuse it.
     */
    public final String ToPduStringInHex() {
        if (contentDescription == null) {
            if (items == null || items.length == 0) {
                return "";
            }
            contentDescription = items[0];
        }

        StringBuilder sb = new StringBuilder();
        sb.append("13");
        sb.append(GetContentDescription(contentDescription));
        StringBuilder arrCont = new StringBuilder();
        for (DlmsDataItem ddi : items) {
            arrCont.append(ddi.ToPduStringInHexWithinCompactArray());
        }
        // The count is in bytes, not hex characters; for example, two items encoding as "0001"
        // each give "00010001", which is 8 characters and therefore 4 bytes.
        int len = arrCont.toString().length() / 2;
        sb.append(DlmsUtils.EncodeVarLength(len));
        sb.append(arrCont.toString());
        return sb.toString();
    }

    /**
     * Maps the type name case-insensitively to a two-hex-digit tag, recursing into structures and
     * arrays. Any name not listed throws RuntimeException, which aborts the whole encoding.
     */
    private String GetContentDescription(DlmsDataItem ddi) {
        String s = ddi.getTypeName().toUpperCase();
        if (s.equals("BOOLEAN")) {
            return "03";
        } else if (s.equals("BITSTRING")) {
            return "04";
        } else if (s.equals("DOUBLELONG")) {
            return "05";
        } else if (s.equals("DOUBLELONGUNSIGNED")) {
            return "06";
        } else if (s.equals("OCTETSTRING")) {
            return "09";
        } else if (s.equals("VISIBLESTRING")) {
            return "0A";
        } else if (s.equals("INTEGER")) {
            return "0F";
        } else if (s.equals("LONG")) {
            return "10";
        } else if (s.equals("UNSIGNED")) {
            return "11";
        } else if (s.equals("LONGUNSIGNED")) {
            return "12";
        } else if (s.equals("LONG64")) {
            return "14";
        } else if (s.equals("LONG64UNSIGNED")) {
            return "15";
        } else if (s.equals("ENUM")) {
            return "16";
        } else if (s.equals("FLOAT32")) {
            return "17";
        } else if (s.equals("FLOAT64")) {
            return "18";
        } else if (s.equals("STRUCTURE")) {
            // A structure description is the 02 tag, the member count, and then each member's own
            // description in order, so nested structures recurse fully.
            StringBuilder sb1 = new StringBuilder();
            sb1.append("02");
            DlmsStructure ds = (DlmsStructure) ddi.getValue();
            sb1.append(DlmsUtils.EncodeVarLength(ds.getItems().length));
            for (DlmsDataItem strSub : ds.getItems()) {
                sb1.append(GetContentDescription(strSub));
            }
            return sb1.toString();
        } else if (s.equals("ARRAY")) {
            // An array description carries the element count but describes only element 0, since
            // all elements of a DLMS array share one type. An empty array therefore ends after its
            // count.
            StringBuilder sb2 = new StringBuilder();
            sb2.append("01");
            DlmsArray da = (DlmsArray) ddi.getValue();
            sb2.append(DlmsUtils.EncodeVarLength(da.getItems().length));
            if (da.getItems() != null && da.getItems().length > 0) {
                sb2.append(GetContentDescription(da.getItems()[0]));
            }
            return sb2.toString();
        } else if (s.equals("NULL")) {
            return "00";
        } else {
            throw new RuntimeException("Unrecognized Type");
        }
    }

    /**
     * The entity's string must start at the content description, after the array's own tag,
     * because the description parser never accepts 13. On success the entity is left just past the
     * array content. On failure it may be partly consumed, and only the result flag reports the
     * error.
     */
    public RefEntity PduStringInHexConstructor(RefEntity entity) {
        RefEntity refEntity = new RefEntity();
        RefDlmsDataItem ctDesRef = contentDescriptionConstructor(entity);
        DlmsDataItem ctDes = ctDesRef == null ? null : ctDesRef.getDataItem();

        if (ctDes == null) {
            refEntity.setResult(false);
            return refEntity;
        }

        // The decoded description replaces any earlier one, so a following encode uses what was
        // read.
        contentDescription = ctDes;

        int len = DlmsUtils.decodeVarLength(entity).getLenTag();

        // The count is in bytes and the string holds two hex characters per byte, so at least len
        // * 2 characters must remain.
        if (len < 0 || entity.getPduString().length() < (len * 2)) {
            refEntity.setResult(false);
            return refEntity;
        }

        // remaining length once the array content has been consumed
        len = entity.getPduString().length() - (len * 2);

        ArrayList<DlmsDataItem> compactItems = new ArrayList<>();

        // Parses until the string has shrunk to the precomputed remainder. For example, 20
        // characters with a 4-byte count leave a target of 12, and items are read until 12 or
        // fewer characters remain.
        while (entity.getPduString().length() > len) {
            DlmsDataItem ddi = new DlmsDataItem();
            // The element gets only the type name here. The parse call gets the full description
            // through the ref so it can follow nested structure members.
            ddi.setTypeName(ctDes.getTypeName());

            RefDlmsDataItem dlmsDataItem = new RefDlmsDataItem();
            dlmsDataItem.setDataItem(ctDes);
            dlmsDataItem.setRefEntity(entity);

            dlmsDataItem = ddi.PduStringIndexWhithinCompactArrayConstructor(dlmsDataItem);
            boolean result = dlmsDataItem.getRefEntity().isResult();
            if (!result) {
                refEntity.setResult(false);
                return refEntity;
            }
            // Writing the shortened string back advances the shared cursor, so the next element
            // and the caller start after this value.
            entity.setPduString(dlmsDataItem.getRefEntity().getPduString());

            compactItems.add(ddi);
        }

        items = compactItems.toArray(new DlmsDataItem[0]);

        refEntity.setResult(true);
        return refEntity;
    }

    /**
     * Consumes one description from the front of the entity's string and returns the template
     * item. Array and structure tags also consume their count and nested descriptions. A null
     * result means the string was too short, the tag unknown or a count out of range; whatever was
     * consumed before that point stays consumed.
     */
    private RefDlmsDataItem contentDescriptionConstructor(RefEntity entity) {
        RefDlmsDataItem refDlmsDataItem = new RefDlmsDataItem();
        DlmsDataItem result = new DlmsDataItem();

        String s = entity.getPduString();

        if (s == null || s.length() < 2) {
            return null;
        }

        String sTag = s.substring(0, 2);

        if (sTag.equals("00")) {
            result.setTypeName("Null");
            entity.setPduString(entity.getPduString().substring(2));
        } else if (sTag.equals("01")) {
            // The type names set here match the names GetContentDescription upper-cases, so a
            // decoded description can be re-encoded.
            result.setTypeName("Array");
            entity.setPduString(entity.getPduString().substring(2));
            DlmsArray da = new DlmsArray();
            int daItemCnt = DlmsUtils.decodeVarLength(entity).getLenTag();
            // This rejects counts larger than the number of characters left, a coarse guard
            // against a corrupted count creating a huge array.
            if (daItemCnt < 0 || daItemCnt > entity.getPduString().length()) {
                return null;
            }

            RefDlmsDataItem arrContentRef = contentDescriptionConstructor(entity);
            if (arrContentRef == null) {
                return null;
            }
            DlmsDataItem arrContentDescr = arrContentRef.getDataItem();

            // Every slot refers to the same description object rather than a copy, so changing one
            // slot's item changes them all.
            da.setItems(new DlmsDataItem[daItemCnt]);

            for (int i = 0; i < daItemCnt; i++) {
                da.getItems()[i] = arrContentDescr;
            }
            result.setValue(da);
        } else if (sTag.equals("02")) {
            result.setTypeName("Structure");
            entity.setPduString(entity.getPduString().substring(2));
            DlmsStructure ds = new DlmsStructure();
            int dsItemCnt = DlmsUtils.decodeVarLength(entity).getLenTag();
            // every member description takes at least one tag byte
            if (dsItemCnt < 0 || dsItemCnt > entity.getPduString().length() / 2) {
                return null;
            }
            ds.setItems(new DlmsDataItem[dsItemCnt]);
            // Members are parsed in order from the same entity, so each recursive call starts
            // where the previous member's description ended.
            for (int i = 0; i < dsItemCnt; i++) {
                RefDlmsDataItem subRef = contentDescriptionConstructor(entity);
                if (subRef == null) {
                    return null;
                }
                ds.getItems()[i] = subRef.getDataItem();
            }

            result.setValue(ds);
        } else if (sTag.equals("03")) {
            result.setTypeName("Boolean");
            entity.setPduString(entity.getPduString().substring(2));
        } else if (sTag.equals("04")) {
            result.setTypeName("BitString");
            entity.setPduString(entity.getPduString().substring(2));
        } else if (sTag.equals("05")) {
            result.setTypeName("DoubleLong");
            entity.setPduString(entity.getPduString().substring(2));
        } else if (sTag.equals("06")) {
            result.setTypeName("DoubleLongUnsigned");
            entity.setPduString(entity.getPduString().substring(2));
        } else if (sTag.equals("09")) {
            result.setTypeName("OctetString");
            entity.setPduString(entity.getPduString().substring(2));
        } else if (sTag.equals("0A")) {
            result.setTypeName("VisibleString");
            entity.setPduString(entity.getPduString().substring(2));
        } else if (sTag.equals("0F")) {
            result.setTypeName("Integer");
            entity.setPduString(entity.getPduString().substring(2));
        } else if (sTag.equals("10")) {
            result.setTypeName("Long");
            entity.setPduString(entity.getPduString().substring(2));
        } else if (sTag.equals("11")) {
            result.setTypeName("Unsigned");
            entity.setPduString(entity.getPduString().substring(2));
        } else if (sTag.equals("12")) {
            result.setTypeName("LongUnsigned");
            entity.setPduString(entity.getPduString().substring(2));
        } else if (sTag.equals("14")) {
            result.setTypeName("Long64");
            entity.setPduString(entity.getPduString().substring(2));
        } else if (sTag.equals("15")) {
            result.setTypeName("Long64Unsigned");
            entity.setPduString(entity.getPduString().substring(2));
        } else if (sTag.equals("16")) {
            result.setTypeName("Enum");
            entity.setPduString(entity.getPduString().substring(2));
        } else {
            return null;
        }

        refDlmsDataItem.setDataItem(result);
        refDlmsDataItem.setRefEntity(entity);
        return refDlmsDataItem;
    }

    @Override
    public final Object clone() {
        // Deep-copies both fields through DlmsDataItem.clone, and null fields stay null in the
        // copy. The description is cloned separately from the items, so even when it began as
        // items[0], the copy holds two distinct objects.
        DlmsCompactArray newCpArr = new DlmsCompactArray();
        if (this.getItems() != null) {
            newCpArr.setItems(new DlmsDataItem[this.getItems().length]);
            for (int i = 0; i < this.getItems().length; i++) {
                newCpArr.getItems()[i] = (DlmsDataItem) this.getItems()[i].clone();
            }
        }

        if (this.getContentDescription() != null) {
            newCpArr.setContentDescription((DlmsDataItem) this.getContentDescription().clone());
        }

        return newCpArr;
    }
}
