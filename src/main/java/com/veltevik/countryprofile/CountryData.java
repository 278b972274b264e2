/*
 * Loads the Asian country profiles once from the bundled SQLite table and keeps them in static
 * state that the activities share. populateCountryList sorts COUNTRY_NAMES, reads every table row
 * into allProperties keyed by row id minus one, then builds one Country per name with a copy of
 * the properties stored at its sorted index. currentCountries holds whichever list the screen is
 * showing. The list adapter replaces it through setCurrentCountries and the detail screen reads it
 * by position, so both must agree on order.
 */
package com.veltevik.countryprofile;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.veltevik.countryprofile.database.DBHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountryData
{

    /**
     * The list the detail screen indexes into; null until populateCountryList has run once.
     */
    private static List<Country> currentCountries;


    public static String[] COUNTRY_NAMES=new String[]{"AFGHANISTAN","ARMENIA","AZERBAIJAN","BAHRAIN","BANGLADESH","BHUTAN",
            "BRUNEI","CAMBODIA","CHINA","CYPRUS","GEORGIA","INDIA","INDONESIA","IRAN","IRAQ","ISRAEL","JAPAN",
            "JORDAN","KAZAKHSTAN","KUWAIT","KYRGYZSTAN","LAOS","LEBANON","MALAYSIA","MALDIVES","YEMEN","VIETNAM","UZBEKISTAN",
            "UNITED ARAB EMIRATES","TURKMENISTAN","TURKEY","THAILAND","TAJIKISTAN","TAIWAN","SYRIA","SRI LANKA","SOUTH KOREA","SINGAPORE",
            "SAUDI ARABIA","RUSSIA","QATAR","PHILIPPINES","PAKISTAN","OMAN","NORTH KOREA","NEPAL","MYANMAR","MONGOLIA"};


    /**
     * The full list built on the first load. Later loads return this same instance, so any caller
     * that sorts it reorders it for everyone.
     */
    private static List<Country> countries=new ArrayList<>();

    /**
     * Property lists keyed by table id minus one, so the row with id 1 is key 0, matching index 0
     * of the sorted names.
     */
    private static Map<Integer,List<Property>> allProperties=new HashMap<>();

    private static boolean isCountryListFilled=false;



    public  static List<Country> getCurrentCountries()
    {
        return currentCountries;
    }



    /**
     * Reads every row of ASIAN_COUNTRIES and stores columns 3 to 17, in that fixed order, as the
     * property list; columns 1 and 2 are not read. The ORDER BY does not change the result,
     * because rows are keyed by their id column, not by their position.
     */
    private static void populateAllCountryProperties(Context context)
    {
        SQLiteDatabase db = null;
        Cursor cu = null;

        try {
            DBHelper dbHelper = new DBHelper(context, null, 0);
            db = dbHelper.getReadableDatabase();


            cu = db.rawQuery("select * from ASIAN_COUNTRIES order by NAME asc", null);

            while(cu.moveToNext())
            {
                List<Property> properties=new ArrayList<>();

                properties.add(new Property(Property.COUNTRY_CODE, cu.getString(3) ));
                properties.add(new Property( Property.MOTTO,cu.getString(4) ));
                properties.add(new Property( Property.CAPITAL,cu.getString(5) ));
                properties.add(new Property( Property.DEMONYM,cu.getString(6) ));
                properties.add(new Property( Property.NATIONALDAY,cu.getString(7) ));
                properties.add(new Property( Property.CURRENCY,cu.getString(8) ));
                properties.add(new Property( Property.AREA,cu.getString(9) ));
                properties.add(new Property( Property.POPULATION,cu.getString(10) ));
                properties.add(new Property( Property.DOMAIN,cu.getString(11) ));
                properties.add(new Property( Property.LANGUAGE,cu.getString(12) ));
                properties.add(new Property( Property.SPORT,cu.getString(13) ));
                properties.add(new Property( Property.ANIMAL,cu.getString(14) ));
                properties.add(new Property( Property.BIRD,cu.getString(15) ));
                properties.add(new Property( Property.FLOWER,cu.getString(16) ));
                properties.add(new Property( Property.FRUIT,cu.getString(17) ));

                // A duplicate id overwrites the earlier row's properties.
                allProperties.put(cu.getInt(0) - 1, properties);
            }


        } catch (SQLException e) {
            e.printStackTrace();
            Toast.makeText(null, "DB Error !", Toast.LENGTH_SHORT).show();
        } finally {
            // Runs in finally so the cursor and database are released whether the read succeeds or
            // throws.
            if (cu != null) {
                cu.close();
            }

            if(db!=null)
            {
                db.close();
            }
        }

    }

    /**
     * Only the first call reads the database. Every call, first or not, resets currentCountries to
     * a fresh copy of the full list and returns the shared list itself.
     */
    public static List<Country> populateCountryList(Context context)
    {

        System.out.println("CountryList Filled   : "+isCountryListFilled);

        if(isCountryListFilled==false)
        {
            // Sorting in place makes name index i line up with key i in allProperties, so row id
            // i+1 must belong to the i-th name alphabetically.
            Arrays.sort(COUNTRY_NAMES);
            populateAllCountryProperties(context);
            for(int i=0;i<COUNTRY_NAMES.length;i++)
            {
                Country country=new Country();
                country.setName(COUNTRY_NAMES[i]);
                // The image name drops whitespace and lowercases, so "SRI LANKA" becomes
                // "srilanka".
                country.setImageName(COUNTRY_NAMES[i].replaceAll("\\s+","").toLowerCase());


                country.setProperties(populateProperties(i));

                countries.add(country);
            }
        }

        isCountryListFilled=true;

        currentCountries=new ArrayList<>(countries);

        return countries;
    }




    /**
     * Returns a new list holding the stored properties for the id, so changes to a country's list
     * leave allProperties untouched. There must be an entry for every name index.
     */
    private static List<Property> populateProperties(int id)
    {

        List<Property> properties=new ArrayList<>();
        properties.addAll(allProperties.get(id));
        return properties;
    }

    public static void setCurrentCountries(List<Country> currentCountries) {
        CountryData.currentCountries = currentCountries;
    }
}
