/*
 * Holds one country's name, flag drawable name and property list, turns the drawable name into a
 * resource id through the given context, and orders countries by name alone.
 */
package com.veltevik.countryprofile;

import android.content.Context;

import java.util.List;

/**
 * One country: its name, the name of its flag drawable and its properties. Countries sort by name,
 * A to Z.
 */
public class Country implements Comparable<Country>
{
    private String name;
    private String imageName;
    private List<Property> properties;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public List<Property> getProperties() {
        return properties;
    }

    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }

    /**
     * The drawable named by the image name, such as R.drawable.srilanka for "srilanka".
     */
    public int getImageResourceId(Context context)
    {
        // getIdentifier returns 0 when no drawable has that name, so a missing flag gives 0 here
        // rather than an exception.
        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }

    @Override
    public int compareTo(Country country)
    {
        // String.compareTo is case-sensitive, and a name that is still null throws
        // NullPointerException here during a sort.
        return name.compareTo(country.getName());
    }
}
