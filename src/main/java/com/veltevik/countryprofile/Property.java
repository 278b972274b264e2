/*
 * Pairs a property label with its text value and defines the fifteen label strings that name a
 * country's attributes; both fields can be changed after construction through the setters.
 */
package com.veltevik.countryprofile;

public class Property {
    public static final String COUNTRY_CODE = "Country Code";
    public static final String MOTTO = "Motto";
    public static final String CAPITAL = "Capital";
    public static final String DEMONYM = "Demonym";
    public static final String NATIONALDAY = "National Day";
    public static final String CURRENCY = "Currency";
    public static final String AREA = "Area (sq. km)";
    public static final String POPULATION = "Population";
    public static final String DOMAIN = "Domain";
    public static final String LANGUAGE = "Language";
    public static final String SPORT = "Sport";
    public static final String ANIMAL = "Animal";
    public static final String BIRD = "Bird";
    public static final String FLOWER = "Flower";
    public static final String FRUIT = "Fruit";

    /**
     * A plain number, not derived from the constants above: it equals their count of fifteen only
     * while the two are kept in step by hand, so adding or removing a label means changing it too.
     */
    static public int numberOfProperties = 15;

    String name;
    String value;

    public Property (String name, String value){
        this.name = name;
        this.value = value;
    }

    public String getName(){
        return name;
    }
    public String getValue(){
        return value;
    }

    public void setName(String name){
        this.name = name;
    }
    public void setValue(String value){
        this.value = value;
    }
}
