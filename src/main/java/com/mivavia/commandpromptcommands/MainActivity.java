/*
 * Drives the main screen: onCreate binds views, hides the panels and overlay, then calls
 * listener(), which attaches every click handler. Tapping a command entry stores its name in the
 * WHAT preference and opens Commands, while the overlay view invisible closes whichever panel the
 * state field names. Sharing runs from a click, through a 210 ms delay, to haveStoragePermission,
 * which captures the screen and, on API 23+, may request storage access answered in
 * onRequestPermissionsResult; the sharewithdynamicimage task then writes share.jpg and opens a
 * chooser. The TIMES integer and the SHAREL and SHARER flags decide on each onCreate whether the
 * share and rate prompts appear.
 */
package com.mivavia.commandpromptcommands;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class MainActivity extends Activity {
    private TextView about;
    private ImageView command;
    private LinearLayout menu;
    /**
     * Which panel the overlay currently covers: 0 none, 1 scroll1, 2 scroll2, 3 the menu; the
     * overlay click handler reads it to pick what to hide, then resets it to 0.
     */
    private int state = 0;
    private Animation animIn;
    /**
     * Overlay shown together with an open panel; tapping it closes that panel.
     */
    private TextView invisible;
    private Animation animVisible;
    private ImageView menubutton;
    private TextView first, second;
    private ScrollView scroll1, scroll2;
    private TextView java, javac, more, exit, dir, cd, del, mkdir, move, copy, wildcards;
    /**
     * Posts the delayed re-enable of clicks 200 ms after a panel closes.
     */
    private Handler hideHandler;
    private View rootView;
    private RelativeLayout rootLayout;
    /**
     * Set from the root view's drawing cache in haveStoragePermission and read later by the
     * background share task, so the capture is shared between the UI thread and the worker thread.
     */
    private Bitmap screenshot;
    private TextView demo;
    private TextView shareNoti,shareCancel,shareGotcha;
    private TextView rateNoti,rateCancel,rateGotcha;
    private TextView share;
    /**
     * Posts the 210 ms delayed start of sharing from both share buttons.
     */
    private Handler shareHandler;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Dereferences the view fields, so onCreate must call it only after every findViewById has
     * run.
     */
    private void listener() {

        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, about.class));
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu and overlay are set GONE before the delay, so the layout no longer
                // holds them when haveStoragePermission captures the root view 210 ms later.
                menu.startAnimation(animIn);
                menu.setVisibility(View.GONE);
                invisible.startAnimation(animIn);
                invisible.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Loading, please wait...", Toast.LENGTH_SHORT).show();
                // shareHandler was created on the main thread in onCreate, so this runnable, and
                // the screen capture inside it, run on the UI thread.
                shareHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shareHandler.removeCallbacks(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                        haveStoragePermission();
                    }
                }, 210);

            }
        });

        //menu button listener
        menubutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // State 3 tells the overlay handler to hide the menu when the overlay is tapped.
                state = 3;
                menu.setVisibility(View.VISIBLE);
                menu.startAnimation(animVisible);
                invisible.startAnimation(animVisible);
                invisible.setVisibility(View.VISIBLE);
            }
        });

        shareGotcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // TIMES becomes 31 and SHAREL becomes empty, so neither onCreate condition for the
                // share prompt (TIMES equal to 30 or SHAREL equal to LOOP) holds again; commit()
                // writes synchronously.
                SharedPreferences sharedPreferences = getSharedPreferences("TIMES", MODE_PRIVATE);
                sharedPreferences.edit().putInt("TIMES", 31).commit();
                sharedPreferences = getSharedPreferences("SHAREL", MODE_PRIVATE);
                sharedPreferences.edit().putString("SHAREL", "").commit();

                // Hiding the prompt views covers the current screen; the preference reset above
                // covers later launches.
                shareGotcha.setVisibility(View.GONE);
                shareNoti.setVisibility(View.GONE);
                shareCancel.setVisibility(View.GONE);

                Toast.makeText(getBaseContext(), "Loading, please wait...", Toast.LENGTH_SHORT).show();

                shareHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shareHandler.removeCallbacks(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });

                        haveStoragePermission();
                    }
                }, 210);


            }
        });

        shareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same reset as the share button but without sharing, so the prompt stops
                // reappearing on later launches.
                SharedPreferences sharedPreferences = getSharedPreferences("TIMES", MODE_PRIVATE);
                sharedPreferences.edit().putInt("TIMES", 31).commit();
                sharedPreferences = getSharedPreferences("SHAREL", MODE_PRIVATE);
                sharedPreferences.edit().putString("SHAREL", "").commit();
                shareGotcha.setVisibility(View.GONE);
                shareNoti.setVisibility(View.GONE);
                shareCancel.setVisibility(View.GONE);
            }
        });

        rateGotcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // TIMES becomes 51 and SHARER becomes empty, so the rate prompt's onCreate test
                // (TIMES equal to 50 or SHARER equal to LOOP) fails from now on.
                SharedPreferences sharedPreferences = getSharedPreferences("TIMES", MODE_PRIVATE);
                sharedPreferences.edit().putInt("TIMES", 51).commit();
                sharedPreferences = getSharedPreferences("SHARER", MODE_PRIVATE);
                sharedPreferences.edit().putString("SHARER", "").commit();

                rateGotcha.setVisibility(View.GONE);
                rateNoti.setVisibility(View.GONE);
                rateCancel.setVisibility(View.GONE);

                // Opens the store listing only after the prompt has been reset and hidden.
                rateit();


            }
        });

        rateCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dismisses the rate prompt for good with the same reset, without opening the
                // store.
                SharedPreferences sharedPreferences = getSharedPreferences("TIMES", MODE_PRIVATE);
                sharedPreferences.edit().putInt("TIMES", 51).commit();
                sharedPreferences = getSharedPreferences("SHARER", MODE_PRIVATE);
                sharedPreferences.edit().putString("SHARER", "").commit();
                rateGotcha.setVisibility(View.GONE);
                rateNoti.setVisibility(View.GONE);
                rateCancel.setVisibility(View.GONE);

            }
        });

        command.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // D1 set to Y keeps onCreate from showing the demo view again; S is set to M
                // before prompt opens.
                SharedPreferences sharedPreferences = getSharedPreferences("D1", MODE_PRIVATE);
                sharedPreferences.edit().putString("D1", "Y").commit();
                sharedPreferences = getSharedPreferences("S", MODE_PRIVATE);
                sharedPreferences.edit().putString("S", "M").commit();
                startActivity(new Intent(MainActivity.this, prompt.class));
            }
        });


        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invisible.startAnimation(animVisible);
                // State 1 marks scroll1 as the panel the overlay will close.
                state = 1;
                scroll1.startAnimation(animVisible);
                invisible.setVisibility(View.VISIBLE);
                scroll1.setVisibility(View.VISIBLE);
            }
        });

        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invisible.startAnimation(animVisible);
                // State 2 marks scroll2 as the panel the overlay will close.
                state = 2;
                scroll2.startAnimation(animVisible);
                invisible.setVisibility(View.VISIBLE);
                scroll2.setVisibility(View.VISIBLE);

            }
        });

        invisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Only the panel recorded in state is animated out; with state 0 just the overlay
                // is hidden.
                if (state == 1) {
                    scroll1.startAnimation(animIn);
                    scroll1.setVisibility(View.GONE);
                } else if (state == 2) {
                    scroll2.startAnimation(animIn);
                    scroll2.setVisibility(View.GONE);
                } else if (state == 3) {
                    menu.startAnimation(animIn);
                    menu.setVisibility(View.GONE);
                }

                invisible.startAnimation(animIn);

                invisible.setVisibility(View.GONE);

                state = 0;
                // The overlay and every command entry are made unclickable, so a tap in the 200 ms
                // after closing reaches none of them.
                invisible.setClickable(false);
                java.setClickable(false);
                javac.setClickable(false);
                more.setClickable(false);
                exit.setClickable(false);
                dir.setClickable(false);
                cd.setClickable(false);
                mkdir.setClickable(false);
                move.setClickable(false);
                copy.setClickable(false);
                del.setClickable(false);
                wildcards.setClickable(false);

                // Posted on hideHandler, created on the main thread, so the re-enable runs on the
                // UI thread.
                hideHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        hideHandler.removeCallbacks(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });

                        // Restores every view turned off above; this list must match that one, or
                        // a view stays unclickable.
                        invisible.setClickable(true);
                        java.setClickable(true);
                        javac.setClickable(true);
                        more.setClickable(true);
                        exit.setClickable(true);
                        dir.setClickable(true);
                        cd.setClickable(true);
                        mkdir.setClickable(true);
                        move.setClickable(true);
                        copy.setClickable(true);
                        del.setClickable(true);
                        wildcards.setClickable(true);


                    }
                }, 200);


            }
        });

        java.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen command travels in the WHAT preference file under key WHAT, not as an
                // intent extra; commit() stores it synchronously, so it is written before Commands
                // starts.
                SharedPreferences sharedPreferences = getSharedPreferences("WHAT", MODE_PRIVATE);
                sharedPreferences.edit().putString("WHAT", "java").commit();
                startActivity(new Intent(MainActivity.this, Commands.class));
            }
        });

        // Each entry from here on repeats the java pattern; only the stored string differs.
        javac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences sharedPreferences = getSharedPreferences("WHAT", MODE_PRIVATE);
                sharedPreferences.edit().putString("WHAT", "javac").commit();
                startActivity(new Intent(MainActivity.this, Commands.class));
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences sharedPreferences = getSharedPreferences("WHAT", MODE_PRIVATE);
                sharedPreferences.edit().putString("WHAT", "more").commit();
                startActivity(new Intent(MainActivity.this, Commands.class));
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences sharedPreferences = getSharedPreferences("WHAT", MODE_PRIVATE);
                sharedPreferences.edit().putString("WHAT", "exit").commit();
                startActivity(new Intent(MainActivity.this, Commands.class));
            }
        });
        dir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences sharedPreferences = getSharedPreferences("WHAT", MODE_PRIVATE);
                sharedPreferences.edit().putString("WHAT", "dir").commit();
                startActivity(new Intent(MainActivity.this, Commands.class));
            }
        });
        cd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences sharedPreferences = getSharedPreferences("WHAT", MODE_PRIVATE);
                sharedPreferences.edit().putString("WHAT", "cd").commit();
                startActivity(new Intent(MainActivity.this, Commands.class));
            }
        });

        move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences sharedPreferences = getSharedPreferences("WHAT", MODE_PRIVATE);
                sharedPreferences.edit().putString("WHAT", "move").commit();
                startActivity(new Intent(MainActivity.this, Commands.class));
            }
        });

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getSharedPreferences("WHAT", MODE_PRIVATE);
                sharedPreferences.edit().putString("WHAT", "copy").commit();
                startActivity(new Intent(MainActivity.this, Commands.class));
            }
        });

        // onCreate hides wildcards, so this handler fires only if that view is made visible again.
        wildcards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences sharedPreferences = getSharedPreferences("WHAT", MODE_PRIVATE);
                sharedPreferences.edit().putString("WHAT", "wildcards").commit();
                startActivity(new Intent(MainActivity.this, Commands.class));
            }
        });

        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences sharedPreferences = getSharedPreferences("WHAT", MODE_PRIVATE);
                sharedPreferences.edit().putString("WHAT", "del").commit();
                startActivity(new Intent(MainActivity.this, Commands.class));
            }
        });

        mkdir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences sharedPreferences = getSharedPreferences("WHAT", MODE_PRIVATE);
                sharedPreferences.edit().putString("WHAT", "mkdir").commit();
                startActivity(new Intent(MainActivity.this, Commands.class));
            }
        });
    }

    /**
     * Writes the share drawable as a quality-100 JPEG to share.jpg in the public Pictures
     * directory, then opens a chooser with a text and subject; a failed write is only printed, and
     * the chooser still opens with the same path.
     */
    private void share() {

        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.share);
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/share.jpg";
        File file = new File(path);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri uri = Uri.parse("file://" + file.getPath());

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, "Use this app to learn commands of command prompt with interactive UI Happy learning !!");
        share.putExtra(Intent.EXTRA_SUBJECT, "Command Prompt Commands");

        share.setType("image/*");

        startActivity(Intent.createChooser(share, "Share with"));

    }

    /**
     * Fallback used when storage permission is denied: the same steps as share(), with a text that
     * carries the store link and a shorter subject.
     */
    private void sharewithstaticimage() {

        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.share);
        // DIRECTORY_PICTURES is the same Pictures folder the background task builds by hand, so
        // each way of sharing writes and overwrites one share.jpg.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/share.jpg";
        File file = new File(path);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri uri = Uri.parse("file://" + file.getPath());

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, "Use this app to learn commands of command prompt with interactive UI https://play.google.com/store/apps/details?id=com.mivavia.commandpromptcommands&hl=en Happy learning !!");
        share.putExtra(Intent.EXTRA_SUBJECT, "Command Prompt");

        share.setType("image/*");

        startActivity(Intent.createChooser(share, "Share with"));

    }

    /**
     * Starts the background share and returns true when WRITE_EXTERNAL_STORAGE is held; otherwise
     * requests it and returns false, leaving onRequestPermissionsResult to resume the flow.
     */
    public boolean haveStoragePermission() {
        rootView = rootLayout.getRootView();
        // The drawing cache must be enabled before getDrawingCache can return a bitmap of the
        // rendered window root.
        rootView.setDrawingCacheEnabled(true);
        // Captured before the permission check; after a grant the method runs again and
        // captures the screen once more.
        screenshot = rootView.getDrawingCache();
        // Below API 23 permissions are granted at install, so the else branch shares right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // android.Manifest is written in full because the package's own Manifest class would
            // otherwise be found under the simple name.
            if (this.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                // THREAD_POOL_EXECUTOR runs the task in parallel instead of queueing it behind
                // other AsyncTasks on the default serial executor.
                new sharewithdynamicimage().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                return true;
            } else {
                // Request code 1. The answer comes to onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                return false;
            }
        } else {

            new sharewithdynamicimage().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            return true;
        }
    }

    /**
     * Shares the screen once storage is granted; when it is denied, the static image is shared.
     * Empty results mean the request was cancelled.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1 && grantResults.length > 0) {
            // Only one permission was requested, so the first result decides: granted reruns the
            // capture and share, denied falls back to the resource image.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                haveStoragePermission();
            else
                sharewithstaticimage();
        }
    }

    /**
     * Background task that saves the captured screenshot as share.jpg under external Pictures and
     * opens a share chooser for it; when the image can't be saved, nothing is shared. The result
     * is always null.
     */
    public class sharewithdynamicimage extends AsyncTask<String, String, Long> {

        /**
         * Runs from doInBackground on a worker thread, so the startActivity call at the end is
         * made from that thread.
         */
        protected Long saveAndShare(String... args) {
            OutputStream fOutputStream = null;

            // Builds the external Pictures path by hand; mkdir creates only this last folder, and
            // its result is not checked.
            String dir = Environment.getExternalStorageDirectory().toString() + "/" + "Pictures";
            File folder = new File(dir);

            if (!folder.exists()) {

                folder.mkdir();
            }


            File file = new File(folder.getPath(), "share.jpg");


            try {
                fOutputStream = new FileOutputStream(file);

                // Compresses the capture at quality 100; a null screenshot throws
                // NullPointerException, which the general catch turns into a null return before
                // any intent is built.
                screenshot.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);

                fOutputStream.flush();
                fOutputStream.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // Closing again in finally covers the exception paths where the close above was
                // skipped.
                try {
                    if (fOutputStream != null)
                        fOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            String path = file.getPath();
            Uri bmpUri = Uri.parse("file://" + path);

            Intent share = new Intent(Intent.ACTION_SEND);

            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.putExtra(Intent.EXTRA_STREAM, bmpUri);

            share.putExtra(Intent.EXTRA_TEXT, "Use this app to learn commands of command prompt with interactive UI https://play.google.com/store/apps/details?id=com.mivavia.commandpromptcommands&hl=en Happy learning !!");
            share.putExtra(Intent.EXTRA_SUBJECT, "Command Prompt Commands");

            share.setType("image/*");

            startActivity(Intent.createChooser(share, "Share with"));


            return null;
        }



        @Override
        protected Long doInBackground(String... args) {
            // The args are forwarded, but saveAndShare reads none of them and executeOnExecutor
            // passes none.
            return saveAndShare(args);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Every onCreate logs the same SELECT_CONTENT event with fixed ITEM_ID, ITEM_NAME and
        // CONTENT_TYPE values.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID,"id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,"name");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"image");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,bundle);

        hideHandler = new Handler();
        shareHandler = new Handler();
        rootLayout = (RelativeLayout) findViewById(R.id.activity_main);

        shareNoti = (TextView)findViewById(R.id.shareNoti);
        shareGotcha = (TextView)findViewById(R.id.shareGotcha);
        shareCancel = (TextView)findViewById(R.id.shareCancel);
        rateNoti = (TextView)findViewById(R.id.rateNoti);
        rateGotcha = (TextView)findViewById(R.id.rateGotcha);
        rateCancel = (TextView)findViewById(R.id.rateCancel);

        demo = (TextView)findViewById(R.id.textView4);
        command = (ImageView) findViewById(R.id.command);
        invisible = (TextView) findViewById(R.id.invisible);
        first = (TextView) findViewById(R.id.first);
        second = (TextView) findViewById(R.id.second);
        java = (TextView) findViewById(R.id.java);
        javac = (TextView) findViewById(R.id.javac);
        more = (TextView) findViewById(R.id.more);
        exit = (TextView) findViewById(R.id.exit);
        dir = (TextView) findViewById(R.id.dir);
        cd = (TextView) findViewById(R.id.cd);
        mkdir = (TextView) findViewById(R.id.mkdir);

        wildcards = (TextView) findViewById(R.id.wildcards);
        // The wildcards entry starts hidden while its click handler stays attached.
        wildcards.setVisibility(View.GONE);

        del = (TextView) findViewById(R.id.del);
        move = (TextView) findViewById(R.id.move);
        copy = (TextView) findViewById(R.id.copy);
        menubutton = (ImageView) findViewById(R.id.menu);
        share = (TextView) findViewById(R.id.share);
        about = (TextView) findViewById(R.id.about);
        menu = (LinearLayout) findViewById(R.id.menulayout);
        scroll1 = (ScrollView) findViewById(R.id.scroll1);
        scroll2 = (ScrollView) findViewById(R.id.scroll2);
        animIn = AnimationUtils.loadAnimation(this, R.anim.animin);
        animVisible = AnimationUtils.loadAnimation(this, R.anim.animvi);
        // Panels and overlay start hidden, matching state 0.
        scroll1.setVisibility(View.GONE);
        scroll2.setVisibility(View.GONE);
        invisible.setVisibility(View.GONE);

        listener();

        // The demo view is hidden first, then shown only while D1 is still empty, that is until
        // the command image has been tapped once.
        demo.setVisibility(View.GONE);

        SharedPreferences sharedPreferences = getSharedPreferences("D1", MODE_PRIVATE);
        String clicked = sharedPreferences.getString("D1", "");
        if(clicked.equals("")==true){
            //not yet clicked
            demo.setVisibility(View.VISIBLE);
        }


        //TIMES 30 = SHOW SHARING
        sharedPreferences = getSharedPreferences("TIMES", MODE_PRIVATE);
        // A missing TIMES reads as 0, which matches neither 30 nor 50.
        int tim = sharedPreferences.getInt("TIMES", 0);
        // Example: TIMES 30 shows the share prompt and writes LOOP to SHAREL; from then on LOOP
        // alone keeps the prompt showing on each onCreate, whatever TIMES holds, until a share
        // button sets TIMES to 31 and clears SHAREL.
        if (tim == 30 || getSharedPreferences("SHAREL", MODE_PRIVATE).getString("SHAREL", "").equals("LOOP") == true) {

            sharedPreferences = getSharedPreferences("SHAREL", MODE_PRIVATE);
            sharedPreferences.edit().putString("SHAREL", "LOOP").commit();

            shareGotcha.setVisibility(View.VISIBLE);
            shareNoti.setVisibility(View.VISIBLE);
            shareCancel.setVisibility(View.VISIBLE);
        }

        //TIMES 50 = SHOW RATING
        if (tim == 50 || getSharedPreferences("SHARER", MODE_PRIVATE).getString("SHARER", "").equals("LOOP") == true) {

            // Rating follows the same loop with TIMES 50 and the SHARER flag; when both flags hold
            // LOOP, both prompts show at once.
            sharedPreferences = getSharedPreferences("SHARER", MODE_PRIVATE);
            sharedPreferences.edit().putString("SHARER", "LOOP").commit();

            rateGotcha.setVisibility(View.VISIBLE);
            rateNoti.setVisibility(View.VISIBLE);
            rateCancel.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes this activity and those below it in the task on API 16+, and ends the
        // process with status 1 on older versions; false is returned for every key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                finishAffinity();
            else
                System.exit(1);

        }

        return false;
    }

    /**
     * Tries the store app's market: URI first; if no activity handles it, the
     * ActivityNotFoundException branch opens the store web page instead.
     */
    public void rateit() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

}
