package com.fenbero.coalie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenbero.coalie.Utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/** The field checks and time conversions that sign-up, profile and weekly availability rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void fieldChecksRefuseMalformedValuesAndLeaveEmptyOnesToTheScreens() {
        assertTrue(Constant.checkEmail("ann.lee+ice@rink.example.ca"));
        assertFalse(Constant.checkEmail("ann.lee@"));
        assertFalse(Constant.checkEmail("ann lee@rink.example"));
        assertTrue(Constant.checkEmail(""));

        assertTrue(Constant.checkAreaCode("M5V 2T6"));
        assertTrue(Constant.checkAreaCode("m5v-2t6"));
        assertFalse(Constant.checkAreaCode("90210"));
        assertTrue(Constant.checkAreaCode(""));

        assertTrue(Constant.checkPassword("Abcdef1!"));
        assertFalse(Constant.checkPassword("abcdef1!"));
        assertFalse(Constant.checkPassword("Abcdefg1"));
        assertFalse(Constant.checkPassword("Abc1!"));
        assertTrue(Constant.checkPassword(""));
    }

    @Test
    public void availabilityTimesAreSentInUtcAndShownOnAClock() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Toronto"));
        try {
            assertEquals("14:00:00", Constant.LocalToUTC("09:00:00"));
            assertEquals("02:05 PM", Constant.changeTimeFormate("14:05:00", "hh:mm a"));
            assertEquals("09:30", Constant.changedateFormate("09:30:00", "HH:mm"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
