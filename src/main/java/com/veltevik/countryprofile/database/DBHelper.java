/*
 * Creates and fills a SQLite table of Asian country facts through Android's SQLiteOpenHelper. The
 * framework calls onCreate when the database file does not exist yet: it creates ASIAN_COUNTRIES,
 * and insertData then adds one row per country by calling insertRecord, which maps its positional
 * arguments onto named columns. When the version stored on the device is lower than DB_VERSION,
 * onUpgrade drops the table and runs onCreate again, so each upgrade replaces the whole table with
 * the rows written here. Nothing in this class reads the data back; it only defines and seeds the
 * database.
 */
package com.veltevik.countryprofile.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltevik.countryprofile.R;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Name of the database file the helper opens or creates in the app's private storage.
     */
    public static final String DB_NAME = "GK_ASIA";
    /**
     * SQLiteOpenHelper compares this with the version stored in the database file; raising it, for
     * example from 1 to 2, makes the next open call onUpgrade(db, 1, 2), which is the only way
     * edits to insertData reach devices that already have the table.
     */
    public static final int DB_VERSION = 2;
    public static final String TABLE_NAME = "ASIAN_COUNTRIES";

    /**
     * The factory and version arguments are ignored: the helper is always built with DB_NAME, the
     * default cursor factory (null) and DB_VERSION, so passing another version here changes
     * nothing.
     */
    public DBHelper(Context context, SQLiteDatabase.CursorFactory factory, int version){
        super(context, DB_NAME, null, DB_VERSION);    // CALLS the constructor of its parent.
        System.out.println("DBHelper : constructor");
    }

    /**
     * Adds forty-eight rows in alphabetical order of name, so if every insert succeeds the
     * AUTOINCREMENT _id values follow this call order, with AFGHANISTAN lowest and YEMEN highest.
     * It must only run right after the table has been created, because the table has no unique
     * constraint and a second run would store every country twice.
     */
    private void insertData( SQLiteDatabase db ){

        // Arguments are positional and all but the flag are Strings, so they must follow
        // insertRecord's order exactly; swapping two, say capital and demonym, still compiles and
        // silently stores values in the wrong columns. "-" marks a value that is not known, and
        // area and population are text with Indian digit grouping, so "2,57,58,000" stands for
        // 25,758,000 and the columns sort as strings, not numbers.
        insertRecord( db, "AFGHANISTAN" , R.drawable.afghanistan, "+93", "-", "Kabul", "Afghan" , "19 Aug, 1919", "Afghani", "6,52,230", "2,57,58,000", ".af", "Pashto", "Buzkashi", "Snow Leopard", "White Tailed Eagle", "Tulip", "Pomegranate" );
        insertRecord( db, "ARMENIA" , R.drawable.armenia, "+374", "One Nation, One Culture", "Yerevan", "Armenian" , "28 May, 1918", "Dram", "29,800", "30,09,800", ".am", "Armenian", "Chess", "Lion", "-", "-", "Apricot" );
        insertRecord( db, "AZERBAIJAN" , R.drawable.azerbaijan, "+994", "The Land Of Fire", "Baku", "Azeri,Azerbaijani" , "28 May, 1918", "Manat", "86,600", "94,77,100", ".az", "Azerbaijani", "Freestyle Wrestling", "Karabakh Horse", "-", "-", "-" );
        insertRecord( db, "BAHRAIN" , R.drawable.bahrain, "+973", "-", "Manama", "Bahraini" , "15 Aug, 1971", "Bahraini Dinar", "655", "12,34,578", ".bh", "Arabic", "Football", "Karabakh Horse", "White Cheeked Bulbul", "-", "Dates" );
        insertRecord( db, "BANGLADESH" , R.drawable.bangladesh, "+880", "-", "Dhaka", "Bangladeshi" , "26 Mar, 1971", "Taka", "1,44,000", "15,45,14,000", ".bd", "Bengali", "Kabaddi", "Royal Bengal Tiger", "Oriental Magpie Robbin", "-", "Jackfruit" );
        insertRecord( db, "BHUTAN" , R.drawable.bhutan, "+975", "-", "Thimphu", "Bhutani" , "-", "Bhutanese Ngultrum", "47,000", "7,28,000", ".bt", "Dzongkha", "Archery", "Takin", "Takin", "Himalayan Blue Poppy", "Apple" );
        insertRecord( db, "BRUNEI" , R.drawable.brunei, "+673", "Always In Service With God's Guidance", "Bandar Seri Begawan", "Bruneian" , "01 Jan, 1984", "Bruneian Dollar", "5,770", "3,93,372", ".bn", "Bahasa", "Badminton", "Tiger", "Peacock", "Simpor", "Durian Fruit" );
        insertRecord( db, "CAMBODIA" , R.drawable.cambodia, "+855", "Nation-Religion-King", "Phnom Penh", "Cambodian" , "09 Nov, 1953", "Riel", "1,81,040", "1,51,84,116", ".kh", "Khmer", "Khmer Wrestling(unofficial)", "Kouprey", "Giant Ibis", "Romduol", "Ladyfinger Banana" );
        insertRecord( db, "CHINA" , R.drawable.china, "+86", "-", "Beijing", "Chinese" , "01 Jan, 1912", "Yuan", "95,96,961", "1,35,06,95,000", ".cn", "Mandarin", "Table Tennis", "Panda", "Red Crowned Crane", "Plum Blossom", "Fuzzy Kiwi" );
        insertRecord( db, "CYPRUS" , R.drawable.cyprus, "+357", "-", "Nicosia", "Cypriot" , "01 Oct, 1960", "Euro", "9,250", "8,65,878", ".cy", "Greek,Turkish", "-", "Cypriot Mouflon", "Cyprus Warbler", "Rose", "-" );
        insertRecord( db, "GEORGIA" , R.drawable.georgia, "+995", "Strength Is Unity", "Tbilisi", "Georgian" , "26 May, 1918", "Lavi", "69,700", "4,49,05,000", ".ge", "Georgian",  "Rugby Union", "Grey Wolf", "-", "-", "-" );
        insertRecord( db, "INDIA" , R.drawable.india, "+91", "Truth Alone Triumphs", "New Delhi", "Indian" , "15 Aug, 1947", "Rupee", "32,87,263", "1,21,01,93,444", ".in", "-", "-", "Tiger", "Peacock", "Lotus", "Mango" );
        insertRecord( db, "INDONESIA" , R.drawable.indonesia, "+62", "Unity In Diversity", "Jakarta", "Indonesian" , "17 Aug, 1945", "Rupiah", "19,04,569", "24,87,31,000", ".id",  "Indonesian", "Badminton", "Comodo Dragon", "Javan Hawk Eagle", "Moon Orchid", "Jackfruit" );
        insertRecord( db, "IRAN" , R.drawable.iran, "+98", "God Is The Greatest", "Tehran", "Iranian, Persian" , "01 Apr, 1979", "Iranian Rial", "16,48,195", "7,77,89,000", ".ir", "Persian", "Wrestling", "Asiatic Lion", "Nightingale", "Rose", "Pomegranate" );
        insertRecord( db, "IRAQ" , R.drawable.iraq, "+964", "God Is The Greatest", "Baghdad", "Iraqi" , "03 Aug, 1932", "Iraqi Dinar", "4,37,072", "3,54,04,000", ".iq", "Arabic, Kurdish", "Football", "Lion", "Chukar Partridge", "Rose", "-" );
        insertRecord( db, "ISRAEL" , R.drawable.israel, "+972", "-", "Jerusalem", "Israeli" , "15 Apr, 1948", "Israeli New Shekel", "20,770", "80,47,000", ".il", "Hebrew, Arabic", "Association Football", "Israeli Gazelle", "Hoopoe", "Calanit", "Orange" );
        insertRecord( db, "JAPAN" , R.drawable.japan, "+81", "-", "Tokyo", "Japanese" , "28 Apr, 1952", "Yen", "3,77,835", "12,73,50,000", ".jp", "Japanese", "Sumo Wrestling", "Raccoon Dog", "Green Pheasant", "Cherry Blossom Sakura", "Litchi" );
        insertRecord( db, "JORDAN" , R.drawable.jordan, "+962", "God, Fatherland, King", "Amman", "Jordanian" , "25 May, 1946", "Jordanian Dinar", "92,300", "66,31,360", ".jo", "Arabic", "Football", "Oryx", "Sinai Rose Finch", "Black Iris", "-" );
        insertRecord( db, "KAZAKHSTAN" , R.drawable.kazakhstan, "+07", "-", "Astana", "Kazakh" , "16 Dec, 1991", "Tenge", "27,17,300", "1,71,65,239", ".kz", "Kazakh", "Football", "Snow Leopard", "Steppe Eagle", "Lily", "-" );
        insertRecord( db, "KUWAIT" , R.drawable.kuwait, "+965", "-", "Kuwait City", "Kuwaiti" , "25 Feb, 1961", "Kuwait Dinar", "17,820", "30,65,850", ".kw", "Arabic", "Football", "Arabian Camel", "Falcon", "Arfaj", "-" );
        insertRecord( db, "KYRGYZSTAN" , R.drawable.kyrgyzstan, "+996", "-", "Bishkek", "Kyrgyz, Kirgiz" , "31 Aug, 1991", "Som", "1,98,500", "58,24,000", ".kg", "Kyrgyz", "Buzkashi(unofficial)", "Markhor", "-", "Tulip", "-" );
        insertRecord( db, "LAOS" , R.drawable.laos, "+856", "Peace, Independence,Democracy,Unity & Prosperity", "Vientiane", "Laotian, Lao" , "22 Aug, 1953", "Kip", "2,36,800", "66,93,300", ".la", "Lao", "Rugby Union", "Indian Elephant", "-", "Champa Flower", "-" );
        insertRecord( db, "LEBANON" , R.drawable.lebanon, "+961", "We Are All For The Country, The Sublime And The Flag", "Beirut", "Lebanese" , "22 Nov, 1943", "Lebanese Pound", "10,400", "49,66,000", ".lb", "Arabic", "Football", "Stripped Hyena", "-", "-", "-" );
        insertRecord( db, "MALAYSIA" , R.drawable.malaysia, "+60", "Unity Is Strength", "Kuala Lumpur", "Malaysian" , "31 Aug, 1957", "Malaysian Ringgit", "3,29,560", "3,04,76,000", ".my", "Malay", "Badminton(Unofficial)", "Malaysian Tiger", "Rhinoceros Hornbill", "Hibiscus", "Papaya" );
        insertRecord( db, "MALDIVES" , R.drawable.maldives, "+960", "State Of Mahal Dibiyat", "Male", "Maldivian" , "26 Jul, 1965", "Maldivian Rufiyaa", "300", "3,17,280", ".mv", "Maldivian (Dhivehi)", "Football", "Yellowfin Tuna", "Oriental Turtle Dove", "Pinkrose", "Coconut (Unofficial)" );
        insertRecord( db, "MONGOLIA" , R.drawable.mongolia, "+976", "-", "Ulan Bator", "Mongolian" , "29 Dec, 1911", "Togrog", "15,64,116", "27,54,685", ".mn", "Mongolian", "Archery, Mongolian Wrestling, Horse Racing", "Grey Wolf", "The Saker Falcon", "Peony", "-" );
        insertRecord( db, "MYANMAR" , R.drawable.myanmar, "+95", "-", "Naypyidaw", "Burmese" , "4 Jan, 1948", "Kyat", "6,78,500", "5,14,19,420", ".mm", "Burmese", "Chinglone", "Tiger", "Burmese Peacock", "Burmese Rosewood", "Mango" );
        insertRecord( db, "NEPAL" , R.drawable.nepal, "+977", "Mother and motherland are greater than heaven", "Kathmandu", "Nepali" , "-", "Nepali Rupee", "1,40,800", "2,72,24,000", ".np", "Nepali", "Dondibyu", "Cow", "Himalayan Nmonan", "Rhododendron", "-" );
        insertRecord( db, "NORTH KOREA" , R.drawable.northkorea, "+850", "Prosperous And Great Country", "Pyongyang", "North Korean" , "9 sep, 1948", "North Korean Won", "1,20,538", "2,53,13,000", ".kp", "Korean", "Taekwondo", "Shollima", "Magpie", "Magnolia", "Pear" );
        insertRecord( db, "OMAN" , R.drawable.oman, "+968", "-", "Muscat", "Omani" , "18 Nov, 1650", "Rial", "2,12,460", "40,40,383", ".om", "Arabic", "-", "Arabian Oryx", "Falcon", "-", "-" );
        insertRecord( db, "PAKISTAN" , R.drawable.pakistan, "+92", "Faith, Unity, Discipline", "Islamabad", "Pakistani" , "14 Aug, 1947", "Pakistani Rupee", "8,03,940", "17,92,00,000", ".pk", "Urdu", "Hockey", "Markhor", "Chukar", "Jasmine", "Summer-Mango, Winter-Guava" );
        insertRecord( db, "PHILIPPINES" , R.drawable.philippines, "+63", "For God, People,Nature, Country", "Manila", "Philippine" , "12 Jun, 1918", "Philippine Peso", "3,00,000", "9,80,00,000", ".ph", "Filipino", "Arnis", "Carabou", "Philippine Eagle", "-", "Filipino Mango" );
        insertRecord( db, "QATAR" , R.drawable.qatar, "+974", "State Of Qatar", "Doha", "Qatari" , "18 Dec, 1971", "Riyal", "11,437", "20,77,350", ".qa", "Arabic", "-", "Oryx", "Falcon", "Qataf", "Dates" );
        insertRecord( db, "RUSSIA" , R.drawable.russia, "+07", "God Is With Us", "Moscow", "Russian" , "25 Dec, 1991", "Ruble", "1,70,98,242", "14,60,68,400", ".ru", "Russian", "Bandy", "Siberian Cat, Russian Bear", "Tundra Swan", "Camomile","-" );
        insertRecord( db, "SAUDI ARABIA" , R.drawable.saudiarabia, "+966", "There Is No God Other Than God Muhammad Is His Prophet", "Riyadh", "Saudi" , "23 Sep, 1932", "Saudi Riyal", "19,60,582", "2,99,94,270", ".sa", "Arabic", "Football", "Arabian Horse", "Falcon", "-", "-" );
        insertRecord( db, "SINGAPORE" , R.drawable.singapore, "+65", "Onwards Singapore", "Singapore", "Singaporean" , "09 Aug, 1965", "Singapore Dollar", "693", "53,99,200", ".sg", "Malay", "Basketball", "Lion", "Crimson Sunbird", "Vanda Miss Joaquiam Orchid", "-" );
        insertRecord( db, "SOUTH KOREA" , R.drawable.southkorea, "+82", "Benefit broadly in the human world", "Seoul", "South Korean" , "15 Aug, 1945", "South Korean Won", "99,720", "5,03,49,000", ".kr", "Korean", "Taekwondo", "Tiger", "Korean Magpie", "Rose of Sharon", "-" );
        insertRecord( db, "SRI LANKA" , R.drawable.srilanka, "+94", "-", "Sri Jayawardenapura Kotte", "Sri Lankan" , "04 Feb, 1948", "Rupee", "65,610", "2,04,62,000", ".lk", "Sinhali", "Volleyball", "Lion", "Jungle Fowl", "Niel Mahanael Water Lily", "-" );
        insertRecord( db, "SYRIA" , R.drawable.syria, "+963", "Unity, Freedom, Socialism", "Damascus", "Syrian" , "17 Apr, 1946", "Syrian Pound", "1,85,180", "2,19,87,000", ".sy", "Arabic", "Football", "Hawk of Quraish", "Tocororo", "Jasmine", "-" );
        insertRecord( db, "TAIWAN" , R.drawable.taiwan, "+886", "-", "Taipei", "Taiwanese" , "1 Jan, 1912", "New Taiwan Dollar", "35,980", "2,34,04,240", ".tw", "Mandarin", "Baseball", "Formosan Black Bear", "Taiwan Blue Magpie", "Plum Blossom", "-" );
        insertRecord( db, "TAJIKISTAN" , R.drawable.tajikistan, "+992", "-", "Dushanbe", "Tajik, Tajikistani" , "9 Sep, 1991", "Somoni", "1,43,100", "81,60,000", ".tj", "Tajik", "Wrestling", "Markhor(unofficial)", "Shaheen Falcon", "-", "-" );
        // National day values are free text and not of one shape: this one has no year, and others
        // such as MYANMAR's "4 Jan, 1948" are not zero-padded, so code parsing them must allow for
        // that.
        insertRecord( db, "THAILAND" , R.drawable.thailand, "+66", "Unity Among Those Brings About Success And Prosperity", "Bangkok", "Thai" , "5 Dec", "Thai Baht", "5,14,000", "6,73,57,000", ".th", "Thai", "Thai Boxing", "White Elephant", "Siamese Fireback", "Ratchphruek", "-" );
        insertRecord( db, "TURKEY" , R.drawable.turkey, "+90", "How happy is he who can say I am Turk", "Ankara", "Turk,Turkish" , "29 Oct, 1923", "Turkish Lira", "7,83,562", "7,66,67,864", ".tr", "Turkish", "Oil Wrestling", "Grey Wolf", "Red Wing", "Tulip","-" );
        insertRecord( db, "TURKMENISTAN" , R.drawable.turkmenistan, "+993", "-", "Ashgabat", "Turkmen" , "27 Oct, 1991", "Turkmen New Manat", "4,88,100", "51,71,900", ".tm", "Turkmen", "Football(unofficial)", "Akhal-Teke", "-", "-","-" );
        insertRecord( db, "UNITED ARAB EMIRATES" , R.drawable.unitedarabemirates, "+971", "God, Nation, President", "Abudhabi", "Emirati,Emirian" , "02 Dec, 1971", "Dirham", "82,880", "94,46,000", ".ae", "Arabic", "Falconry(unofficial)", "-", "Perigrine Falcon", "-","-" );
        insertRecord( db, "UZBEKISTAN" , R.drawable.uzbekistan, "+998", "The Strength Is In The Justice", "Tashkent", "Uzbek" , "1 Sep, 1991", "Uzbekistan Som", "4,47,400", "31,02,55,000", ".uz",  "Uzbek", "Kurash", "Kurabair", "Humo", "-", "-" );
        insertRecord( db, "VIETNAM" , R.drawable.vietnam, "+84", "Independence, Freedom And Happiness", "Hanoi", "Vietnamese" , "2 Sep, 1945", "Dong", "3,29,560", "9,06,30,000", ".vn","Vietnamese", "Jianzi", "Tiger", "Chim Lac(Imaginary)(Unofficial)", "Red Lotus", "-" );
        insertRecord( db, "YEMEN" , R.drawable.yemen, "+967", "God, Nation, Revolution, Unity", "Sana'a", "Yemeni" , "30 Nov, 1967", "Yemeni Rial", "5,27,968", "2,59,56,000", ".ye", "Arabic", "Soccer(unofficial)", "Arabian Leopard", "Golden-Winged Grosbeak", "Arabian Coffee Flower", "-" );
    }

    /**
     * Builds one ContentValues row whose keys are the column names declared in onCreate; a key
     * that does not match a column makes the insert fail for that row. A null argument is stored
     * as SQL NULL rather than the "-" placeholder the seed rows use.
     */
    private void insertRecord( SQLiteDatabase db, String name, int flagImageId, String countryCode, String motto, String capital,String demonym,String nationalDay,String currency,String area,String population,String domain,String language,String sport,String animal,String bird,String flower,String fruit){
        ContentValues record = new ContentValues();
        record.put("NAME", name);
        // Stores the generated R.drawable id as an integer; such ids are assigned at build time,
        // so the stored number only points at the intended image for the build whose code wrote
        // the row, and the table is rewritten only by onCreate or onUpgrade.
        record.put("FLAG_IMAGE_ID", flagImageId);
        record.put("COUNTRY_CODE", countryCode);
        record.put("MOTTO", motto);
        record.put("CAPITAL", capital);
        record.put("DEMONYM", demonym);
        record.put("NATIONALDAY", nationalDay);
        record.put("CURRENCY", currency);
        record.put("AREA", area);
        record.put("POPULATION", population);
        record.put("DOMAIN", domain);
        record.put("LANGUAGE", language);
        record.put("SPORT", sport);
        record.put("ANIMAL", animal);
        record.put("BIRD", bird);
        record.put("FLOWER", flower);
        record.put("FRUIT", fruit);

        // SQLiteDatabase.insert returns -1 on failure instead of throwing, and the result is not
        // checked here, so a failed row is simply missing from the table.
        db.insert( TABLE_NAME, null, record);
    }

    /**
     * Called by SQLiteOpenHelper the first time the database is opened while the file does not
     * exist yet, inside a transaction the helper opens, so the table and all seed rows commit
     * together or, if this method throws, not at all.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names here must match the ContentValues keys in insertRecord letter for letter.
        // Every fact column is TEXT, even area and population, and only FLAG_IMAGE_ID holds a
        // number; the _id column is the row id name Android's cursor adapters look for.
        db.execSQL("CREATE TABLE " + TABLE_NAME + "( "+
                "_id INTEGER PRIMARY KEY AUTOINCREMENT,  "+

                "NAME TEXT,  " +
                "FLAG_IMAGE_ID INTEGER,  "+
                "COUNTRY_CODE TEXT,  "+
                "MOTTO TEXT,  "+
                "CAPITAL TEXT,  "+
                "DEMONYM TEXT,  "+
                "NATIONALDAY TEXT,  "+
                "CURRENCY TEXT,  "+
                "AREA TEXT,  "+
                "POPULATION TEXT,  "+
                "DOMAIN TEXT,  "+
                "LANGUAGE TEXT,  "+
                "SPORT TEXT,  "+
                "ANIMAL TEXT,  "+
                "BIRD TEXT,  "+
                "FLOWER TEXT,  "+
                "FRUIT TEXT "+
          ")");
        System.out.println("DBHelper : onCreate - table " + TABLE_NAME + " created ");
        // Seeding has to follow CREATE TABLE in the same call, since the inserts need the table to
        // exist and onCreate is not called again for this file unless onUpgrade runs it.
        insertData(db);
    }

    /**
     * Runs when the version stored in the file is lower than DB_VERSION; a device on version 1
     * opening this helper gets onUpgrade(db, 1, 2).
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("DBHelper : onUpgrade oldVersion -  " +oldVersion + " newVersion " + newVersion);
        // Dropping instead of altering means any rows changed or added on the device since seeding
        // are lost; IF EXISTS keeps the drop from failing when the table is already gone.
        db.execSQL("DROP TABLE IF EXISTS " +TABLE_NAME);
        // Reuses onCreate to rebuild the table and reinsert all forty-eight rows, so an upgrade
        // ends with the same contents as a fresh install.
        onCreate(db);
    }
}
