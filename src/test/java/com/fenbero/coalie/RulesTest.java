/*
 * Calls Constant's static helpers directly, with no screen involved. The first test covers the
 * email, area-code and password checks, including how they treat empty input. The second fixes the
 * JVM default time zone, restored in finally, and compares the local-to-UTC conversions with
 * java.time. The third passes showError a RetrofitError that has no response.
 */
package com.fenbero.coalie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenbero.coalie.Utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.TimeZone;

import retrofit.RetrofitError;

/**
 * The field checks and time conversions that sign-up, profile and weekly availability rest on, and the message a
 * failed request shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void fieldChecksRefuseMalformedValuesAndLeaveEmptyOnesToTheScreens() {
        assertTrue(Constant.checkEmail("ann.lee+ice@rink.example.ca"));
        assertFalse(Constant.checkEmail("ann.lee@"));
        assertFalse(Constant.checkEmail("ann lee@rink.example"));
        // An empty string passes all three checks, so a required field has to be enforced by the
        // screen that calls them.
        assertTrue(Constant.checkEmail(""));

        assertTrue(Constant.checkAreaCode("M5V 2T6"));
        // Lower case and a hyphen separator are accepted as well as a space, while a five-digit
        // code is refused.
        assertTrue(Constant.checkAreaCode("m5v-2t6"));
        assertFalse(Constant.checkAreaCode("90210"));
        assertTrue(Constant.checkAreaCode(""));

        assertTrue(Constant.checkPassword("Abcdef1!"));
        // Each refused password breaks a single rule: the first has no capital, the second no
        // symbol, and the third has only five characters.
        assertFalse(Constant.checkPassword("abcdef1!"));
        assertFalse(Constant.checkPassword("Abcdefg1"));
        assertFalse(Constant.checkPassword("Abc1!"));
        assertTrue(Constant.checkPassword(""));
    }

    @Test
    public void availabilityTimesAreSentInUtcAndShownOnAClock() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is JVM-wide, so it is saved here and restored in finally to keep it
        // from leaking into later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Toronto"));
        try {
            // "14:05:00" on a 12-hour pattern gives "02:05 PM".
            assertEquals("02:05 PM", Constant.changeTimeFormate("14:05:00", "hh:mm a"));
            assertEquals("09:30", Constant.changedateFormate("09:30:00", "HH:mm"));
            // Noon stays "12:30" on a 24-hour pattern rather than becoming "00:30".
            assertEquals("12:30", Constant.changedateFormate("12:30:00", "HH:mm"));
            // 09:00 today, at today's offset and no other shift; on any day one of the two
            // zones keeps daylight saving time, which January 1970 had not
            for (String id : new String[]{"America/Toronto", "Australia/Sydney"}) {
                TimeZone.setDefault(TimeZone.getTimeZone(id));
                ZonedDateTime nine = LocalDate.now().atTime(9, 0).atZone(ZoneId.of(id));
                String utc = nine.withZoneSameInstant(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("HH:mm:ss"));
                // The expected value uses today's offset. For Toronto in winter (UTC-5), 09:00:00
                // gives "14:00:00"; in summer (UTC-4) it gives "13:00:00".
                assertEquals(id, utc, Constant.LocalToUTC("09:00:00"));
                // UtctoLocal takes HH:mm, hence the first five characters, so the round trip must
                // come back to "09:00".
                assertEquals(id, "09:00", Constant.UtctoLocal(utc.substring(0, 5)));
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** A failure with no response (conversion, unexpected) is told as unknown, not a crash. */
    @Test
    public void aFailureWithoutAResponseIsToldAsUnknown() {
        Context app = RuntimeEnvironment.getApplication();
        // unexpectedError carries no response, so showError has no status or body to read and must
        // fall back to the unknown-error string.
        RetrofitError error = RetrofitError.unexpectedError("http://127.0.0.1/service.php", new IllegalStateException());
        assertEquals(app.getString(R.string.an_unknown_error_has_occurred), Constant.showError(error, app));
    }
}
