/*
 * Pins the rounding of BigDecimalUtils on decimal strings: sums, differences and products round
 * half up to two places, and division keeps four places. Division by zero and non-numeric text
 * throw instead of answering.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The money rules that order totals and voucher discounts rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BigDecimalUtilsTest {

    @Test
    public void sumsAndDifferencesRoundHalfUpToCents() {
        // "1.005" is exact as a decimal string, so half up gives 1.01, which the binary double
        // 1.005 would not.
        assertEquals(1.01, BigDecimalUtils.add2("1.005", "0"), 0);
        assertEquals(0.3, BigDecimalUtils.add2("0.1", "0.2"), 0);
        assertEquals(19.9, BigDecimalUtils.subtract2("29.9", "10"), 0);
        // 0.987 × 2.5 = 2.4675, which rounds half up to 2.47.
        assertEquals(2.47, BigDecimalUtils.multiply2("0.987", "2.5"), 0);
    }

    @Test
    public void divisionKeepsFourPlaces() {
        // 1 ÷ 3 = 0.333… is cut to four places, giving 0.3333.
        assertEquals(0.3333, BigDecimalUtils.divide2("1", "3"), 0);
    }

    @Test(expected = ArithmeticException.class)
    public void divisionByZeroThrows() {
        BigDecimalUtils.divide2("1", "0");
    }

    @Test(expected = NumberFormatException.class)
    public void nonNumericTextThrows() {
        BigDecimalUtils.roundToTwoDecimals("abc");
    }
}
