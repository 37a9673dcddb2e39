/*
 * Byte sequences that ThermalPrinterHandler and AidlUtil write into their print streams. The
 * single-byte constants are the building blocks of the arrays.
 */
package si.valrinia.next.mobile.android.biro.pos.printer.utils;

/**
 * ESC/POS commands of the thermal printers.
 */
public class PrinterCommands {
    public static final byte ESC = 0x1B;
    public static final byte GS = 0x1D;
    public static final byte LF = 0x0A;

    /** ESC @: resets the printer. */
    public static final byte[] INIT = {ESC, 0x40};

    /** ESC t n: selects the character code table n. */
    public static final byte[] SELECT_437_CHARACTER_CODE_TABLE = {ESC, 0x74, 0};
    /**
     * Each table below differs from the one above only in its n byte. ThermalPrinterHandler.print
     * always selects the 852 one first.
     */
    public static final byte[] SELECT_850_CHARACTER_CODE_TABLE = {ESC, 0x74, 2};
    public static final byte[] SELECT_860_CHARACTER_CODE_TABLE = {ESC, 0x74, 3};
    public static final byte[] SELECT_1252_CHARACTER_CODE_TABLE = {ESC, 0x74, 16};
    public static final byte[] SELECT_852_CHARACTER_CODE_TABLE = {ESC, 0x74, 18};
    public static final byte[] SELECT_858_CHARACTER_CODE_TABLE = {ESC, 0x74, 19};
    public static final byte[] SELECT_1253_CHARACTER_CODE_TABLE = {ESC, 0x74, 47};

    /** GS ! n: character size; large is double height and width. */
    public static final byte[] FONT_NORMAL = {GS, 0x21, 0x00};
    /**
     * In n, the high nibble holds the width multiplier minus 1 and the low nibble the height
     * multiplier minus 1. So 0x11 doubles both, and 0x00 is normal size.
     */
    public static final byte[] FONT_LARGE = {GS, 0x21, 0x11};

    /** ESC d n: prints and feeds n lines. */
    public static final byte[] FEED_PAPER = {ESC, 0x64, 4};
}
