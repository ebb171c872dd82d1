/*
 * Maps each data type tag, written as a two-character uppercase hex code, to a descriptive name,
 * and maps either one back to its constant. Both lookups scan a cached copy of values() and
 * compare case-insensitively. They skip Unknown, whose code and name are null. Any input that
 * matches nothing, including null, returns Unknown.
 */
package com.taldarix.hes.protocol.dlms.data.cosem;

public enum TypeDescription {
    Null_Data("00", "NULL"),
    Array("01", "ARRAY"),
    Structure("02", "STRUCTURE"),
    Boolean("03", "BOOLEAN"),
    Bit_String("04", "BITSTRING"),
    Double_Long("05", "DOUBLELONG"),
    Double_Long_Unsigned("06", "DOUBLELONGUNSIGNED"),
    Float_Point("07", "FLOATPOINT"),
    /**
     * No constant has code 08, so forTypeByHex("08") returns Unknown. The same goes for the other
     * unlisted codes.
     */
    Octet_String("09", "OCTETSTRING"),
    Visible_String("0A", "VISIBLESTRING"),
    Bcd("0D", "BCD"),
    Integer("0F", "INTEGER"),
    Long("10", "LONG"),
    Unsigned("11", "UNSIGNED"),
    Long_Unsigned("12", "LONGUNSIGNED"),
    Compact_Array("13", "COMPACTARRAY"),
    Long64("14", "LONG64"),
    Long64_Unsigned("15", "LONG64UNSIGNED"),
    Enum("16", "ENUM"),
    Float32("17", "FLOAT32"),
    Float64("18", "FLOAT64"),
    Date("1A", "DATE"),
    Time("1B", "TIME"),
    /**
     * Unknown is the fallback return for both lookups, and its null code and name are never
     * matched.
     */
    Unknown(null, null);

    private String hex;
    private String description;

    /**
     * values() builds a new array on every call, so it is cached once for the lookup loops.
     */
    private static final TypeDescription[] typeDescriptions = values();

    TypeDescription(String hex, String description) {
        this.hex = hex;
        this.description = description;
    }

    public String getHex() {
        return hex;
    }

    public String getDescription() {
        return description;
    }

    public static TypeDescription forTypeDescription(String description) {
        for (TypeDescription type : typeDescriptions) {
            // Unknown has no description
            if (type.getDescription() != null && type.getDescription().equalsIgnoreCase(description)) {
                return type;
            }
        }

        return Unknown;
    }

    public static TypeDescription forTypeByHex(String hex) {
        for (TypeDescription type : typeDescriptions) {
            // Unknown has no hex code
            if (type.getHex() != null && type.getHex().equalsIgnoreCase(hex)) {
                return type;
            }
        }

        return Unknown;
    }
}
