/*
 * Drives the list and details screens through their real views under Robolectric. Each test starts
 * CountryList with background tasks running inline and the main looper flushed. It then clicks
 * toolbar menu items, scrolls to rows and reads them, taps rows to build Details from the recorded
 * intent, and checks the results against the seeded database, flag colours, the ad stub, the store
 * intent and toasts. Every helper idles the main looper after acting, because views post their
 * updates there. The @After step re-sorts the shared country cache so that one test's sort cannot
 * change the next test's order.
 */
package com.veltevik.countryprofile;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.veltevik.countryprofile.database.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list and details screens, used as a person would: CountryList started as the
 * launcher, its toolbar menu clicked, a row tapped, Details started from the intent the tap sends.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryProfileTest
{
    /**
     * Set fresh for each test by startList; the country cache behind it is not reset, only
     * re-sorted afterwards.
     */
    private CountryList activity;
    private RecyclerView list;
    private Menu menu;

    @Before
    public void startList()
    {
        // Background tasks run on the calling thread, so tint work queued by bound rows finishes
        // within the looper idle below instead of on a pool thread.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // setup() runs create through resume and makes the window visible, so the menu is inflated
        // and the RecyclerView is attached before the lookups below.
        activity = Robolectric.buildActivity(CountryList.class).setup().get();
        // Flushes posted work such as the first layout pass; without it the list has no bound rows
        // to find.
        shadowOf(getMainLooper()).idle();
        list = activity.findViewById(R.id.list);
        // Clicks go through this toolbar menu, so they reach the same items a user would tap.
        menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    @After
    public void restoreOrder()
    {
        // sort() reorders CountryData's cache itself, and the cache outlives this test.
        Collections.sort(CountryData.populateCountryList(activity));
    }

    private void click(int id)
    {
        // Flag 0 asks for no special behaviour; the idle lets the adapter updates that the handler
        // posted land before the caller reads rows.
        menu.performIdentifierAction(id, 0);
        shadowOf(getMainLooper()).idle();
    }

    private View row(int position)
    {
        // Scrolling and idling lays the row out first, because findViewHolderForAdapterPosition
        // returns null for a row that is not laid out, and itemView would then throw.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowName(int position)
    {
        return ((TextView) row(position).findViewById(R.id.placeName)).getText().toString();
    }

    /**
     * Visits every adapter position in turn, so the result follows the adapter's current order and
     * filter, for example two names after searching "iN".
     */
    private List<String> shownNames()
    {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(rowName(i));
        }
        return names;
    }

    /**
     * Gives 1 in list layout and 2 in grid layout, as the toggle test asserts.
     */
    private int spanCount()
    {
        return ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount();
    }

    /**
     * Compares only the top-left pixel, which is enough to tell the list icon from the grid icon;
     * any icon that is not a BitmapDrawable throws ClassCastException here.
     */
    private int iconColor(MenuItem item)
    {
        return ((BitmapDrawable) item.getIcon()).getBitmap().getPixel(0, 0);
    }

    private int drawableColor(int id)
    {
        return BitmapFactory.decodeResource(activity.getResources(), id).getPixel(0, 0);
    }

    private static void assertSameColor(int expected, int actual)
    {
        // Palette quantizes colours to 5 bits a channel.
        assertEquals(Color.red(expected), Color.red(actual), 8);
        // Alpha is left out because the tint is drawn translucent, at alpha 33 as the first test
        // checks.
        assertEquals(Color.green(expected), Color.green(actual), 8);
        assertEquals(Color.blue(expected), Color.blue(actual), 8);
    }

    /** Taps a row and starts Details from the intent the tap sent. */
    private ActivityController<Details> tapRow(int position)
    {
        // The shadow records the startActivity call instead of launching, so the intent can be
        // read here and Details built from it by hand.
        row(position).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Details.class.getName(), intent.getComponent().getClassName());
        // The shared-element transition never finishes here; lift its layout suppression as it would.
        ((ViewGroup) activity.getWindow().getDecorView()).suppressLayout(false);
        // Returned before setup, so a caller can note the clock or insert a spy before the
        // activity starts.
        return Robolectric.buildActivity(Details.class, intent);
    }

    private static String title(Details details)
    {
        // Details shows the country name as this collapsing toolbar's title.
        return ((CollapsingToolbarLayout) details.findViewById(R.id.collapsing_container)).getTitle().toString();
    }

    private static InterstitialAd spyOnAd(Details details) throws Exception
    {
        // Reflection is needed because the field is private; a Mockito spy copies the ad's state,
        // so its loaded flag and listener carry over while its calls become verifiable.
        Field field = Details.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        InterstitialAd ad = spy((InterstitialAd) field.get(details));
        field.set(details, ad);
        return ad;
    }

    @Test
    public void startListsTheSeededCountriesAToZWithFlagsInOneColumn() throws Exception
    {
        // Reads the table directly rather than through CountryData, so the list is checked against
        // the database and not against itself.
        SQLiteDatabase db = new DBHelper(activity, null, 0).getReadableDatabase();
        List<String> seeded = new ArrayList<>();
        Cursor cursor = db.rawQuery("select NAME from ASIAN_COUNTRIES order by NAME", null);
        while (cursor.moveToNext()) {
            seeded.add(cursor.getString(0));
        }
        cursor.close();
        db.close();

        // All 48 seeded rows must show, and matching the SQL "order by NAME" proves the list runs
        // A to Z.
        assertEquals(48, seeded.size());
        assertEquals(seeded, shownNames());
        assertEquals("AFGHANISTAN", rowName(0));
        assertEquals("YEMEN", rowName(47));
        assertEquals(1, spanCount());

        View first = row(0);
        // The first flag's top-left pixel serves both as the expected tint and as the sign that
        // the flag image has loaded.
        int flag = drawableColor(CountryData.getCurrentCountries().get(0).getImageResourceId(activity));
        int tint = ((ColorDrawable) first.findViewById(R.id.placeNameHolder).getBackground()).getColor();
        // 33 out of 255 keeps the name holder mostly see-through over the flag.
        assertEquals(33, Color.alpha(tint));
        assertSameColor(flag, tint);
        ImageView image = first.findViewById(R.id.placeImage);
        // The image arrives later, so this polls up to 100 times, each round 100 ms of looper time
        // plus 20 ms of real sleep, about 2 s of real time, before the cast below fails.
        for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(flag, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void aRowReboundBeforeItsTintArrivesKeepsTheTintOfItsNewCountry()
    {
        // Queues background tasks instead of running them, so the test decides the order in which
        // they finish.
        List<Runnable> pending = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        CountryListAdapter adapter = (CountryListAdapter) list.getAdapter();
        // One holder is bound to country 0 and then rebound to country 1, as recycling does while
        // scrolling; each bind queues its own tint task.
        CountryListAdapter.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // The first country's colour comes in last.
        Collections.reverse(pending);
        // Country 1's task runs first and country 0's last; the assertion requires that the late
        // result for country 0 leaves country 1's tint in place.
        for (Runnable task : pending) {
            task.run();
        }
        shadowOf(getMainLooper()).idle();
        int flag = drawableColor(CountryData.getCurrentCountries().get(1).getImageResourceId(activity));
        assertSameColor(flag, ((ColorDrawable) holder.placeNameHolder.getBackground()).getColor());
    }

    @Test
    public void toggleSwitchesBetweenListAndGridAndNamesTheNextLayout()
    {
        MenuItem toggle = menu.findItem(R.id.action_toggle);
        // The first click switches to two columns, and the item then offers the other layout
        // through its title and icon.
        click(R.id.action_toggle);
        assertEquals(2, spanCount());
        assertEquals("Show as list", toggle.getTitle().toString());
        assertEquals(drawableColor(R.drawable.ic_action_list), iconColor(toggle));

        click(R.id.action_toggle);
        assertEquals(1, spanCount());
        assertEquals("Show as grid", toggle.getTitle().toString());
        assertEquals(drawableColor(R.drawable.ic_action_grid), iconColor(toggle));
    }

    @Test
    public void sortAlternatesZToAAndAToZ()
    {
        // The list as loaded, reversed to give the order expected after one sort click.
        List<String> aToZ = shownNames();
        List<String> zToA = new ArrayList<>(aToZ);
        Collections.reverse(zToA);

        click(R.id.action_sort);
        assertEquals("YEMEN", rowName(0));
        assertEquals(zToA, shownNames());

        click(R.id.action_sort);
        assertEquals(aToZ, shownNames());
    }

    @Test
    public void searchKeepsNamesStartingWithTheTextAndCollapseRestoresAll()
    {
        MenuItem search = menu.findItem(R.id.action_search);
        // Expanding search hides the toggle, sort and rate items, and collapsing brings them back.
        click(R.id.action_search);
        assertTrue(search.isActionViewExpanded());
        for (int id : new int[]{R.id.action_toggle, R.id.action_sort, R.id.rate_us}) {
            assertFalse(menu.findItem(id).isVisible());
        }

        SearchView searchView = (SearchView) search.getActionView();
        // Matching ignores case and keeps only names that start with the text: "iN" leaves INDIA
        // and INDONESIA.
        searchView.setQuery("iN", false);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("INDIA", "INDONESIA"), shownNames());

        // An empty query restores all 48 rows.
        searchView.setQuery("", false);
        shadowOf(getMainLooper()).idle();
        assertEquals(48, list.getAdapter().getItemCount());

        // Collapsing while a query is still typed must also restore the full list.
        searchView.setQuery("in", false);
        search.collapseActionView();
        shadowOf(getMainLooper()).idle();
        assertEquals(48, list.getAdapter().getItemCount());
        for (int id : new int[]{R.id.action_toggle, R.id.action_sort, R.id.rate_us}) {
            assertTrue(menu.findItem(id).isVisible());
        }
    }

    @Test
    public void tappedRowOpensDetailsForThatRowAfterSearchAndSort()
    {
        click(R.id.action_search);
        MenuItem search = menu.findItem(R.id.action_search);
        ((SearchView) search.getActionView()).setQuery("in", false);
        shadowOf(getMainLooper()).idle();
        // Row 1 of the filtered list, so the tap has to resolve the filtered position and not
        // position 1 of the full list.
        String second = rowName(1);
        assertEquals(second, title(tapRow(1).setup().get()));

        search.collapseActionView();
        // After collapse and one sort the list runs Z to A, so row 0 checks that taps follow the
        // reordered data.
        click(R.id.action_sort);
        String first = rowName(0);
        assertEquals(first, title(tapRow(0).setup().get()));
    }

    @Test
    public void detailsShowsTheCountryAndItsPropertiesAndHidesMissingOnes()
    {
        // INDIA's position is looked up among the shown rows, because it depends on the current
        // order.
        Details details = tapRow(shownNames().indexOf("INDIA")).setup().get();
        assertEquals("INDIA", title(details));

        SQLiteDatabase db = new DBHelper(activity, null, 0).getReadableDatabase();
        String capital = DatabaseUtils.stringForQuery(db, "select CAPITAL from ASIAN_COUNTRIES where NAME = ?", new String[]{"INDIA"});
        db.close();

        RecyclerView properties = details.findViewById(R.id.details_list);
        // Every property gets a row even when it is hidden, so the count always equals
        // numberOfProperties.
        assertEquals(Property.numberOfProperties, properties.getAdapter().getItemCount());
        boolean hidden = false;
        for (int i = 0; i < Property.numberOfProperties; i++) {
            properties.scrollToPosition(i);
            shadowOf(getMainLooper()).idle();
            View row = properties.findViewHolderForAdapterPosition(i).itemView;
            TextView name = row.findViewById(R.id.property);
            TextView value = row.findViewById(R.id.value);
            Property property = details.getCountry().getProperties().get(i);
            // A value of "-" marks missing data, and both the label and the value must then be
            // GONE instead of showing a dash.
            if (property.getValue().equals("-")) {
                hidden = true;
                assertEquals(View.GONE, name.getVisibility());
                assertEquals(View.GONE, value.getVisibility());
            } else {
                assertEquals(View.VISIBLE, value.getVisibility());
                assertEquals(property.getName(), name.getText().toString());
                assertEquals(property.getValue(), value.getText().toString());
                if (property.getName().equals(Property.CAPITAL)) {
                    assertEquals(capital, value.getText().toString());
                }
            }
        }
        // Requires INDIA to have at least one missing value, otherwise the hidden branch would go
        // untested.
        assertTrue(hidden);
    }

    @Test
    public void upOnDetailsGoesBack()
    {
        Details details = tapRow(0).setup().get();
        // Home is the up button here; pressing it must finish Details.
        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
    }

    @Test
    public void adIsShownThreeSecondsAfterTheFirstStartAndTheNextRequested() throws Exception
    {
        ActivityController<Details> controller = tapRow(0);
        // The clock is read before setup because the ad delay counts from onStart, which setup
        // runs.
        long started = SystemClock.uptimeMillis();
        // The spy goes in after setup, so the load requested during setup has already happened and
        // the stub reports the ad loaded.
        InterstitialAd ad = spyOnAd(controller.setup().get());
        assertTrue(ad.isLoaded());

        // setup() itself lets some time pass after onStart.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(started + 2999 - SystemClock.uptimeMillis()));
        verify(ad, never()).show();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        verify(ad).show();
        // The stub's show() calls onAdClosed, which must request exactly one new ad, and the stub
        // marks that ad loaded again at once.
        verify(ad).loadAd(any());
        assertTrue(ad.isLoaded());
    }

    @Test
    public void adIsNotShownAfterARestartOrWithoutNetwork() throws Exception
    {
        ActivityController<Details> controller = tapRow(0).setup();
        InterstitialAd ad = spyOnAd(controller.get());
        // A second onStart through restart must not schedule the ad again.
        controller.pause().stop().restart().start().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        verify(ad, never()).show();

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // With no active network, a fresh Details must skip the ad even though the stub always
        // reports it loaded.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ad = spyOnAd(tapRow(0).setup().get());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        verify(ad, never()).show();
    }

    @Test
    public void rateUsOpensTheStorePageOrToastsWhenNothingCanOpenIt()
    {
        click(R.id.rate_us);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store URI carries the app's package name as its "id" query parameter.
        assertEquals(activity.getPackageName(), intent.getData().getQueryParameter("id"));

        // With activity checking on, starting an intent that nothing resolves throws, and the menu
        // handler must answer with the error toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.rate_us);
        assertEquals("Unexpected error occurred..", ShadowToast.getTextOfLatestToast().trim());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits()
    {
        // A first press only warns by toast.
        activity.onBackPressed();
        assertEquals("Press back once more to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Two seconds on, the first press has expired, so pressing home warns again instead of
        // exiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        // A back press within two seconds of the last warning finishes the list.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
