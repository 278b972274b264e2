/*
 * Checks the database helper and CountryData against the seeded ASIAN_COUNTRIES table. Opening
 * over a version 1 file must upgrade it, drop the old rows and reseed all 48 countries. Every
 * country's fifteen properties must come in a fixed label order, each value taken from the
 * matching column of that country's own row. Both tests use Robolectric's application context and
 * so the same database path.
 */
package com.veltevik.countryprofile.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.veltevik.countryprofile.Country;
import com.veltevik.countryprofile.CountryData;
import com.veltevik.countryprofile.Property;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void anOlderDatabaseIsDroppedAndReseededOnOpen()
    {
        File path = context.getDatabasePath(DBHelper.DB_NAME);
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("CREATE TABLE ASIAN_COUNTRIES (_id INTEGER PRIMARY KEY, NAME TEXT)");
        old.execSQL("INSERT INTO ASIAN_COUNTRIES (NAME) VALUES (?)", new Object[]{"OLD"});
        // A version below DB_VERSION sends the helper down its upgrade path on open, and the lone
        // "OLD" row shows whether the table was replaced.
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = new DBHelper(context, null, 0).getReadableDatabase();
        assertEquals(DBHelper.DB_VERSION, db.getVersion());
        assertEquals(48, DatabaseUtils.queryNumEntries(db, DBHelper.TABLE_NAME));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, DBHelper.TABLE_NAME, "NAME = ?", new String[]{"OLD"}));
        db.close();
    }

    @Test
    public void everyCountryGetsItsOwnRowsValuesUnderTheRightLabels()
    {
        // Pairs each display label with its column; the row order is the order in which a
        // country's properties must appear.
        String[][] labels = {
                {Property.COUNTRY_CODE, "COUNTRY_CODE"}, {Property.MOTTO, "MOTTO"}, {Property.CAPITAL, "CAPITAL"},
                {Property.DEMONYM, "DEMONYM"}, {Property.NATIONALDAY, "NATIONALDAY"}, {Property.CURRENCY, "CURRENCY"},
                {Property.AREA, "AREA"}, {Property.POPULATION, "POPULATION"}, {Property.DOMAIN, "DOMAIN"},
                {Property.LANGUAGE, "LANGUAGE"}, {Property.SPORT, "SPORT"}, {Property.ANIMAL, "ANIMAL"},
                {Property.BIRD, "BIRD"}, {Property.FLOWER, "FLOWER"}, {Property.FRUIT, "FRUIT"}};
        List<Country> countries = new ArrayList<>(CountryData.populateCountryList(context));
        // Sorts a copy so that the order of the shared cache is left untouched.
        Collections.sort(countries);
        assertEquals(48, countries.size());

        SQLiteDatabase db = new DBHelper(context, null, 0).getReadableDatabase();
        for (Country country : countries) {
            // When no row matches, moveToFirst returns false and getString below throws, so a
            // country missing from the table fails here.
            Cursor row = db.query(DBHelper.TABLE_NAME, null, "NAME = ?", new String[]{country.getName()}, null, null, null);
            row.moveToFirst();
            List<Property> properties = country.getProperties();
            assertEquals(labels.length, properties.size());
            for (int i = 0; i < labels.length; i++) {
                assertEquals(labels[i][0], properties.get(i).getName());
                // The message names the country and the label, so a failure shows which pair went
                // wrong.
                assertEquals(country.getName() + " " + labels[i][0],
                        row.getString(row.getColumnIndexOrThrow(labels[i][1])), properties.get(i).getValue());
            }
            row.close();
        }
        db.close();
    }
}
