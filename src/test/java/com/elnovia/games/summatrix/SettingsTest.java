/*
 * Checks how Settings loads and saves its values through SumMatrixDBHelper's settings table:
 * defaults for missing rows, parsing of sound and level, and updates that change only existing
 * rows.
 */
package com.elnovia.games.summatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    SumMatrixDBHelper db;

    @Before
    public void openDatabase() {
        db = new SumMatrixDBHelper(RuntimeEnvironment.getApplication());
        // Settings.db is static, so the fresh helper is installed before each test.
        Settings.db = db;
    }

    @Test
    public void missingRowsAreCreatedWithDefaults() {
        // With every row deleted, loading recreates SOUND ON, LANGUAGE eng and LEVEL 0, and sound
        // ends up on.
        db.getWritableDatabase().delete(SumMatrixDBHelper.gameSettingsTable, null, null);
        Settings.soundEnabled = false;
        Settings.loadGameSettings();
        assertTrue(Settings.soundEnabled);
        assertEquals("ON", db.loadGameSetting("SOUND"));
        assertEquals("eng", db.loadGameSetting("LANGUAGE"));
        assertEquals("0", db.loadGameSetting("LEVEL"));
    }

    @Test
    public void aSoundOtherThanOnIsOffAndALevelOutsideZeroToTwoIsZero() {
        // The match is case-sensitive, so "on" counts as off.
        db.updateGameSetting("SOUND", "on");
        db.updateGameSetting("LEVEL", "2");
        Settings.loadGameSettings();
        assertFalse(Settings.soundEnabled);
        assertEquals(2, Settings.currentUserLevel);
        // 3 lies outside 0 to 2, so the level falls back to 0.
        db.updateGameSetting("LEVEL", "3");
        Settings.loadGameSettings();
        assertEquals(0, Settings.currentUserLevel);
    }

    @Test
    public void anUpdateChangesOnlyExistingRows() {
        // With the LANGUAGE row gone, the update writes SOUND but inserts no LANGUAGE row.
        db.getWritableDatabase().delete(SumMatrixDBHelper.gameSettingsTable, "SETTING_NAME=?", new String[]{"LANGUAGE"});
        Settings.soundEnabled = false;
        Settings.language = "deu";
        Settings.updateGameSettings();
        assertEquals("OFF", db.loadGameSetting("SOUND"));
        assertNull(db.loadGameSetting("LANGUAGE"));
    }
}
