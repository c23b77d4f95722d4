/*
 * Holds the integer resource IDs of the app's style resources, one static field per style.
 */
package com.callelin.appbase;

public final class R$style {

    /**
     * The private constructor prevents instantiation; the fields are not final, so code can
     * reassign them at runtime.
     */
    private R$style() { }

    public static int Button = 0x7f0b0000;
    public static int Button2 = 0x7f0b0001;
    public static int Button3 = 0x7f0b0002;
    public static int CharcoalEmerald = 0x7f0b0003;
    public static int CheckBox = 0x7f0b0004;
    public static int EditText = 0x7f0b0005;
    public static int ImageButton = 0x7f0b0006;
    public static int ImageButton2 = 0x7f0b0007;
    public static int ImageButton3 = 0x7f0b0008;
    public static int JetFire = 0x7f0b0009;
    public static int PlatinumIris = 0x7f0b000a;
    public static int ProgressBar = 0x7f0b000b;
    public static int RadioButton = 0x7f0b000c;
    public static int SeaSaltEmerald = 0x7f0b000d;
    public static int SeekBar = 0x7f0b000e;
    public static int TextView = 0x7f0b0014;
    public static int ToggleButton = 0x7f0b0015;
}
