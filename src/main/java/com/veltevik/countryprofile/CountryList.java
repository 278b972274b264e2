/*
 * Shows the country list in a RecyclerView, loads it on a background AsyncTask, and then drives
 * the adapter from the toolbar actions. Once DBTask delivers the list, mCountries and mAdapter are
 * set; until then sort and search return early. Sorting, searching and collapsing the search all
 * pass a list to the adapter's setFilter, which also publishes it to CountryData, so the position
 * a tap reports indexes the same list the detail screen reads. The menu must exist before the
 * toggle, sort or search actions run, since they look items up in it.
 */
package com.veltevik.countryprofile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class CountryList extends AppCompatActivity implements SearchView.OnQueryTextListener
{
    /**
     * True while the layout shows one column; toggle flips it together with the span count.
     */
    private boolean isListView;
    private boolean isAscending;
    private Toolbar toolbar;

    private List<Country> mCountries;

    private Menu menu;

    private RecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mStaggeredLayoutManager;
    private CountryListAdapter mAdapter;


    /**
     * Set by the first back press and cleared 2000 ms later; a second press while it is set
     * finishes the activity.
     */
    private boolean exit;



    /**
     * Routes adapter taps to goToDetails with the tapped row view and its position in the
     * displayed list.
     */
    CountryListAdapter.OnItemClickListener itemClickListener=new CountryListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            goToDetails(view,position);

        }
    };


    /**
     * Keeps the countries whose lowercased name starts with the lowercased query, in input order.
     * For "in" this keeps INDIA and INDONESIA. An empty query keeps every country, since indexOf
     * of an empty string is 0.
     */
    private List<Country> filter(List<Country> countries,String query)
    {
        query=query.toLowerCase();//making the query case insensitive

        final List<Country> filteredModelList=new ArrayList<>();
        for(Country country:countries)
        {
            final String name=country.getName().toLowerCase();
            if(name.indexOf(query)==0)/*startsWith*/
            {
                filteredModelList.add(country);
            }
        }
        return filteredModelList;
    }


    /**
     * Runs each time the search item is selected. It attaches this activity as the query listener
     * and hides the other menu group while the search view is open.
     */
    private void filter()//method for search functionality
    {
        final MenuItem item=menu.findItem(R.id.action_search);//accessing the menu item.
        final SearchView searchView=(SearchView)MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);

        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                otherMenuItemsVisibility(false);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing restores the full list in mCountries' current order, so an earlier
                // sort still shows.
                if(mAdapter!=null)
                {
                    mAdapter.setFilter(mCountries);
                }
                otherMenuItemsVisibility(true);
                return true;
            }


        });
    }

    /**
     * position is an index into the adapter's current, possibly filtered list, which setFilter has
     * also stored as CountryData's current list.
     */
    private void goToDetails(View view,int position)//passes the position of the selected country to the detail
    //activity with a shared element transition
    {

        Intent intent=new Intent(this,Details.class);
        intent.putExtra(Details.COUNTRY_POSITION, position );

        ImageView tImage=view.findViewById(R.id.placeImage);
        LinearLayout tNameHolder=view.findViewById(R.id.placeNameHolder);

        // Each pair ties a view to the transition name that its counterpart in the started
        // activity must carry for the shared-element animation.
        List<Pair<View,String>> pairs=new ArrayList<>();
        pairs.add(new Pair(tImage, "tImage"));
        pairs.add(new Pair(tNameHolder, "tNameHolder"));

        View navigationBar=this.findViewById(android.R.id.navigationBarBackground);
        View statusBar=this.findViewById(android.R.id.statusBarBackground);

        // findViewById returns null for a bar background the window does not have, so each one is
        // added only when it is found.
        if(navigationBar!=null)
        {
            pairs.add(Pair.create(navigationBar, Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME));
        }

        if(statusBar!=null)
        {
            pairs.add(Pair.create(statusBar, Window.STATUS_BAR_BACKGROUND_TRANSITION_NAME));
        }
        // toolbar is assigned in setUpToolbar, which runs during onCreate.
        pairs.add(new Pair(toolbar, "tActionBar"));

        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(this,pairs.toArray(new Pair[pairs.size()]));


        ActivityCompat.startActivity(this,intent,options.toBundle());

    }

    private void otherMenuItemsVisibility(boolean visibility)//visibility determines if to show the other menu
    //items or not based on whether the searchView is expanded or not
    {
        menu.setGroupVisible(R.id.otherMenuGroup, visibility);
    }

    private void rateUs()
    {
        try
        {
            // Opens this app's store page through whatever activity handles the view intent. If
            // none can, the exception shows a toast instead of ending the app.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.veltevik.countryprofile")));
        }
        catch(Exception e){
            Toast.makeText(this, "Unexpected error occurred.. " , Toast.LENGTH_SHORT).show();
        }
    }

    private void setUpToolbar()
    {
        // Called from onCreate on the UI thread, so runOnUiThread runs the block at once rather
        // than posting it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toolbar = findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setElevation(7.0f);//sets the elevation of the toolbar

            }
        });
    }

    private void sort()//alternates between descending and ascending order. Initial state of isAscending
    //is true
    {
        // true sorts with CountryComparator (Z to A), false uses Country's own ordering. The list
        // starts A to Z, so the first press reverses it.
        // Before the load finishes there is nothing to sort.
        if(mAdapter==null)
        {
            return;
        }
        // Sorts mCountries in place, and mCountries is CountryData's shared list; the adapter then
        // shows a copy of it.
        mAdapter.sort(mCountries, isAscending);
        isAscending = !isAscending;
    }

    private void toggle()//for list we set span count to 1, for grid to 2
    {
        MenuItem item=menu.findItem(R.id.action_toggle);
        // The title and icon name the mode the next press switches to, so in grid mode the item
        // offers "Show as list".
        if(isListView)
        {
            item.setTitle("Show as list");
            item.setIcon(R.drawable.ic_action_list);
            mStaggeredLayoutManager.setSpanCount(2);
            isListView=false;
        }
        else
        {
            item.setTitle("Show as grid");
            item.setIcon(R.drawable.ic_action_grid);
            mStaggeredLayoutManager.setSpanCount(1);
            isListView=true;
        }
    }


    @Override
    public void onBackPressed()
    {
        if(exit)
        {
            finish();
        }
        else
        {
            Toast.makeText(this,"Press back once more to exit", Toast.LENGTH_SHORT).show();
            exit=true;


            // Example: a second press 1.5 s after the first finishes the activity, while a press
            // 2.5 s later only shows the toast again.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    exit=false;

                }
            },2000);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_list);


        isListView=true;
        isAscending=true;


        mRecyclerView=findViewById(R.id.list);
        // Span count 1 starts in list mode, which matches isListView=true.
        mStaggeredLayoutManager =new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mStaggeredLayoutManager);

        // Loads the countries off the UI thread; the adapter is attached in onPostExecute.
        new DBTask().execute(this);

        exit=false;
        setUpToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main_menu,menu);
        // Kept for toggle, filter and otherMenuItemsVisibility, which look items up in it.
        this.menu=menu;
        return true;


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        super.onOptionsItemSelected(item);


        switch(item.getItemId())
        {
            case R.id.action_toggle:
                toggle();
                break;
            case R.id.action_sort:
                sort();
                break;
            case R.id.action_search:
                filter();
                break;
            case R.id.rate_us:
                rateUs();
                break;
            // The up button goes through onBackPressed, so it too needs two presses to leave.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        // Returning false leaves submit to the SearchView's default handling; the results already
        // update on every change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
        // Before the load finishes there is nothing to filter.
        if(mAdapter==null)
        {
            return true;
        }
        // Filters the full mCountries each time, so deleting characters widens the result again.
        mAdapter.setFilter(filter(mCountries, newText));
        return true;
    }

    /**
     * Receives the activity as the Context for the database helper.
     */
    private class DBTask extends AsyncTask<Context, Void , List<Country>>
    {

        @Override
        protected List<Country> doInBackground(Context... context) {
            System.out.println("doing it background........");
            return CountryData.populateCountryList(context[0]);

        }

        @Override
        protected void onPostExecute(List<Country> countries)
        {
            System.out.println("onPostExecute.................");
            // This is the same list object CountryData keeps, so later in-place sorts reorder it.
            mCountries = countries;
            mAdapter = new CountryListAdapter(CountryList.this, mCountries);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(itemClickListener);
            // setFilter publishes a copy to CountryData before any tap can open the detail screen.
            mAdapter.setFilter(mCountries);
        }
    }
}
