/*
 * Rounds a value to a step chosen by precision: codes 0 to 3 round to units, tens, hundreds or
 * thousands, and 4 and 5 round to tenths and hundredths. A precision outside 0 to 5 is treated as
 * 5, and a roundType outside 1 to 4 means no rounding.
 */
package ru.cylevel.cx.crossplatform.taxi.taximeter;

public class TaxRounder {

    public static final int TRT_Mathematics = 1;

    public static final int TRT_Up = 2;

    public static final int TRT_Down = 3;

    public static final int TRT_DontRound = 4;

    /**
     * Divides by the step, rounds the scaled value per roundType and multiplies back;
     * TRT_DontRound returns the input untouched. Example: 1234.56 with precision 2 and
     * TRT_Mathematics becomes 12.3456, then 12, then 1200. The int cast truncates toward zero, so
     * TRT_Down moves negative values toward zero.
     */
    public static double GetRoundValue(double value, int roundType, int precision) {
        int local_RoundType = roundType > 0 && roundType < 5 ? roundType : TRT_DontRound;
        int local_Precision = (precision >= 0 && precision < 6) ? precision : 5;

        double local_Division;
        switch (local_Precision) {
            case 0:
                local_Division = 1;
                break;

            case 1:
                local_Division = 10;
                break;

            case 2:
                local_Division = 100;
                break;

            case 3:
                local_Division = 1000;
                break;

            case 4:
                local_Division = 1.0 / 10;
                break;

            case 5:
                local_Division = 1.0 / 100;
                break;

            default:
                local_Division = 1;
                break;
        }

        double sourceValue = value;
        value = value / local_Division;
        int wholeNumber = (int) value;
        double remainder = 0;

        switch (local_RoundType) {
            case TRT_Down:
                value = wholeNumber;
                break;
            case TRT_Up:
                remainder = value - wholeNumber;
                value = (remainder > 0) ? (wholeNumber + 1.0) : value;
                break;
            case TRT_Mathematics:
                remainder = value - wholeNumber;
                value = (remainder >= 0.5) ? (wholeNumber + 1.0) : wholeNumber;
                break;
            default: 
            	return sourceValue;
        } 

        value = value * local_Division;
        return value;
    }
}
