/*
 * Builds a point's label text from the series' label pattern, replacing {S}, {A} and {V} (in
 * either case) with the series name, the point's argument and the formatted point values.
 * getFormatLabel splits the pattern into literal runs and brace tokens with parsePattern, which
 * calls extractElement repeatedly to find each next token. It then appends the text for each piece
 * in order. Missing options, an empty pattern or an empty split give an empty string.
 */
package garvalor.mobile.platform.charts.serieslabel;

import java.util.ArrayList;
import java.util.List;

import garvalor.mobile.platform.charts.series.ISeriesPointLabelOptions;
import garvalor.mobile.platform.charts.series.Series;
import garvalor.mobile.platform.charts.series.SeriesPoint;
import garvalor.mobile.platform.charts.utils.CommonUtils;
import garvalor.mobile.platform.charts.utils.INumericOptions;

public final class SeriesPointLabelHelper {
    public static final String ArgumentPattern = "{A}";
    public static final String ValuesPattern = "{V}";
    public static final String ArgumentAndValuesPattern = ArgumentPattern + ": " + ValuesPattern;
    public static final String SeriesNamePattern = "{S}";
    public static final String ArgumentPatternLowercase = "{a}";
    public static final String ValuesPatternLowercase = "{v}";
    public static final String SeriesNamePatternLowercase = "{s}";
    private static final String defaultSeparator = ": ";

    public static String getFormatLabel(Series series, SeriesPoint seriesPoint) {
        StringBuffer strBuf = new StringBuffer();
        ISeriesPointLabelOptions labelopts = series.getPointLabelOptions();
        if (labelopts == null) {
            return "";
        }

        String pattern = labelopts.getPattern();
        if (CommonUtils.stringIsEmpty(pattern)) {
            return "";
        }

        List<String> words = parsePattern(pattern);
        if (words.size() == 0) {
            return "";
        }

        // The argument and value texts are computed on first use and reused for repeated
        // placeholders; an empty result is computed again at each occurrence.
        String valuesText = "", argumentText = "";

        for (String word : words) {
            if (word.equals(SeriesNamePattern) || word.equals(SeriesNamePatternLowercase)) {
                strBuf.append(series.getName());
                continue;
            }

            if (word.equals(ArgumentPattern) || word.equals(ArgumentPatternLowercase)) {
                if (CommonUtils.stringIsEmpty(argumentText)) {
                    argumentText = getArgumentText(series, seriesPoint, labelopts.getArgumentNumericOptions());
                }

                strBuf.append(argumentText);
                continue;
            }
            if (word.equals(ValuesPattern) || word.equals(ValuesPatternLowercase)) {

                if (CommonUtils.stringIsEmpty(valuesText)) {
                    valuesText = labelopts.getPointValueAsString(seriesPoint);
                }

                strBuf.append(valuesText);
                continue;
            }
            // Literal text and unknown tokens such as {X} are copied unchanged.
            strBuf.append(word);
        }

        return strBuf.toString();
    }

    private static String getArgumentText(Series series, SeriesPoint seriesPoint, INumericOptions options) {
        return CommonUtils.stringIsEmpty(seriesPoint.getArgument()) ? "" : seriesPoint.getArgument();
    }

    private static List<String> parsePattern(String formatString) {
        List<String> words = new ArrayList<String>();
        String format = formatString;
        if (format == null) {
            return words;
        }

        // For example, "{A}: {V}" splits into "{A}", ": " and "{V}". A "{{" is stored as a single
        // "{", and the scan resumes after both braces.
        while (format.length() > 0) {
            int index;
            String word;
            StringBuilder strBuf = new StringBuilder();

            index = extractElement(format, strBuf);
            word = strBuf.toString();
            // With no further token, the rest of the pattern is kept as literal text.
            if (index == -1) {
                words.add(format);
                break;
            }
            if (index > 0) {
                words.add(format.substring(0, index));
            }
            if (word.length() > 0) {
                words.add(word.equals("{{") ? "{" : word);
            }
            format = format.substring(index + word.length());
        }
        return words;
    }

    private static int extractElement(String format, StringBuilder strBuf) {
        char end;
        int index;
        strBuf.setLength(0);

        // Returns -1 when there is no '{', when it is the last character, or when no '}' follows;
        // the caller then keeps the remainder as literal text.
        if ((index = format.indexOf('{')) == -1 || index == format.length() - 1) {
            return -1;
        }

        if (format.charAt(index + 1) != '{') {
            end = '}';
        } else {
            strBuf.append("{{");
            return index;
        }

        if (format.indexOf(end, index + 1) == -1) {
            return -1;
        }

        // If another '{' comes before the closing brace, its index is returned with strBuf empty.
        // For example, "{a{V}" returns 2, so the caller emits "{a" as literal text and continues
        // at "{V}".
        if (format.indexOf("{", index + 1) >= 0 && format.indexOf("{", index + 1) < format.indexOf(end, index + 1)) {
            return format.indexOf("{", index + 1);
        }

        strBuf.append(format.substring(index, format.indexOf(end, index + 1) + 1));
        return index;

    }


}
