/*
 * Simulates a Windows-style command prompt. It accepts a fixed set of typed commands and appends
 * each command and its canned reply to one growing transcript shown in the output view. Two
 * strings stand for the contents of HelloWorld.java and HelloWorld2.java. The move, copy, del and
 * more commands read and rewrite them, so earlier commands change what later ones print. Leaving
 * through the back image, the back key or the exit command opens MainActivity when preference S
 * holds M, and Commands otherwise; an interstitial is requested only once the stored TIMES count
 * reaches 20 and, if loaded, is shown before the back paths navigate.
 */
package com.mivavia.commandpromptcommands;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class prompt extends Activity
{
    /**
     * Loaded only in onCreate when times is at least 20. Both back paths check isLoaded before
     * showing it, so below that count they always navigate directly.
     */
    private InterstitialAd mInterstitialAd;


    private TextView input, output;
    private ImageView back;
    private ScrollView scroll;
    private RelativeLayout relative;
    /**
     * Contents of HelloWorld.java and HelloWorld2.java. An empty string means the file has nothing
     * to show, so more on it prints only the next prompt.
     */
    private String hello1, hello2;

    /**
     * The whole transcript so far, which always ends with the G:\App data> prompt. Each handled
     * command appends the typed text, a newline, its reply and a fresh prompt, and then the entire
     * string is set on output again.
     */
    private String answer = "G:\\App data>";
    private InputMethodManager inputMethodManager;
    /**
     * Read once from the TIMES preference, defaulting to 0 when absent. In this class it is only
     * compared against 20.
     */
    private  int times;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prompt);



        input = (TextView) findViewById(R.id.input);
        output = (TextView) findViewById(R.id.output);
        back = (ImageView)findViewById(R.id.back);
        scroll = (ScrollView) findViewById(R.id.scroll);
        relative = (RelativeLayout)findViewById(R.id.activity_prompt);


        hello1 = "  public class HelloWorld\n                {\n                    public static void main(String args[])\n" +
                "                    {\n                        System.out.println(\"Hello World....\");\n                    }\n}";

        // The trailing newline makes the prompt that follows a more command start on its own line,
        // below the closing brace.
        hello1 = hello1+"\n";
        hello2 = "";


        SharedPreferences sharedPreferences = getSharedPreferences("TIMES", MODE_PRIVATE);
        times = sharedPreferences.getInt("TIMES", 0);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");


        // load an interstitial only once TIMES has reached 20
        if(times >=20) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }



        // The 100 ms delay lets the view lay out its current text before fullScroll runs, so the
        // scroll reaches the real bottom. The same delay is used after taps and after each
        // command.
        scroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        },100);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is only a hint to the input method, so the keyboard may not actually
        // appear.
        inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);


        // The transcript starts as the bare prompt, so the first command is echoed right after it.
        output.setText(answer);



        input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scroll.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scroll.fullScroll(View.FOCUS_DOWN);
                    }
                },100);

            }
        });


        // Reacts to the keyboard's action key. Every action scrolls to the bottom, but only
        // IME_ACTION_DONE runs a command.
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                scroll.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scroll.fullScroll(View.FOCUS_DOWN);
                    }
                },100);

                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);


                    // Commands are matched against the exact whole text, so different case, extra
                    // spaces or other file names fall through to the not-recognized reply. Only
                    // mkdir is matched by prefix, and it accepts any name after the space.
                    if(input.getText().toString().equals("java HelloWorld"))
                    {
                        answer+=input.getText().toString()+"\n";
                        answer+="Hello World....\n" +
                                "G:\\App data>";
                        output.setText(answer);
                    }

                    else if(input.getText().toString().equals("javac HelloWorld.java"))
                    {
                        answer+=input.getText().toString()+"\n";
                        answer+="Compiled succesfully...\n" +
                                "G:\\App data>";
                        output.setText(answer);
                    }
                    else if(input.getText().toString().equals("exit"))
                    {
                        // Exit appends nothing to the transcript. It starts the chosen screen with
                        // a plain intent, without the CLEAR_TOP flag that the back paths add.
                        SharedPreferences s = getSharedPreferences("S", Context.MODE_PRIVATE);
                        String str = s.getString("S", "");
                        if(str.equals("M"))
                            startActivity(new Intent(prompt.this, MainActivity.class));
                        else
                            startActivity(new Intent(prompt.this, Commands.class));
                    }
                    else if(input.getText().toString().equals("more HelloWorld.java"))
                    {
                        answer+=input.getText().toString()+"\n";
                        // Prints whatever hello1 currently holds. Initially that is the HelloWorld
                        // program followed by a newline; after it is moved away or deleted, only
                        // the prompt follows the echoed command.
                        answer+=hello1+"G:\\App data>";
                        output.setText(answer);
                    }

                    else if(input.getText().toString().equals("more HelloWorld2.java"))
                    {
                        answer+=input.getText().toString()+"\n";
                        answer+=hello2+"G:\\App data>";
                        output.setText(answer);
                    }


                    else if(input.getText().toString().equals("dir"))
                    {
                        answer+=input.getText().toString()+"\n";
                        answer+=" Volume in drive C has no label.\n" +
                                " Volume Serial Number is C8C7-BDCD\n" +
                                "\n" +
                                " Directory of C:\\\n" +
                                "\n" +
                                "10/26/2004  01:36 PM         0 AUTOEXEC.BAT\n" +
                                "10/26/2004  01:36 PM         0 CONFIG.SYS\n" +
                                "02/10/2005  01:36 PM       126 HelloWorld.java\n" +
                                "12/09/2004  12:11 AM    DIR    Documents and Settings\n" +
                                "02/10/2005  08:59 PM    DIR    introcs\n" +
                                "11/02/2004  08:31 PM    DIR    j2sdk1.4.2_06\n" +
                                "12/29/2004  07:15 PM    DIR    Program Files\n" +
                                "01/13/2005  07:33 AM    DIR    WINDOWS\n" +
                                "               3 File(s)            126 bytes\n" +
                                "               5 Dir(s)  32,551,940,096 bytes free\n" +
                                "G:\\App data>";
                        output.setText(answer);
                    }

                    else if(input.getText().toString().equals("cd"))
                    {
                        answer+=input.getText().toString()+"\n";
                        answer+="G:\\>\n" +
                                "G:\\App data>";
                        output.setText(answer);
                    }

                    else if(input.getText().toString().startsWith("mkdir "))
                    {
                        answer+=input.getText().toString()+"\n";
                        answer+="Directory created\n" +
                                "G:\\App data>";
                        output.setText(answer);
                    }



                    else if(input.getText().toString().equals("move HelloWorld.java HelloWorld2.java"))
                    {

                        // A move copies the text to the target and blanks the source. Afterwards,
                        // more HelloWorld.java prints only the prompt, while more HelloWorld2.java
                        // prints the program.
                        hello2 = hello1;
                        hello1= "";

                        answer+=input.getText().toString()+"\n";
                        answer+="Moved succesfully\n" +
                                "G:\\App data>";
                        output.setText(answer);
                    }
                    else if(input.getText().toString().equals("move HelloWorld2.java HelloWorld.java"))
                    {

                        // The reverse move restores the program to hello1 and empties hello2,
                        // returning both strings to their starting state.
                        hello1 = hello2;
                        hello2 = "";

                        answer+=input.getText().toString()+"\n";
                        answer+="Moved succesfully\n" +
                                "G:\\App data>";
                        output.setText(answer);
                    }

                    else if(input.getText().toString().equals("copy HelloWorld.java HelloWorld2.java"))
                    {

                        // A copy keeps the source, so both names print the same program until one
                        // of them is deleted or overwritten.
                        hello2 = hello1;

                        answer+=input.getText().toString()+"\n";
                        answer+="Copied succesfully\n" +
                                "G:\\App data>";
                        output.setText(answer);
                    }
                    else if(input.getText().toString().equals("copy HelloWorld2.java HelloWorld.java"))
                    {
                        // Copying an empty HelloWorld2.java over HelloWorld.java blanks hello1
                        // too, because the assignment copies whatever hello2 holds.
                        hello1 = hello2;

                        answer+=input.getText().toString()+"\n";
                        answer+="Copied succesfully\n" +
                                "G:\\App data>";
                        output.setText(answer);
                    }

                    else if(input.getText().toString().equals("del HelloWorld.java"))
                    {
                        // Deleting only blanks the string. The dir listing still shows
                        // HelloWorld.java because that listing is fixed text.
                        hello1 = "";

                        answer+=input.getText().toString()+"\n";
                        answer+="Deleted succesfully\n" +
                                "G:\\App data>";
                        output.setText(answer);
                    }
                    else if(input.getText().toString().equals("del HelloWorld2.java"))
                    {
                        hello2 = "";

                        answer+=input.getText().toString()+"\n";
                        answer+="Deleted succesfully\n" +
                                "G:\\App data>";
                        output.setText(answer);
                    }



                    else if(input.getText().toString().equals(""))
                    {
                        // For empty input, appending the empty text plus a newline leaves the old
                        // prompt on its own line, followed by a fresh prompt.
                        answer+=input.getText().toString()+"\n";
                        answer+="G:\\App data>";
                        output.setText(answer);
                    }




                    else
                    {
                        // Any other text is echoed and then quoted inside the not-recognized
                        // message. For example, typing ls appends ls, then 'ls' is not recognized
                        // as an internal or external command, operable program or batch file.,
                        // then a new prompt.
                        answer+=input.getText().toString()+"\n";
                        answer+="'" +
                                input.getText().toString() +
                                "' is not recognized as an internal or external command, operable program or batch file.\n" +
                                "G:\\App data>";
                        output.setText(answer);
                    }

                    // The field is cleared after every DONE, exit included, and only after the
                    // branch above has read its text.
                    input.setText("");
                }

                // Returning false leaves the action unconsumed, so TextView's own handling of the
                // action still runs after this listener.
                return false;
            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // When the interstitial has loaded, it is shown and navigation waits for
                // onAdClosed. Otherwise the screen chosen by preference S opens at once, with
                // CLEAR_TOP.
                if (mInterstitialAd.isLoaded())
                {
                    mInterstitialAd.show();
                }
                else
                    {
                        // CLEAR_TOP returns to the screen below instead of stacking another.
                        SharedPreferences s = getSharedPreferences("S", Context.MODE_PRIVATE);
                        String str = s.getString("S", "");
                        if(str.equals("M"))
                            startActivity(new Intent(prompt.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        else
                            startActivity(new Intent(prompt.this, Commands.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }

                // Set on every press, replacing any earlier listener. When the ad is dismissed, it
                // finishes this activity and opens MainActivity or Commands by the same S check,
                // this time without CLEAR_TOP.
                mInterstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed()
                    {
                        finish();

                        SharedPreferences s = getSharedPreferences("S", Context.MODE_PRIVATE);
                        String str = s.getString("S", "");
                        if(str.equals("M"))
                            startActivity(new Intent(prompt.this, MainActivity.class));
                        else
                            startActivity(new Intent(prompt.this, Commands.class));
                        super.onAdClosed();
                    }
                });
            }
        });


        input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                scroll.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scroll.fullScroll(View.FOCUS_DOWN);
                    }
                },100);
            }
        });
        output.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }


    /**
     * Only the back key is acted on, using the same ad-or-navigate choice as the back image. Every
     * key, back included, gets false, meaning it is reported as not consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (mInterstitialAd.isLoaded())
            {
                mInterstitialAd.show();
            }
            else
            {
                SharedPreferences s = getSharedPreferences("S", Context.MODE_PRIVATE);
                String str = s.getString("S", "");
                if(str.equals("M"))
                    startActivity(new Intent(prompt.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                else
                    startActivity(new Intent(prompt.this, Commands.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }

            // As on the back image, this dismissal handler finishes this activity before starting
            // the screen picked by preference S.
            mInterstitialAd.setAdListener(new AdListener() {
                public void onAdClosed()
                {
                    finish();
                    SharedPreferences s = getSharedPreferences("S", Context.MODE_PRIVATE);
                    String str = s.getString("S", "");
                    if(str.equals("M"))
                        startActivity(new Intent(prompt.this, MainActivity.class));
                    else
                        startActivity(new Intent(prompt.this, Commands.class));
                    super.onAdClosed();
                }
            });
        }

        return false;
    }



}
