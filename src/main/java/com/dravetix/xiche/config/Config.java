/*
 * Holds the shared string codes that other code compares against server fields. OrderType ties
 * each constant to a numeric code through its own getValues override, and findNameByValue walks
 * values() to turn a code back into a constant, falling back to OTHER. The nested interfaces carry
 * plain String constants, implicitly public static final, whose values repeat the suffix of their
 * names, so callers match them with string equality rather than numbers.
 */
package com.dravetix.xiche.config;

import android.text.TextUtils;

public interface Config {
    /**
     * Codes are strings and run from "1" to "9", then "11" and "13"; no constant returns "10" or
     * "12", so those inputs resolve to OTHER.
     */
    enum OrderType {
        NJDB {
            @Override
            public String getValues() {
                return "1";
            }
        },
        DLJY {
            @Override
            public String getValues() {
                return "2";
            }
        },
        XC {
            @Override
            public String getValues() {
                return "3";
            }
        },
        YK {
            @Override
            public String getValues() {
                return "4";
            }
        },
        JSJ {
            @Override
            public String getValues() {
                return "5";
            }
        },
        XBY {
            @Override
            public String getValues() {
                return "6";
            }
        },
        WZDJ {
            @Override
            public String getValues() {
                return "7";
            }
        },
        FDDJ {
            @Override
            public String getValues() {
                return "8";
            }
        },
        VIP {
            @Override
            public String getValues() {
                return "9";
            }
        },
        STOREDVALUECARD {
            @Override
            public String getValues() {
                return "11";
            }
        },
        PQ {
            @Override
            public String getValues() {
                return "13";
            }
        },
        /**
         * OTHER returns an empty string, but findNameByValue rejects empty input before looping,
         * so OTHER is reached only through the fallback, never by a match.
         */
        OTHER {
            @Override
            public String getValues() {
                return "";
            }
        };

        /**
         * Enum constructors are implicitly private; this one sets no state, and every value comes
         * from the per-constant overrides.
         */
        OrderType() {

        }


        /**
         * Uses exact TextUtils.equals, not contains, so "11" yields STOREDVALUECARD rather than
         * NJDB, and "13" yields PQ. Null, empty or unknown input, such as "10", returns OTHER, so
         * callers never receive null.
         */
        public static OrderType findNameByValue(String values) {
            if (!TextUtils.isEmpty(values)) {
                for (OrderType orderType : values()) {
                    if (TextUtils.equals(values, orderType.getValues())) {
                        return orderType;
                    }

                }
            }
            return OTHER;
        }

        /**
         * Each constant supplies its own override; a new constant must implement it or the enum
         * will not compile.
         */
        public abstract String getValues();


    }

    /**
     * Interface fields are implicitly public static final, so these are read as
     * Config.ServiceCode.VALUE_9090 without any instance.
     */
    interface ServiceCode {
        String VALUE_9090 = "9090";


        String VALUE_DLJY0005 = "DLJY0005";
        String VALUE_DLJY0006 = "DLJY0006";
        String VALUE_DLJY0007 = "DLJY0007";
        String VALUE_YKCZ0001 = "YKCZ0001";
        String VALUE_WZDJ0005 = "WZDJ0005";
        /**
         * VALUE_JCJS0001_A and VALUE_JCJS0001_B hold the same string, so a comparison against
         * either accepts identical input.
         */
        String VALUE_JCJS0001_A = "JCJS0001";
        String VALUE_JCJS0001_B = "JCJS0001";
    }

    /**
     * Values run from "1101" to "1161" with gaps, and each equals the digits in its constant name.
     */
    interface ResultCode {
        String VALUE_1131 = "1131";
        String VALUE_1132 = "1132";
        String VALUE_1134 = "1134";
        String VALUE_1135 = "1135";
        String VALUE_1136 = "1136";
        String VALUE_1137 = "1137";
        String VALUE_1138 = "1138";
        String VALUE_1139 = "1139";
        String VALUE_1140 = "1140";

        String VALUE_1145 = "1145";
        String VALUE_1146 = "1146";
        String VALUE_1147 = "1147";
        String VALUE_1148 = "1148";
        String VALUE_1149 = "1149";
        String VALUE_1160 = "1160";
        String VALUE_1161 = "1161";


        String VALUE_1101 = "1101";
        String VALUE_1102 = "1102";
        String VALUE_1103 = "1103";
        String VALUE_1104 = "1104";
        String VALUE_1105 = "1105";
        String VALUE_1106 = "1106";
        String VALUE_1107 = "1107";

        String VALUE_1110 = "1110";
        String VALUE_1111 = "1111";
        String VALUE_1112 = "1112";
        String VALUE_1114 = "1114";
        String VALUE_1115 = "1115";
        String VALUE_1116 = "1116";
        String VALUE_1117 = "1117";
        String VALUE_1118 = "1118";
        String VALUE_1119 = "1119";
        String VALUE_1120 = "1120";
        String VALUE_1121 = "1121";
        String VALUE_1122 = "1122";
        String VALUE_1123 = "1123";
        String VALUE_1124 = "1124";

        String VALUE_1126 = "1126";
        String VALUE_1127 = "1127";
        String VALUE_1128 = "1128";
        String VALUE_1129 = "1129";
        String VALUE_1130 = "1130";
    }


    /**
     * Six-character codes, each equal to the suffix of its constant name.
     */
    interface AppCode {
        String VALUE_APP001 = "APP001";
        String VALUE_KJP712 = "KJP712";
        String VALUE_GRZX18 = "GRZX18";
        String VALUE_JSJ002 = "JSJ002";
        String VALUE_NJD003 = "NJD003";
        String VALUE_FLJ206 = "FLJ206";
        String VALUE_KNW745 = "KNW745";
        String VALUE_KIY278 = "KIY278";
        String VALUE_SLI223 = "SLI223";
        String VALUE_WZC416 = "WZC416";
        String VALUE_BY7810 = "BY7810";
        String VALUE_ZFCG27 = "ZFCG27";
        String VALUE_MD3178 = "MD3178";
        String VALUE_MD3179 = "MD3179";
        String VALUE_DDLB21 = "DDLB21";
        String VALUE_DDXQ90 = "DDXQ90";
        String VALUE_MAC505 = "MAC505";
        String VALUE_PJYM01 = "PJYM01";
        String VALUE_YHJY27 = "YHJY27";
    }

    /**
     * Flags are the strings "0" and "1", not booleans, so a value parsed from a response must be
     * compared with equals; == on a string built at run time would not match the literal.
     */
    interface BooleanFlag {
        String VALUE_0 = "0";
        String VALUE_1 = "1";
    }

    interface StatusFlag {
        String VALUE_1 = "1";
        String VALUE_2 = "2";
    }

    interface StatusCode {
        String VALUE_0 = "0";
        String VALUE_1 = "1";
        String VALUE_2 = "2";
    }

    interface LevelType {

        String VALUE_1 = "1";
        String VALUE_2 = "2";
        String VALUE_3 = "3";
        String VALUE_4 = "4";
        String VALUE_5 = "5";
    }

    /**
     * Only "1", "6" and "8" are defined.
     */
    interface ModeType {
        String VALUE_1 = "1";
        String VALUE_6 = "6";
        String VALUE_8 = "8";
    }

    /**
     * Nineteen consecutive codes, "1" through "19".
     */
    interface CategoryType {
        String VALUE_1 = "1";
        String VALUE_2 = "2";
        String VALUE_3 = "3";
        String VALUE_4 = "4";
        String VALUE_5 = "5";
        String VALUE_6 = "6";
        String VALUE_7 = "7";
        String VALUE_8 = "8";
        String VALUE_9 = "9";
        String VALUE_10 = "10";
        String VALUE_11 = "11";
        String VALUE_12 = "12";
        String VALUE_13 = "13";
        String VALUE_14 = "14";
        String VALUE_15 = "15";
        String VALUE_16 = "16";
        String VALUE_17 = "17";
        String VALUE_18 = "18";
        String VALUE_19 = "19";
    }


}
