/*
 * Fixed tables of integer attribute ids, each a public int array named ATTRS_n, together with int
 * constants named ATTRS_n_INDEX_i whose value is the position i of one entry inside array ATTRS_n.
 * A constant is only meaningful against its own array: ATTRS_n[ATTRS_n_INDEX_i] gives the entry at
 * position i, and the same id often sits at different positions in different arrays. Every value
 * is a literal fixed when the class loads; nothing is computed and the class has no methods. A
 * position constant stays correct only while its array keeps the same order and length, so editing
 * an array means rechecking every constant that carries its number.
 */
package db;

/**
 * Attribute id arrays and the positions of their entries (ATTRS_n_INDEX_i is the position i within ATTRS_n).
 */
public final class ResourceIds {
    /**
     * The position constants are interleaved rather than grouped by array, so the constants for
     * one array are found by their shared ATTRS_n_ prefix. Each value is the position from the
     * name written in hex. For example, 0x0A is 10, so ATTRS_4[ATTRS_4_INDEX_10] is the eleventh
     * entry of ATTRS_4, which is 2130968691.
     */
    public static final int ATTRS_4_INDEX_10 = 0x0A;
    public static final int ATTRS_10_INDEX_4 = 0x04;
    public static final int ATTRS_19_INDEX_1 = 0x01;
    public static final int ATTRS_32_INDEX_4 = 0x04;
    public static final int ATTRS_39_INDEX_0 = 0x00;
    public static final int ATTRS_58_INDEX_8 = 0x08;
    /**
     * 0x16 is 22, and ATTRS_67[22] is 2130970001.
     */
    public static final int ATTRS_67_INDEX_22 = 0x16;
    /**
     * 0x2C is 44. Counting the rows of ATTRS_69 (7 entries on its first row, then 9 per row),
     * position 44 is the second entry of its sixth row, 2130969265.
     */
    public static final int ATTRS_69_INDEX_44 = 0x2C;
    public static final int ATTRS_4_INDEX_11 = 0x0B;
    public static final int ATTRS_10_INDEX_5 = 0x05;
    public static final int ATTRS_32_INDEX_5 = 0x05;
    public static final int ATTRS_39_INDEX_1 = 0x01;
    public static final int ATTRS_58_INDEX_9 = 0x09;
    public static final int ATTRS_67_INDEX_23 = 0x17;
    public static final int ATTRS_69_INDEX_45 = 0x2D;
    public static final int ATTRS_4_INDEX_12 = 0x0C;
    public static final int ATTRS_10_INDEX_6 = 0x06;
    public static final int ATTRS_39_INDEX_2 = 0x02;
    public static final int ATTRS_67_INDEX_24 = 0x18;
    public static final int ATTRS_69_INDEX_46 = 0x2E;
    public static final int ATTRS_4_INDEX_13 = 0x0D;
    public static final int ATTRS_10_INDEX_7 = 0x07;
    /**
     * ATTRS_21 holds a single id, 2130968705, which is also ATTRS_19[0]. ATTRS_21_INDEX_0 and
     * ATTRS_19_INDEX_0 are both 0, but each applies only to its own array.
     */
    public static final int ATTRS_21_INDEX_0 = 0x00;
    /**
     * ATTRS_33 has eight entries, but only positions 0, 2, 4 and 7 get constants. Positions 1, 3,
     * 5 and 6 (16843027, 2130969327, 2130969840, 2130969851) are reachable only by a bare number.
     */
    public static final int ATTRS_33_INDEX_0 = 0x00;
    public static final int ATTRS_39_INDEX_3 = 0x03;
    public static final int ATTRS_67_INDEX_25 = 0x19;
    public static final int ATTRS_69_INDEX_47 = 0x2F;
    public static final int ATTRS_4_INDEX_14 = 0x0E;
    public static final int ATTRS_10_INDEX_8 = 0x08;
    public static final int ATTRS_33_INDEX_2 = 0x02;
    /**
     * The constants for ATTRS_60 cover only positions 2 to 6 of its eight entries. Its first five
     * entries match ATTRS_8's, so ATTRS_60_INDEX_2 and ATTRS_8_INDEX_2 both select 16843840. Later
     * positions differ: 2130969840 is ATTRS_60[6] but ATTRS_8[22].
     */
    public static final int ATTRS_60_INDEX_2 = 0x02;
    public static final int ATTRS_67_INDEX_26 = 0x1A;
    public static final int ATTRS_69_INDEX_48 = 0x30;
    public static final int ATTRS_4_INDEX_15 = 0x0F;
    public static final int ATTRS_10_INDEX_9 = 0x09;
    public static final int ATTRS_33_INDEX_4 = 0x04;
    public static final int ATTRS_40_INDEX_0 = 0x00;
    public static final int ATTRS_60_INDEX_3 = 0x03;
    public static final int ATTRS_69_INDEX_49 = 0x31;
    public static final int ATTRS_4_INDEX_16 = 0x10;
    public static final int ATTRS_10_INDEX_10 = 0x0A;
    public static final int ATTRS_33_INDEX_7 = 0x07;
    public static final int ATTRS_40_INDEX_1 = 0x01;
    public static final int ATTRS_60_INDEX_4 = 0x04;
    /**
     * ATTRS_68 has one entry, so 0 is its only valid position; any larger index into it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int ATTRS_68_INDEX_0 = 0x00;
    public static final int ATTRS_69_INDEX_50 = 0x32;
    public static final int ATTRS_4_INDEX_17 = 0x11;
    public static final int ATTRS_10_INDEX_11 = 0x0B;
    public static final int ATTRS_24_INDEX_0 = 0x00;
    public static final int ATTRS_60_INDEX_5 = 0x05;
    public static final int ATTRS_69_INDEX_51 = 0x33;
    public static final int ATTRS_4_INDEX_18 = 0x12;
    public static final int ATTRS_10_INDEX_12 = 0x0C;
    public static final int ATTRS_24_INDEX_1 = 0x01;
    /**
     * The ATTRS_34 constants start at 1 and skip 6. Position 0 (16843277) and position 6
     * (2130969690) of its eleven entries have no name here.
     */
    public static final int ATTRS_34_INDEX_1 = 0x01;
    public static final int ATTRS_41_INDEX_0 = 0x00;
    public static final int ATTRS_60_INDEX_6 = 0x06;
    /**
     * ATTRS_69 is the largest array, with 75 entries (positions 0 to 74). Its constants cover 0 to
     * 62 and 65 to 74.
     */
    public static final int ATTRS_69_INDEX_0 = 0x00;
    public static final int ATTRS_69_INDEX_52 = 0x34;
    public static final int ATTRS_4_INDEX_19 = 0x13;
    public static final int ATTRS_10_INDEX_13 = 0x0D;
    public static final int ATTRS_24_INDEX_2 = 0x02;
    public static final int ATTRS_34_INDEX_2 = 0x02;
    public static final int ATTRS_41_INDEX_1 = 0x01;
    public static final int ATTRS_69_INDEX_1 = 0x01;
    public static final int ATTRS_69_INDEX_53 = 0x35;
    public static final int ATTRS_4_INDEX_20 = 0x14;
    public static final int ATTRS_10_INDEX_14 = 0x0E;
    public static final int ATTRS_34_INDEX_3 = 0x03;
    public static final int ATTRS_69_INDEX_2 = 0x02;
    public static final int ATTRS_69_INDEX_54 = 0x36;
    public static final int ATTRS_4_INDEX_21 = 0x15;
    public static final int ATTRS_10_INDEX_15 = 0x0F;
    public static final int ATTRS_34_INDEX_4 = 0x04;
    public static final int ATTRS_42_INDEX_0 = 0x00;
    public static final int ATTRS_69_INDEX_3 = 0x03;
    public static final int ATTRS_69_INDEX_55 = 0x37;
    public static final int ATTRS_4_INDEX_22 = 0x16;
    public static final int ATTRS_10_INDEX_16 = 0x10;
    public static final int ATTRS_34_INDEX_5 = 0x05;
    public static final int ATTRS_42_INDEX_1 = 0x01;
    public static final int ATTRS_63_INDEX_0 = 0x00;
    public static final int ATTRS_69_INDEX_4 = 0x04;
    public static final int ATTRS_69_INDEX_56 = 0x38;
    public static final int ATTRS_4_INDEX_23 = 0x17;
    public static final int ATTRS_10_INDEX_17 = 0x11;
    public static final int ATTRS_34_INDEX_7 = 0x07;
    public static final int ATTRS_63_INDEX_1 = 0x01;
    public static final int ATTRS_69_INDEX_5 = 0x05;
    public static final int ATTRS_69_INDEX_57 = 0x39;
    public static final int ATTRS_4_INDEX_24 = 0x18;
    public static final int ATTRS_10_INDEX_18 = 0x12;
    public static final int ATTRS_34_INDEX_8 = 0x08;
    public static final int ATTRS_63_INDEX_2 = 0x02;
    public static final int ATTRS_69_INDEX_6 = 0x06;
    public static final int ATTRS_69_INDEX_58 = 0x3A;
    public static final int ATTRS_4_INDEX_25 = 0x19;
    public static final int ATTRS_10_INDEX_19 = 0x13;
    public static final int ATTRS_34_INDEX_9 = 0x09;
    public static final int ATTRS_44_INDEX_0 = 0x00;
    public static final int ATTRS_63_INDEX_3 = 0x03;
    public static final int ATTRS_69_INDEX_7 = 0x07;
    public static final int ATTRS_69_INDEX_59 = 0x3B;
    public static final int ATTRS_4_INDEX_26 = 0x1A;
    public static final int ATTRS_10_INDEX_20 = 0x14;
    public static final int ATTRS_30_INDEX_0 = 0x00;
    public static final int ATTRS_34_INDEX_10 = 0x0A;
    public static final int ATTRS_44_INDEX_1 = 0x01;
    public static final int ATTRS_63_INDEX_4 = 0x04;
    public static final int ATTRS_69_INDEX_8 = 0x08;
    public static final int ATTRS_69_INDEX_60 = 0x3C;
    public static final int ATTRS_4_INDEX_27 = 0x1B;
    public static final int ATTRS_10_INDEX_21 = 0x15;
    public static final int ATTRS_30_INDEX_1 = 0x01;
    public static final int ATTRS_44_INDEX_2 = 0x02;
    public static final int ATTRS_63_INDEX_5 = 0x05;
    public static final int ATTRS_69_INDEX_9 = 0x09;
    public static final int ATTRS_69_INDEX_61 = 0x3D;
    public static final int ATTRS_10_INDEX_22 = 0x16;
    public static final int ATTRS_30_INDEX_2 = 0x02;
    public static final int ATTRS_35_INDEX_0 = 0x00;
    public static final int ATTRS_44_INDEX_3 = 0x03;
    public static final int ATTRS_63_INDEX_6 = 0x06;
    public static final int ATTRS_69_INDEX_10 = 0x0A;
    public static final int ATTRS_69_INDEX_62 = 0x3E;
    public static final int ATTRS_10_INDEX_23 = 0x17;
    public static final int ATTRS_30_INDEX_3 = 0x03;
    public static final int ATTRS_35_INDEX_1 = 0x01;
    public static final int ATTRS_44_INDEX_4 = 0x04;
    public static final int ATTRS_63_INDEX_7 = 0x07;
    public static final int ATTRS_69_INDEX_11 = 0x0B;
    /**
     * The ATTRS_69 constants jump from 62 to 65. The two positions between hold 2130969840 (63)
     * and 2130969851 (64), and no constant names them.
     */
    public static final int ATTRS_69_INDEX_65 = 0x41;
    public static final int ATTRS_10_INDEX_24 = 0x18;
    public static final int ATTRS_30_INDEX_4 = 0x04;
    public static final int ATTRS_35_INDEX_2 = 0x02;
    public static final int ATTRS_63_INDEX_8 = 0x08;
    public static final int ATTRS_69_INDEX_12 = 0x0C;
    public static final int ATTRS_69_INDEX_66 = 0x42;
    public static final int ATTRS_10_INDEX_25 = 0x19;
    public static final int ATTRS_30_INDEX_5 = 0x05;
    public static final int ATTRS_35_INDEX_3 = 0x03;
    public static final int ATTRS_45_INDEX_0 = 0x00;
    public static final int ATTRS_63_INDEX_9 = 0x09;
    public static final int ATTRS_69_INDEX_13 = 0x0D;
    public static final int ATTRS_69_INDEX_67 = 0x43;
    /**
     * ATTRS_8 has 25 entries. Its constants name positions 0 to 22 and 24; position 23, holding
     * 2130969851, has none.
     */
    public static final int ATTRS_8_INDEX_0 = 0x00;
    public static final int ATTRS_10_INDEX_26 = 0x1A;
    public static final int ATTRS_30_INDEX_6 = 0x06;
    public static final int ATTRS_35_INDEX_4 = 0x04;
    public static final int ATTRS_45_INDEX_1 = 0x01;
    public static final int ATTRS_69_INDEX_14 = 0x0E;
    public static final int ATTRS_69_INDEX_68 = 0x44;
    public static final int ATTRS_8_INDEX_1 = 0x01;
    public static final int ATTRS_10_INDEX_27 = 0x1B;
    public static final int ATTRS_35_INDEX_5 = 0x05;
    public static final int ATTRS_45_INDEX_2 = 0x02;
    public static final int ATTRS_64_INDEX_0 = 0x00;
    public static final int ATTRS_69_INDEX_15 = 0x0F;
    public static final int ATTRS_69_INDEX_69 = 0x45;
    public static final int ATTRS_8_INDEX_2 = 0x02;
    public static final int ATTRS_10_INDEX_28 = 0x1C;
    public static final int ATTRS_31_INDEX_0 = 0x00;
    public static final int ATTRS_35_INDEX_6 = 0x06;
    public static final int ATTRS_69_INDEX_16 = 0x10;
    public static final int ATTRS_69_INDEX_70 = 0x46;
    public static final int ATTRS_8_INDEX_3 = 0x03;
    public static final int ATTRS_10_INDEX_29 = 0x1D;
    public static final int ATTRS_31_INDEX_1 = 0x01;
    public static final int ATTRS_35_INDEX_7 = 0x07;
    public static final int ATTRS_69_INDEX_17 = 0x11;
    public static final int ATTRS_69_INDEX_71 = 0x47;
    public static final int ATTRS_8_INDEX_4 = 0x04;
    public static final int ATTRS_10_INDEX_30 = 0x1E;
    public static final int ATTRS_31_INDEX_2 = 0x02;
    public static final int ATTRS_35_INDEX_8 = 0x08;
    public static final int ATTRS_47_INDEX_0 = 0x00;
    public static final int ATTRS_66_INDEX_0 = 0x00;
    public static final int ATTRS_69_INDEX_18 = 0x12;
    public static final int ATTRS_69_INDEX_72 = 0x48;
    /**
     * All nine positions of ATTRS_1, 0 through 8, have a constant, so every entry of that array
     * can be addressed by name.
     */
    public static final int ATTRS_1_INDEX_0 = 0x00;
    public static final int ATTRS_8_INDEX_5 = 0x05;
    public static final int ATTRS_10_INDEX_31 = 0x1F;
    public static final int ATTRS_31_INDEX_3 = 0x03;
    public static final int ATTRS_35_INDEX_9 = 0x09;
    public static final int ATTRS_47_INDEX_1 = 0x01;
    public static final int ATTRS_66_INDEX_1 = 0x01;
    public static final int ATTRS_69_INDEX_19 = 0x13;
    public static final int ATTRS_69_INDEX_73 = 0x49;
    public static final int ATTRS_1_INDEX_1 = 0x01;
    public static final int ATTRS_8_INDEX_6 = 0x06;
    public static final int ATTRS_10_INDEX_32 = 0x20;
    public static final int ATTRS_31_INDEX_4 = 0x04;
    public static final int ATTRS_47_INDEX_2 = 0x02;
    public static final int ATTRS_66_INDEX_2 = 0x02;
    public static final int ATTRS_69_INDEX_20 = 0x14;
    public static final int ATTRS_69_INDEX_74 = 0x4A;
    public static final int ATTRS_1_INDEX_2 = 0x02;
    public static final int ATTRS_8_INDEX_7 = 0x07;
    public static final int ATTRS_10_INDEX_33 = 0x21;
    public static final int ATTRS_31_INDEX_5 = 0x05;
    public static final int ATTRS_36_INDEX_0 = 0x00;
    public static final int ATTRS_47_INDEX_3 = 0x03;
    public static final int ATTRS_69_INDEX_21 = 0x15;
    public static final int ATTRS_1_INDEX_3 = 0x03;
    public static final int ATTRS_8_INDEX_8 = 0x08;
    public static final int ATTRS_10_INDEX_34 = 0x22;
    public static final int ATTRS_31_INDEX_6 = 0x06;
    public static final int ATTRS_36_INDEX_1 = 0x01;
    public static final int ATTRS_47_INDEX_4 = 0x04;
    public static final int ATTRS_67_INDEX_0 = 0x00;
    public static final int ATTRS_69_INDEX_22 = 0x16;
    public static final int ATTRS_70_INDEX_0 = 0x00;
    public static final int ATTRS_1_INDEX_4 = 0x04;
    public static final int ATTRS_8_INDEX_9 = 0x09;
    public static final int ATTRS_10_INDEX_35 = 0x23;
    public static final int ATTRS_31_INDEX_7 = 0x07;
    public static final int ATTRS_36_INDEX_2 = 0x02;
    public static final int ATTRS_67_INDEX_1 = 0x01;
    public static final int ATTRS_69_INDEX_23 = 0x17;
    public static final int ATTRS_70_INDEX_1 = 0x01;
    public static final int ATTRS_1_INDEX_5 = 0x05;
    public static final int ATTRS_8_INDEX_10 = 0x0A;
    public static final int ATTRS_10_INDEX_36 = 0x24;
    public static final int ATTRS_31_INDEX_8 = 0x08;
    public static final int ATTRS_36_INDEX_3 = 0x03;
    public static final int ATTRS_67_INDEX_2 = 0x02;
    public static final int ATTRS_69_INDEX_24 = 0x18;
    public static final int ATTRS_70_INDEX_2 = 0x02;
    public static final int ATTRS_1_INDEX_6 = 0x06;
    public static final int ATTRS_8_INDEX_11 = 0x0B;
    public static final int ATTRS_10_INDEX_37 = 0x25;
    public static final int ATTRS_31_INDEX_9 = 0x09;
    public static final int ATTRS_36_INDEX_4 = 0x04;
    public static final int ATTRS_67_INDEX_3 = 0x03;
    public static final int ATTRS_69_INDEX_25 = 0x19;
    public static final int ATTRS_1_INDEX_7 = 0x07;
    public static final int ATTRS_8_INDEX_12 = 0x0C;
    /**
     * The ATTRS_10 constants skip 38, so after INDEX_37 (2130969840) the next named position is 39
     * (2130970077). The unnamed position 38 holds 2130969851.
     */
    public static final int ATTRS_10_INDEX_39 = 0x27;
    public static final int ATTRS_31_INDEX_10 = 0x0A;
    public static final int ATTRS_36_INDEX_5 = 0x05;
    public static final int ATTRS_67_INDEX_4 = 0x04;
    public static final int ATTRS_69_INDEX_26 = 0x1A;
    public static final int ATTRS_1_INDEX_8 = 0x08;
    public static final int ATTRS_8_INDEX_13 = 0x0D;
    public static final int ATTRS_10_INDEX_40 = 0x28;
    public static final int ATTRS_31_INDEX_11 = 0x0B;
    public static final int ATTRS_36_INDEX_6 = 0x06;
    public static final int ATTRS_67_INDEX_5 = 0x05;
    public static final int ATTRS_69_INDEX_27 = 0x1B;
    public static final int ATTRS_8_INDEX_14 = 0x0E;
    public static final int ATTRS_10_INDEX_41 = 0x29;
    public static final int ATTRS_31_INDEX_12 = 0x0C;
    public static final int ATTRS_36_INDEX_7 = 0x07;
    public static final int ATTRS_52_INDEX_0 = 0x00;
    public static final int ATTRS_67_INDEX_6 = 0x06;
    public static final int ATTRS_69_INDEX_28 = 0x1C;
    public static final int ATTRS_8_INDEX_15 = 0x0F;
    public static final int ATTRS_31_INDEX_13 = 0x0D;
    /**
     * The ATTRS_36 constants run 0 to 7, then resume at 11. Positions 8, 9 and 10 (2130969840,
     * 2130969851, 2130969933) are unnamed.
     */
    public static final int ATTRS_36_INDEX_11 = 0x0B;
    public static final int ATTRS_67_INDEX_7 = 0x07;
    public static final int ATTRS_69_INDEX_29 = 0x1D;
    public static final int ATTRS_3_INDEX_0 = 0x00;
    public static final int ATTRS_8_INDEX_16 = 0x10;
    public static final int ATTRS_31_INDEX_14 = 0x0E;
    public static final int ATTRS_36_INDEX_12 = 0x0C;
    public static final int ATTRS_67_INDEX_8 = 0x08;
    public static final int ATTRS_69_INDEX_30 = 0x1E;
    public static final int ATTRS_3_INDEX_1 = 0x01;
    public static final int ATTRS_8_INDEX_17 = 0x11;
    public static final int ATTRS_31_INDEX_15 = 0x0F;
    public static final int ATTRS_67_INDEX_9 = 0x09;
    public static final int ATTRS_69_INDEX_31 = 0x1F;
    public static final int ATTRS_3_INDEX_2 = 0x02;
    public static final int ATTRS_8_INDEX_18 = 0x12;
    public static final int ATTRS_13_INDEX_0 = 0x00;
    public static final int ATTRS_31_INDEX_16 = 0x10;
    public static final int ATTRS_37_INDEX_0 = 0x00;
    public static final int ATTRS_55_INDEX_0 = 0x00;
    public static final int ATTRS_67_INDEX_10 = 0x0A;
    public static final int ATTRS_69_INDEX_32 = 0x20;
    public static final int ATTRS_8_INDEX_19 = 0x13;
    public static final int ATTRS_13_INDEX_1 = 0x01;
    public static final int ATTRS_31_INDEX_17 = 0x11;
    public static final int ATTRS_37_INDEX_1 = 0x01;
    public static final int ATTRS_67_INDEX_11 = 0x0B;
    public static final int ATTRS_69_INDEX_33 = 0x21;
    public static final int ATTRS_4_INDEX_0 = 0x00;
    public static final int ATTRS_8_INDEX_20 = 0x14;
    public static final int ATTRS_31_INDEX_18 = 0x12;
    public static final int ATTRS_37_INDEX_2 = 0x02;
    public static final int ATTRS_67_INDEX_12 = 0x0C;
    public static final int ATTRS_69_INDEX_34 = 0x22;
    public static final int ATTRS_4_INDEX_1 = 0x01;
    public static final int ATTRS_8_INDEX_21 = 0x15;
    public static final int ATTRS_14_INDEX_0 = 0x00;
    public static final int ATTRS_31_INDEX_19 = 0x13;
    public static final int ATTRS_37_INDEX_3 = 0x03;
    public static final int ATTRS_67_INDEX_13 = 0x0D;
    public static final int ATTRS_69_INDEX_35 = 0x23;
    public static final int ATTRS_4_INDEX_2 = 0x02;
    public static final int ATTRS_8_INDEX_22 = 0x16;
    public static final int ATTRS_14_INDEX_1 = 0x01;
    /**
     * The ATTRS_31 constants skip 20. That position holds 2130969851, right after 2130969840 at
     * position 19, which ATTRS_31_INDEX_19 names.
     */
    public static final int ATTRS_31_INDEX_21 = 0x15;
    public static final int ATTRS_37_INDEX_4 = 0x04;
    public static final int ATTRS_58_INDEX_0 = 0x00;
    public static final int ATTRS_67_INDEX_14 = 0x0E;
    public static final int ATTRS_69_INDEX_36 = 0x24;
    public static final int ATTRS_4_INDEX_3 = 0x03;
    /**
     * 0x18 is 24, the last valid position of the 25-entry ATTRS_8, which holds 2130969864.
     */
    public static final int ATTRS_8_INDEX_24 = 0x18;
    public static final int ATTRS_14_INDEX_2 = 0x02;
    public static final int ATTRS_31_INDEX_22 = 0x16;
    /**
     * The ATTRS_37 constants skip 5. ATTRS_37[5] is 2130968761, the same id that opens ATTRS_40,
     * where ATTRS_40_INDEX_0 does name it.
     */
    public static final int ATTRS_37_INDEX_6 = 0x06;
    public static final int ATTRS_58_INDEX_1 = 0x01;
    public static final int ATTRS_67_INDEX_15 = 0x0F;
    public static final int ATTRS_69_INDEX_37 = 0x25;
    public static final int ATTRS_4_INDEX_4 = 0x04;
    public static final int ATTRS_31_INDEX_23 = 0x17;
    public static final int ATTRS_37_INDEX_7 = 0x07;
    public static final int ATTRS_58_INDEX_2 = 0x02;
    public static final int ATTRS_67_INDEX_16 = 0x10;
    public static final int ATTRS_69_INDEX_38 = 0x26;
    public static final int ATTRS_4_INDEX_5 = 0x05;
    /**
     * This is the only position constant for ATTRS_9, although that array has eleven entries.
     */
    public static final int ATTRS_9_INDEX_0 = 0x00;
    public static final int ATTRS_37_INDEX_8 = 0x08;
    public static final int ATTRS_58_INDEX_3 = 0x03;
    public static final int ATTRS_67_INDEX_17 = 0x11;
    public static final int ATTRS_69_INDEX_39 = 0x27;
    public static final int ATTRS_4_INDEX_6 = 0x06;
    public static final int ATTRS_32_INDEX_0 = 0x00;
    public static final int ATTRS_37_INDEX_9 = 0x09;
    public static final int ATTRS_58_INDEX_4 = 0x04;
    public static final int ATTRS_67_INDEX_18 = 0x12;
    public static final int ATTRS_69_INDEX_40 = 0x28;
    public static final int ATTRS_4_INDEX_7 = 0x07;
    public static final int ATTRS_10_INDEX_0 = 0x00;
    public static final int ATTRS_32_INDEX_1 = 0x01;
    public static final int ATTRS_37_INDEX_10 = 0x0A;
    public static final int ATTRS_58_INDEX_5 = 0x05;
    public static final int ATTRS_67_INDEX_19 = 0x13;
    public static final int ATTRS_69_INDEX_41 = 0x29;
    public static final int ATTRS_4_INDEX_8 = 0x08;
    public static final int ATTRS_10_INDEX_1 = 0x01;
    public static final int ATTRS_32_INDEX_2 = 0x02;
    public static final int ATTRS_58_INDEX_6 = 0x06;
    public static final int ATTRS_67_INDEX_20 = 0x14;
    public static final int ATTRS_69_INDEX_42 = 0x2A;
    public static final int ATTRS_4_INDEX_9 = 0x09;
    /**
     * ATTRS_10 has no constant for position 2 (16842904), so its named positions begin 0, 1, 3.
     */
    public static final int ATTRS_10_INDEX_3 = 0x03;
    public static final int ATTRS_19_INDEX_0 = 0x00;
    public static final int ATTRS_32_INDEX_3 = 0x03;
    public static final int ATTRS_58_INDEX_7 = 0x07;
    public static final int ATTRS_67_INDEX_21 = 0x15;
    public static final int ATTRS_69_INDEX_43 = 0x2B;

    /**
     * Every array in this class lists its ids in strictly ascending numeric order, so no array
     * holds the same id twice. Ids do repeat across arrays: 16842964, the first entry here, also
     * opens ATTRS_31. Reordering or inserting into an array moves every later entry and silently
     * changes what that array's INDEX constants select.
     */
    public static final int[] ATTRS_1 = {16842964, 16843919, 16844096, 2130969090, 2130969128, 2130969471, 2130969472,
            2130969473, 2130969940};

    /**
     * ATTRS_2 has no position constants in this class, nor do ATTRS_5, ATTRS_6, ATTRS_7 and many
     * later arrays. Its four entries are reachable only by numeric position or by iteration.
     */
    public static final int[] ATTRS_2 = {2130969931, 2130969932, 2130969936, 2130969937};

    public static final int[] ATTRS_3 = {2130969466, 2130969467, 2130969468};

    /**
     * ATTRS_4 has 28 entries, and all positions 0 to 27 are named. The ids are not contiguous:
     * 2130968688 is absent between positions 7 and 8, and position 19 jumps from 2130968699 to
     * 2130969284. A position therefore cannot be worked out from an id by subtraction.
     */
    public static final int[] ATTRS_4 = {2130968657, 2130968669, 2130968682, 2130968683, 2130968684, 2130968685,
            2130968686, 2130968687, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695,
            2130968696, 2130968697, 2130968698, 2130968699, 2130969284, 2130969285, 2130969380, 2130969596, 2130969601,
            2130969692, 2130969694, 2130970218, 2130970219};

    public static final int[] ATTRS_5 = {16843065, 2130969268, 2130969315, 2130969318, 2130969323, 2130969617,
            2130969865, 2130969867, 2130970167, 2130970170, 2130970187, 2130970229, 2130970235, 2130970237, 2130970238,
            2130970239};

    public static final int[] ATTRS_6 = {2130968622, 2130968679, 2130969090, 2130969162, 2130969163, 2130969164,
            2130969165, 2130969166, 2130969167, 2130969168, 2130969272, 2130969607, 2130969683, 2130969708, 2130969710,
            2130969711, 2130969799};

    public static final int[] ATTRS_7 = {16843072, 2130968935, 2130969341, 2130969840, 2130969851};

    /**
     * ATTRS_8 shares its first five entries with ATTRS_60 and then diverges. Equal positions
     * across the two arrays hold the same id only for 0 to 4.
     */
    public static final int[] ATTRS_8 = {16843039, 16843040, 16843840, 2130968679, 2130968707, 2130968708, 2130968709,
            2130968710, 2130968711, 2130968712, 2130968714, 2130968715, 2130968716, 2130968717, 2130969241, 2130969533,
            2130969534, 2130969535, 2130969708, 2130969710, 2130969711, 2130969715, 2130969840, 2130969851,
            2130969864};

    /**
     * The eleven ids here are consecutive, so position i holds 2130968780 + i. For example,
     * position 10 holds 2130968790. Only position 0 has a constant.
     */
    public static final int[] ATTRS_9 = {2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785,
            2130968786, 2130968787, 2130968788, 2130968789, 2130968790};

    /**
     * ATTRS_10 has 42 entries, positions 0 to 41. Counting 7 on its first row and then 9, 9, 9 and
     * 8, 2130969840 lands at position 37, matching ATTRS_10_INDEX_37 = 0x25.
     */
    public static final int[] ATTRS_10 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
            2130968801, 2130968802, 2130968806, 2130968807, 2130968810, 2130968811, 2130968812, 2130968814, 2130968815,
            2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130968825, 2130968826, 2130968827, 2130968829,
            2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130969112, 2130969269,
            2130969288, 2130969295, 2130969803, 2130969840, 2130969851, 2130969873, 2130970077, 2130970092};

    public static final int[] ATTRS_11 = {2130968800, 2130968821, 2130968822, 2130968823, 2130969831, 2130969886,
            2130969888};

    public static final int[] ATTRS_12 = {2130969314, 2130969317, 2130969319, 2130969321, 2130969322};

    /**
     * Both positions of this two-entry array are named, by ATTRS_13_INDEX_0 and ATTRS_13_INDEX_1.
     */
    public static final int[] ATTRS_13 = {2130968841, 2130968844};

    public static final int[] ATTRS_14 = {2130968842, 2130969567, 2130969834};

    public static final int[] ATTRS_15 = {2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130968863,
            2130968976, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146,
            2130969147, 2130969148, 2130969149, 2130969161, 2130969235, 2130969600, 2130969814, 2130969816, 2130969941,
            2130969953, 2130969955, 2130970132, 2130970134, 2130970135, 2130970142, 2130970143, 2130970146,
            2130970150};

    public static final int[] ATTRS_16 = {2130969396, 2130969397};

    public static final int[] ATTRS_17 = {2130968679, 2130969708, 2130969715};

    public static final int[] ATTRS_18 = {2130968857, 2130969090, 2130969151, 2130969152, 2130969269, 2130969873,
            2130969878};

    /**
     * ATTRS_19's two positions both have constants, and its first entry alone forms ATTRS_21.
     */
    public static final int[] ATTRS_19 = {2130968705, 2130968706};

    public static final int[] ATTRS_20 = {16842766, 2130968679, 2130968680, 2130968725, 2130969090, 2130969112,
            2130969169, 2130969170, 2130969269, 2130969286, 2130969598, 2130969771, 2130969803, 2130969840, 2130969851,
            2130969873, 2130970211};

    /**
     * A single-entry array whose only id also appears as ATTRS_19[0]. ATTRS_21_INDEX_0 is its one
     * valid position.
     */
    public static final int[] ATTRS_21 = {2130968705};

    public static final int[] ATTRS_22 = {2130968679, 2130969531, 2130969533, 2130969534, 2130969535};

    public static final int[] ATTRS_23 = {2130969281, 2130969476};

    public static final int[] ATTRS_24 = {16843017, 16843264, 2130969237};

    public static final int[] ATTRS_25 = {2130969531, 2130969533, 2130969534, 2130969535, 2130969708, 2130969710,
            2130969711, 2130969713, 2130969715};

    public static final int[] ATTRS_26 = {2130969313, 2130969320, 2130970183, 2130970185, 2130970186};

    public static final int[] ATTRS_27 = {2130968943, 2130968944, 2130968959, 2130969318, 2130969322};

    public static final int[] ATTRS_28 = {2130968672, 2130968673, 2130968674, 2130968675, 2130968679};

    /**
     * Six consecutive ids, so position i holds 2130969536 + i. No position constants exist for
     * ATTRS_29.
     */
    public static final int[] ATTRS_29 = {2130969536, 2130969537, 2130969538, 2130969539, 2130969540, 2130969541};

    public static final int[] ATTRS_30 = {16843296, 16843916, 2130969080, 2130969881, 2130969882, 2130969883,
            2130969884};

    /**
     * ATTRS_31 has 24 entries. Counting 7, then 9, then 8 per row, 2130969840 is at position 19
     * and 2130969851 at 20, and only the first is named.
     */
    public static final int[] ATTRS_31 = {16842964, 16843014, 16843191, 16843192, 16843193, 16843194, 16843237,
            2130968679, 2130968680, 2130968987, 2130969090, 2130969287, 2130969289, 2130969292, 2130969293, 2130969296,
            2130969297, 2130969702, 2130969803, 2130969840, 2130969851, 2130969944, 2130969945, 2130970148};

    /**
     * ATTRS_32 and ATTRS_33 begin with the same two ids, and both have 2130969327 at position 3.
     * From position 4 on, ATTRS_32 holds 2130969840 while ATTRS_33 holds 2130969831.
     */
    public static final int[] ATTRS_32 = {16842766, 16843027, 2130968758, 2130969327, 2130969840, 2130969851};

    /**
     * Eight entries; only positions 0, 2, 4 and 7 are named (ATTRS_33_INDEX_0, _2, _4, _7).
     */
    public static final int[] ATTRS_33 = {16842766, 16843027, 2130968799, 2130969327, 2130969831, 2130969840,
            2130969851, 2130969888};

    /**
     * Eleven entries. Constants cover positions 1 to 5 and 7 to 10, so 16843277 at 0 and
     * 2130969690 at 6 have none.
     */
    public static final int[] ATTRS_34 = {16843277, 2130968679, 2130969018, 2130969019, 2130969020, 2130969021,
            2130969690, 2130969786, 2130970257, 2130970258, 2130970259};

    public static final int[] ATTRS_35 = {16843191, 16843192, 16843193, 16843194, 2130969338, 2130969352, 2130969353,
            2130969360, 2130969361, 2130969366};

    /**
     * Thirteen entries, with 16843237 at position 0. Constants name 0 to 7, 11 and 12, so
     * 2130969944 is ATTRS_36[11] and 2130969945 is ATTRS_36[12].
     */
    public static final int[] ATTRS_36 = {16843237, 2130968775, 2130968801, 2130968803, 2130968804, 2130968805,
            2130968806, 2130969803, 2130969840, 2130969851, 2130969933, 2130969944, 2130969945};

    /**
     * Eleven entries ending in 2130970214 at position 10. The same id closes ATTRS_40 at position
     * 1 and is the sole entry of ATTRS_65.
     */
    public static final int[] ATTRS_37 = {16843015, 2130968750, 2130968752, 2130968754, 2130968755, 2130968761,
            2130968791, 2130968808, 2130969116, 2130969123, 2130970214};

    public static final int[] ATTRS_38 = {2130969934, 2130969935};

    public static final int[] ATTRS_39 = {2130969050, 2130969055, 2130969056, 2130969058, 2130969382};

    public static final int[] ATTRS_40 = {2130968761, 2130970214};

    /**
     * This pair, 2130969840 followed by 2130969851, also appears inside other arrays at different
     * positions. It sits at 4 and 5 in ATTRS_32, at 8 and 9 in ATTRS_63, and at 63 and 64 in
     * ATTRS_69, so each array needs its own constants.
     */
    public static final int[] ATTRS_41 = {2130969840, 2130969851};

    public static final int[] ATTRS_42 = {2130969015, 2130969943};

    public static final int[] ATTRS_43 = {2130970103, 2130970104, 2130970105, 2130970106, 2130970172, 2130970173,
            2130970174};

    public static final int[] ATTRS_44 = {16843958, 16844144, 16844159, 2130969233, 2130969475};

    public static final int[] ATTRS_45 = {16842804, 16844159, 2130969475};

    public static final int[] ATTRS_46 = {2130968679, 2130968843, 2130969371};

    public static final int[] ATTRS_47 = {2130969501, 2130969503, 2130969683, 2130969954, 2130970133};

    public static final int[] ATTRS_48 = {16843093, 16843097, 16843173, 2130969129, 2130969130, 2130969131, 2130969132,
            2130969133, 2130969136, 2130969150, 2130969532, 2130969840};

    public static final int[] ATTRS_49 = {2130968618, 2130968679, 2130969090, 2130969282, 2130969283, 2130969291,
            2130969336, 2130969337, 2130969339, 2130969342, 2130969344, 2130969345, 2130969349, 2130969350, 2130969351,
            2130969363, 2130969364, 2130969365, 2130969366, 2130969375, 2130969376, 2130969379, 2130969604,
            2130969606};

    public static final int[] ATTRS_50 = {2130968856, 2130968968, 2130969128, 2130969135, 2130969137, 2130969138,
            2130969258, 2130969259, 2130969347, 2130969359, 2130969608, 2130969708, 2130969713, 2130969715, 2130969817,
            2130969840, 2130969851, 2130969951};

    public static final int[] ATTRS_51 = {16842931, 16842964, 16842973, 16843039, 2130968728, 2130969055, 2130969056,
            2130969078, 2130969090, 2130969109, 2130969258, 2130969337, 2130969340, 2130969343, 2130969344, 2130969345,
            2130969346, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358,
            2130969362, 2130969364, 2130969366, 2130969367, 2130969606, 2130969840, 2130969851, 2130969928, 2130969947,
            2130969948, 2130969949, 2130969950, 2130970159};

    /**
     * The single id here is also ATTRS_14[1]. ATTRS_52_INDEX_0 is the only valid position.
     */
    public static final int[] ATTRS_52 = {2130969567};

    public static final int[] ATTRS_53 = {2130969618, 2130970217};

    public static final int[] ATTRS_54 = {2130969329};

    public static final int[] ATTRS_55 = {2130968713};

    public static final int[] ATTRS_56 = {16842804, 16843039, 16843087, 16843088, 2130968679, 2130969024, 2130969027,
            2130969090, 2130969236, 2130969270, 2130969471, 2130969472, 2130969683, 2130969944, 2130969945, 2130970074,
            2130970131};

    public static final int[] ATTRS_57 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364,
            2130968641, 2130968642, 2130968660, 2130968667, 2130968679, 2130968846, 2130968934, 2130969026, 2130969242,
            2130969258, 2130969270, 2130969301, 2130969388, 2130969782, 2130969783, 2130969818, 2130969819, 2130969820,
            2130969952, 2130969963, 2130970212, 2130970226};

    /**
     * Ten entries. 2130968987 is absent between positions 4 (2130968986) and 5 (2130968988), so
     * positions 5 to 9 are one behind a plain offset from the first id. All ten positions are
     * named.
     */
    public static final int[] ATTRS_58 = {2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968988,
            2130968989, 2130968990, 2130968991, 2130968992};

    public static final int[] ATTRS_59 = {2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974,
            2130968975, 2130969840, 2130969851, 2130969944, 2130969945};

    /**
     * Eight entries. The constants name only positions 2 to 6, which hold 16843840 through
     * 2130969840.
     */
    public static final int[] ATTRS_60 = {16843039, 16843040, 16843840, 2130968679, 2130968707, 2130968981, 2130969840,
            2130969851};

    public static final int[] ATTRS_61 = {16842766, 16842788, 16842948, 16843078, 16843486, 16843487, 2130968792,
            2130969256, 2130969257, 2130969374, 2130969377, 2130969619, 2130970100, 2130970101, 2130970102, 2130970108,
            2130970109, 2130970110, 2130970114, 2130970115, 2130970116, 2130970117, 2130970118, 2130970122, 2130970123,
            2130970124, 2130970125, 2130970167, 2130970168, 2130970169, 2130970171, 2130970175, 2130970176, 2130970177,
            2130970178, 2130970179, 2130970180, 2130970181, 2130970182, 2130970184, 2130970186};

    public static final int[] ATTRS_62 = {2130969891, 2130969892, 2130969893};

    public static final int[] ATTRS_63 = {16843039, 2130968616, 2130968645, 2130968676, 2130968679, 2130968680,
            2130969090, 2130969594, 2130969840, 2130969851};

    /**
     * One entry, named by ATTRS_64_INDEX_0.
     */
    public static final int[] ATTRS_64 = {2130970242};

    /**
     * One entry with no position constant. Its id is the last entry of both ATTRS_37 and ATTRS_40.
     */
    public static final int[] ATTRS_65 = {2130970214};

    public static final int[] ATTRS_66 = {16842754, 16842994, 16843087};

    /**
     * Twenty-seven entries, all named, with ids rising by one from 2130969978 up to 2130969999 at
     * position 21. Position 22 then holds 2130970001, not 2130970000, and later there is a second
     * gap after 2130970002. So position i equals id minus 2130969978 only for positions 0 to 21.
     */
    public static final int[] ATTRS_67 = {2130969978, 2130969979, 2130969980, 2130969981, 2130969982, 2130969983,
            2130969984, 2130969985, 2130969986, 2130969987, 2130969988, 2130969989, 2130969990, 2130969991, 2130969992,
            2130969993, 2130969994, 2130969995, 2130969996, 2130969997, 2130969998, 2130969999, 2130970001, 2130970002,
            2130970004, 2130970005, 2130970006};

    public static final int[] ATTRS_68 = {2130970082};

    /**
     * Seventy-five entries laid out as 7 on the first row, 9 on each of the next seven rows and 5
     * on the last. A row-and-column count turns a position into an entry: position 63 is the third
     * entry of the row starting at 61, which is 2130969840.
     */
    public static final int[] ATTRS_69 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098,
            2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741,
            2130968742, 2130968743, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130969002,
            2130969003, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108,
            2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969124, 2130969125, 2130969134,
            2130969264, 2130969265, 2130969266, 2130969267, 2130969273, 2130969274, 2130969275, 2130969277, 2130969278,
            2130969721, 2130969722, 2130969723, 2130969724, 2130969725, 2130969736, 2130969737, 2130969738, 2130969767,
            2130969768, 2130969769, 2130969840, 2130969851, 2130969921, 2130969922, 2130969923, 2130969924, 2130969925,
            2130969926, 2130969927, 2130969960, 2130969961, 2130969962};

    /**
     * Three entries, each named by ATTRS_70_INDEX_0 through ATTRS_70_INDEX_2.
     */
    public static final int[] ATTRS_70 = {16842804, 2130969110, 2130969111};

    public static final int[] ATTRS_71 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087,
            2130968679, 2130969872};
}
