/*
 * Binds Country objects to row views. It loads each flag image with Picasso and tints the name
 * strip from a Palette of the same image. setFilter replaces the shown data with a fresh copy and
 * hands that copy to CountryData, so the positions reported on click index the list the detail
 * screen reads. sort orders the given list in place, then shows it through setFilter.
 */
package com.veltevik.countryprofile;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.ViewHolder>
{
    Context context;
    /**
     * Replaced by a new list on every setFilter, so changes to the caller's list show only after
     * the next setFilter.
     */
    List<Country> countries;
    OnItemClickListener listener;

    public CountryListAdapter(Context context,List<Country> countries)
    {
        this.context=context;
        this.countries=countries;
    }

    @Override
    public int getItemCount()
    {
        return this.countries.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position)
    {
        final Country country=countries.get(position);
        holder.placeName.setText(country.getName());

        // Picasso sets the image asynchronously, while Palette decodes the same resource again to
        // pick colours.
        Picasso.with(context).
                load(country.getImageResourceId(context))
                .into(holder.placeImage);

        Palette.generateAsync(BitmapFactory.decodeResource(context.getResources(), country.getImageResourceId(context)), new Palette.PaletteAsyncListener() {
            public void onGenerated(Palette palette) {

                int defaultColor = context.getResources().getColor(R.color.black);

                int vibrantColor = palette.getVibrantColor(defaultColor);

                // An alpha of 33 out of 255 leaves the vibrant colour about 13 percent opaque.
                // Black is the fallback when there is no vibrant swatch.
                int translucentVibrantColor = ColorUtils.setAlphaComponent(vibrantColor,33);

                // A holder rebound to another country before this arrived keeps that country's tint.
                if(holder.placeName.getText().toString().equals(country.getName()))
                {
                    holder.placeNameHolder.setBackgroundColor(translucentVibrantColor);
                }

            }


        });


    }

    @Override
    public CountryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_countries, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView placeName;
        public LinearLayout mainHolder;
        public LinearLayout placeNameHolder;
        public ImageView placeImage;

        public ViewHolder(View itemView)
        {
            super(itemView);
            mainHolder=itemView.findViewById(R.id.mainHolder);
            placeName=itemView.findViewById(R.id.placeName);
            placeNameHolder=itemView.findViewById(R.id.placeNameHolder);
            placeImage=itemView.findViewById(R.id.placeImage);

            // Clicks are taken on mainHolder. The listener gets the whole itemView so it can find
            // the image and name views for the transition.
            mainHolder.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {

            // No callback is made until setOnItemClickListener has been called.
            if(listener!=null)
            {
                listener.onItemClick(itemView,getPosition());
            }
        }
    }

    public void setFilter(List<Country> countries)//setting new dataset for Recycler View
    {
        this.countries=new ArrayList<>();
        this.countries.addAll(countries);
        CountryData.setCurrentCountries(this.countries);
        this.notifyDataSetChanged();
    }

    public interface OnItemClickListener
    {
        public void onItemClick(View view,int position);
    }

    public void setOnItemClickListener(final OnItemClickListener listener)
    {
        this.listener=listener;
    }
    /**
     * Reverses natural string order by comparing rhs to lhs, so INDIA comes before CHINA.
     */
    public class CountryComparator implements Comparator<Country>
    {
        @Override
        public int compare(Country lhs, Country rhs)
        {
            return rhs.getName().compareTo(lhs.getName());
        }

    }
    /**
     * true sorts Z to A; false uses Country's natural ordering. The list passed in is reordered in
     * place before setFilter copies it.
     */
    public void sort(List<Country> countryList, boolean descending)
    {
        if(descending)
        {
            Collections.sort(countryList, new CountryComparator());
        }
        else
        {
            Collections.sort(countryList);
        }

        setFilter(countryList);

    }

}
