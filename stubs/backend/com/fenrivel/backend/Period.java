// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.List;

/**
 * A report period as the app sends it: date_type "3" day, "4" week, "2" month, "1" year (the Mine tab opens the
 * day as "3" at tab 0 and the month as "2" at tab 2) and date_value "yyyy-MM-dd" (day, or any day of the week),
 * "yyyy-MM" (month), "yyyy" (year). An empty type means a day; an empty value means the current one.
 */
public final class Period {
    public static final String YEAR = "1", MONTH = "2", DAY = "3", WEEK = "4";

    public final String type;
    public final String value;
    /** Covers from (inclusive) up to to (exclusive). */
    public final LocalDate from, to;

    private Period(String type, String value, LocalDate from, LocalDate to) {
        this.type = type;
        this.value = value;
        this.from = from;
        this.to = to;
    }

    public static Period of(String type, String value, LocalDate today) {
        String t = type == null || type.trim().isEmpty() ? DAY : type.trim();
        String v = value == null ? "" : value.trim();
        try {
            switch (t) {
                case DAY: return day(v.isEmpty() ? today : LocalDate.parse(v));
                case WEEK: return week(v.isEmpty() ? today : LocalDate.parse(v));
                case MONTH: return month(v.isEmpty() ? YearMonth.from(today) : YearMonth.parse(v));
                case YEAR: return year(v.isEmpty() ? today.getYear() : Integer.parseInt(v));
                default: throw ApiError.badParam("Unknown date_type " + type);
            }
        } catch (DateTimeParseException | NumberFormatException e) {
            throw ApiError.badParam("Invalid date_value " + value);
        }
    }

    public static Period day(LocalDate d) { return new Period(DAY, d.toString(), d, d.plusDays(1)); }

    public static Period week(LocalDate d) {
        LocalDate monday = d.with(DayOfWeek.MONDAY);
        return new Period(WEEK, monday.toString(), monday, monday.plusWeeks(1));
    }

    public static Period month(YearMonth m) {
        return new Period(MONTH, m.toString(), m.atDay(1), m.plusMonths(1).atDay(1));
    }

    public static Period year(int y) {
        return new Period(YEAR, String.valueOf(y), LocalDate.of(y, 1, 1), LocalDate.of(y + 1, 1, 1));
    }

    /** The period of the same kind just before this one. */
    public Period previous() {
        switch (type) {
            case DAY: return day(from.minusDays(1));
            case WEEK: return week(from.minusWeeks(1));
            case MONTH: return month(YearMonth.from(from).minusMonths(1));
            default: return year(from.getYear() - 1);
        }
    }

    public boolean contains(LocalDateTime time) {
        LocalDate d = time.toLocalDate();
        return !d.isBefore(from) && d.isBefore(to);
    }

    /** The tab title for the current period of this kind. */
    public String tabName() {
        switch (type) {
            case DAY: return "Today";
            case WEEK: return "This week";
            case MONTH: return "This month";
            default: return "This year";
        }
    }

    /** The caption of the comparison with previous(). */
    public String compareTitle() {
        switch (type) {
            case DAY: return "vs previous day";
            case WEEK: return "vs previous week";
            case MONTH: return "vs previous month";
            default: return "vs previous year";
        }
    }

    /** The period tabs, in the order the app expects: day (tab 0), week, month (tab 2), year. */
    public static List<Period> tabs(LocalDate today) {
        return Arrays.asList(day(today), week(today), month(YearMonth.from(today)), year(today.getYear()));
    }

    @Override
    public String toString() {
        return type + ":" + value + " [" + from + ", " + to + ")";
    }
}
