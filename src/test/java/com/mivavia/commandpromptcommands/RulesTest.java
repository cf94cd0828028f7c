/*
 * Checks, one at a time, the rules behind the paths in JobsTest: the prompt's simulated files,
 * where leaving goes according to S, the thresholds on the opening counter, the hint, the share
 * and rate prompts, and the permission branches of sharing. It reuses JobsTest's helpers but
 * builds screens directly with preferences set beforehand, so each case starts in the state it
 * needs instead of clicking its way there.
 */
package com.mivavia.commandpromptcommands;

import static com.mivavia.commandpromptcommands.JobsTest.awaitStart;
import static com.mivavia.commandpromptcommands.JobsTest.back;
import static com.mivavia.commandpromptcommands.JobsTest.click;
import static com.mivavia.commandpromptcommands.JobsTest.destination;
import static com.mivavia.commandpromptcommands.JobsTest.home;
import static com.mivavia.commandpromptcommands.JobsTest.idle;
import static com.mivavia.commandpromptcommands.JobsTest.prefs;
import static com.mivavia.commandpromptcommands.JobsTest.shown;
import static com.mivavia.commandpromptcommands.JobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules and branches that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    static final String PROMPT = "G:\\App data>";

    /**
     * S is written before the screen is built so onCreate reads it; commit writes synchronously.
     * "C" makes leaving go to Commands, and "M" to MainActivity.
     */
    static Activity prompt(String from) {
        prefs("S").edit().putString("S", from).commit();
        return Robolectric.buildActivity(prompt.class).setup().get();
    }

    @Test
    public void moveAndCopyChangeWhatMorePrints() {
        Activity prompt = prompt("M");
        // HelloWorld2.java does not exist at first, so more prints nothing after the echo. copy
        // creates it, and move removes the source name, so more on the old name prints nothing
        // again.
        assertTrue(type(prompt, "more HelloWorld2.java").endsWith("more HelloWorld2.java\n" + PROMPT));
        type(prompt, "copy HelloWorld.java HelloWorld2.java");
        assertTrue(type(prompt, "more HelloWorld2.java").endsWith("}\n" + PROMPT));
        type(prompt, "move HelloWorld2.java HelloWorld.java");
        assertTrue(type(prompt, "more HelloWorld2.java").endsWith("more HelloWorld2.java\n" + PROMPT));
        assertTrue(type(prompt, "more HelloWorld.java").endsWith("}\n" + PROMPT));
        type(prompt, "move HelloWorld.java HelloWorld2.java");
        assertTrue(type(prompt, "more HelloWorld.java").endsWith("more HelloWorld.java\n" + PROMPT));
        type(prompt, "copy HelloWorld2.java HelloWorld.java");
        assertTrue(type(prompt, "more HelloWorld.java").endsWith("}\n" + PROMPT));
        // mkdir with no argument is not recognised, unlike "mkdir hello".
        assertTrue(type(prompt, "mkdir").endsWith("'mkdir' is not recognized as an internal or external command,"
                + " operable program or batch file.\n" + PROMPT));
    }

    @Test
    public void leavingThePromptFollowsS() {
        Activity prompt = prompt("C");
        type(prompt, "exit");
        assertEquals(".Commands", destination(prompt));
        back(prompt);
        assertEquals(".Commands", destination(prompt));
        prompt = prompt("M");
        click(prompt, R.id.back);
        assertEquals(".MainActivity", destination(prompt));
        back(prompt);
        assertEquals(".MainActivity", destination(prompt));
    }

    @Test
    public void openingsAreCountedUpToFiftyAndAdsStartAtTwenty() {
        // 49 plus two openings still gives 50, so the count stops at 50.
        prefs("TIMES").edit().putInt("TIMES", 49).commit();
        Robolectric.buildActivity(Commands.class).setup();
        Robolectric.buildActivity(Commands.class).setup();
        assertEquals(50, prefs("TIMES").getInt("TIMES", 0));

        // Going from 19 to 20 openings turns ads on. The back button then shows an interstitial,
        // and nothing starts until the posted onAdClosed runs on the looper's next turn; after
        // that the screen finishes and MainActivity opens.
        prefs("TIMES").edit().putInt("TIMES", 19).commit();
        Activity help = Robolectric.buildActivity(Commands.class).setup().get();
        click(help, R.id.back);
        assertNull(destination(help));
        idle(0);
        assertTrue(help.isFinishing());
        assertEquals(".MainActivity", destination(help));

        // The count is now 20 here too, so the prompt's back key also waits for the ad to close
        // before opening Commands.
        Activity prompt = prompt("C");
        back(prompt);
        assertNull(destination(prompt));
        idle(0);
        assertTrue(prompt.isFinishing());
        assertEquals(".Commands", destination(prompt));
    }

    @Test
    public void hintShowsUntilThePromptWasOpenedFromAHelpScreen() {
        // A fresh help screen shows the hint. Once the prompt has been opened from a help screen,
        // later help and home screens hide it.
        Activity help = Robolectric.buildActivity(Commands.class).setup().get();
        assertTrue(shown(help, R.id.textView4));
        click(help, R.id.command);
        assertEquals("C", prefs("S").getString("S", ""));
        assertEquals(".prompt", destination(help));
        assertFalse(shown(Robolectric.buildActivity(Commands.class).setup().get(), R.id.textView4));
        assertFalse(shown(home(), R.id.textView4));
    }

    @Test
    public void sharePromptStaysUntilCancelled() {
        prefs("TIMES").edit().putInt("TIMES", 29).commit();
        // At 29 no share prompt appears. Opening at 30 stores LOOP in SHAREL, which keeps the
        // prompt showing at 35.
        assertFalse(shown(home(), R.id.shareNoti));
        prefs("TIMES").edit().putInt("TIMES", 30).commit();
        home();
        prefs("TIMES").edit().putInt("TIMES", 35).commit();
        MainActivity main = home();
        assertEquals("LOOP", prefs("SHAREL").getString("SHAREL", ""));
        assertTrue(shown(main, R.id.shareNoti));
        click(main, R.id.shareCancel);
        // Cancelling sets the count to 31, not 36, clears SHAREL, and requests no permission even
        // after a second.
        assertEquals(31, prefs("TIMES").getInt("TIMES", 0));
        assertEquals("", prefs("SHAREL").getString("SHAREL", "x"));
        assertFalse(shown(main, R.id.shareGotcha));
        idle(1000);
        assertNull(shadowOf(main).getLastRequestedPermission());
        assertFalse(shown(home(), R.id.shareNoti));
    }

    @Test
    public void ratePromptStaysUntilCancelledAndFallsBackToTheWebStore() {
        // With SHARER set to LOOP, the rate prompt shows even at a count of 0, and the share
        // prompt stays hidden.
        prefs("SHARER").edit().putString("SHARER", "LOOP").commit();
        MainActivity main = home();
        assertTrue(shown(main, R.id.rateNoti));
        assertFalse(shown(main, R.id.shareNoti));
        click(main, R.id.rateCancel);
        assertEquals(51, prefs("TIMES").getInt("TIMES", 0));
        assertEquals("", prefs("SHARER").getString("SHARER", "x"));
        assertFalse(shown(main, R.id.rateGotcha));
        assertNull(destination(main));
        assertFalse(shown(home(), R.id.rateNoti));

        // checkActivities(true) makes starting an unresolved intent fail. Only the web store
        // address is resolvable here, so accepting falls back to opening it.
        prefs("TIMES").edit().putInt("TIMES", 50).commit();
        main = home();
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.mivavia.commandpromptcommands"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(main.getApplication()).checkActivities(true);
        click(main, R.id.rateGotcha);
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void shareAsksForStorageOnceThenSharesTheStaticImageOrTheScreen() throws Exception {
        MainActivity main = home();
        click(main, R.id.share);
        // Without the permission, sharing requests storage after 210 ms with request code 1. The
        // request appears as one started activity and nothing else.
        idle(210);
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        String[] storage = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, storage[0]);
        idle(900);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());

        // On denial, the chooser starts at once with the subject "Command Prompt". On a grant, the
        // screen is saved in the background and the subject is "Command Prompt Commands".
        main.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_DENIED});
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Command Prompt", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_SUBJECT));

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        chooser = awaitStart(main);
        assertEquals("Command Prompt Commands", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
