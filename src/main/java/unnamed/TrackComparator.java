/*
 * Orders audio entries by title in natural order or by track number, swapping the arguments when
 * ascending is false. naturalCompare lowercases both strings with the root locale and splits them
 * into decimal, integer or non-digit tokens. It then compares the token pairs in turn and returns
 * the first nonzero result; if all pairs are equal, the string with tokens left over sorts last.
 * Objects that are not AudioInfoEntity, and sort types other than title or track, fall back to
 * comparing hash codes.
 */
package unnamed;

import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.Comparator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class TrackComparator implements Comparator<Object> {
    public final String sortType;
    public final boolean ascending;

    public TrackComparator(String sortType, boolean ascending) {
        Intrinsics.checkNotNullParameter(sortType, "sortType");
        this.sortType = sortType;
        this.ascending = ascending;
    }

    // Compares number runs by value and other runs as text
    public static int naturalCompare(String first, String second) {
        // Decimal is tried before integer, so "1.5" stays one token. For example, "track10.mp3"
        // splits into track, 10, .mp and 3.
        Pattern tokenPattern = Pattern.compile("(\\d+\\.\\d+|\\d+|\\D+)");
        Locale locale = Locale.ROOT;
        String firstLower = first.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(firstLower, "toLowerCase(...)");
        Matcher firstMatcher = tokenPattern.matcher(firstLower);
        String secondLower = second.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(secondLower, "toLowerCase(...)");
        Matcher secondMatcher = tokenPattern.matcher(secondLower);

        boolean firstFound;
        while (true) {
            firstFound = firstMatcher.find();
            // A start value of 1 is the answer when the first integer is larger, because the
            // integer branch only ever sets -1 or 0.
            int result = 1;
            // Short-circuit: when first is already exhausted, second is not advanced, so the check
            // after the loop can still probe it.
            if (!firstFound || !secondMatcher.find()) {
                break;
            }

            String firstToken = firstMatcher.group();
            String secondToken = secondMatcher.group();
            Intrinsics.checkNotNull(firstToken);
            Pattern decimalPattern = Pattern.compile("^\\d+\\.\\d+$");
            Intrinsics.checkNotNullExpressionValue(decimalPattern, "compile(...)");
            compared:
            {
                // Decimal against decimal or integer compares as double; number against text compares
                // as text, so digits sort before letters.
                if (decimalPattern.matcher(firstToken).matches()) {
                    Intrinsics.checkNotNull(secondToken);
                    Pattern secondDecimalPattern = Pattern.compile("^\\d+\\.\\d+$");
                    Intrinsics.checkNotNullExpressionValue(secondDecimalPattern, "compile(...)");
                    if (secondDecimalPattern.matcher(secondToken).matches()) {
                        // Both are decimals, so they are compared as doubles. For example, 1.5
                        // against 1.25 gives 1.
                        result = Double.compare(Double.parseDouble(firstToken), Double.parseDouble(secondToken));
                        break compared;
                    }
                }

                Pattern integerPattern = Pattern.compile("^\\d+$");
                Intrinsics.checkNotNullExpressionValue(integerPattern, "compile(...)");
                if (integerPattern.matcher(firstToken).matches()) {
                    Intrinsics.checkNotNull(secondToken);
                    Pattern secondIntegerPattern = Pattern.compile("^\\d+$");
                    Intrinsics.checkNotNullExpressionValue(secondIntegerPattern, "compile(...)");
                    if (secondIntegerPattern.matcher(secondToken).matches()) {
                        // A digit run beyond the long range, such as twenty 9s, makes parseLong
                        // throw NumberFormatException.
                        long firstNumber = Long.parseLong(firstToken);
                        long secondNumber = Long.parseLong(secondToken);
                        if (firstNumber < secondNumber) {
                            result = -1;
                        } else if (firstNumber == secondNumber) {
                            result = 0;
                        }
                    } else if (decimalPattern.matcher(secondToken).matches()) {
                        // An integer against a decimal is compared as doubles. For example, 2
                        // against 1.5 gives 1.
                        result = Double.compare(Double.parseDouble(firstToken), Double.parseDouble(secondToken));
                    } else {
                        Intrinsics.checkNotNull(secondToken);
                        // An integer against text is compared by char values. For example, "3"
                        // against "b" gives 51 - 98 = -47.
                        result = firstToken.compareTo(secondToken);
                    }
                } else if (decimalPattern.matcher(firstToken).matches() && integerPattern.matcher(secondToken).matches()) {
                    // Reached only when the second token is not a decimal, since two decimals were
                    // handled above.
                    result = Double.compare(Double.parseDouble(firstToken), Double.parseDouble(secondToken));
                } else {
                    Intrinsics.checkNotNull(secondToken);
                    result = firstToken.compareTo(secondToken);
                }
            }

            // The first unequal token decides the order. For example, "track2" against "track10"
            // ties on track, then 2 < 10 gives -1.
            if (result != 0) {
                return result;
            }
        }

        // First still has a token while second has none, so the longer string sorts after. For
        // example, "a1" comes after "a".
        if (firstFound) {
            return 1;
        }

        // Second still has a token after first ran out, so second is longer and first sorts before
        // it.
        if (secondMatcher.find()) {
            return -1;
        }

        // Equal tokens throughout give 0 even if the case differs, so "ABC" equals "abc".
        return 0;
    }

    public int compare(Object first, Object second) {
        int result;
        if (first instanceof AudioInfoEntity && second instanceof AudioInfoEntity) {
            if (Intrinsics.areEqual(this.sortType, "title")) {
                if (this.ascending) {
                    String firstTitle = ((AudioInfoEntity) first).getTitle();
                    Intrinsics.checkNotNullExpressionValue(firstTitle, "getTitle(...)");
                    String secondTitle = ((AudioInfoEntity) second).getTitle();
                    Intrinsics.checkNotNullExpressionValue(secondTitle, "getTitle(...)");
                    result = naturalCompare(firstTitle, secondTitle);
                } else {
                    // Descending order passes the titles in reverse rather than negating the
                    // result.
                    String secondTitle = ((AudioInfoEntity) second).getTitle();
                    Intrinsics.checkNotNullExpressionValue(secondTitle, "getTitle(...)");
                    String firstTitle = ((AudioInfoEntity) first).getTitle();
                    Intrinsics.checkNotNullExpressionValue(firstTitle, "getTitle(...)");
                    result = naturalCompare(secondTitle, firstTitle);
                }
            } else if (Intrinsics.areEqual(this.sortType, "track")) {
                if (this.ascending) {
                    // Track numbers compare numerically, reversed below by swapping the operands.
                    result = Intrinsics.compare(((AudioInfoEntity) first).getTrack(), ((AudioInfoEntity) second).getTrack());
                } else {
                    result = Intrinsics.compare(((AudioInfoEntity) second).getTrack(), ((AudioInfoEntity) first).getTrack());
                }
            } else {
                // An unknown sort type orders entries by hashCode only.
                result = Intrinsics.compare(first.hashCode(), second.hashCode());
            }
        } else {
            // A null argument counts as hash 0.
            result = Intrinsics.compare(first != null ? first.hashCode() : 0, second != null ? second.hashCode() : 0);
        }

        return result;
    }
}
