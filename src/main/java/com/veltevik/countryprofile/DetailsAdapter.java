/*
 * Lists the selected country's properties as name and value rows, reading the country from the
 * Details activity on each bind. Rows whose value is "-" are hidden.
 */
package com.veltevik.countryprofile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.DetailsViewHolder>
{
    Context context;
    Country country;

    public DetailsAdapter(Context context)
    {
        this.context=context;
    }

    @Override
    public int getItemCount()
    {
        // One row per property, so the country's property list must hold at least this many
        // entries.
        return Property.numberOfProperties;
    }

    @Override
    public void onBindViewHolder(DetailsViewHolder holder, int position)
    {
        // The context must be the Details activity, because it is cast to reach the country.
        country=((Details)context).getCountry();

        // position maps straight to the list order built from the table columns, with the country
        // code first.
        Property property=country.getProperties().get(position);

        // A "-" value hides both views, so the row takes no space.
        if(property.getValue().equals("-")==true)
        {
            holder.propertyName.setVisibility(View.GONE);
            holder.propertyValue.setVisibility(View.GONE);
        }
        else
        {
            // a recycled holder may have been hidden before
            holder.propertyName.setVisibility(View.VISIBLE);
            holder.propertyValue.setVisibility(View.VISIBLE);
            holder.propertyName.setText(property.getName());
            holder.propertyValue.setText(property.getValue());
        }
    }

    @Override
    public DetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_row, parent, false);
        return new DetailsViewHolder(view);
    }

    public class DetailsViewHolder extends RecyclerView.ViewHolder
    {
        TextView propertyName;
        TextView propertyValue;

        public DetailsViewHolder(View itemView)
        {
            super(itemView);

            propertyName=itemView.findViewById(R.id.property);
            propertyValue=itemView.findViewById(R.id.value);
        }
    }
}
