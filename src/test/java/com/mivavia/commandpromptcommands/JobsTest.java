/*
 * Drives the app's screens end to end under Robolectric. Each test clicks views by id, types into
 * the prompt, and then builds whichever activity the code under test last asked to start, so a
 * test walks a real path from screen to screen. The helpers keep no state of their own. They read
 * the shared preferences the app writes, and the asserted counts start at one, so each test relies
 * on starting with empty preferences. next, destination and backTo each consume the last started
 * intent, so a test calls one of them once for each start it expects, in order.
 */
package com.mivavia.commandpromptcommands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** One test for each job of the app, through its own screens as they start each other. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Each name is both a view id on the home screen and the title its help screen shows. The
     * order matters because TIMES is expected to reach index plus one after each click.
     */
    static final String[] COMMANDS = {"java", "javac", "more", "exit", "dir", "cd", "mkdir", "move", "copy", "del", "wildcards"};

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each key is kept in a preference file of the same name. Mode 0 is private mode.
     */
    static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, 0);
    }

    /**
     * setup runs create, start and resume, so by the time this returns, the screen's opening side
     * effects, such as counting or showing prompts, have already happened.
     */
    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the screen that the code itself asked for last. */
    static Activity next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second call for the same
        // start gets null and fails below.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class is resolved from the intent's component, and the screen is built with that
            // same intent, so its extras and flags reach the new activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fails with a cast error if the id is not a TextView, or a null error if the layout lacks the
     * id.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks only the view's own visibility, so a VISIBLE view inside a hidden parent still counts
     * as shown.
     */
    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * performClick returns true only when a click listener is set, so this also fails on a view
     * that has no handler.
     */
    static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    /**
     * Advances the paused main looper's clock and runs every task due by then, such as delayed
     * re-enables or share work.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Sends only a key-down event, with no matching key-up, so the tests rely on the screens
     * acting on key down.
     */
    static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Typing is simulated by setting the text and firing the Done action, as the keyboard would.
     * The app must empty the field, and the whole output transcript is returned so callers can
     * compare before and after.
     */
    static String type(Activity prompt, String line) {
        TextView input = (TextView) prompt.findViewById(R.id.input);
        input.setText(line);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("", input.getText().toString());
        return text(prompt, R.id.output);
    }

    static String destination(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Returns null when nothing was started. The short class name is relative to the package,
        // hence the leading dot in expectations such as ".MainActivity".
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /** A back step returns to the screen below: it clears the screens above it rather than stack another. */
    static String backTo(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with a null error if nothing was started.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        return intent.getComponent().getShortClassName();
    }

    @Test
    public void startShowsTheHomeScreenAndLogsOneEvent() {
        // The launch intent comes from the manifest's launcher entry, so this checks that the home
        // screen really is the start screen.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        for (int id : new int[]{R.id.first, R.id.second, R.id.command, R.id.textView4, R.id.menu}) {
            assertTrue(shown(main, id));
        }
        for (int id : new int[]{R.id.scroll1, R.id.scroll2, R.id.invisible, R.id.menulayout, R.id.wildcards,
                R.id.shareNoti, R.id.shareGotcha, R.id.shareCancel, R.id.rateNoti, R.id.rateGotcha, R.id.rateCancel}) {
            assertFalse(shown(main, id));
        }
        // logEvent writes the event name first, then its parameters, under the FirebaseAnalytics
        // tag. Exactly one select_content line is expected from opening the home screen.
        int events = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith("select_content")) {
                events++;
            }
        }
        assertEquals(1, events);
    }

    @Test
    public void browseOpensEachPanelAndTheOverlayClosesIt() {
        MainActivity main = home();
        click(main, R.id.first);
        assertTrue(shown(main, R.id.scroll1) && shown(main, R.id.invisible));
        click(main, R.id.invisible);
        assertFalse(shown(main, R.id.scroll1) || shown(main, R.id.invisible));
        // Right after the overlay closes, the buttons under it are not yet clickable. After 200 ms
        // of looper time they are clickable again.
        assertFalse(main.findViewById(R.id.java).isClickable());
        idle(200);
        assertTrue(main.findViewById(R.id.java).isClickable());

        click(main, R.id.second);
        assertTrue(shown(main, R.id.scroll2) && shown(main, R.id.invisible));
        click(main, R.id.invisible);
        assertFalse(shown(main, R.id.scroll2) || shown(main, R.id.invisible));
    }

    @Test
    public void eachCommandOpensItsHelpAndIsCounted() {
        MainActivity main = home();
        for (int i = 0; i < COMMANDS.length; i++) {
            String name = COMMANDS[i];
            // getIdentifier turns the name into its R.id. A name with no matching view gives 0,
            // and findViewById then returns null.
            click(main, main.getResources().getIdentifier(name, "id", main.getPackageName()));
            assertEquals(name, prefs("WHAT").getString("WHAT", ""));
            Activity help = next(main);
            assertEquals(name, text(help, R.id.statusabove));
            String status = text(help, R.id.status);
            assertTrue(status.contains("C:\\"));
            // Any status text that mentions a note must end with "in terminal.".
            assertTrue(!status.contains("Note") || status.endsWith("in terminal."));
            // The home screen does not count. Each help screen opened adds one, so after click i
            // the count is i + 1.
            assertEquals(i + 1, prefs("TIMES").getInt("TIMES", 0));
        }
    }

    @Test
    public void thePromptAnswersTypedCommands() {
        MainActivity main = home();
        click(main, R.id.command);
        // Opening the prompt from home stores D1 = "Y" and S = "M". Opening it from a help screen
        // stores "C" instead, as checked later.
        assertEquals("Y", prefs("D1").getString("D1", ""));
        assertEquals("M", prefs("S").getString("S", ""));
        Activity prompt = next(main);
        assertEquals("G:\\App data>", text(prompt, R.id.output));
        // Each pair is a typed line and the reply expected just before the next prompt. An empty
        // line gets an empty reply, and an unknown word gets the error line.
        String[][] answers = {
                {"java HelloWorld", "Hello World....\n"},
                {"javac HelloWorld.java", "Compiled succesfully...\n"},
                {"more HelloWorld.java", "System.out.println(\"Hello World....\");\n                    }\n}\n"},
                {"dir", "5 Dir(s)  32,551,940,096 bytes free\n"},
                {"cd", "G:\\>\n"},
                {"mkdir hello", "Directory created\n"},
                {"move HelloWorld.java HelloWorld2.java", "Moved succesfully\n"},
                {"copy HelloWorld2.java HelloWorld.java", "Copied succesfully\n"},
                {"del HelloWorld2.java", "Deleted succesfully\n"},
                {"", ""},
                {"ls", "'ls' is not recognized as an internal or external command, operable program or batch file.\n"},
        };
        for (String[] answer : answers) {
            String before = text(prompt, R.id.output);
            String after = type(prompt, answer[0]);
            // The output is a growing transcript: the old text, the echoed line, then the reply
            // and a fresh prompt. For example, typing "dir" after "G:\App data>" gives "G:\App
            // data>dir\n5 Dir(s) ... bytes free\nG:\App data>".
            assertTrue(after.startsWith(before + answer[0] + "\n"));
            assertTrue(after.endsWith(answer[1] + "G:\\App data>"));
        }
    }

    @Test
    public void leavingGoesBackWhereTheUserCameFrom() {
        MainActivity main = home();
        click(main, R.id.command);
        Activity prompt = next(main);
        type(prompt, "exit");
        // exit from a prompt opened on home goes back to MainActivity.
        assertEquals(".MainActivity", destination(prompt));

        click(main, R.id.java);
        Activity help = next(main);
        click(help, R.id.command);
        assertEquals("C", prefs("S").getString("S", ""));
        prompt = next(help);
        // The prompt's back button and the help screen's back button and back key all return with
        // CLEAR_TOP, while the back key on home finishes it.
        click(prompt, R.id.back);
        assertEquals(".Commands", backTo(prompt));
        click(help, R.id.back);
        assertEquals(".MainActivity", backTo(help));
        back(help);
        assertEquals(".MainActivity", backTo(help));
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void menuOpensAboutAndTheOverlayClosesIt() {
        MainActivity main = home();
        click(main, R.id.menu);
        assertTrue(shown(main, R.id.menulayout) && shown(main, R.id.invisible));
        click(main, R.id.invisible);
        assertFalse(shown(main, R.id.menulayout) || shown(main, R.id.invisible));
        click(main, R.id.about);
        Activity about = next(main);
        // Relies on the about layout order: the text is the second child of the root view, so
        // reordering that layout breaks this check.
        ViewGroup screen = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.about_text), ((TextView) screen.getChildAt(1)).getText().toString());
    }

    @Test
    public void shareSavesTheScreenAndOpensTheChooser() throws Exception {
        // With storage already granted, sharing saves the screen straight away instead of asking.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = home();
        click(main, R.id.menu);
        click(main, R.id.share);
        assertFalse(shown(main, R.id.menulayout));
        assertEquals("Loading, please wait...", ShadowToast.getTextOfLatestToast());
        idle(200);
        // Nothing is started within the first 200 ms. Ten more ms make the work due, and the
        // chooser then comes from a background task, so it is polled for.
        assertNull(shadowOf(main).peekNextStartedActivity());
        idle(10);
        Intent chooser = awaitStart(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The screen is saved to Pictures/share.jpg, and the file must not be empty.
        assertTrue(image.getPath().endsWith("/Pictures/share.jpg"));
        assertTrue(new File(image.getPath()).length() > 0);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("learn commands of command prompt"));
    }

    /** The chooser is started from a background task. */
    static Intent awaitStart(Activity activity) throws InterruptedException {
        // Tries up to 500 times with a real 10 ms sleep, about five seconds in all. After each
        // sleep, idle(0) runs anything the background thread posted to the main looper.
        for (int i = 0; i < 500; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(10);
            idle(0);
        }
        throw new AssertionError("nothing started");
    }

    @Test
    public void sharePromptAtThirtyOpeningsSharesOnAccept() {
        // At 30 openings the home screen shows the share prompt. Accepting sets the count to 31
        // and stores "" in SHAREL; the default "x" tells a stored empty string apart from a
        // missing one.
        prefs("TIMES").edit().putInt("TIMES", 30).commit();
        MainActivity main = home();
        assertTrue(shown(main, R.id.shareNoti) && shown(main, R.id.shareGotcha) && shown(main, R.id.shareCancel));
        click(main, R.id.shareGotcha);
        assertEquals(31, prefs("TIMES").getInt("TIMES", 0));
        assertEquals("", prefs("SHAREL").getString("SHAREL", "x"));
        assertFalse(shown(main, R.id.shareNoti));
        // After 210 ms the storage permission is requested, because it was not granted in this
        // test.
        idle(210);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void ratePromptAtFiftyOpeningsOpensTheStoreOnAccept() {
        // At 50 openings the rate prompt shows. Accepting sets the count to 51, clears SHARER and
        // opens the store page through a market URI.
        prefs("TIMES").edit().putInt("TIMES", 50).commit();
        MainActivity main = home();
        assertTrue(shown(main, R.id.rateNoti) && shown(main, R.id.rateGotcha) && shown(main, R.id.rateCancel));
        click(main, R.id.rateGotcha);
        assertEquals(51, prefs("TIMES").getInt("TIMES", 0));
        assertEquals("", prefs("SHARER").getString("SHARER", "x"));
        assertFalse(shown(main, R.id.rateNoti));
        assertEquals("market://details?id=com.mivavia.commandpromptcommands",
                shadowOf(main).getNextStartedActivity().getDataString());
    }
}
