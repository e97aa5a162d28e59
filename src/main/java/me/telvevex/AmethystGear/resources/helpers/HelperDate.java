/*
 * Converts between Date objects and the "yyyy-MM-dd HH:mm:ss" text format in the JVM default time
 * zone. Also offers comparisons against the current time, date offsets, and a human-readable
 * duration between a date and now.
 */
package me.telvevex.AmethystGear.resources.helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import lombok.NonNull;

import org.jetbrains.annotations.Nullable;

public class HelperDate {

    @Nullable
    public static String getDate(@Nullable Date date) {
        if (date == null) {
            return null;
        }
        // A new formatter is built per call rather than shared.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    @Nullable
    public static Date getDate(@Nullable String date) throws ParseException {
        if (date == null || date.isEmpty()) { return null; }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Date getDate() {
        return Calendar.getInstance().getTime();
    }

    /**
     * True only when date is strictly later than now.
     */
    public static boolean isInFuture(@NonNull Date date) {
        return getDate().before(date);
    }

    public static boolean isInFuture(Date before, Date after) {
        return before.before(after);
    }

    /**
     * field is a Calendar constant. Example: createDate(3, Calendar.DAY_OF_MONTH) gives now plus
     * three days, and a negative time moves back.
     */
    public static Date createDate(int time, int field) {
        Calendar cal = Calendar.getInstance();
        cal.add(field, time);
        return cal.getTime();
    }

    /**
     * Truncates toward zero in the target unit. The result is negative when large is actually
     * earlier than small.
     */
    public static long getDifference(Date large, Date small, TimeUnit unit) {
        long diffInMillies = large.getTime() - small.getTime();
        return unit.convert(diffInMillies,TimeUnit.MILLISECONDS);
    }

    /**
     * Uses the absolute gap, so past and future dates read the same. Example: 90,061,000 ms gives
     * "1 Day(s) 1 H, 1 min, 1 sec".
     */
    public static String stringFrom(Date date) {
        StringBuilder time = new StringBuilder();
        Date current_date = getDate();
        long min = Math.min(date.getTime(), current_date.getTime());
        long max = Math.max(date.getTime(), current_date.getTime());

        long diffInMillies =  max - min;
        long days = 0, hours = 0, minutes = 0, seconds = 0;
        if (diffInMillies > 0) {
            days = TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS);
            diffInMillies = diffInMillies - (days * 86400000);
            hours = TimeUnit.HOURS.convert(diffInMillies, TimeUnit.MILLISECONDS);
            diffInMillies = diffInMillies - (hours * 3600000);
            minutes = TimeUnit.MINUTES.convert(diffInMillies, TimeUnit.MILLISECONDS);
            diffInMillies = diffInMillies - (minutes * 60000);
            seconds = TimeUnit.SECONDS.convert(diffInMillies, TimeUnit.MILLISECONDS);
        }

        // A unit is shown once any larger unit is non-zero. For example, 45 seconds reads "45
        // sec", while exactly one hour reads "1 H, 0 min, 0 sec".
        if (days > 0) {
            time.append(days).append(" Day(s) ");
        }
        if (days > 0 || hours > 0) {
            time.append(hours).append(" H, ");
        }
        if (days > 0 || hours > 0 || minutes > 0) {
            time.append(minutes).append(" min, ");
        }
        time.append(seconds).append(" sec");

        return time.toString();
    }

}
