/*
 * Formats dates and second counts as text. Dates use one SimpleDateFormat per thread, which is
 * switched to each requested pattern, and durations use a single shared builder.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {
    public static String datePattern = "yyyy-MM-dd";
    /**
     * Holds one formatter per thread because SimpleDateFormat is not thread-safe; each formatter
     * keeps whatever pattern the last call on that thread applied.
     */
    private static final ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<>();
    private static StringBuilder timeBuilder;

    /**
     * Compares the day strings of the given time and of now in the default time zone, so two times
     * on the same calendar day match whatever their hours.
     */
    public static boolean isToday(long sourceTime) {
        return formatDate(sourceTime, datePattern).equals(formatDate(System.currentTimeMillis(), datePattern));
    }

    /**
     * 将s转化为 00:00
     *
     * @param i 秒
     * @return 时间
     */
    public static synchronized String formatDuration(int i) {
        // Example: 125 gives "02:05". Minutes are not capped, so 6000 gives "100:00". The builder
        // is a single static instance reused across calls, one call at a time.
        if (timeBuilder == null) {
            timeBuilder = new StringBuilder();
        } else {
            timeBuilder.delete(0, timeBuilder.length());
        }

        int time = i / 60;
        if (time > 0) {
            if (time >= 10) {
                timeBuilder.append(time).append(":");
            } else {
                timeBuilder.append("0").append(time).append(":");
            }
        } else {
            timeBuilder.append("00").append(":");
        }

        time = i % 60;
        if (time >= 10) {
            timeBuilder.append(time);
        } else {
            timeBuilder.append("0").append(time);
        }

        return timeBuilder.toString();
    }

    public static String formatDate(long timeMillis, String format) {
        SimpleDateFormat sdf = getDateFormat(format);
        // The formatter is reused by the next call on the same thread, so it should not be held
        // across calls.
        return sdf.format(timeMillis);
    }

    private static SimpleDateFormat getDateFormat(String pattern) {
        SimpleDateFormat df = formatCache.get();
        if (df == null) {
            df = new SimpleDateFormat(pattern, Locale.getDefault());
            formatCache.set(df);
        } else {
            df.applyPattern(pattern);
        }
        return df;
    }
}
