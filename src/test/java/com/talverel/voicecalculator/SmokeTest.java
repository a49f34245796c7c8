package com.talverel.voicecalculator;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import o.Settings;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void settingsStoreKeepsABoolean() {
        Settings.getInstance().putBoolean("X", true);
        assertTrue(Settings.getInstance().getBoolean("X", false));
    }
}
