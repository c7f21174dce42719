/*
 * Checks DatabaseHelper's per-category level, page number and question storage under Robolectric.
 * JUnit makes a new instance of the test class for each test method, so each test gets its own
 * helper, built on the test application's context.
 */
package com.selsania.drivinglicence;

import android.content.ContentValues;

import com.selsania.drivinglicence.helper.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void levelStartsAtOneAndUpdateStoresTheNextLevel() {
        assertEquals(1, db.getLevel("computer"));
        // updateLevel returns the level it stores, which is one above the level passed: 2 gives 3
        // and 4 gives 5. getLevel then reads that value back.
        assertEquals(3, db.updateLevel("computer", 2));
        assertEquals(3, db.getLevel("computer"));
        assertEquals(5, db.updateLevel("computer", 4));
        assertEquals(5, db.getLevel("computer"));
        assertEquals(1, db.getLevel("history"));
    }

    @Test
    public void pageNoIsZeroFirstThenStoredPage() {
        assertEquals(0, db.getPageNo("computer"));
        // The first getPageNo for a category gives 0 and the next gives 1, so reading the page
        // number also moves it on, until updateCategoryPageNo sets it to a chosen value.
        assertEquals(1, db.getPageNo("computer"));
        db.updateCategoryPageNo("computer", 4);
        assertEquals(4, db.getPageNo("computer"));
        assertEquals(0, db.getPageNo("sports"));
    }

    @Test
    public void insertedQuestionFillsItsCategoryTable() {
        assertFalse(db.checkTableRow("computer"));
        ContentValues values = new ContentValues();
        values.put("question", "What does a red light mean?");
        values.put("answer", "Stop");
        db.insertQuestionAnswer(values, "computer");
        // Rows are kept per category: the insert fills "computer" but leaves "history" empty.
        assertTrue(db.checkTableRow("computer"));
        assertFalse(db.checkTableRow("history"));
    }

    @Test
    public void countTableGivesTheQuestionTables() {
        assertEquals(7, db.countTable());
    }
}
