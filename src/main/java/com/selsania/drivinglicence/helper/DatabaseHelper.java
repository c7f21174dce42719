/*
 * Keeps quiz data in a local SQLite database named "loksewa": seven question tables with the same
 * columns, plus tblLevel holding a level per category and tblCategory holding a page per category.
 * insertQuestionAnswer and checkTableRow put "tbl" in front of a category such as "computer" to
 * reach its question table, while the level and page methods filter tblLevel and tblCategory by
 * the category string. The constructor creates every table with CREATE TABLE IF NOT EXISTS, so
 * building the helper again keeps existing data; onCreate and onUpgrade are empty, so raising
 * version changes no schema.
 */
package com.selsania.drivinglicence.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
    static String dbName = "loksewa";
    static int version = 1;

    /**
     * After the first call opens the database, each later getWritableDatabase call returns the
     * same open instance, so all nine statements run on one connection each time a helper is
     * built.
     */
    public DatabaseHelper(Context context) {
        super(context, dbName, null, version);
        getWritableDatabase().execSQL(tblcomputer);
        getWritableDatabase().execSQL(tbleconomy);
        getWritableDatabase().execSQL(tblgeography);
        getWritableDatabase().execSQL(tblhistory);
        getWritableDatabase().execSQL(tblScience);
        getWritableDatabase().execSQL(tblpolitics);
        getWritableDatabase().execSQL(tblSports);
        getWritableDatabase().execSQL(tblLevel);
        getWritableDatabase().execSQL(tblCategory);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    static String tblcomputer = "CREATE TABLE if not exists tblcomputer (\n" +
            "    id       INTEGER PRIMARY KEY,\n" +
            "    question TEXT,\n" +
            "    choice1   TEXT,\n" +
            "    choice2   TEXT,\n" +
            "    choice3   TEXT,\n" +
            "    choice4   TEXT,\n" +
            "    answer   TEXT\n" +
            ");\n";

    static String tbleconomy = "CREATE TABLE if not exists tbleconomy (\n" +
            "    id       INTEGER PRIMARY KEY,\n" +
            "    question TEXT,\n" +
            "    choice1   TEXT,\n" +
            "    choice2   TEXT,\n" +
            "    choice3   TEXT,\n" +
            "    choice4   TEXT,\n" +
            "    answer   TEXT\n" +
            ");\n";

    static String tblgeography = "CREATE TABLE if not exists tblgeography (\n" +
            "    id       INTEGER PRIMARY KEY,\n" +
            "    question TEXT,\n" +
            "    choice1   TEXT,\n" +
            "    choice2   TEXT,\n" +
            "    choice3   TEXT,\n" +
            "    choice4   TEXT,\n" +
            "    answer   TEXT\n" +
            ");\n";
    static String tblhistory = "CREATE TABLE if not exists tblhistory (\n" +
            "    id       INTEGER PRIMARY KEY,\n" +
            "    question TEXT,\n" +
            "    choice1   TEXT,\n" +
            "    choice2   TEXT,\n" +
            "    choice3   TEXT,\n" +
            "    choice4   TEXT,\n" +
            "    answer   TEXT\n" +
            ");\n";
    static String tblScience = "CREATE TABLE if not exists tblscience (\n" +
            "    id       INTEGER PRIMARY KEY,\n" +
            "    question TEXT,\n" +
            "    choice1   TEXT,\n" +
            "    choice2   TEXT,\n" +
            "    choice3   TEXT,\n" +
            "    choice4   TEXT,\n" +
            "    answer   TEXT\n" +
            ");\n";
    static String tblSports = "CREATE TABLE if not exists tblsports (\n" +
            "    id       INTEGER PRIMARY KEY,\n" +
            "    question TEXT,\n" +
            "    choice1   TEXT,\n" +
            "    choice2   TEXT,\n" +
            "    choice3   TEXT,\n" +
            "    choice4   TEXT,\n" +
            "    answer   TEXT\n" +
            ");\n";
    static String tblpolitics = "CREATE TABLE if not exists tblpolitics (\n" +
            "    id       INTEGER PRIMARY KEY,\n" +
            "    question TEXT,\n" +
            "    choice1   TEXT,\n" +
            "    choice2   TEXT,\n" +
            "    choice3   TEXT,\n" +
            "    choice4   TEXT,\n" +
            "    answer   TEXT\n" +
            ");\n";

    /**
     * category is not declared unique here, so more than one row per category can exist; the
     * readers below keep the last row they see.
     */
    static String tblLevel = "CREATE TABLE if not exists `tblLevel` (\n" +
            "\t`id`\tINTEGER,\n" +
            "\t`category`\tTEXT,\n" +
            "\t`level`\tINTEGER,\n" +
            "\tPRIMARY KEY(`id`)\n" +
            ");";
    static String tblCategory = "CREATE TABLE if not exists `tblCategory` (\n" +
            "\t`id`\tINTEGER,\n" +
            "\t`category`\tTEXT,\n" +
            "\t`page`\tINTEGER,\n" +
            "\tPRIMARY KEY(`id`)\n" +
            ");";

    /**
     * tableName is the category without its prefix, so "computer" inserts into tblcomputer. The
     * keys in values must be column names; insert returns -1 on a failure such as a duplicate id,
     * which is ignored here, and the log line is written either way.
     */
    public void insertQuestionAnswer(ContentValues values, String tableName) {
        getWritableDatabase().insert("tbl" + tableName, "", values);
        Log.i("response", "inserted to tbl" + tableName);
    }

    /**
     * exists(...) yields 1 when the table has at least one row and 0 when it is empty, so true
     * means "has data". A category with no table makes rawQuery throw. The database is closed
     * afterwards, and later calls reopen it.
     */
    public boolean checkTableRow(String category) {
        String sql = "select exists(select 1 from tbl" + category + ");";
        Log.i("Response db", "tbl" + category);
        SQLiteDatabase db = getReadableDatabase();
        Cursor mcursor = db.rawQuery(sql, null);
        mcursor.moveToFirst();
        int count = mcursor.getInt(0);
        mcursor.close();
        db.close();
        if (count == 1)
            return true;
        else
            return false;
    }

    /**
     * Stores and returns the level after the given one: passing 3 writes and returns 4. count(*)
     * always yields one row, so totExist is 0 on the first save for a category, which inserts;
     * later calls update every row of that category.
     */
    public int updateLevel(String category, int level) {
        level += 1;
        ContentValues values = new ContentValues();
        String sql = "Select count(*) from `tblLevel` where `category` = ? ";
        Cursor cursor = getWritableDatabase().rawQuery(sql, new String[]{category});
        int totExist = 0;
        while (cursor.moveToNext()) {
            // An unaliased aggregate column is named by its own text, so "count(*)" matches.
            totExist = cursor.getInt(cursor.getColumnIndex("count(*)"));
        }
        values.put("category", category);
        values.put("level", level);
        if (totExist == 0)
            getWritableDatabase().insert("tblLevel", "", values);
        else
            getReadableDatabase().update("tbllevel", values, "category  = ? ", new String[]{category});

        cursor.close();
        getReadableDatabase().close();
        return level;
    }

    /**
     * Defaults to 1 when the category has no row.
     */
    public int getLevel(String category) {
        int level = 1;
        String sql = "Select * from `tblLevel` where `category` = ? ";
        Cursor cursor = getWritableDatabase().rawQuery(sql, new String[]{category});
        while (cursor.moveToNext()) {
            level = cursor.getInt(cursor.getColumnIndex("level"));
        }
        cursor.close();
        Log.i("DatabaseL", level + "");
        return level;
    }

    /**
     * Defaults to 0 when no row exists; that case also creates the row so later updates have
     * something to change.
     */
    public int getPageNo(String category) {
        int page = 0;
        String sql = "Select * from `tblCategory` where `category` = ? ";
        Cursor cursor = getWritableDatabase().rawQuery(sql, new String[]{category});
        while (cursor.moveToNext()) {
            page = cursor.getInt(cursor.getColumnIndex("page"));
        }
        cursor.close();
        // No stored page yet: create the row starting at page 1
        if (page == 0)
            insertCategoryPageNo(category);
        return page;
    }

    /**
     * Only updates: it changes nothing until a row for the category exists, which getPageNo or
     * insertCategoryPageNo creates.
     */
    public void updateCategoryPageNo(String category, int page) {
        ContentValues cv = new ContentValues();
        cv.put("category", category);
        cv.put("page", page);
        getWritableDatabase().update("tblCategory", cv, "category=?", new String[]{category});
    }

    public void insertCategoryPageNo(String category) {
        ContentValues cv = new ContentValues();
        cv.put("category", category);
        cv.put("page", 1);
        getWritableDatabase().insert("tblCategory", "", cv);
    }

    public int countTable() {
        int count = 0;
        String sql = "SELECT * FROM sqlite_master WHERE type='table'";
        Cursor cursor = getReadableDatabase().rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ++count;
            cursor.moveToNext();
        }
        cursor.close();
        getReadableDatabase().close();
        // The three subtracted entries are tables that aren't question tables: tblLevel,
        // tblCategory and Android's android_metadata.
        count = count - 3;
        // With the nine tables from the constructor plus android_metadata the walk counts 10, so
        // this returns 7, the number of question tables.
        return count;
    }
}
