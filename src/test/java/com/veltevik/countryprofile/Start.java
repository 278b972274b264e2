/*
 * Launches whichever activity the manifest marks as launcher, found through the package manager's
 * launch intent. It runs setup with background tasks inline and idles the looper until the list
 * has loaded, then prints the toolbar title and the adapter's country names in their current
 * order.
 */
package com.veltevik.countryprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: launches the manifest's launcher activity under Robolectric as Android
 * would, lets the country list load, and prints the toolbar's title and each row's name. Surefire
 * runs it only when named: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
    @Test
    public void start() throws Exception
    {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no launcher activity is declared, and the
        // next line then throws NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(getMainLooper()).idle();

        System.out.println(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        RecyclerView list = activity.findViewById(R.id.list);
        // Reads the adapter's countries field directly, so the names print in whatever order and
        // filter the adapter holds.
        for (Country country : ((CountryListAdapter) list.getAdapter()).countries) {
            System.out.println(country.getName());
        }
    }
}
