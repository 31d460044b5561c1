/*
 * Wraps BigDecimal arithmetic on decimal strings and returns doubles. Sums, differences, products
 * and roundings are rounded half-up to two places, and quotients to four. Each method parses its
 * own strings, so malformed text throws NumberFormatException.
 */
package app.util;

import java.math.BigDecimal;

/**
 * 类描述:BigDecimal类的简洁调用工具类
 */
public class BigDecimalUtils {
    /**
     * 描述：加法
     */
    public static double add2(String value1, String value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        // Adding in BigDecimal avoids binary error: "0.125" plus "0.1" is exactly 0.225, which
        // rounds half-up to 0.23 before conversion.
        return b1.add(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 描述：除法
     */
    public static double divide2(String value1, String value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        // Keeps four places rather than two, so "1" / "3" gives 0.3333; a zero divisor throws
        // ArithmeticException.
        return b1.divide(b2, 4, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 描述：减法
     */
    public static double subtract2(String value1, String value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 描述：乘法
     */
    public static double multiply2(String value1, String value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.multiply(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    /**
     * 描述：保留两位小数
     */
    public static double roundToTwoDecimals(String value1) {
        BigDecimal b1 = new BigDecimal(value1);
        return b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
