/*
 * Character helpers that read a base-10 digit or give null, compare two chars with optional case
 * folding, and turn a char into a string.
 */
package kotlin.text;

abstract class CharUtils extends CharBase {
    public static Integer decimalDigitOrNull(char ch) {
        Integer digit = CharBase.digitOf(ch, 10);
        // Only a negative result from digitOf becomes null; zero and above are returned unchanged.
        if(digit.intValue() >= 0) {
            return digit;
        }

        return null;
    }

    public static final boolean equalsChar(char first, char second, boolean ignoreCase) {
        if(first == second) {
            return true;
        }

        if(!ignoreCase) {
            return false;
        }

        char upperFirst = Character.toUpperCase(first);
        char upperSecond = Character.toUpperCase(second);
        // Comparing uppercase forms and then the lowercase forms of those also matches pairs whose
        // uppercase forms differ but fold to the same lowercase letter; 'a' and 'A' already match
        // at the uppercase step.
        if(upperFirst != upperSecond && Character.toLowerCase(upperFirst) != Character.toLowerCase(upperSecond)) {
            return false;
        }

        return true;
    }

    public static String charToString(char ch) {
        return UserData.asString(ch);
    }
}
