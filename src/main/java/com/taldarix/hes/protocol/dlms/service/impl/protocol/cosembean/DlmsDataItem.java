/*
 * Holds one typed DLMS data value and converts it to and from a hex PDU string in which each
 * element is a two-hex-digit tag followed by its content. Encoding picks the tag from the type
 * name, compared case-insensitively, and gives string kinds a variable-length prefix. Decoding
 * reads the tag, sets the type name and value, and returns the unread rest of the hex in a
 * RefEntity so the caller can keep parsing. Structures, arrays and compact arrays are delegated to
 * DlmsStructure, DlmsArray and DlmsCompactArray. A second encode/decode pair handles elements
 * inside a compact array, where no tag is written or read and the type comes from a template item.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefDlmsDataItem;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;

import java.util.Collections;
import java.util.List;

/**
 * Cloneable with a clone that deep-copies nested containers; equals and hashCode cover all four
 * fields.
 */
public class DlmsDataItem implements Cloneable {

	/**
	 * Matched case-insensitively by the encoders; the tag decoder always stores it in lower case,
	 * e.g. "doublelong".
	 */
	private String typeName;

	public String getTypeName() {
		return this.typeName;
	}

	public void setTypeName(String value) {
		this.typeName = value;
	}

	private String privateItemName;

	public final String getItemName() {
		return privateItemName;
	}

	public final void setItemName(String value) {
		privateItemName = value;
	}

	/**
	 * Holds raw hex digits for fixed-size scalars, a text of '0'/'1' characters for bit strings,
	 * decoded text for visible strings, content hex for octet strings, a container object for
	 * structure, array or compact array, and null for a decoded null.
	 */
	private Object value;

	public final Object getValue() {
		return value;
	}

	public final void setValue(Object value) {
		this.value = value;
	}

	/**
	 * Encoding and decoding ignore it; only clone, FetchContentDescription, equals and hashCode
	 * use it.
	 */
	private String privateDisplayFormat;

	public final String getDisplayFormat() {
		return privateDisplayFormat;
	}

	public final void setDisplayFormat(String value) {
		privateDisplayFormat = value;
	}

	// constructor
	public DlmsDataItem() {
		// Empty names instead of null, so an unconfigured item reaches the "Unrecognized Type"
		// branch of the encoders rather than failing on toUpperCase.
		typeName = "";
		setItemName("");
		value = null;
	}

	/**
	 * Stores the type name as given; a null typeN makes both encoders throw on toUpperCase.
	 */
	public DlmsDataItem(String typeN, String itemN) {
		typeName = typeN;
		setItemName(itemN);
		value = null;
	}

	/**
	 * Builds the tagged hex for this item: the tag chosen by type name, then the value. Fixed-size
	 * scalars append value.toString() unchanged, so it must already be hex of the right width,
	 * e.g. LONG with value "00FF" gives "1000FF". String kinds get a length prefix from the
	 * Get*Value helpers. Containers return their whole hex from their own ToPduStringInHex, and no
	 * tag is added here. An unknown type throws, and a null value throws NullPointerException for
	 * any type but NULL.
	 */
	public final String ToPduStringInHex() {

		String result = "";
		// Upper-casing lets the decoder's lower-case names, such as "doublelong", match
		// "DOUBLELONG".
		String s = typeName.toUpperCase();
		if (s.equals("BOOLEAN")) {
			result = "03" + value.toString();
		} else if (s.equals("BITSTRING")) {
			// Value is a '0'/'1' text; e.g. "1011" gives length "04" and byte "B0", so the result
			// is "0404B0".
			result = "04" + GetBitStringValue(value.toString());
		} else if (s.equals("DOUBLELONG")) {
			result = "05" + value.toString();
		} else if (s.equals("DOUBLELONGUNSIGNED")) {
			result = "06" + value.toString();
		} else if (s.equals("OCTETSTRING")) {
			// Value is hex text and its length is counted in bytes, e.g. "0102AB" gives "09" +
			// "03" + "0102AB".
			result = "09" + GetOctetStringValue(value.toString());
		} else if (s.equals("VISIBLESTRING")) {
			// Value is plain text; the length counts characters and DlmsUtils.StringToOctetString
			// supplies the hex body.
			result = "0A" + GetVisibleStringValue(value.toString());
		} else if (s.equals("INTEGER")) {
			result = "0F" + value.toString();
		} else if (s.equals("LONG")) {
			result = "10" + value.toString();
		} else if (s.equals("UNSIGNED")) {
			result = "11" + value.toString();
		} else if (s.equals("LONGUNSIGNED")) {
			result = "12" + value.toString();
		} else if (s.equals("LONG64")) {
			result = "14" + value.toString();
		} else if (s.equals("LONG64UNSIGNED")) {
			result = "15" + value.toString();
		} else if (s.equals("ENUM")) {
			result = "16" + value.toString();
		} else if (s.equals("FLOAT32")) {
			result = "17" + value.toString();
		} else if (s.equals("FLOAT64")) {
			result = "18" + value.toString();
		} else if (s.equals("DATE")) {
			result = "1A" + value.toString();
		} else if (s.equals("TIME")) {
			result = "1B" + value.toString();
		} else if (s.equals("STRUCTURE")) {
			// The cast throws ClassCastException if value is not the container type the name
			// claims.
			DlmsStructure ds = (DlmsStructure) value;
			result = ds.ToPduStringInHex();
		} else if (s.equals("ARRAY")) {
			DlmsArray da = (DlmsArray) value;
			result = da.ToPduStringInHex();
		} else if (s.equals("COMPACTARRAY")) {
			DlmsCompactArray dca = (DlmsCompactArray) value;
			result = dca.ToPduStringInHex();
		} else if (s.equals("NULL")) {
			// NULL writes only its tag, whatever value holds.
			result = "00";
		} else {
			throw new RuntimeException("Unrecognized Type");
		}

		return result;
	}

	/**
	 * Same encoding without tags, for elements read back by
	 * PduStringIndexWhithinCompactArrayConstructor, which takes the type from a template item
	 * instead of a tag. Scalars are value.toString() alone, and string kinds keep their length
	 * prefix. Among containers only structures and arrays are delegated; any other type name,
	 * compactarray included, throws "Unrecognized Type".
	 */
	public final String ToPduStringInHexWithinCompactArray() {

		String result = "";
		String s = typeName.toUpperCase();
		if (s.equals("BOOLEAN")) {
			result = value.toString();
		} else if (s.equals("BITSTRING")) {
			result = GetBitStringValue(value.toString());
		} else if (s.equals("DOUBLELONG")) {
			result = value.toString();
		} else if (s.equals("DOUBLELONGUNSIGNED")) {
			result = value.toString();
		} else if (s.equals("OCTETSTRING")) {
			result = GetOctetStringValue(value.toString());
		} else if (s.equals("VISIBLESTRING")) {
			result = GetVisibleStringValue(value.toString());
		} else if (s.equals("INTEGER")) {
			result = value.toString();
		} else if (s.equals("LONG")) {
			result = value.toString();
		} else if (s.equals("UNSIGNED")) {
			result = value.toString();
		} else if (s.equals("LONGUNSIGNED")) {
			result = value.toString();
		} else if (s.equals("LONG64")) {
			result = value.toString();
		} else if (s.equals("LONG64UNSIGNED")) {
			result = value.toString();
		} else if (s.equals("ENUM")) {
			result = value.toString();
		} else if (s.equals("FLOAT32")) {
			result = value.toString();
		} else if (s.equals("FLOAT64")) {
			result = value.toString();
		} else if (s.equals("DATE")) {
			result = value.toString();
		} else if (s.equals("TIME")) {
			result = value.toString();
		} else if (s.equals("STRUCTURE")) {
			DlmsStructure ds = (DlmsStructure) value;
			result = ds.ToPduStringInHexWithinCompactArray();

		} else if (s.equals("ARRAY")) {
			DlmsArray da = (DlmsArray) value;
			result = da.ToPduStringInHexWithinCompactArray();

		} else if (s.equals("NULL")) {
			// NULL still produces "00" here, as in the tagged form.
			result = "00";
		} else {
			throw new RuntimeException("Unrecognized Type");
		}

		return result;
	}

	/**
	 * Decodes one tagged element from the front of s into this item, overwriting typeName and
	 * value. It reads the two-digit tag, then slices a fixed number of hex digits for scalars,
	 * e.g. "1201F4AB" gives longunsigned "01F4" and leaves "AB". String kinds and containers are
	 * handed to helpers. The result carries the unread rest and result true; any exception yields
	 * only result false. Tags are compared as upper-case hex, so "0a" is not recognised, and s is
	 * shortened in place on most paths.
	 */
	public RefEntity PduStringInHexConstructor(RefEntity s) {
		RefEntity refEntity = new RefEntity();
		RefEntity ite = null;
		try {
			// A string shorter than two characters throws here and is reported as result false by
			// the catch.
			String sTag = s.getPduString().substring(0, 2);
			if (sTag.equals("03")) {
				typeName = "boolean";
				// Widths are in hex digits, two per byte: 2 for boolean, integer, unsigned and
				// enum; 4 for long and longunsigned; 8 for doublelong, doublelongunsigned, float32
				// and time; 10 for date; 16 for long64, long64unsigned and float64.
				value = s.getPduString().substring(2, 2 + 2);
				s.setPduString(s.getPduString().substring(2 + 2));
			} else if (sTag.equals("04")) {
				typeName = "bitstring";
				// The tag is dropped first so the helper finds the length prefix at the front of
				// s.
				s.setPduString(s.getPduString().substring(2));
				value = BitStringConstructor(s);
			} else if (sTag.equals("05")) {
				typeName = "doublelong";
				value = s.getPduString().substring(2, 2 + 8);
				s.setPduString(s.getPduString().substring(2 + 8));
			} else if (sTag.equals("06")) {
				typeName = "doublelongunsigned";
				value = s.getPduString().substring(2, 2 + 8);
				s.setPduString(s.getPduString().substring(2 + 8));
			} else if (sTag.equals("09")) {
				typeName = "octetstring";
				s.setPduString(s.getPduString().substring(2));
				// The helper returns the content in its RefEntity and leaves the rest in s.
				ite = OctetStringConstructor(s);
				value = ite.getPduString();
			} else if (sTag.equals("0A")) {
				typeName = "visiblestring";
				s.setPduString(s.getPduString().substring(2));
				value = VisibleStringConstructor(s);
			} else if (sTag.equals("0F")) {
				typeName = "integer";
				value = s.getPduString().substring(2, 2 + 2);
				s.setPduString(s.getPduString().substring(2 + 2));
			} else if (sTag.equals("10")) {
				typeName = "long";
				value = s.getPduString().substring(2, 2 + 4);
				s.setPduString(s.getPduString().substring(2 + 4));
			} else if (sTag.equals("11")) {
				typeName = "unsigned";
				value = s.getPduString().substring(2, 2 + 2);
				s.setPduString(s.getPduString().substring(2 + 2));
			} else if (sTag.equals("12")) {
				typeName = "longunsigned";
				value = s.getPduString().substring(2, 2 + 4);
				s.setPduString(s.getPduString().substring(2 + 4));
			} else if (sTag.equals("13")) {
				typeName = "compactarray";
				s.setPduString(s.getPduString().substring(2));
				DlmsCompactArray dca = new DlmsCompactArray();
				value = dca;
				// The container parser receives s already past the tag; its failure ends this call
				// with result false.
				ite = dca.PduStringInHexConstructor(s);
				if (!ite.isResult()) {
					refEntity.setResult(false);
					return refEntity;
				}
				// Copies the container's remainder back into s so the shared code after the
				// branches returns it.
				s.setPduString(ite.getPduString());
				s.setResult(ite.isResult());
			} else if (sTag.equals("14")) {
				typeName = "long64";
				value = s.getPduString().substring(2, 2 + 16);
				s.setPduString(s.getPduString().substring(2 + 16));
			} else if (sTag.equals("15")) {
				typeName = "long64unsigned";
				value = s.getPduString().substring(2, 2 + 16);
				s.setPduString(s.getPduString().substring(2 + 16));
			} else if (sTag.equals("16")) {
				typeName = "enum";
				value = s.getPduString().substring(2, 2 + 2);
				s.setPduString(s.getPduString().substring(2 + 2));
			} else if (sTag.equals("17")) {
				typeName = "float32";
				value = s.getPduString().substring(2, 2 + 8);
				s.setPduString(s.getPduString().substring(2 + 8));
			} else if (sTag.equals("18")) {
				typeName = "float64";
				value = s.getPduString().substring(2, 2 + 16);
				s.setPduString(s.getPduString().substring(2 + 16));
			} else if (sTag.equals("1A")) {
				typeName = "date";
				value = s.getPduString().substring(2, 2 + 10);
				s.setPduString(s.getPduString().substring(2 + 10));
			} else if (sTag.equals("1B")) {
				typeName = "time";
				value = s.getPduString().substring(2, 2 + 8);
				s.setPduString(s.getPduString().substring(2 + 8));
			} else if (sTag.equals("02")) {
				typeName = "structure";
				s.setPduString(s.getPduString().substring(2));
				DlmsStructure ds = new DlmsStructure();
				value = ds;
				ite = ds.PduStringInHexConstructor(s);
				if (!ite.isResult()) {
					refEntity.setResult(false);
					return refEntity;
				}
				s.setPduString(ite.getPduString());
				s.setResult(ite.isResult());
			} else if (sTag.equals("01")) {
				typeName = "array";
				s.setPduString(s.getPduString().substring(2));
				DlmsArray da = new DlmsArray();
				value = da;
				ite = da.PduStringInHexConstructor(s);
				if (!ite.isResult()) {
					refEntity.setResult(false);
					return refEntity;
				}
				// Arrays adopt the returned entity itself as s instead of copying its fields; the
				// shared code reads the remainder from it either way.
				s = ite;
			} else if (sTag.equals("00")) {
				typeName = "null";
				value = null;
				// Null has no content, only its tag.
				s.setPduString(s.getPduString().substring(2));
			} else {
				throw new RuntimeException("Unrecognized Tag");
			}
			refEntity.setPduString(s.getPduString());
			refEntity.setResult(true);
			return refEntity;
		} catch (Exception e) {
			refEntity.setResult(false);
			return refEntity;
		}
	}

	/**
	 * Decodes one untagged element whose type comes from ite's data item, reading from the hex in
	 * ite's RefEntity. It returns a new RefDlmsDataItem whose entity holds the remainder and
	 * result, and whose data item is ite's or the one a nested container returned. A missing or
	 * empty template type name gives result false at once. E.g. template type "long" with hex
	 * "00640A" sets value "0064" and leaves remainder "0A".
	 */
	public RefDlmsDataItem PduStringIndexWhithinCompactArrayConstructor(RefDlmsDataItem ite) {

		RefDlmsDataItem refDlmsDataItemResult = new RefDlmsDataItem();
		RefEntity refEntity = new RefEntity();

		if (ite.getDataItem() == null || ite.getDataItem().getTypeName() == null
				|| "".equals(ite.getDataItem().getTypeName())) {
			refDlmsDataItemResult.getRefEntity().setResult(false);
			return refDlmsDataItemResult;
		}

		// Copied from the template as given, not normalised; each comparison below upper-cases it.
		typeName = ite.getDataItem().getTypeName();

		try {
			if (typeName.toUpperCase().equals("BOOLEAN")) {
				value = ite.getRefEntity().getPduString().substring(0, 2);
				refEntity.setPduString(ite.getRefEntity().getPduString().substring(2));
			} else if (typeName.toUpperCase().equals("BITSTRING")) {
				// String kinds read their own length prefix and shorten ite's entity in place
				// without setting refEntity's hex; when that is still null, the check before
				// returning takes the remainder from ite's entity.
				value = BitStringConstructor(ite.getRefEntity());
			} else if (typeName.toUpperCase().equals("DOUBLELONG")) {
				value = ite.getRefEntity().getPduString().substring(0, 8);
				refEntity.setPduString(ite.getRefEntity().getPduString().substring(8));
			} else if (typeName.toUpperCase().equals("DOUBLELONGUNSIGNED")) {
				value = ite.getRefEntity().getPduString().substring(0, 8);
				refEntity.setPduString(ite.getRefEntity().getPduString().substring(8));
			} else if (typeName.toUpperCase().equals("OCTETSTRING")) {
				value = OctetStringConstructor(ite.getRefEntity()).getPduString();
			} else if (typeName.toUpperCase().equals("VISIBLESTRING")) {
				value = VisibleStringConstructor(ite.getRefEntity());
			} else if (typeName.toUpperCase().equals("INTEGER")) {
				value = ite.getRefEntity().getPduString().substring(0, 2);
				refEntity.setPduString(ite.getRefEntity().getPduString().substring(2));
			} else if (typeName.toUpperCase().equals("LONG")) {
				value = ite.getRefEntity().getPduString().substring(0, 4);
				refEntity.setPduString(ite.getRefEntity().getPduString().substring(4));
			} else if (typeName.toUpperCase().equals("UNSIGNED")) {
				value = ite.getRefEntity().getPduString().substring(0, 2);
				refEntity.setPduString(ite.getRefEntity().getPduString().substring(2));
			} else if (typeName.toUpperCase().equals("LONGUNSIGNED")) {
				value = ite.getRefEntity().getPduString().substring(0, 4);
				refEntity.setPduString(ite.getRefEntity().getPduString().substring(4));
			} else if (typeName.toUpperCase().equals("LONG64")) {
				value = ite.getRefEntity().getPduString().substring(0, 16);
				refEntity.setPduString(ite.getRefEntity().getPduString().substring(16));
			} else if (typeName.toUpperCase().equals("LONG64UNSIGNED")) {
				value = ite.getRefEntity().getPduString().substring(0, 16);
				refEntity.setPduString(ite.getRefEntity().getPduString().substring(16));
			} else if (typeName.toUpperCase().equals("ENUM")) {
				value = ite.getRefEntity().getPduString().substring(0, 2);
				refEntity.setPduString(ite.getRefEntity().getPduString().substring(2));
			} else if (typeName.toUpperCase().equals("FLOAT32")) {
				value = ite.getRefEntity().getPduString().substring(0, 8);
				refEntity.setPduString(ite.getRefEntity().getPduString().substring(8));
			} else if (typeName.toUpperCase().equals("FLOAT64")) {
				value = ite.getRefEntity().getPduString().substring(0, 16);
				refEntity.setPduString(ite.getRefEntity().getPduString().substring(16));
			} else if (typeName.toUpperCase().equals("DATE")) {
				value = ite.getRefEntity().getPduString().substring(0, 10);
				refEntity.setPduString(ite.getRefEntity().getPduString().substring(10));
			} else if (typeName.toUpperCase().equals("TIME")) {
				value = ite.getRefEntity().getPduString().substring(0, 8);
				refEntity.setPduString(ite.getRefEntity().getPduString().substring(8));
			} else if (typeName.toUpperCase().equals("STRUCTURE")) {
				DlmsStructure ds = new DlmsStructure();
				// Nested containers take the whole ite and report their own result; on failure the
				// original hex goes back with result false.
				RefDlmsDataItem dlmsDataItem = ds.PduStringIndexWhithinCompactArrayConstructor(ite);
				if (!dlmsDataItem.getRefEntity().isResult()) {
					refEntity.setResult(false);
					refEntity.setPduString(ite.getRefEntity().getPduString());
					refDlmsDataItemResult.setRefEntity(refEntity);
					refDlmsDataItemResult.setDataItem(dlmsDataItem.getDataItem());
					return refDlmsDataItemResult;
				}
				// Replacing ite makes the shared code report the container's remainder and data
				// item.
				ite = dlmsDataItem;
				value = ds;

			} else if (typeName.toUpperCase().equals("ARRAY")) {
				DlmsArray da = new DlmsArray();
				RefDlmsDataItem refDlmsDataItemTemp = da.PduStringIndexWhithinCompactArrayConstructor(ite);
				if (!refDlmsDataItemTemp.getRefEntity().isResult()) {
					refEntity.setResult(false);
					// An array failure updates and returns the caller's ite, not the fresh result
					// object.
					ite.setDataItem(refDlmsDataItemTemp.getDataItem());
					ite.setRefEntity(refEntity);
					return ite;
				}
				ite = refDlmsDataItemTemp;
				value = da;
			} else if (typeName.toUpperCase().equals("NULL")) {
				// Here null consumes two hex digits as its value, where the tagged decoder stores
				// null.
				value = ite.getRefEntity().getPduString().substring(0, 2);
				refEntity.setPduString(ite.getRefEntity().getPduString().substring(2));
				refDlmsDataItemResult.setRefEntity(refEntity);
			} else {
				throw new RuntimeException("Unrecognized Type");
			}

			refEntity.setResult(true);
			// Only the branches that slice directly set the hex; helper and container branches
			// rely on this fallback.
			if (refEntity.getPduString() == null)
				refEntity.setPduString(ite.getRefEntity().getPduString());
			refDlmsDataItemResult.setRefEntity(refEntity);
			// The data item handed back is the template from ite or the container's result; this
			// item is not returned.
			refDlmsDataItemResult.setDataItem(ite.getDataItem());
			return refDlmsDataItemResult;
		} catch (Exception e) {
			// Reports ite's current hex, which a string helper may already have shortened before
			// the failure.
			refEntity.setResult(false);
			refEntity.setPduString(ite.getRefEntity().getPduString());
			refDlmsDataItemResult.setRefEntity(refEntity);
			return refDlmsDataItemResult;
		}
	}

	/**
	 * The prefix counts characters, so a three-character text gets "03".
	 */
	private String GetVisibleStringValue(String s) {
		int iCount = s.length();
		String lenTag = encodeVarLength(iCount);
		return lenTag + DlmsUtils.StringToOctetString(s);
	}

	/**
	 * Slices from the start of s right after DlmsUtils.decodeVarLength, so it relies on that call
	 * having consumed the prefix; the length is in bytes, twice that in hex digits, and the result
	 * is decoded to text.
	 */
	private String VisibleStringConstructor(RefEntity s) {
		RefEntity refEntity = new RefEntity();
		int osLen = DlmsUtils.decodeVarLength(s).getLenTag();
		String temp = s.getPduString().substring(0, osLen * 2);
		s.setPduString(s.getPduString().substring(osLen * 2));
		refEntity.setPduString(s.getPduString());
		return DlmsUtils.OctetStringToString(temp);
	}

	/**
	 * Length is in bytes, half the hex digit count; an odd count rounds down.
	 */
	private String GetOctetStringValue(String s) {
		int iCount = s.length() / 2;
		String lenTag = encodeVarLength(iCount);
		return lenTag + s;
	}

	/**
	 * Returns the content hex in a new RefEntity and leaves the rest in s; e.g. after a length of
	 * 2, "ABCD01" gives content "ABCD" and leaves "01".
	 */
	private RefEntity OctetStringConstructor(RefEntity s) {
		RefEntity refEntity = new RefEntity();
		int osLen = DlmsUtils.decodeVarLength(s).getLenTag();
		String temp = s.getPduString().substring(0, osLen * 2);
		s.setPduString(s.getPduString().substring(osLen * 2));
		refEntity.setPduString(temp);
		return refEntity;
	}

	/**
	 * Here the prefix counts bits, not bytes.
	 */
	private String GetBitStringValue(String s) {
		int iLen = s.length();
		String lenTag = encodeVarLength(iLen);
		return lenTag + BitStringToHexByteString(s);
	}

	/**
	 * The length is in bits and the byte count rounds up, e.g. 10 bits read (10+7)/8 = 2 bytes,
	 * four hex digits, and the low six bits of the second byte are ignored.
	 */
	private String BitStringConstructor(RefEntity s) {

		int bsLen = DlmsUtils.decodeVarLength(s).getLenTag();
		int bsBLen = (bsLen + 7) / 8;
		String temp = s.getPduString().substring(0, bsBLen * 2);
		s.setPduString(s.getPduString().substring(bsBLen * 2));

		// pos walks each byte from its most significant bit downwards
		int pos = 0;
		Integer oneByte = 0;
		int sIndex = 0;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bsLen; i++) {
			// Loads the next byte each time the mask has shifted out, so bits come out most
			// significant first: byte "A0" with length 3 gives "101".
			if (pos == 0) {
				pos = 0x1 << 7;
				oneByte = Integer.parseInt(temp.substring(sIndex, sIndex + 2), 16);
				sIndex = sIndex + 2;
			}
			if ((pos & oneByte) != 0) {
				sb.append('1');
			} else {
				sb.append('0');
			}
			pos = pos >> 1;
		}
		return sb.toString();

	}

	/**
	 * Packs '0'/'1' characters into bytes, most significant bit first, zero-filling the last byte;
	 * any other character throws. E.g. "110000001" gives "C080".
	 */
	private String BitStringToHexByteString(String bitString) {
		int iLen = bitString.length();
		byte oneByte = 0;
		int pos = 0x1 << 7;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < iLen; i++) {
			char c = bitString.charAt(i);

			switch (c) {
			case '0':
				// do nothing
				break;
			case '1':
				oneByte |= pos;
				break;
			default:
				throw new RuntimeException("Illegal character in BitString");
			}
			pos = pos >> 1;
			if (pos == 0) {
				sb.append(String.format("%02X", oneByte));
				oneByte = 0;
				pos = 0x1 << 7;
			}
		}

		// A partial last byte is written only when bits remain, so a length that is a multiple of
		// 8 adds no extra byte.
		if (pos != (0x1 << 7)) {
			sb.append(String.format("%02X", oneByte));
		}

		return sb.toString();

	}

	/**
	 * One byte up to 127, "81" plus one byte up to 255, otherwise "82" plus two bytes; e.g. 200
	 * gives "81C8" and 300 gives "82012C".
	 */
	private String encodeVarLength(int qty) {

		if (qty <= 0x7F) {
			return String.format("%02X", qty);
		} else if (qty <= 0xFF) {
			return "81" + String.format("%02X", qty);
		} else {
			return "82" + String.format("%04X", qty);
		}

	}

	/**
	 * Copies the names and display format but no scalar values, recursing into arrays and
	 * structures through their own FetchContentDescription; any other value, compact arrays
	 * included, is left null.
	 */
	public final DlmsDataItem FetchContentDescription() {

		DlmsDataItem newDdi = new DlmsDataItem();
		newDdi.setDisplayFormat(getDisplayFormat());
		newDdi.setItemName(getItemName());
		newDdi.setTypeName(getTypeName());

		if (getValue() instanceof DlmsArray) {
			DlmsArray da = (DlmsArray) ((getValue() instanceof DlmsArray) ? getValue() : null);
			newDdi.setValue(da.FetchContentDescription());
		} else if (getValue() instanceof DlmsStructure) {
			DlmsStructure ds = (DlmsStructure) ((getValue() instanceof DlmsStructure) ? getValue() : null);
			newDdi.setValue(ds.FetchContentDescription());
		}

		return newDdi;
	}

	/**
	 * Turns the stored hex into readable text by type. Signed kinds narrow the parsed hex to their
	 * width, e.g. integer "FF" parses to 255 and the byte cast gives -1, and long "FFFE" gives -2.
	 * Floats reverse the byte order before DlmsUtils converts them. Date and time go through
	 * DlmsDateTime, structure and array give null, null gives the empty string, and an unknown
	 * type returns value.toString().
	 */
	public String GetNormalValueString_bak()
	{
		if(getTypeName().toUpperCase().equals("BOOLEAN"))
		{
			// Only exactly "01" counts as true.
			boolean tfValue = getValue().toString().equals("01");
			return new Boolean(tfValue).toString();
		}
		else if(getTypeName().toUpperCase().equals("BITSTRING"))
		{
			return getValue().toString();
		}
		else if(getTypeName().toUpperCase().equals("DOUBLELONG"))
		{
			// Parsed as a long and then narrowed to 32 bits, so "FFFFFFFF" gives -1.
			int i32Value = (int) Long.parseLong(getValue().toString(), 16);
			return new Integer(i32Value).toString();
		}
		else if(getTypeName().toUpperCase().equals("DOUBLELONGUNSIGNED"))
		{
		    long u32Value = Long.parseLong(getValue().toString(), 16);
		    return new Long(u32Value).toString();
		}
		else if(getTypeName().toUpperCase().equals("OCTETSTRING"))
		{
			return getValue().toString();
		}
		else if(getTypeName().toUpperCase().equals("VISIBLESTRING"))
		{
			return getValue().toString();
		}
		else if(getTypeName().toUpperCase().equals("INTEGER"))
		{
			 Integer i8Value = (int) (byte) Integer.parseInt(getValue().toString(), 16);
             return i8Value.toString();
		}
		else if(getTypeName().toUpperCase().equals("LONG"))
		{
		    Integer i16Value = (int) (short) Integer.parseInt(getValue().toString(), 16);
		    return i16Value.toString();
		}
		else if(getTypeName().toUpperCase().equals("UNSIGNED"))
		{
			int u8Value = Integer.parseInt(getValue().toString(), 16);
			return new Integer(u8Value).toString();
		}
		else if(getTypeName().toUpperCase().equals("LONGUNSIGNED"))
		{
			int u16Value = Integer.parseInt(getValue().toString(), 16);
			return new Integer(u16Value).toString();
		}
		else if(getTypeName().toUpperCase().equals("LONG64"))
		{
			long i64Value = Long.parseLong(getValue().toString(), 16);
			return new Long(i64Value).toString();
		}
		else if(getTypeName().toUpperCase().equals("LONG64UNSIGNED"))
		{
			long u64Value = Long.parseLong(getValue().toString(), 16);
			return new Long(u64Value).toString();

		}
		else if(getTypeName().toUpperCase().equals("ENUM"))
		{
			int enumValue = Integer.parseInt(getValue().toString(), 16);
			return new Integer(enumValue).toString();

		}
		else if(getTypeName().toUpperCase().equals("FLOAT32"))
		{
			byte[] fBuf = DlmsUtils.OctetStringToByteArray(getValue().toString());
			List<Byte> fBufList = DlmsUtils.byteTolist(fBuf);
			Collections.reverse(fBufList);
			fBuf = DlmsUtils.listTobyte(fBufList);
			float fValue = DlmsUtils.byte2float(fBuf, 0);
			return new Float(fValue).toString();

		}
		else if(getTypeName().toUpperCase().equals("FLOAT64"))
		{
			 byte[] dBuf = DlmsUtils.OctetStringToByteArray(getValue().toString());
			 List<Byte> dBufList = DlmsUtils.byteTolist(dBuf);
			  Collections.reverse(dBufList);
			  dBuf = DlmsUtils.listTobyte(dBufList);
			  double dValue = DlmsUtils.bytesToDouble(dBuf);
			  return new Double(dValue).toString();

		}

		else if(getTypeName().toUpperCase().equals("DATE"))
		{
			// Passes this whole item, not just its value, to DlmsDateTime.
			DlmsDateTime ddtDate = DlmsDateTime.CreateFromDate(this);
			return ddtDate.toString();
		}
		else if(getTypeName().toUpperCase().equals("TIME"))
		{
			 DlmsDateTime ddtTime = DlmsDateTime.CreateFromTime(this);
			 return ddtTime.toString();
		}
		else if(getTypeName().toUpperCase().equals("STRUCTURE"))
		{
			 return null;
		}
		else if(getTypeName().toUpperCase().equals("ARRAY"))
		{
			return null;
		}
		else if(getTypeName().toUpperCase().equals("NULL"))
		{
			return "";
		}
		else
		{
	      return getValue().toString();
		}

	}

	/**
	 * Deep-copies nested arrays, structures and compact arrays through their clone methods; any
	 * other value, such as a hex string, is shared by reference.
	 */
	@Override
	public final Object clone() {
		DlmsDataItem newDdi = new DlmsDataItem();
		newDdi.setDisplayFormat(getDisplayFormat());
		newDdi.setItemName(getItemName());
		newDdi.setTypeName(getTypeName());

		if (getValue() instanceof DlmsArray) {
			DlmsArray da = (DlmsArray) ((getValue() instanceof DlmsArray) ? getValue() : null);
			newDdi.setValue(da.clone());
		} else if (getValue() instanceof DlmsStructure) {
			DlmsStructure ds = (DlmsStructure) ((getValue() instanceof DlmsStructure) ? getValue() : null);
			newDdi.setValue(ds.clone());
		} else if (getValue() instanceof DlmsCompactArray) {
			DlmsCompactArray dca = (DlmsCompactArray) ((getValue() instanceof DlmsCompactArray) ? getValue()
					: null);
			newDdi.setValue(dca.clone());
		} else {
			newDdi.setValue(getValue());
		}

		return newDdi;
	}

	/**
	 * Combines all four fields, treating null as 0, in line with equals; a container value
	 * contributes its own hashCode.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((privateDisplayFormat == null) ? 0 : privateDisplayFormat.hashCode());
		result = prime * result + ((privateItemName == null) ? 0 : privateItemName.hashCode());
		result = prime * result + ((typeName == null) ? 0 : typeName.hashCode());
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}

	/**
	 * Needs the exact same class and equal display format, item name, type name and value, with
	 * null equal only to null; the type name comparison is case-sensitive, so "LONG" and "long"
	 * differ.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DlmsDataItem other = (DlmsDataItem) obj;
		if (privateDisplayFormat == null) {
			if (other.privateDisplayFormat != null)
				return false;
		} else if (!privateDisplayFormat.equals(other.privateDisplayFormat))
			return false;
		if (privateItemName == null) {
			if (other.privateItemName != null)
				return false;
		} else if (!privateItemName.equals(other.privateItemName))
			return false;
		if (typeName == null) {
			if (other.typeName != null)
				return false;
		} else if (!typeName.equals(other.typeName))
			return false;
		if (value == null) {
			if (other.value != null)
				return false;
		} else if (!value.equals(other.value))
			return false;
		return true;
	}
}
