/*
 * Maps a format number to one shared encoder instance through a switch, and returns null for any
 * number without a case. Each instance is created once when the class loads. The same object is
 * handed to every caller, so all callers share it, across threads too.
 */
package com.taldarix.hes.protocol.gdw.format;

public class GdwFormatFactory {

    /**
     * These singletons are shared by all lookups, so an encoder kept here must not hold per-call
     * state; GdwFormat25, for one, has no fields.
     */
    private static GdwFormat01 gdwForamt01 = new GdwFormat01();
    private static GdwFormat05 gdwForamt05 = new GdwFormat05();
    private static GdwFormat07 gdwForamt07 = new GdwFormat07();
    private static GdwFormat09 gdwForamt09 = new GdwFormat09();
    private static GdwFormat11 gdwForamt11 = new GdwFormat11();
    private static GdwFormat14 gdwForamt14 = new GdwFormat14();
    private static GdwFormat15 gdwForamt15 = new GdwFormat15();
    private static GdwFormat16 gdwForamt16 = new GdwFormat16();
    private static GdwFormat17 gdwForamt17 = new GdwFormat17();
    private static GdwFormat18 gdwForamt18 = new GdwFormat18();
    private static GdwFormat19 gdwForamt19 = new GdwFormat19();
    private static GdwFormat20 gdwForamt20 = new GdwFormat20();
    private static GdwFormat21 gdwForamt21 = new GdwFormat21();
    private static GdwFormat25 gdwForamt25 = new GdwFormat25();

    public static GdwFormat getGDWFormat(int formatNo) {
        GdwFormat format = null;
        // Hex and decimal case labels compare the same int: 0x09 is nine, and 11 is decimal
        // eleven, not 0x11 (seventeen).
        switch (formatNo) {
            case 0x01:
                format = gdwForamt01;
                break;
            case 0x05:
                format = gdwForamt05;
                break;
            case 0x07:
                format = gdwForamt07;
                break;
            case 0x09:
                format = gdwForamt09;
                break;
            case 11:
                format = gdwForamt11;
                break;
            case 14:
                format = gdwForamt14;
                break;
            case 15:
                format = gdwForamt15;
                break;
            case 16:
                format = gdwForamt16;
                break;
            case 17:
                format = gdwForamt17;
                break;
            case 18:
                format = gdwForamt18;
                break;
            case 19:
                format = gdwForamt19;
                break;
            case 20:
                format = gdwForamt20;
                break;
            case 21:
                format = gdwForamt21;
                break;
            case 25:
                format = gdwForamt25;
                break;
        }

        // Stays null for unlisted numbers such as 2 or 10, so callers must check it before calling
        // getLength or ToBytes.
        return format;
    }
}
