/*
 * Opens drogsa.db and, when the file is first created, makes the two tables and fills drogsa with
 * the fixed list in MEDICINES. Both columns of drogsa are stored as text.
 */
package com.lorbera.pharm.pharm.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: "drogsa" holds the medicine names offered while typing an item, and
 * "Item_Details" the items of the medicine-name order being put together.
 */
public class SqlLiteDbHelper extends SQLiteOpenHelper {

    /**
     * Each pair is a name and a quantity, both kept as text; an empty quantity is stored as "".
     */
    private static final String[][] MEDICINES = {
            {"Paracetamol 500mg", "10"}, {"Amoxicillin 250mg", "15"}, {"Cetirizine 10mg", "10"},
            {"Ibuprofen 400mg", "15"}, {"Pantoprazole 40mg", "10"}, {"Metformin 500mg", "20"},
            {"Azithromycin 500mg", "3"}, {"Vitamin C 500mg", "30"}, {"Cough Syrup 100ml", ""},
    };

    public SqlLiteDbHelper(Context context) {
        // Version 1 with an empty onUpgrade: onCreate runs only when the file does not exist yet,
        // so a changed MEDICINES does not reach an existing install.
        super(context, "drogsa.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE drogsa (name TEXT, quantity TEXT)");
        // Sr_no numbers rows in insertion order and is never reused after a delete, because of
        // AUTOINCREMENT.
        db.execSQL("CREATE TABLE Item_Details (Sr_no INTEGER PRIMARY KEY AUTOINCREMENT, Item_name TEXT, quantity TEXT)");
        for (String[] medicine : MEDICINES) {
            ContentValues values = new ContentValues();
            values.put("name", medicine[0]);
            values.put("quantity", medicine[1]);
            db.insert("drogsa", null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
