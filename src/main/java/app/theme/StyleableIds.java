/*
 * Holds constant lookup tables and nothing else: there are no methods, and every member is a
 * public static final field. Each STYLEABLE_n is an int array, and each INDEX_n_k holds k, the
 * position it names inside STYLEABLE_n, so callers read a value as STYLEABLE_n[INDEX_n_k]. The
 * arrays are built once when the class initializes, and every reader shares those same array
 * objects. Many values appear in several arrays at different positions, so an index constant only
 * means something against its own array. Some arrays name every position, some name only part of
 * them, and many have no index constants at all.
 */
package app.theme;

/**
 * Attribute arrays for styled views. Each array is followed by the index
 * constants that point into it.
 */
public final class StyleableIds {
  /**
   * Has 29 entries, so the valid positions are 0 through 28. No index constants follow it, so
   * callers must reach its entries by literal position or by its length. The values rise from
   * 2130968649 to 2130969748. The value 2130968948 sits at position 12 here, while other arrays
   * hold it elsewhere.
   */
  public static final int[] STYLEABLE_1 = new int[]{
    2130968649, 2130968656, 2130968657, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847,
    2130968848, 2130968886, 2130968914, 2130968915, 2130968948, 2130969066, 2130969073, 2130969079,
    2130969080, 2130969084, 2130969098, 2130969121, 2130969243, 2130969381, 2130969456, 2130969476,
    2130969477, 2130969608, 2130969612, 2130969734, 2130969748
  };
  /**
   * Has a single entry, so only position 0 is valid. The same value 16842931 also opens
   * STYLEABLE_43, STYLEABLE_68 and STYLEABLE_100, so in all four arrays it is read at position 0.
   */
  public static final int[] STYLEABLE_2 = new int[]{16842931};
  /**
   * Has a single entry, 16843071, at position 0. That value is also the first entry of
   * STYLEABLE_27 and sits at position 3 of STYLEABLE_129, so a position taken from this array does
   * not carry over to those.
   */
  public static final int[] STYLEABLE_3 = new int[]{16843071};
  /**
   * Has length 0: a loop over it runs zero times, and reading any index throws
   * ArrayIndexOutOfBoundsException. STYLEABLE_14 is also empty, but each new int[0] is its own
   * object, so the two compare unequal with == even though Arrays.equals reports them equal.
   */
  public static final int[] STYLEABLE_4 = new int[0];
  /**
   * Shares values with STYLEABLE_1 but at other positions. 2130968649 and 2130968656 are at 0 and
   * 1 in both arrays. 2130969066 is at 3 here but at 13 there. 2130969612 is at 4 here but at 26
   * there. 2130969748 closes both arrays, at 5 here and 28 there.
   */
  public static final int[] STYLEABLE_5 = new int[]{
    2130968649, 2130968656, 2130968782, 2130969066, 2130969612, 2130969748
  };
  /**
   * Has two entries, so positions 0 and 1 are valid, and no index constants name them.
   */
  public static final int[] STYLEABLE_6 = new int[]{2130968976, 2130969104};
  /**
   * Has eight entries (positions 0 to 7) with no index constants. The first entry, 16842994, is
   * smaller than the seven that follow, which rise from 2130968707 to 2130969562.
   */
  public static final int[] STYLEABLE_7 = new int[]{
    16842994, 2130968707, 2130968708, 2130969231, 2130969232, 2130969376, 2130969556, 2130969562
  };
  /**
   * Holds the same six values, in the same order, as STYLEABLE_120. Because each initializer
   * creates a separate array, writing into one leaves the other unchanged, and == between them is
   * false.
   */
  public static final int[] STYLEABLE_8 = new int[]{
    16843036, 16843156, 16843157, 16843158, 16843532, 16843533
  };
  /**
   * Its second entry, 16843161, is also the first entry of STYLEABLE_10 and the only entry of
   * STYLEABLE_121. So the same value is read at position 1 here and at position 0 in those two
   * arrays.
   */
  public static final int[] STYLEABLE_9 = new int[]{16842960, 16843161};
  public static final int[] STYLEABLE_10 = new int[]{16843161, 16843849, 16843850, 16843851};
  /**
   * Has eight entries, and INDEX_11_0 through INDEX_11_7 name every one of them. As a worked case,
   * STYLEABLE_11[INDEX_11_3] is STYLEABLE_11[3], which is 2130968948.
   */
  public static final int[] STYLEABLE_11 = new int[]{
    16842964, 16843919, 16844096, 2130968948, 2130968977, 2130969221, 2130969222, 2130969598
  };
  /**
   * Each INDEX constant is a static final int set from a literal, which makes it a compile-time
   * constant. Java copies such constants into the code that uses them, so if a value here changes,
   * callers compiled earlier keep the old number until they are rebuilt. The arrays are not copied
   * this way.
   */
  public static final int INDEX_11_0 = 0;
  public static final int INDEX_11_1 = 1;
  public static final int INDEX_11_2 = 2;
  public static final int INDEX_11_3 = 3;
  public static final int INDEX_11_4 = 4;
  public static final int INDEX_11_5 = 5;
  public static final int INDEX_11_6 = 6;
  public static final int INDEX_11_7 = 7;
  /**
   * Has four entries, positions 0 to 3, with no index constants.
   */
  public static final int[] STYLEABLE_12 = new int[]{2130969591, 2130969592, 2130969594, 2130969595};
  /**
   * Has three entries, named by INDEX_13_0 through INDEX_13_2, so INDEX_13_2 is the last valid
   * position.
   */
  public static final int[] STYLEABLE_13 = new int[]{2130969218, 2130969219, 2130969220};
  public static final int INDEX_13_0 = 0;
  public static final int INDEX_13_1 = 1;
  public static final int INDEX_13_2 = 2;
  /**
   * Empty, like STYLEABLE_4. A caller that reads any position here gets
   * ArrayIndexOutOfBoundsException rather than a default value.
   */
  public static final int[] STYLEABLE_14 = new int[0];
  /**
   * Has four entries: 16843033 first, then three values from 2130969581 upward. STYLEABLE_16 on
   * the next line has the same shape, with 16843074 first.
   */
  public static final int[] STYLEABLE_15 = new int[]{16843033, 2130969581, 2130969732, 2130969733};
  public static final int[] STYLEABLE_16 = new int[]{16843074, 2130969728, 2130969729, 2130969730};
  /**
   * Has seven entries. Its first value, 16842804, is also the first entry of STYLEABLE_18,
   * STYLEABLE_29, STYLEABLE_85, STYLEABLE_130 and STYLEABLE_132.
   */
  public static final int[] STYLEABLE_17 = new int[]{
    16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
  };
  /**
   * Has 22 entries, positions 0 to 21. Four of its values also appear in STYLEABLE_127, at other
   * positions. 2130969044 is at 16 here and 12 there, 2130969053 is at 17 here and 13 there,
   * 2130969661 is at 20 here and 14 there, and 2130969710 is at 21 here and 15 there.
   */
  public static final int[] STYLEABLE_18 = new int[]{
    16842804, 2130968643, 2130968644, 2130968645, 2130968646, 2130968647, 2130968927, 2130968928,
    2130968929, 2130968930, 2130968932, 2130968933, 2130968934, 2130968935, 2130968952, 2130969008,
    2130969044, 2130969053, 2130969148, 2130969224, 2130969661, 2130969710
  };
  /**
   * The longest array in the class, with 127 entries at positions 0 through 126. No index
   * constants name them. It starts with two values below 2130968577 and then rises steadily to
   * 2130969830.
   */
  public static final int[] STYLEABLE_19 = new int[]{
    16842839, 16842926, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582,
    2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968591,
    2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
    2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607,
    2130968608, 2130968609, 2130968614, 2130968620, 2130968621, 2130968622, 2130968623, 2130968642,
    2130968682, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968710, 2130968711,
    2130968735, 2130968745, 2130968795, 2130968796, 2130968797, 2130968799, 2130968800, 2130968801,
    2130968802, 2130968819, 2130968821, 2130968832, 2130968858, 2130968905, 2130968910, 2130968911,
    2130968917, 2130968922, 2130968939, 2130968940, 2130968944, 2130968945, 2130968947, 2130969079,
    2130969096, 2130969227, 2130969228, 2130969229, 2130969230, 2130969233, 2130969234, 2130969235,
    2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969409, 2130969410,
    2130969411, 2130969455, 2130969457, 2130969481, 2130969483, 2130969484, 2130969485, 2130969504,
    2130969509, 2130969511, 2130969512, 2130969573, 2130969574, 2130969624, 2130969684, 2130969686,
    2130969687, 2130969688, 2130969690, 2130969691, 2130969692, 2130969693, 2130969699, 2130969700,
    2130969750, 2130969751, 2130969753, 2130969754, 2130969811, 2130969821, 2130969822, 2130969823,
    2130969824, 2130969825, 2130969826, 2130969827, 2130969828, 2130969829, 2130969830
  };
  /**
   * Has twelve entries, and INDEX_20_0 through INDEX_20_11 name all of them.
   */
  public static final int[] STYLEABLE_20 = new int[]{
    2130968650, 2130968660, 2130968661, 2130968663, 2130968664, 2130968665, 2130969081, 2130969082,
    2130969316, 2130969389, 2130969809, 2130969810
  };
  /**
   * INDEX_20_11 is the last position, since the array holds twelve entries. If an entry is
   * appended, it has no name until an INDEX_20_12 is added. If an entry is inserted earlier, every
   * constant after that point must move up by one.
   */
  public static final int INDEX_20_0 = 0;
  public static final int INDEX_20_1 = 1;
  public static final int INDEX_20_2 = 2;
  public static final int INDEX_20_3 = 3;
  public static final int INDEX_20_4 = 4;
  public static final int INDEX_20_5 = 5;
  public static final int INDEX_20_6 = 6;
  public static final int INDEX_20_7 = 7;
  public static final int INDEX_20_8 = 8;
  public static final int INDEX_20_9 = 9;
  public static final int INDEX_20_10 = 10;
  public static final int INDEX_20_11 = 11;
  /**
   * Has nine entries, positions 0 to 8, with no index constants.
   */
  public static final int[] STYLEABLE_21 = new int[]{
    16843065, 2130969071, 2130969099, 2130969328, 2130969548, 2130969550, 2130969762, 2130969765,
    2130969770
  };
  /**
   * Has twelve entries. 2130969402, 2130969404 and 2130969405 sit at positions 9, 10 and 11 here,
   * at 16, 17 and 18 in STYLEABLE_24, and at 3, 4 and 5 in STYLEABLE_60.
   */
  public static final int[] STYLEABLE_22 = new int[]{
    2130968658, 2130968948, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130969074,
    2130969380, 2130969402, 2130969404, 2130969405
  };
  /**
   * Has two entries, and INDEX_23_0 and INDEX_23_1 name both.
   */
  public static final int[] STYLEABLE_23 = new int[]{16843072, 2130969115};
  public static final int INDEX_23_0 = 0;
  public static final int INDEX_23_1 = 1;
  /**
   * Has 22 entries (positions 0 to 21), but its constants stop at INDEX_24_20. So the final entry,
   * 2130969523, can only be reached by the literal 21 or by length minus one.
   */
  public static final int[] STYLEABLE_24 = new int[]{
    16843039, 16843040, 16843840, 2130968658, 2130968672, 2130968673, 2130968674, 2130968675,
    2130968676, 2130968678, 2130968679, 2130968680, 2130969060, 2130969268, 2130969269, 2130969270,
    2130969402, 2130969404, 2130969405, 2130969408, 2130969515, 2130969523
  };
  /**
   * As a worked case, STYLEABLE_24[INDEX_24_3] is 2130968658, the first value above the three
   * smaller values at positions 0 to 2.
   */
  public static final int INDEX_24_0 = 0;
  public static final int INDEX_24_1 = 1;
  public static final int INDEX_24_2 = 2;
  public static final int INDEX_24_3 = 3;
  public static final int INDEX_24_4 = 4;
  public static final int INDEX_24_5 = 5;
  public static final int INDEX_24_6 = 6;
  public static final int INDEX_24_7 = 7;
  public static final int INDEX_24_8 = 8;
  public static final int INDEX_24_9 = 9;
  public static final int INDEX_24_10 = 10;
  public static final int INDEX_24_11 = 11;
  public static final int INDEX_24_12 = 12;
  public static final int INDEX_24_13 = 13;
  public static final int INDEX_24_14 = 14;
  public static final int INDEX_24_15 = 15;
  public static final int INDEX_24_16 = 16;
  public static final int INDEX_24_17 = 17;
  public static final int INDEX_24_18 = 18;
  public static final int INDEX_24_19 = 19;
  public static final int INDEX_24_20 = 20;
  /**
   * Has a single entry, at position 0, with no index constant.
   */
  public static final int[] STYLEABLE_25 = new int[]{2130968627};
  public static final int[] STYLEABLE_26 = new int[]{2130969480, 2130969546};
  /**
   * Has 13 entries, positions 0 to 12, yet only INDEX_27_3 is declared. It reads 2130968725, so
   * every other entry needs a literal position.
   */
  public static final int[] STYLEABLE_27 = new int[]{
    16843071, 16843072, 2130968721, 2130968722, 2130968723, 2130968725, 2130968726, 2130968727,
    2130968849, 2130968850, 2130968852, 2130968853, 2130968855
  };
  public static final int INDEX_27_3 = 3;
  /**
   * Has four entries: 16843016 first, then three consecutive values from 2130968732 to 2130968734.
   */
  public static final int[] STYLEABLE_28 = new int[]{16843016, 2130968732, 2130968733, 2130968734};
  /**
   * Has 42 entries, positions 0 to 41. The constants that follow skip position 2, which holds
   * 16842904, and position 38, which holds 2130969523.
   */
  public static final int[] STYLEABLE_29 = new int[]{
    16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968738, 2130968739,
    2130968743, 2130968744, 2130968746, 2130968747, 2130968748, 2130968750, 2130968751, 2130968752,
    2130968753, 2130968754, 2130968755, 2130968756, 2130968761, 2130968762, 2130968763, 2130968765,
    2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968964,
    2130969072, 2130969085, 2130969090, 2130969493, 2130969515, 2130969523, 2130969552, 2130969701,
    2130969711
  };
  /**
   * The list goes from INDEX_29_1 straight to INDEX_29_3. A loop that walks the constants
   * therefore never touches position 2, while a loop over the array length does.
   */
  public static final int INDEX_29_0 = 0;
  public static final int INDEX_29_1 = 1;
  public static final int INDEX_29_3 = 3;
  public static final int INDEX_29_4 = 4;
  public static final int INDEX_29_5 = 5;
  public static final int INDEX_29_6 = 6;
  public static final int INDEX_29_7 = 7;
  public static final int INDEX_29_8 = 8;
  public static final int INDEX_29_9 = 9;
  public static final int INDEX_29_10 = 10;
  public static final int INDEX_29_11 = 11;
  public static final int INDEX_29_12 = 12;
  public static final int INDEX_29_13 = 13;
  public static final int INDEX_29_14 = 14;
  public static final int INDEX_29_15 = 15;
  public static final int INDEX_29_16 = 16;
  public static final int INDEX_29_17 = 17;
  public static final int INDEX_29_18 = 18;
  public static final int INDEX_29_19 = 19;
  public static final int INDEX_29_20 = 20;
  public static final int INDEX_29_21 = 21;
  public static final int INDEX_29_22 = 22;
  public static final int INDEX_29_23 = 23;
  public static final int INDEX_29_24 = 24;
  public static final int INDEX_29_25 = 25;
  public static final int INDEX_29_26 = 26;
  public static final int INDEX_29_27 = 27;
  public static final int INDEX_29_28 = 28;
  public static final int INDEX_29_29 = 29;
  public static final int INDEX_29_30 = 30;
  public static final int INDEX_29_31 = 31;
  public static final int INDEX_29_32 = 32;
  public static final int INDEX_29_33 = 33;
  public static final int INDEX_29_34 = 34;
  public static final int INDEX_29_35 = 35;
  public static final int INDEX_29_36 = 36;
  public static final int INDEX_29_37 = 37;
  /**
   * Follows INDEX_29_37 directly, so position 38 has no name. INDEX_29_41 is the final valid
   * position.
   */
  public static final int INDEX_29_39 = 39;
  public static final int INDEX_29_40 = 40;
  public static final int INDEX_29_41 = 41;
  /**
   * Has seven entries. 2130969513 and 2130969565 sit at positions 4 and 6 here, but at 1 and 2 in
   * STYLEABLE_75.
   */
  public static final int[] STYLEABLE_30 = new int[]{
    2130968737, 2130968757, 2130968758, 2130968759, 2130969513, 2130969563, 2130969565
  };
  /**
   * Has three entries, positions 0 to 2, with no index constants.
   */
  public static final int[] STYLEABLE_31 = new int[]{2130969100, 2130969102, 2130969103};
  public static final int[] STYLEABLE_32 = new int[]{2130968771, 2130968774};
  public static final int INDEX_32_0 = 0;
  public static final int INDEX_32_1 = 1;
  /**
   * Has three entries, each named. The middle value, 2130969299, is also the only entry of
   * STYLEABLE_106, where INDEX_106_0 reaches it.
   */
  public static final int[] STYLEABLE_33 = new int[]{2130968772, 2130969299, 2130969514};
  public static final int INDEX_33_0 = 0;
  public static final int INDEX_33_1 = 1;
  public static final int INDEX_33_2 = 2;
  /**
   * Has 24 entries (positions 0 to 23) with no index constants.
   */
  public static final int[] STYLEABLE_34 = new int[]{
    2130968786, 2130968787, 2130968788, 2130968856, 2130968979, 2130968980, 2130968981, 2130968982,
    2130968983, 2130968984, 2130968985, 2130968986, 2130968993, 2130969055, 2130969319, 2130969499,
    2130969501, 2130969599, 2130969734, 2130969736, 2130969737, 2130969744, 2130969747, 2130969749
  };
  /**
   * Has two entries with no index constants. STYLEABLE_36 and STYLEABLE_37 on the next lines have
   * five and four entries, and they also have no constants.
   */
  public static final int[] STYLEABLE_35 = new int[]{2130969162, 2130969163};
  public static final int[] STYLEABLE_36 = new int[]{16843173, 16843551, 16844359, 2130968628, 2130969144};
  public static final int[] STYLEABLE_37 = new int[]{16843015, 2130968705, 2130968712, 2130968713};
  /**
   * Shares its first 13 entries, 16842948 through 16843072, with STYLEABLE_41. After that,
   * STYLEABLE_41 inserts 16843189 and 16843190. So 16843551 is at position 13 here but 15 there,
   * and every later shared value is offset the same way.
   */
  public static final int[] STYLEABLE_38 = new int[]{
    16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
    16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
    16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968633, 2130968667,
    2130968668, 2130968669, 2130968730, 2130968839, 2130968926, 2130969024, 2130969025, 2130969026,
    2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034,
    2130969035, 2130969036, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969164,
    2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172,
    2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180,
    2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188,
    2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196,
    2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204,
    2130969205, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213,
    2130969214, 2130969370, 2130969371, 2130969417, 2130969443, 2130969774, 2130969776, 2130969812
  };
  /**
   * Overlaps heavily with STYLEABLE_38 but starts differently: 16842965 to 16842969 follow the
   * first entry. So shared values such as 2130969164 do not sit at the same positions in the two
   * arrays.
   */
  public static final int[] STYLEABLE_39 = new int[]{
    16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040,
    16843071, 16843072, 16843699, 16843700, 16843840, 2130968667, 2130968668, 2130968669, 2130968730,
    2130968836, 2130968839, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029,
    2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969038,
    2130969039, 2130969040, 2130969041, 2130969042, 2130969156, 2130969164, 2130969165, 2130969166,
    2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174,
    2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182,
    2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190,
    2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198,
    2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969207,
    2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969217
  };
  /**
   * Has two entries with no index constants.
   */
  public static final int[] STYLEABLE_40 = new int[]{2130968841, 2130969448};
  /**
   * Beyond the two values it inserts after position 12, it also adds 2130968903 among its larger
   * values. It ends at 2130969776, while STYLEABLE_38 goes on to 2130969812.
   */
  public static final int[] STYLEABLE_41 = new int[]{
    16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
    16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
    16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
    2130968633, 2130968667, 2130968668, 2130968669, 2130968730, 2130968839, 2130968903, 2130968926,
    2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031,
    2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969038, 2130969039, 2130969040,
    2130969041, 2130969042, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169,
    2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177,
    2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185,
    2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193,
    2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201,
    2130969202, 2130969203, 2130969204, 2130969205, 2130969207, 2130969208, 2130969209, 2130969210,
    2130969211, 2130969212, 2130969213, 2130969214, 2130969370, 2130969371, 2130969417, 2130969443,
    2130969774, 2130969776
  };
  public static final int[] STYLEABLE_42 = new int[]{2130969143, 2130969597};
  /**
   * Has seven entries, with 16842931 at position 0, as in STYLEABLE_2.
   */
  public static final int[] STYLEABLE_43 = new int[]{
    16842931, 2130969159, 2130969160, 2130969161, 2130969206, 2130969215, 2130969216
  };
  /**
   * Has nine entries and no index constants. STYLEABLE_45 below has eight, also without constants.
   */
  public static final int[] STYLEABLE_44 = new int[]{
    2130968641, 2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885, 2130968887,
    2130968888
  };
  public static final int[] STYLEABLE_45 = new int[]{
    2130968639, 2130968640, 2130968666, 2130968794, 2130968931, 2130969059, 2130969572, 2130969713
  };
  /**
   * Has a single entry, 2130968948, at position 0. The same value is at position 1 of STYLEABLE_47
   * and position 3 of STYLEABLE_11.
   */
  public static final int[] STYLEABLE_46 = new int[]{2130968948};
  /**
   * Has six entries, positions 0 to 5. The constants that follow name every position except 1,
   * which holds 2130968948.
   */
  public static final int[] STYLEABLE_47 = new int[]{
    2130968785, 2130968948, 2130968987, 2130969072, 2130969552, 2130969557
  };
  public static final int INDEX_47_0 = 0;
  public static final int INDEX_47_2 = 2;
  public static final int INDEX_47_3 = 3;
  public static final int INDEX_47_4 = 4;
  public static final int INDEX_47_5 = 5;
  /**
   * Has two entries, both named. STYLEABLE_50 holds only 2130968670, the value at position 0 here.
   * So INDEX_48_0 and INDEX_50_0 are both 0 and read the same value from their own arrays.
   */
  public static final int[] STYLEABLE_48 = new int[]{2130968670, 2130968671};
  public static final int INDEX_48_0 = 0;
  public static final int INDEX_48_1 = 1;
  /**
   * Has 17 entries, positions 0 to 16. The constants skip 13 and 14, which hold 2130969515 and
   * 2130969523. STYLEABLE_74, STYLEABLE_78, STYLEABLE_100 and STYLEABLE_129 likewise leave the
   * positions of those two values unnamed.
   */
  public static final int[] STYLEABLE_49 = new int[]{
    16842766, 2130968658, 2130968659, 2130968681, 2130968948, 2130968964, 2130968999, 2130969000,
    2130969072, 2130969083, 2130969318, 2130969474, 2130969493, 2130969515, 2130969523, 2130969552,
    2130969804
  };
  public static final int INDEX_49_0 = 0;
  public static final int INDEX_49_1 = 1;
  public static final int INDEX_49_2 = 2;
  public static final int INDEX_49_3 = 3;
  public static final int INDEX_49_4 = 4;
  public static final int INDEX_49_5 = 5;
  public static final int INDEX_49_6 = 6;
  public static final int INDEX_49_7 = 7;
  public static final int INDEX_49_8 = 8;
  public static final int INDEX_49_9 = 9;
  public static final int INDEX_49_10 = 10;
  public static final int INDEX_49_11 = 11;
  public static final int INDEX_49_12 = 12;
  public static final int INDEX_49_15 = 15;
  public static final int INDEX_49_16 = 16;
  public static final int[] STYLEABLE_50 = new int[]{2130968670};
  public static final int INDEX_50_0 = 0;
  public static final int[] STYLEABLE_51 = new int[]{2130969132, 2130969225};
  /**
   * Has seven consecutive values, 2130969045 to 2130969051, at positions 0 to 6, with no index
   * constants.
   */
  public static final int[] STYLEABLE_52 = new int[]{
    2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051
  };
  /**
   * Has ten entries, five smaller values then five larger ones, with no index constants.
   */
  public static final int[] STYLEABLE_53 = new int[]{
    16844082, 16844083, 16844095, 16844143, 16844144, 2130969043, 2130969052, 2130969053, 2130969054,
    2130969781
  };
  /**
   * Has three entries, and INDEX_54_0 through INDEX_54_2 name them.
   */
  public static final int[] STYLEABLE_54 = new int[]{16843017, 16843264, 2130969056};
  public static final int INDEX_54_0 = 0;
  public static final int INDEX_54_1 = 1;
  public static final int INDEX_54_2 = 2;
  /**
   * STYLEABLE_56 on the next line is this array without its middle entry. So 16842961 is at
   * position 2 here and at position 1 there.
   */
  public static final int[] STYLEABLE_55 = new int[]{16842755, 16842960, 16842961};
  public static final int[] STYLEABLE_56 = new int[]{16842755, 16842961};
  /**
   * Has twelve entries with no index constants. STYLEABLE_58 below has two, also without
   * constants.
   */
  public static final int[] STYLEABLE_57 = new int[]{
    16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
    16844049, 16844050, 16844051
  };
  public static final int[] STYLEABLE_58 = new int[]{16843173, 16844052};
  /**
   * Has nine entries with no index constants.
   */
  public static final int[] STYLEABLE_59 = new int[]{
    2130968630, 2130968699, 2130968857, 2130968877, 2130969400, 2130969494, 2130969495, 2130969497,
    2130969814
  };
  /**
   * Matches positions 13 to 19 of STYLEABLE_24 exactly, so STYLEABLE_60[k] equals STYLEABLE_24[k +
   * 13] for k from 0 to 6. As a worked case, INDEX_24_16 reads 2130969402, which is position 3
   * here.
   */
  public static final int[] STYLEABLE_60 = new int[]{
    2130969268, 2130969269, 2130969270, 2130969402, 2130969404, 2130969405, 2130969408
  };
  /**
   * Has 18 entries with no index constants. Its positions 1 to 11 hold the same values, in order,
   * as STYLEABLE_133.
   */
  public static final int[] STYLEABLE_61 = new int[]{
    16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
    16843560, 16843770, 16843840, 2130968879, 2130969058, 2130969370, 2130969372, 2130969774, 2130969776
  };
  /**
   * Has 20 entries and closes with 2130969816 through 2130969819. STYLEABLE_64 instead closes with
   * 2130969815 through 2130969818. So 2130969816 is at position 16 here but 17 there, and the two
   * arrays cannot share positions past 15.
   */
  public static final int[] STYLEABLE_62 = new int[]{
    16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
    16843840, 2130968879, 2130969058, 2130969370, 2130969372, 2130969774, 2130969776, 2130969816,
    2130969817, 2130969818, 2130969819
  };
  /**
   * Has twelve entries with no index constants.
   */
  public static final int[] STYLEABLE_63 = new int[]{
    2130968879, 2130968926, 2130969058, 2130969141, 2130969372, 2130969417, 2130969419, 2130969420,
    2130969421, 2130969422, 2130969566, 2130969774
  };
  public static final int[] STYLEABLE_64 = new int[]{
    16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
    16843840, 2130968879, 2130969058, 2130969370, 2130969372, 2130969774, 2130969776, 2130969815,
    2130969816, 2130969817, 2130969818
  };
  /**
   * Has ten entries with no index constants.
   */
  public static final int[] STYLEABLE_65 = new int[]{
    2130969058, 2130969372, 2130969373, 2130969374, 2130969391, 2130969393, 2130969394, 2130969778,
    2130969779, 2130969780
  };
  /**
   * Has 67 entries, positions 0 to 66, with no index constants. It repeats the long run from
   * 2130969164 found in STYLEABLE_38, but at different positions, because it has fewer smaller
   * values before that run.
   */
  public static final int[] STYLEABLE_66 = new int[]{
    16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
    2130968667, 2130968668, 2130968669, 2130968730, 2130968839, 2130969164, 2130969165, 2130969166,
    2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174,
    2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182,
    2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190,
    2130969191, 2130969192, 2130969193, 2130969194, 2130969196, 2130969197, 2130969198, 2130969199,
    2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969207, 2130969208,
    2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969317, 2130969321,
    2130969327, 2130969331
  };
  /**
   * Has nine entries with no index constants.
   */
  public static final int[] STYLEABLE_67 = new int[]{
    16842927, 16842948, 16843046, 16843047, 16843048, 2130968915, 2130968920, 2130969322, 2130969551
  };
  /**
   * Has four entries, with 16842931 at position 0.
   */
  public static final int[] STYLEABLE_68 = new int[]{16842931, 16842996, 16842997, 16843137};
  public static final int[] STYLEABLE_69 = new int[]{2130969097, 2130969101};
  public static final int[] STYLEABLE_70 = new int[]{16843436, 16843437};
  /**
   * Has four entries, and INDEX_71_0 through INDEX_71_3 name all of them.
   */
  public static final int[] STYLEABLE_71 = new int[]{2130968651, 2130968652, 2130968653, 2130968654};
  public static final int INDEX_71_0 = 0;
  public static final int INDEX_71_1 = 1;
  public static final int INDEX_71_2 = 2;
  public static final int INDEX_71_3 = 3;
  /**
   * Holds six consecutive values, 2130969271 to 2130969276, with no index constants.
   */
  public static final int[] STYLEABLE_72 = new int[]{
    2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276
  };
  /**
   * Has six entries, and INDEX_73_0 through INDEX_73_5 name all of them.
   */
  public static final int[] STYLEABLE_73 = new int[]{
    16843296, 16843916, 2130969558, 2130969559, 2130969560, 2130969561
  };
  public static final int INDEX_73_0 = 0;
  public static final int INDEX_73_1 = 1;
  public static final int INDEX_73_2 = 2;
  public static final int INDEX_73_3 = 3;
  public static final int INDEX_73_4 = 4;
  public static final int INDEX_73_5 = 5;
  /**
   * Has 21 entries, positions 0 to 20. The constants skip 17 and 18, which hold 2130969515 and
   * 2130969523, and resume at INDEX_74_19.
   */
  public static final int[] STYLEABLE_74 = new int[]{
    16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968658, 2130968659, 2130968865,
    2130968948, 2130969084, 2130969086, 2130969087, 2130969088, 2130969091, 2130969092, 2130969493,
    2130969515, 2130969523, 2130969600, 2130969601
  };
  public static final int INDEX_74_0 = 0;
  public static final int INDEX_74_1 = 1;
  public static final int INDEX_74_2 = 2;
  public static final int INDEX_74_3 = 3;
  public static final int INDEX_74_4 = 4;
  public static final int INDEX_74_5 = 5;
  public static final int INDEX_74_6 = 6;
  public static final int INDEX_74_7 = 7;
  public static final int INDEX_74_8 = 8;
  public static final int INDEX_74_9 = 9;
  public static final int INDEX_74_10 = 10;
  public static final int INDEX_74_11 = 11;
  public static final int INDEX_74_12 = 12;
  public static final int INDEX_74_13 = 13;
  public static final int INDEX_74_14 = 14;
  public static final int INDEX_74_15 = 15;
  public static final int INDEX_74_16 = 16;
  public static final int INDEX_74_19 = 19;
  public static final int INDEX_74_20 = 20;
  /**
   * Has three entries, each named. 2130969513 and 2130969565 are at positions 1 and 2 here, but at
   * 4 and 6 in STYLEABLE_30.
   */
  public static final int[] STYLEABLE_75 = new int[]{2130968736, 2130969513, 2130969565};
  public static final int INDEX_75_0 = 0;
  public static final int INDEX_75_1 = 1;
  public static final int INDEX_75_2 = 2;
  /**
   * Has ten entries. The constants below skip position 0, which holds 16843277, and position 5,
   * which holds 2130969387.
   */
  public static final int[] STYLEABLE_76 = new int[]{
    16843277, 2130968891, 2130968892, 2130968893, 2130968894, 2130969387, 2130969482, 2130969835,
    2130969836, 2130969837
  };
  public static final int INDEX_76_1 = 1;
  public static final int INDEX_76_2 = 2;
  public static final int INDEX_76_3 = 3;
  public static final int INDEX_76_4 = 4;
  public static final int INDEX_76_6 = 6;
  public static final int INDEX_76_7 = 7;
  public static final int INDEX_76_8 = 8;
  public static final int INDEX_76_9 = 9;
  /**
   * Has ten entries, and INDEX_77_0 through INDEX_77_9 name every position.
   */
  public static final int[] STYLEABLE_77 = new int[]{
    16843191, 16843192, 16843193, 16843194, 2130969113, 2130969125, 2130969126, 2130969133,
    2130969134, 2130969138
  };
  public static final int INDEX_77_0 = 0;
  public static final int INDEX_77_1 = 1;
  public static final int INDEX_77_2 = 2;
  public static final int INDEX_77_3 = 3;
  public static final int INDEX_77_4 = 4;
  public static final int INDEX_77_5 = 5;
  public static final int INDEX_77_6 = 6;
  public static final int INDEX_77_7 = 7;
  public static final int INDEX_77_8 = 8;
  public static final int INDEX_77_9 = 9;
  /**
   * Has 13 entries. The constants skip positions 8, 9 and 10, which hold 2130969515, 2130969523
   * and 2130969593, then name 11 and 12.
   */
  public static final int[] STYLEABLE_78 = new int[]{
    16843237, 2130968724, 2130968738, 2130968740, 2130968741, 2130968742, 2130968743, 2130969493,
    2130969515, 2130969523, 2130969593, 2130969600, 2130969601
  };
  public static final int INDEX_78_0 = 0;
  public static final int INDEX_78_1 = 1;
  public static final int INDEX_78_2 = 2;
  public static final int INDEX_78_3 = 3;
  public static final int INDEX_78_4 = 4;
  public static final int INDEX_78_5 = 5;
  public static final int INDEX_78_6 = 6;
  public static final int INDEX_78_7 = 7;
  public static final int INDEX_78_11 = 11;
  public static final int INDEX_78_12 = 12;
  /**
   * Starts with 2130968712 and ends with 2130969805, as STYLEABLE_81 does. That last value is at
   * position 2 here but at 1 in STYLEABLE_81, so INDEX_79_2 and INDEX_81_1 read the same value.
   */
  public static final int[] STYLEABLE_79 = new int[]{2130968712, 2130968729, 2130969805};
  public static final int INDEX_79_0 = 0;
  public static final int INDEX_79_1 = 1;
  public static final int INDEX_79_2 = 2;
  /**
   * Has five entries with no index constants.
   */
  public static final int[] STYLEABLE_80 = new int[]{
    2130968916, 2130968918, 2130968919, 2130968921, 2130969149
  };
  public static final int[] STYLEABLE_81 = new int[]{2130968712, 2130969805};
  public static final int INDEX_81_0 = 0;
  public static final int INDEX_81_1 = 1;
  /**
   * Holds only 2130969515 and 2130969523, the two values that several larger arrays leave unnamed.
   * Here INDEX_82_0 and INDEX_82_1 name them.
   */
  public static final int[] STYLEABLE_82 = new int[]{2130969515, 2130969523};
  public static final int INDEX_82_0 = 0;
  public static final int INDEX_82_1 = 1;
  public static final int[] STYLEABLE_83 = new int[]{
    2130969716, 2130969717, 2130969718, 2130969766, 2130969767, 2130969768
  };
  /**
   * Shares positions 1 and 2 with STYLEABLE_85 and differs only at position 0. So INDEX_84_1 and
   * INDEX_85_1 read the same value, while INDEX_84_0 and INDEX_85_0 do not.
   */
  public static final int[] STYLEABLE_84 = new int[]{16843958, 16844159, 2130969224};
  public static final int INDEX_84_0 = 0;
  public static final int INDEX_84_1 = 1;
  public static final int INDEX_84_2 = 2;
  public static final int[] STYLEABLE_85 = new int[]{16842804, 16844159, 2130969224};
  public static final int INDEX_85_0 = 0;
  public static final int INDEX_85_1 = 1;
  public static final int INDEX_85_2 = 2;
  /**
   * Has two entries, both named.
   */
  public static final int[] STYLEABLE_86 = new int[]{2130968773, 2130969142};
  public static final int INDEX_86_0 = 0;
  public static final int INDEX_86_1 = 1;
  /**
   * Has five entries, and INDEX_87_0 through INDEX_87_4 name all of them.
   */
  public static final int[] STYLEABLE_87 = new int[]{
    2130969244, 2130969246, 2130969380, 2130969609, 2130969735
  };
  public static final int INDEX_87_0 = 0;
  public static final int INDEX_87_1 = 1;
  public static final int INDEX_87_2 = 2;
  public static final int INDEX_87_3 = 3;
  public static final int INDEX_87_4 = 4;
  /**
   * Has six entries with no index constants. STYLEABLE_89 below shares its first five values but
   * has 16843233 where this array has 16843232.
   */
  public static final int[] STYLEABLE_88 = new int[]{
    16842766, 16842960, 16843156, 16843230, 16843231, 16843232
  };
  /**
   * Has 23 entries, positions 0 to 22, with no index constants.
   */
  public static final int[] STYLEABLE_89 = new int[]{
    16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
    16843235, 16843236, 16843237, 16843375, 2130968590, 2130968610, 2130968612, 2130968629, 2130968842,
    2130969091, 2130969092, 2130969390, 2130969549, 2130969756
  };
  /**
   * Has nine entries with no index constants.
   */
  public static final int[] STYLEABLE_90 = new int[]{
    16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969473, 2130969602
  };
  /**
   * Holds six consecutive values, 2130969332 to 2130969337, with no index constants.
   */
  public static final int[] STYLEABLE_91 = new int[]{
    2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337
  };
  public static final int[] STYLEABLE_92 = new int[]{
    2130968633, 2130968926, 2130969369, 2130969371, 2130969417, 2130969774
  };
  public static final int[] STYLEABLE_93 = new int[]{2130969392, 2130969395};
  public static final int[] STYLEABLE_94 = new int[]{
    2130968636, 2130968878, 2130969156, 2130969338, 2130969370, 2130969553
  };
  public static final int[] STYLEABLE_95 = new int[]{2130968895, 2130969157};
  public static final int[] STYLEABLE_96 = new int[]{2130969658, 2130969659, 2130969660};
  /**
   * Has five entries, and INDEX_97_0 through INDEX_97_4 name all of them.
   */
  public static final int[] STYLEABLE_97 = new int[]{16843093, 16843097, 16843173, 2130969267, 2130969515};
  public static final int INDEX_97_0 = 0;
  public static final int INDEX_97_1 = 1;
  public static final int INDEX_97_2 = 2;
  public static final int INDEX_97_3 = 3;
  public static final int INDEX_97_4 = 4;
  /**
   * Has 14 entries, and INDEX_98_0 through INDEX_98_13 name every position.
   */
  public static final int[] STYLEABLE_98 = new int[]{
    2130968658, 2130968948, 2130969111, 2130969112, 2130969117, 2130969118, 2130969122, 2130969123,
    2130969124, 2130969136, 2130969137, 2130969138, 2130969147, 2130969323
  };
  public static final int INDEX_98_0 = 0;
  public static final int INDEX_98_1 = 1;
  public static final int INDEX_98_2 = 2;
  public static final int INDEX_98_3 = 3;
  public static final int INDEX_98_4 = 4;
  public static final int INDEX_98_5 = 5;
  public static final int INDEX_98_6 = 6;
  public static final int INDEX_98_7 = 7;
  public static final int INDEX_98_8 = 8;
  public static final int INDEX_98_9 = 9;
  public static final int INDEX_98_10 = 10;
  public static final int INDEX_98_11 = 11;
  public static final int INDEX_98_12 = 12;
  public static final int INDEX_98_13 = 13;
  public static final int[] STYLEABLE_99 = new int[]{
    2130969065, 2130969120, 2130969324, 2130969402, 2130969408
  };
  /**
   * Has 35 entries, positions 0 to 34. The constants name every position except 28 and 29, which
   * hold 2130969515 and 2130969523.
   */
  public static final int[] STYLEABLE_100 = new int[]{
    16842931, 16842964, 16842973, 16843039, 2130968684, 2130968918, 2130968919, 2130968937,
    2130968948, 2130969065, 2130969112, 2130969114, 2130969116, 2130969117, 2130969118, 2130969119,
    2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131,
    2130969135, 2130969138, 2130969139, 2130969323, 2130969515, 2130969523, 2130969603, 2130969604,
    2130969605, 2130969606, 2130969757
  };
  public static final int INDEX_100_0 = 0;
  public static final int INDEX_100_1 = 1;
  public static final int INDEX_100_2 = 2;
  public static final int INDEX_100_3 = 3;
  public static final int INDEX_100_4 = 4;
  public static final int INDEX_100_5 = 5;
  public static final int INDEX_100_6 = 6;
  public static final int INDEX_100_7 = 7;
  public static final int INDEX_100_8 = 8;
  public static final int INDEX_100_9 = 9;
  public static final int INDEX_100_10 = 10;
  public static final int INDEX_100_11 = 11;
  public static final int INDEX_100_12 = 12;
  public static final int INDEX_100_13 = 13;
  public static final int INDEX_100_14 = 14;
  public static final int INDEX_100_15 = 15;
  public static final int INDEX_100_16 = 16;
  public static final int INDEX_100_17 = 17;
  public static final int INDEX_100_18 = 18;
  public static final int INDEX_100_19 = 19;
  public static final int INDEX_100_20 = 20;
  public static final int INDEX_100_21 = 21;
  public static final int INDEX_100_22 = 22;
  public static final int INDEX_100_23 = 23;
  public static final int INDEX_100_24 = 24;
  public static final int INDEX_100_25 = 25;
  public static final int INDEX_100_26 = 26;
  public static final int INDEX_100_27 = 27;
  /**
   * Follows INDEX_100_27 directly. Positions 28 and 29 have no name, and INDEX_100_34 is the final
   * valid position.
   */
  public static final int INDEX_100_30 = 30;
  public static final int INDEX_100_31 = 31;
  public static final int INDEX_100_32 = 32;
  public static final int INDEX_100_33 = 33;
  public static final int INDEX_100_34 = 34;
  public static final int[] STYLEABLE_101 = new int[]{2130968770, 2130969656};
  /**
   * Has twelve entries with no index constants.
   */
  public static final int[] STYLEABLE_102 = new int[]{
    2130968923, 2130968924, 2130968925, 2130969223, 2130969313, 2130969320, 2130969375, 2130969385,
    2130969396, 2130969758, 2130969759, 2130969760
  };
  /**
   * Has three entries, 16843126 and 16843465 followed by 2130969399, with no index constants.
   */
  public static final int[] STYLEABLE_103 = new int[]{16843126, 16843465, 2130969399};
  public static final int[] STYLEABLE_104 = new int[]{2130969590};
  public static final int[] STYLEABLE_105 = new int[]{16842972, 16843551, 2130969195, 2130969370, 2130969812};
  public static final int[] STYLEABLE_106 = new int[]{2130969299};
  public static final int INDEX_106_0 = 0;
  public static final int[] STYLEABLE_107 = new int[]{2130969329, 2130969808};
  public static final int[] STYLEABLE_108 = new int[]{2130969401, 2130969407};
  public static final int[] STYLEABLE_109 = new int[]{
    16842948, 16842987, 16842993, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005,
    2130969158, 2130969492, 2130969571, 2130969582
  };
  /**
   * Holds a single value, and INDEX_110_0 reaches it. STYLEABLE_111 below has the same shape.
   */
  public static final int[] STYLEABLE_110 = new int[]{2130969106};
  public static final int INDEX_110_0 = 0;
  public static final int[] STYLEABLE_111 = new int[]{2130968677};
  public static final int INDEX_111_0 = 0;
  /**
   * Has 17 entries with no index constants.
   */
  public static final int[] STYLEABLE_112 = new int[]{
    16842970, 16843039, 16843296, 16843364, 2130968775, 2130968835, 2130968897, 2130969061,
    2130969093, 2130969155, 2130969478, 2130969479, 2130969502, 2130969503, 2130969607, 2130969616,
    2130969813
  };
  /**
   * Has ten entries, and INDEX_113_0 through INDEX_113_9 name all of them.
   */
  public static final int[] STYLEABLE_113 = new int[]{
    2130968860, 2130968861, 2130968862, 2130968863, 2130968864, 2130968866, 2130968867, 2130968868,
    2130968869, 2130968870
  };
  public static final int INDEX_113_0 = 0;
  public static final int INDEX_113_1 = 1;
  public static final int INDEX_113_2 = 2;
  public static final int INDEX_113_3 = 3;
  public static final int INDEX_113_4 = 4;
  public static final int INDEX_113_5 = 5;
  public static final int INDEX_113_6 = 6;
  public static final int INDEX_113_7 = 7;
  public static final int INDEX_113_8 = 8;
  public static final int INDEX_113_9 = 9;
  /**
   * Has eleven entries with no index constants. Its first seven run from 2130968849 to 2130968855,
   * and the five of those that STYLEABLE_27 also holds sit at different positions there.
   */
  public static final int[] STYLEABLE_114 = new int[]{
    2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130969515,
    2130969523, 2130969600, 2130969601
  };
  /**
   * Has 22 entries, positions 0 to 21. The constants skip only position 1, which holds 16842788.
   */
  public static final int[] STYLEABLE_115 = new int[]{
    16842766, 16842788, 16843078, 16843486, 16843487, 2130969063, 2130969064, 2130969145, 2130969146,
    2130969714, 2130969715, 2130969719, 2130969720, 2130969721, 2130969725, 2130969726, 2130969727,
    2130969731, 2130969762, 2130969763, 2130969764, 2130969769
  };
  public static final int INDEX_115_0 = 0;
  public static final int INDEX_115_2 = 2;
  public static final int INDEX_115_3 = 3;
  public static final int INDEX_115_4 = 4;
  public static final int INDEX_115_5 = 5;
  public static final int INDEX_115_6 = 6;
  public static final int INDEX_115_7 = 7;
  public static final int INDEX_115_8 = 8;
  public static final int INDEX_115_9 = 9;
  public static final int INDEX_115_10 = 10;
  public static final int INDEX_115_11 = 11;
  public static final int INDEX_115_12 = 12;
  public static final int INDEX_115_13 = 13;
  public static final int INDEX_115_14 = 14;
  public static final int INDEX_115_15 = 15;
  public static final int INDEX_115_16 = 16;
  public static final int INDEX_115_17 = 17;
  public static final int INDEX_115_18 = 18;
  public static final int INDEX_115_19 = 19;
  public static final int INDEX_115_20 = 20;
  public static final int INDEX_115_21 = 21;
  public static final int[] STYLEABLE_116 = new int[]{2130969568, 2130969569, 2130969570};
  /**
   * Has ten entries, all named. Unlike several arrays above, it has constants for 2130969515 and
   * 2130969523, at positions 8 and 9.
   */
  public static final int[] STYLEABLE_117 = new int[]{
    16843039, 2130968611, 2130968634, 2130968655, 2130968658, 2130968659, 2130968948, 2130969314,
    2130969515, 2130969523
  };
  public static final int INDEX_117_0 = 0;
  public static final int INDEX_117_1 = 1;
  public static final int INDEX_117_2 = 2;
  public static final int INDEX_117_3 = 3;
  public static final int INDEX_117_4 = 4;
  public static final int INDEX_117_5 = 5;
  public static final int INDEX_117_6 = 6;
  public static final int INDEX_117_7 = 7;
  public static final int INDEX_117_8 = 8;
  public static final int INDEX_117_9 = 9;
  /**
   * Has five entries with no index constants.
   */
  public static final int[] STYLEABLE_118 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969456};
  public static final int[] STYLEABLE_119 = new int[]{16842960, 2130968840};
  /**
   * The same six values, in the same order, as STYLEABLE_8, but it is a separate array object.
   */
  public static final int[] STYLEABLE_120 = new int[]{
    16843036, 16843156, 16843157, 16843158, 16843532, 16843533
  };
  public static final int[] STYLEABLE_121 = new int[]{16843161};
  public static final int[] STYLEABLE_122 = new int[]{2130968898};
  /**
   * Has 14 entries with no index constants.
   */
  public static final int[] STYLEABLE_123 = new int[]{
    16843044, 16843045, 16843074, 2130969555, 2130969580, 2130969620, 2130969621, 2130969625,
    2130969722, 2130969723, 2130969724, 2130969761, 2130969771, 2130969772
  };
  /**
   * Holds only 2130969805, which is also the last entry of STYLEABLE_79 and of STYLEABLE_81.
   */
  public static final int[] STYLEABLE_124 = new int[]{2130969805};
  public static final int[] STYLEABLE_125 = new int[]{16842754, 16842994, 16843087};
  /**
   * Has 26 entries, and INDEX_126_0 through INDEX_126_25 name every position.
   */
  public static final int[] STYLEABLE_126 = new int[]{
    2130969628, 2130969629, 2130969630, 2130969631, 2130969632, 2130969633, 2130969634, 2130969635,
    2130969636, 2130969637, 2130969638, 2130969639, 2130969640, 2130969641, 2130969642, 2130969643,
    2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969651, 2130969653,
    2130969654, 2130969655
  };
  public static final int INDEX_126_0 = 0;
  public static final int INDEX_126_1 = 1;
  public static final int INDEX_126_2 = 2;
  public static final int INDEX_126_3 = 3;
  public static final int INDEX_126_4 = 4;
  public static final int INDEX_126_5 = 5;
  public static final int INDEX_126_6 = 6;
  public static final int INDEX_126_7 = 7;
  public static final int INDEX_126_8 = 8;
  public static final int INDEX_126_9 = 9;
  public static final int INDEX_126_10 = 10;
  public static final int INDEX_126_11 = 11;
  public static final int INDEX_126_12 = 12;
  public static final int INDEX_126_13 = 13;
  public static final int INDEX_126_14 = 14;
  public static final int INDEX_126_15 = 15;
  public static final int INDEX_126_16 = 16;
  public static final int INDEX_126_17 = 17;
  public static final int INDEX_126_18 = 18;
  public static final int INDEX_126_19 = 19;
  public static final int INDEX_126_20 = 20;
  public static final int INDEX_126_21 = 21;
  public static final int INDEX_126_22 = 22;
  public static final int INDEX_126_23 = 23;
  public static final int INDEX_126_24 = 24;
  public static final int INDEX_126_25 = 25;
  /**
   * Has 16 entries, positions 0 to 15. The constants name 0 to 10, then 12 and 14, and leave 11,
   * 13 and 15 unnamed.
   */
  public static final int[] STYLEABLE_127 = new int[]{
    16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
    16843108, 16843692, 16844165, 2130969044, 2130969053, 2130969661, 2130969710
  };
  public static final int INDEX_127_0 = 0;
  public static final int INDEX_127_1 = 1;
  public static final int INDEX_127_2 = 2;
  public static final int INDEX_127_3 = 3;
  public static final int INDEX_127_4 = 4;
  public static final int INDEX_127_5 = 5;
  public static final int INDEX_127_6 = 6;
  public static final int INDEX_127_7 = 7;
  public static final int INDEX_127_8 = 8;
  public static final int INDEX_127_9 = 9;
  public static final int INDEX_127_10 = 10;
  /**
   * Follows INDEX_127_10 and skips position 11, which holds 16844165.
   */
  public static final int INDEX_127_12 = 12;
  public static final int INDEX_127_14 = 14;
  /**
   * Has a single entry, and INDEX_128_0 reaches it.
   */
  public static final int[] STYLEABLE_128 = new int[]{2130969705};
  public static final int INDEX_128_0 = 0;
  /**
   * Has 67 entries, positions 0 to 66. The constants name all but 57 and 58, which hold 2130969515
   * and 2130969523.
   */
  public static final int[] STYLEABLE_129 = new int[]{
    16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968688, 2130968689,
    2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697,
    2130968698, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130968956,
    2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968968, 2130968969, 2130968970,
    2130968971, 2130968972, 2130968973, 2130968974, 2130968978, 2130969067, 2130969068, 2130969069,
    2130969070, 2130969075, 2130969076, 2130969077, 2130969078, 2130969412, 2130969413, 2130969414,
    2130969415, 2130969416, 2130969445, 2130969446, 2130969447, 2130969470, 2130969471, 2130969472,
    2130969515, 2130969523, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969613,
    2130969614, 2130969615
  };
  public static final int INDEX_129_0 = 0;
  public static final int INDEX_129_1 = 1;
  public static final int INDEX_129_2 = 2;
  public static final int INDEX_129_3 = 3;
  public static final int INDEX_129_4 = 4;
  public static final int INDEX_129_5 = 5;
  public static final int INDEX_129_6 = 6;
  public static final int INDEX_129_7 = 7;
  public static final int INDEX_129_8 = 8;
  public static final int INDEX_129_9 = 9;
  public static final int INDEX_129_10 = 10;
  public static final int INDEX_129_11 = 11;
  public static final int INDEX_129_12 = 12;
  public static final int INDEX_129_13 = 13;
  public static final int INDEX_129_14 = 14;
  public static final int INDEX_129_15 = 15;
  public static final int INDEX_129_16 = 16;
  public static final int INDEX_129_17 = 17;
  public static final int INDEX_129_18 = 18;
  public static final int INDEX_129_19 = 19;
  public static final int INDEX_129_20 = 20;
  public static final int INDEX_129_21 = 21;
  public static final int INDEX_129_22 = 22;
  public static final int INDEX_129_23 = 23;
  public static final int INDEX_129_24 = 24;
  public static final int INDEX_129_25 = 25;
  public static final int INDEX_129_26 = 26;
  public static final int INDEX_129_27 = 27;
  public static final int INDEX_129_28 = 28;
  public static final int INDEX_129_29 = 29;
  public static final int INDEX_129_30 = 30;
  public static final int INDEX_129_31 = 31;
  public static final int INDEX_129_32 = 32;
  public static final int INDEX_129_33 = 33;
  public static final int INDEX_129_34 = 34;
  public static final int INDEX_129_35 = 35;
  public static final int INDEX_129_36 = 36;
  public static final int INDEX_129_37 = 37;
  public static final int INDEX_129_38 = 38;
  public static final int INDEX_129_39 = 39;
  public static final int INDEX_129_40 = 40;
  public static final int INDEX_129_41 = 41;
  public static final int INDEX_129_42 = 42;
  public static final int INDEX_129_43 = 43;
  public static final int INDEX_129_44 = 44;
  public static final int INDEX_129_45 = 45;
  public static final int INDEX_129_46 = 46;
  public static final int INDEX_129_47 = 47;
  public static final int INDEX_129_48 = 48;
  public static final int INDEX_129_49 = 49;
  public static final int INDEX_129_50 = 50;
  public static final int INDEX_129_51 = 51;
  public static final int INDEX_129_52 = 52;
  public static final int INDEX_129_53 = 53;
  public static final int INDEX_129_54 = 54;
  public static final int INDEX_129_55 = 55;
  public static final int INDEX_129_56 = 56;
  /**
   * Follows INDEX_129_56 directly. INDEX_129_66 is the final valid position.
   */
  public static final int INDEX_129_59 = 59;
  public static final int INDEX_129_60 = 60;
  public static final int INDEX_129_61 = 61;
  public static final int INDEX_129_62 = 62;
  public static final int INDEX_129_63 = 63;
  public static final int INDEX_129_64 = 64;
  public static final int INDEX_129_65 = 65;
  public static final int INDEX_129_66 = 66;
  /**
   * Has three entries, all named, with 16842804 at position 0.
   */
  public static final int[] STYLEABLE_130 = new int[]{16842804, 2130968962, 2130968963};
  public static final int INDEX_130_0 = 0;
  public static final int INDEX_130_1 = 1;
  public static final int INDEX_130_2 = 2;
  /**
   * Has 30 entries, positions 0 to 29, with no index constants.
   */
  public static final int[] STYLEABLE_131 = new int[]{
    16842927, 16843072, 2130968706, 2130968783, 2130968784, 2130968843, 2130968844, 2130968845,
    2130968846, 2130968847, 2130968848, 2130969243, 2130969245, 2130969315, 2130969323, 2130969378,
    2130969379, 2130969456, 2130969608, 2130969610, 2130969611, 2130969734, 2130969738, 2130969739,
    2130969740, 2130969741, 2130969742, 2130969743, 2130969745, 2130969746
  };
  /**
   * Has eight entries, and INDEX_132_0 through INDEX_132_7 name all of them.
   */
  public static final int[] STYLEABLE_132 = new int[]{
    16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968658
  };
  public static final int INDEX_132_0 = 0;
  public static final int INDEX_132_1 = 1;
  public static final int INDEX_132_2 = 2;
  public static final int INDEX_132_3 = 3;
  public static final int INDEX_132_4 = 4;
  public static final int INDEX_132_5 = 5;
  public static final int INDEX_132_6 = 6;
  public static final int INDEX_132_7 = 7;
  /**
   * Equals positions 1 to 11 of STYLEABLE_61, so STYLEABLE_133[k] equals STYLEABLE_61[k + 1]. As a
   * worked case, 16843840 is at 10 here and 11 there.
   */
  public static final int[] STYLEABLE_133 = new int[]{
    16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
    16843770, 16843840
  };
  /**
   * Has eleven entries with no index constants.
   */
  public static final int[] STYLEABLE_134 = new int[]{
    16842960, 2130968648, 2130968837, 2130968838, 2130968942, 2130969157, 2130969367, 2130969417,
    2130969583, 2130969773, 2130969775
  };
  /**
   * Has five entries. Its first value, 2130968840, is also at position 1 of STYLEABLE_119.
   */
  public static final int[] STYLEABLE_135 = new int[]{
    2130968840, 2130969487, 2130969488, 2130969489, 2130969490
  };
  public static final int[] STYLEABLE_136 = new int[]{16842752, 16842970, 2130969403, 2130969406, 2130969712};
  /**
   * The pair 2130968658, 2130968659 at positions 1 and 2 here also appears side by side in
   * STYLEABLE_49, STYLEABLE_74 and STYLEABLE_117, each time at other positions.
   */
  public static final int[] STYLEABLE_137 = new int[]{16842964, 2130968658, 2130968659};
  public static final int[] STYLEABLE_138 = new int[]{16842948};
  /**
   * Has three entries, positions 0 to 2, with no index constants. It ends the class.
   */
  public static final int[] STYLEABLE_139 = new int[]{16842960, 16842994, 16842995};
}
