/*
 * Starts the app the way the launcher would, from the manifest's launch intent, and checks the
 * first screen of a free user. That screen shows the chat tab, hides the settings tab and shows an
 * allowance of 5. The visible text of the window is also printed so the first screen can be read
 * from the test output.
 */
package com.lorvelin.grok.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.lorvelin.grok.chat.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the launcher intent of the manifest opens the app as Android would, and the first
 * screen is printed. Run alone with `mvn -B test -Dtest=LaunchTest`.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestSupport {

    @Test
    public void launcherOpensChatTabWithLimitForFreeUser() throws Exception {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        // The activity class is taken from the intent, so the test follows whichever activity the
        // manifest marks as launcher. The cast on the next line requires it to be MainActivity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(type, launch).setup().get();
        idle();

        StringBuilder screen = new StringBuilder();
        describe(activity.getWindow().getDecorView(), screen);
        System.out.println("== First screen (chat server stand-in at " + server.baseUrl() + ")\n" + screen);

        FragmentManager fragments = activity.getSupportFragmentManager();
        assertTrue(fragments.findFragmentByTag("chatFragment").isVisible());
        assertFalse(fragments.findFragmentByTag("settingFragment").isVisible());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.limitLayout).getVisibility());
        assertEquals("5", ((TextView) activity.findViewById(R.id.count)).getText().toString());
    }

    /**
     * Walks the view tree depth first. An invisible view is skipped together with all of its
     * children. EditText is checked before TextView because it is a TextView, so inputs print
     * their hint, and empty labels are left out.
     */
    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            out.append("[input: ").append(((EditText) view).getHint()).append("]\n");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
