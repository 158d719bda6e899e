package com.cynelio.meetingshare.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Rules the forms rest on: picked dates and their texts, phone and ID numbers, withdrawal fees. */
public class FormRulesTest {

    @Test
    public void aPickedDateTextGivesBackItsMinute() {
        long picked = DateUtil.formatSelectDate("2026-12-18 09:05");
        assertEquals("2026-12-18 09:05", DateUtil.formatData(picked));
        assertEquals(picked, DateUtil.formatDate(DateUtil.formatData(picked)));
        assertEquals(0, DateUtil.formatDate("明天"));
    }

    @Test
    public void phoneAndIdNumbers() {
        assertTrue(MatchUtils.isMobile("13812345678"));
        assertFalse(MatchUtils.isMobile("12812345678"));
        assertFalse(MatchUtils.isMobile("1381234567"));
        assertTrue(MatchUtils.isIDNumber("11010519491231002X"));
        assertFalse(MatchUtils.isIDNumber("110105194912310021"));
        assertTrue(MatchUtils.isIdNumber("110105194912310021"));
    }

    @Test
    public void withdrawalFeeAddsTheOtherCityCharge() {
        assertEquals(40.0, CommonUtils.withdrawAccount(false, 5000), 1e-9);
        assertEquals(45.0, CommonUtils.withdrawAccount(true, 5000), 1e-9);
        assertEquals(130.0, CommonUtils.withdrawAccount(true, 15000), 1e-9);
    }
}
