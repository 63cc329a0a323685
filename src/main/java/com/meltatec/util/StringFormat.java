/*
 * Display text helpers: countdowns with rounded backgrounds per field, tag labels, prices with
 * currency placement, counts with K/M suffixes, durations, and checks for phone, year and email
 * input. Several results depend on AppConfig.getUserLanguage(). Language "1" puts hours first
 * while any other value reverses the time fields, and currency formatting returns "" for languages
 * other than "1" and "3". The price methods all chain down to formatPriceWithRounding, which
 * formats the number and hands it to formatCurrency.
 */
package com.meltatec.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.widget.TextView;

import com.meltatec.core.AppConfig;
import com.meltatec.core.AppContext;
import com.meltatec.widget.RoundedBackgroundSpan;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringFormat {

    /**
     * @param textColor     (字体颜色)
     * @param radius        (圆角)
     * @param backgroundNum (数字背景色)
     * @return a spanned text #23:17:47
     */
    public static SpannableString makeSpannedCountdown(long duration, int textColor, int backgroundNum, int backgroundColon, int radius, String colon) {
        // duration is in seconds, and the empty language argument selects the user language. The
        // leading space makes spans start at index 1. With ":" in language "1", 3725 gives "
        // 01:02:05" and spans [1,3), [3,4), [4,6), [6,7), [7,9). The offsets assume every field is
        // two characters, so duration must stay under 100 hours for the spans to line up.
        String str = formatTimeWithSeparators(duration, "", colon);
        int separatorLen = colon.length();
        SpannableString spannableString = new SpannableString(" " + str);
        int spanStart = 1;
        spannableString.setSpan(new RoundedBackgroundSpan(textColor, radius, backgroundNum), spanStart, spanStart + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStart += 2;
        spannableString.setSpan(new RoundedBackgroundSpan(Color.TRANSPARENT, radius, backgroundColon), spanStart, spanStart + separatorLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStart += separatorLen;
        spannableString.setSpan(new RoundedBackgroundSpan(textColor, radius, backgroundNum), spanStart, spanStart + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStart += 2;
        spannableString.setSpan(new RoundedBackgroundSpan(Color.TRANSPARENT, radius, backgroundColon), spanStart, spanStart + separatorLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStart += separatorLen;
        spannableString.setSpan(new RoundedBackgroundSpan(textColor, radius, backgroundNum), spanStart, spanStart + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString makeSpannedCountdownDefault(long duration, int textColor, int backgroundNum, int backgroundColon, String colon) {
        // Uses a fixed corner radius of 10.
        return makeSpannedCountdown(duration, textColor, backgroundNum, backgroundColon, 10, colon);
    }


    public static SpannableStringBuilder buildTagSpans(String origText, int foreColor, int backColor, String... tags) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        if (tags != null && tags.length > 0) {
            // Each tag is appended as two spaces, the tag and two spaces, and the span covers one
            // space on each side. For tags "A" and "BC" the spans are [1,4) and [6,10). Blank tags
            // append nothing and leave start unchanged.
            int start = 1;
            String temp;
            for (String tag : tags) {
                if (isBlank(tag)) {
                    continue;
                }
                temp = "  " + tag + "  ";
                spanBuilder.append(temp);
                int len = tag.length();
                spanBuilder.setSpan(new RoundedBackgroundSpan(foreColor, 3, backColor, true), start, start + len + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = start + len + 2 + 2;
            }
        }
        if (isNotBlank(origText)) {
            spanBuilder.append(origText);
        }
        return spanBuilder;
    }


    public static SpannableStringBuilder buildLabeledSpan(String activity, String from, int foreColor, int backColor) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(" ").append(activity).append(" ").append(from);
        // The span covers only the activity text starting at index 1, so activity must be non-null
        // for its length to be read.
        spanBuilder.setSpan(new RoundedBackgroundSpan(foreColor, 3, backColor, true), 1, ((1 + activity.length())), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanBuilder;
    }


    public static String formatPrice(double price) {
        // Always two decimals with a dot separator and no grouping, for example 5 gives "5.00".
        return new DecimalFormat("########0.00", new DecimalFormatSymbols(Locale.ENGLISH)).format(price);
    }

    public static String formatTimeWithSeparators(long sec, String forzenStrLang, String forzenStr) {
        String formated;
        //若为空 则使用配置的用户语言
        if (StringFormat.isBlank(forzenStrLang)) {
            forzenStrLang = AppConfig.getUserLanguage();
        }
        // Language "1" gives hours first. "3" and every other value give seconds first, so 3725
        // with ":" becomes "05:02:01".
        switch (forzenStrLang) {
            case "1": {
                StringBuilder time = new StringBuilder();
                time.append(formatHoursPadded(sec)).append(forzenStr).append(formatMinutes(sec)).append(forzenStr).append(formatSeconds(sec));
                formated = time.toString();
                break;
            }
            case "3":
            default: {
                StringBuilder time = new StringBuilder();
                time.append(formatSeconds(sec)).append(forzenStr).append(formatMinutes(sec)).append(forzenStr).append(formatHoursPadded(sec));
                formated = time.toString();
            }
        }
        return formated;
    }

    public static String formatTimeWithSeparator(long sec, String forzenStrLang) {
        return formatTimeWithSeparators(sec, forzenStrLang, ":");
    }

    public static String formatFloatPriceNoSign(String sign, float price) {
        return formatPriceWithOptions(sign, price, false, true);
    }

    public static String formatPriceNoSign(String sign, double price) {
        return formatPriceWithOptions(sign, price, false, true);
    }

    public static String formatTime(long sec) {
        return formatTimeWithSeparator(sec, AppConfig.getUserLanguage());
    }

    public static String formatHours(long sec) {
        long hour = sec / 60 / 60;
        return String.valueOf(hour);
    }

    private static String formatHoursPadded(long sec) {
        long hour = sec / 60 / 60;
        String h = String.valueOf(hour);
        if (hour < 10) {
            h = "0" + h;
        }
        return h;
    }

    private static String formatMinutes(long sec) {
        long minute = sec / 60 % 60;
        String mStr = String.valueOf(minute);
        if (minute < 10) {
            mStr = "0" + mStr;
        }
        return mStr;
    }

    public static String formatSeconds(long sec) {
        long second = sec % 60;
        String sStr = String.valueOf(second);
        if (second < 10) {
            sStr = "0" + sStr;
        }
        return sStr;
    }

    private static String formatMillis(long duration) {
        long millis = duration % 1000;
        long secondsFractions = millis / 100;
        return String.valueOf(secondsFractions);
    }

    public static String formatFloatPrice(String sign, float price) {
        return formatFloatPriceWithOptions(sign, price, false);
    }

    public static String formatPriceWithSymbol(String sign, double price) {
        return formatPriceWithOptions(sign, price, false, false);
    }

    /**
     * isPlaceHolder becomes formatCurrency's fillOrderTag, and needSymbol becomes its fillMoney2.
     */
    public static String formatPriceWithOptions(String sign, double price, boolean isPlaceHolder, boolean needSymbol) {
        return formatPriceWithRounding(sign, price, isPlaceHolder, needSymbol, false);
    }

    public static String formatPriceWithRounding(String sign, double price, boolean needPlaceholder, boolean hasSymbol, boolean round) {
        String priceStr;
        if (round) {
            // Math.rint rounds halves to even, so 2.5 gives "2" and 3.5 gives "4".
            priceStr = String.valueOf((int) Math.rint(price));
        } else {
            priceStr = formatPrice(price);
        }

        // sign goes into formatCurrency's money slot and priceStr into its orderTag slot. In
        // language "3" with USD, sign "$" and 5.0, hasSymbol true gives "5.00$" and false gives
        // "$5.00".
        return formatCurrencyDefault(sign, priceStr, needPlaceholder, hasSymbol);
    }

    public static String formatFloatPriceWithOptions(String sign, float price, boolean isPlaceHolder) {
        return formatPriceWithOptions(sign, price, isPlaceHolder, false);
    }

    public static boolean containsSymbol(String inputStr) {
        // True if any one of the listed punctuation characters appears anywhere in the input; the
        // pattern is compiled on every call.
        String regEx = "[`~!@#$%^&*()\\-_+=\\[{}\\]\\\\|;:’”<,>.?/]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(inputStr);
        return m.find();
    }

    public static void shrinkTextToWidth(TextView textView, String text, int width) {
        // shrink the text size until the text fits into the given width
        TextPaint textPaint = textView.getPaint();
        float textSize = textPaint.getTextSize();
        float txtWidth = textPaint.measureText(text);
        // The paint's size is changed directly, one pixel per pass. The first pass re-applies the
        // current size, so shrinking starts on the second, and the final size is the first one
        // that fits.
        while (width < txtWidth) {
            textPaint.setTextSize(textSize);
            txtWidth = textPaint.measureText(text);
            textSize -= 1;
        }
        textView.setText(text);
    }

    // orders amount, currency sign and placeholder by user language and currency
    public static String formatCurrency(String money, String orderTag, String fillMoney, boolean fillOrderTag, boolean fillMoney2) {
        // A null amount becomes "" and a blank placeholder becomes "-".
        money = money == null ? "" : money;
        fillMoney = isNotBlank(fillMoney) ? fillMoney : "-";
        switch (AppConfig.getUserLanguage()) {
            case "1": {
                if (fillOrderTag) {
                    String currencyUnit = AppConfig.getCurrencyCode();
                    switch (currencyUnit) {
                        case "USD":
                            // Language "1" with USD and a placeholder gives "-" + money +
                            // orderTag; with other currencies the tag comes first, followed by a
                            // space and the amount.
                            return fillMoney.concat(money.concat(orderTag));
                        default:
                            return fillMoney.concat(orderTag.concat(" " + money));
                    }
                } else {
                    String currencyUnit = AppConfig.getCurrencyCode();
                    switch (currencyUnit) {
                        case "USD":
                            return money.concat(orderTag);
                        default:
                            return orderTag.concat(" " + money);
                    }
                }
            }
            case "3": {
                if (fillOrderTag) {
                    String currencyUnit = AppConfig.getCurrencyCode();
                    switch (currencyUnit) {
                        case "USD":
                            // Language "3" with USD puts the placeholder after the amount and tag
                            // instead of before them.
                            return money.concat(orderTag).concat(fillMoney);
                        default:
                            return fillMoney.concat(orderTag.concat(" " + money));
                    }
                } else {
                    String currencyUnit = AppConfig.getCurrencyCode();
                    switch (currencyUnit) {
                        case "USD":
                            // fillMoney2 only has an effect in language "3" with USD and no
                            // placeholder, where it puts orderTag first.
                            if (fillMoney2) {
                                return orderTag.concat(money);
                            }
                            return money.concat(orderTag);
                        default:
                            return orderTag.concat(" " + money);
                    }
                }
            }
            // Any language other than "1" and "3" yields an empty string.
            default:
                return "";
        }

    }

    public static String formatCurrencyDefault(String money, String orderTag, boolean fillOrderTag, boolean fillMoney) {
        return formatCurrency(money, orderTag, "-", fillOrderTag, fillMoney);
    }

    public static String getStringRes(int id) {
        return AppContext.getApplication().getString(id);
    }

    /**
     * duration is in milliseconds and the local named millisecond holds whole seconds. The last
     * field is tenths of a second, so 3725450 gives "01:02:05:4". Field order is fixed with hours
     * first.
     */
    public static String formatDuration(long duration, String langSetting) {
        StringBuilder sb = new StringBuilder();
        long millisecond = duration / 1000;
        sb.append(formatHoursPadded(millisecond)).append(":").append(formatMinutes(millisecond)).append(":").append(formatSeconds(millisecond)).append(":").append(formatMillis(duration));
        return sb.toString();
    }

    public static String formatDurationDefault(long duration) {
        return formatDuration(duration, AppConfig.getUserLanguage());
    }

    public static String formatCount(int total) {
        if (total >= 1000 && total < 1000000) {
            // Converts in float with one decimal, so 1500 gives "1.5K" and 2500000 gives "2.5M";
            // values below 1000, negatives included, are returned as-is.
            return new DecimalFormat("########0.0", new DecimalFormatSymbols(Locale.ENGLISH)).format(total / 1000.0f).concat("K");
        } else if (total >= 1000000) {
            return new DecimalFormat("########0.0", new DecimalFormatSymbols(Locale.ENGLISH)).format(total / 1000000.0f).concat("M");
        }
        return String.valueOf(total);
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    public static boolean isBlank(String text) {
        // Null, empty and whitespace-only strings count as blank, since trim() strips characters
        // up to U+0020.
        return "".equals((text == null ? "" : text).trim());
    }

    //手机号码
    public static boolean isPhoneNumber(String phoneno) {
        // Accepts exactly nine digits starting with 5.
        return matchesPatternWithLength(phoneno, "^5\\d{8}", 9);
    }

    public static boolean isYear(String input) {
        // Only exactly four ASCII digits match, for example "2019" but not "19" or "20190".
        if ("".equals(input)) {
            return false;
        }
        String pattern = "[0-9]{4}";
        if (Pattern.compile(pattern).matcher(input).matches()) {
            return true;
        }
        return false;
    }

    //电子邮件箱
    public static boolean isEmail(String edit) {
        // Needs a local part of word characters joined by '-' or '.', an '@', and domain labels of
        // letters or digits joined by '.' or '-', ending in a final dot-separated label.
        String pattern = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";
        return Pattern.compile(pattern).matcher(edit).matches();
    }

    public static boolean matchesPatternWithLength(String phoneno, String pattern, int length) {
        // Blank input is rejected before matching; after a whole-string match the length must also
        // equal length exactly.
        if (isBlank(phoneno))
            return false;
        if (Pattern.compile(pattern).matcher(phoneno).matches()) {
            if (phoneno.length() == length)
                return true;
        }
        return false;
    }
}
