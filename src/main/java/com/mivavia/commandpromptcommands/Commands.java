/*
 * Shows a help page for one command-prompt command, picked by the string saved under the WHAT
 * preference, and counts how often the page is opened to decide when interstitial ads start
 * loading. onCreate raises the TIMES counter, loads an ad once that counter reaches 20, wires the
 * two images and fills the title and body text from WHAT. The back image and the hardware back key
 * share one exit path: show a loaded ad and go to MainActivity when it closes, or go to
 * MainActivity at once. Tapping the command image stores D1 and S and then opens the prompt
 * screen; once D1 is stored, the demo label stays hidden on later openings.
 */
package com.mivavia.commandpromptcommands;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Commands extends Activity {
	
	
	/**
	 * back and command are the two tappable images, statusabove and status receive the command
	 * name and its help text, and demo is the label shown only until the command image has been
	 * tapped once.
	 */
	private ImageView back, command;
	private TextView status, statusabove, demo;
	/**
	 * A new ad object is built in every onCreate but only loaded when TIMES is at least 20; below
	 * that, isLoaded stays false, so both exit paths skip the ad and open MainActivity directly.
	 */
	private InterstitialAd mInterstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set here, before the findViewById calls further down, or those
		// lookups find no views.
		setContentView(R.layout.commands);
		
		//count how often this screen was opened, capped at 50
		if(getSharedPreferences("TIMES", MODE_PRIVATE).getInt("TIMES", 0)<50)
			getSharedPreferences("TIMES", MODE_PRIVATE).edit().putInt("TIMES", (getSharedPreferences("TIMES", MODE_PRIVATE).getInt("TIMES", 0)+1)).commit();
		
		//ad init
		mInterstitialAd = new InterstitialAd(this);
		// The unit id is set before any loadAd call, because the request below is made with this
		// ad object.
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		//ads are only loaded once the screen was opened at least 20 times
		if(getSharedPreferences("TIMES", MODE_PRIVATE).getInt("TIMES", 0)>=20){
			// Because the counter is raised first, the 20th opening reads 20 here and is the first
			// to request an ad; the cap holds the count at 50, so it never drops back below 20 and
			// every later opening requests one too.
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}
			
		// Each view is cast to the type the listeners and setText calls below rely on.
		back = (ImageView)findViewById(R.id.back);
		status = (TextView)findViewById(R.id.status);
		statusabove = (TextView)findViewById(R.id.statusabove);
		command = (ImageView)findViewById(R.id.command);
		demo = (TextView)findViewById(R.id.textView4);
		
		// The label is hidden first and only shown again if the check below finds D1 still unset.
		demo.setVisibility(View.GONE);
		
		// D1 falls back to the empty string until the command image writes Y, so the demo label is
		// visible only before the first tap on that image.
		if(getSharedPreferences("D1", MODE_PRIVATE).getString("D1", "").equals(""))
			demo.setVisibility(View.VISIBLE);
		
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// With no loaded ad, MainActivity is started at once, clearing this screen and the
				// old main screen below it instead of stacking another.
				if (mInterstitialAd.isLoaded()) 
					mInterstitialAd.show();
				else
					startActivity(new Intent(Commands.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				// This listener is attached on every tap, whichever branch ran, and replaces any
				// earlier one; when the ad closes, this screen is finished and MainActivity is
				// started without CLEAR_TOP, unlike the no-ad branch.
				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						// finish() only marks this screen to close, so the startActivity call
						// after it still runs from this context.
						finish();
						startActivity(new Intent(Commands.this, MainActivity.class));
						super.onAdClosed();
					}
				});
				
			}
		});
		
		// Tapping the command image records that it was used and then opens the prompt screen.
		command.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// commit writes synchronously, so Y is stored before prompt starts; on any later
				// opening the D1 check in onCreate then keeps the demo label hidden.
				getSharedPreferences("D1", MODE_PRIVATE).edit().putString("D1", "Y").commit();
				// S is written as C right before the prompt screen is started, so the value is
				// already in storage when that screen opens.
				getSharedPreferences("S", MODE_PRIVATE).edit().putString("S", "C").commit();
				startActivity(new Intent(Commands.this, prompt.class));
			}
		});
		
		// WHAT is read again for each test and compared with equals, so matching is exact and
		// case-sensitive; the empty default matches no branch, and with no match both text views
		// keep whatever the layout gave them.
		if(getSharedPreferences("WHAT", MODE_PRIVATE).getString("WHAT", "").equals("javac")){
			statusabove.setText("javac");
			// In these strings \n breaks the line and \\ yields the single backslash shown in
			// prompts such as C:\>.
			status.setText("To compile a Java program, use the javac command. Your program should compile without any errors or warnings (or if there are warnings be absolutely sure that they do not indicate a flaw in your program). \nC:\\>javac HelloWorld.java\n\nNote: Only HelloWorld.java and HelloWorld2.java can be found in terminal.");
		}else if(getSharedPreferences("WHAT", MODE_PRIVATE).getString("WHAT", "").equals("java")){
			statusabove.setText("java");
			status.setText("To run a successfully compiled Java program, use the java command.\nC:\\>java HelloWorld\n\nNote: Only HelloWorld.java and HelloWorld2.java can be found in terminal.");
		}else if(getSharedPreferences("WHAT", MODE_PRIVATE).getString("WHAT", "").equals("more")){
			statusabove.setText("more");
			status.setText("Display the contents of a file one screenful at a time.\nC:\\>more HelloWorld.java\n\nNote: Only HelloWorld.java and HelloWorld2.java can be found in terminal.");
		}else if(getSharedPreferences("WHAT", MODE_PRIVATE).getString("WHAT", "").equals("exit")){
			statusabove.setText("exit");
			status.setText("Exit the Command Prompt program and close the terminal window.\nC:\\>exit");
		}else if(getSharedPreferences("WHAT", MODE_PRIVATE).getString("WHAT", "").equals("dir")){
			statusabove.setText("dir");
			// The sample listing is one constant string joined with +, so each quoted piece
			// becomes one line of the page through its trailing \n.
			status.setText("To view the contents of a directory, type dir. This command will list all the files and directories within the current directory. It is analogous to clicking on a Windows folder to see what's inside.\n" +
					"C:\\> dir\n" +
					" Volume in drive C has no label.\n" +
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
					"               5 Dir(s)  32,551,940,096 bytes free \n" +
					"There are 7 items in this directory. Some of them are files, like HelloWorld.java. Others are directories, like introcs.");
		}else if(getSharedPreferences("WHAT", MODE_PRIVATE).getString("WHAT", "").equals("cd")){
			statusabove.setText("cd");
			status.setText("It is frequently useful to know in which directory you are currently working. In order to find out, type cd at the command prompt.\n" +
					"C:\\> cd\n" +
					"C:\\\n" +
					"To change directories, use the cd command with the name of a directory.\n" +
					"C:\\> cd introcs\n" +
					"Now, the command prompt will be:\n" +
					"\n" +
					"C:\\introcs> \n" +
					"To see what is in this directory type:\n" +
					"\n" +
					"C:\\introcs> dir \n" +
					" Volume in drive C has no label.\n" +
					" Volume Serial Number is C8C7-BDCD\n" +
					"\n" +
					" Directory of C:\\introcs\n" +
					"\n" +
					"02/10/2005  08:59 PM    DIR            .\n" +
					"02/10/2005  08:59 PM    DIR            ..\n" +
					"02/03/2005  11:53 PM               126 HelloWorld.java\n" +
					"01/17/2005  01:16 AM               256 readme.txt\n" +
					"               2 File(s)            382 bytes \n" +
					"               2 Dir(s)\n" +
					"To return to the previous directory, use the cd command, but this time followed by a space and two periods.\n" +
					"\n" +
					"C:\\introcs> cd ..\n" +
					"C:\\> ");
		}else if(getSharedPreferences("WHAT", MODE_PRIVATE).getString("WHAT", "").equals("mkdir")){
			// This branch and the ones after it follow the same pattern: the command name goes to
			// the title view and a fixed walkthrough to the body view.
			statusabove.setText("mkdir");
			status.setText(" To create a new directory, use the command mkdir. The following command creates a directory named hello, which you can use to to store all of your files associated with the Hello World assignment.\n" +
					"C:\\introcs> mkdir hello\n" +
					"To see that it actually worked, use the dir command.\n" +
					"\n" +
					"C:\\introcs> dir \n" +
					" Volume in drive C has no label.\n" +
					" Volume Serial Number is C8C7-BDCD\n" +
					"\n" +
					" Directory of C:\\introcs\n" +
					"\n" +
					"02/10/2005  08:59 PM    DIR            .\n" +
					"02/10/2005  08:59 PM    DIR            ..\n" +
					"02/11/2005  02:53 PM    DIR            hello\n" +
					"02/03/2005  11:53 PM               126 HelloWorld.java\n" +
					"01/17/2005  01:16 AM               256 readme.txt\n" +
					"               2 File(s)            382 bytes\n" +
					"               3 Dir(s)");
		}else if(getSharedPreferences("WHAT", MODE_PRIVATE).getString("WHAT", "").equals("move")){
			statusabove.setText("move");
			status.setText("Now, move the two files HelloWorld.java and readme.txt into the hello directory using the move command.\n" +
					"C:\\introcs> move HelloWorld.java hello\n" +
					"C:\\introcs> move readme.txt hello\n" +
					"C:\\introcs> dir\n" +
					" Volume in drive C has no label.\n" +
					" Volume Serial Number is C8C7-BDCD\n" +
					"\n" +
					" Directory of C:\\introcs\n" +
					"\n" +
					"02/10/2005  08:59 PM    DIR            .\n" +
					"02/10/2005  08:59 PM    DIR            ..\n" +
					"02/11/2005  02:53 PM    DIR            hello\n" +
					"               0 File(s)              0 bytes\n" +
					"               3 Dir(s)\n" +
					"The two files are no longer visible from the current directory.\n" +
					"To access the two files, change directories with the cd command. Then use the dir command to see what is in this new directory.\n" +
					"\n" +
					"C:\\introcs> cd hello\n" +
					"C:\\introcs\\hello> dir\n" +
					" Volume in drive C has no label.\n" +
					" Volume Serial Number is C8C7-BDCD\n" +
					"\n" +
					" Directory of C:\\introcs\\hello\n" +
					"\n" +
					"02/10/2005  08:59 PM    DIR            .\n" +
					"02/10/2005  08:59 PM    DIR            ..\n" +
					"02/03/2005  11:53 PM               126 HelloWorld.java\n" +
					"01/17/2005  01:16 AM               256 readme.txt\n" +
					"               2 File(s)            382 bytes\n" +
					"               2 Dir(s)\n" +
					"You can also use move to rename a file. Simply specify a new filename instead of a directory name. Suppose you accidentally messed up the upper and lower case and had saved HelloWorld.java as helloworld.java. Use two move commands to fix it.\n" +
					"\n" +
					"C:\\introcs\\hello> dir\n" +
					" Volume in drive C has no label.\n" +
					" Volume Serial Number is C8C7-BDCD\n" +
					"\n" +
					" Directory of C:\\introcs\\hello\n" +
					"\n" +
					"02/10/2005  08:59 PM    DIR            .\n" +
					"02/10/2005  08:59 PM    DIR            ..\n" +
					"02/03/2005  11:53 PM               126 helloworld.java\n" +
					"01/17/2005  01:16 AM               256 readme.txt\n" +
					"               2 File(s)            382 bytes\n" +
					"               2 Dir(s)\n" +
					"\n" +
					"C:\\introcs\\hello> move helloworld.java temp.java\n" +
					"C:\\introcs\\hello> move temp.java HelloWorld.java\n" +
					"C:\\introcs\\hello> dir\n" +
					" Volume in drive C has no label.\n" +
					" Volume Serial Number is C8C7-BDCD\n" +
					"\n" +
					" Directory of C:\\introcs\\hello\n" +
					"\n" +
					"02/10/2005  08:59 PM    DIR            .\n" +
					"02/10/2005  08:59 PM    DIR            ..\n" +
					"02/03/2005  11:53 PM               126 HelloWorld.java\n" +
					"01/17/2005  01:16 AM               256 readme.txt\n" +
					"               2 File(s)            382 bytes\n" +
					"               2 Dir(s)\n" +
					"\n" +
					"It takes two moves because Windows won't let you move to an already existing filename and, to Windows, helloworld.java is the same as HelloWorld.java.\n" +
					"\n" +
					"Note: Only HelloWorld.java and HelloWorld2.java can be found in terminal.");
		}else if(getSharedPreferences("WHAT", MODE_PRIVATE).getString("WHAT", "").equals("copy")){
			statusabove.setText("copy");
			status.setText(" To make a copy of a file, use the copy command. The following command creates a backup copy of our HelloWorld.java program. This is especially useful when you modify a working program, but might want to revert back to the original version if your modifications don't succeed. \n" +
					"C:\\introcs\\hello> copy HelloWorld.java HelloWorld.bak\n" +
					"C:\\introcs\\hello> dir \n" +
					" Volume in drive C has no label.\n" +
					" Volume Serial Number is C8C7-BDCD\n" +
					"\n" +
					" Directory of C:\\introcs\\hello\n" +
					"\n" +
					"02/10/2005  08:59 PM    DIR            .\n" +
					"02/10/2005  08:59 PM    DIR            ..\n" +
					"02/03/2005  11:53 PM               126 HelloWorld.java\n" +
					"01/17/2005  01:16 AM               256 readme.txt\n" +
					"               2 File(s)            382 bytes\n" +
					"               3 Dir(s)\n" +
					"\n" +
					"Note: Only HelloWorld.java and HelloWorld2.java can be found in terminal.");
		}else if(getSharedPreferences("WHAT", MODE_PRIVATE).getString("WHAT", "").equals("del")){
			statusabove.setText("del");
			status.setText(" Subsequently, you might want to clean up useless files. The del command deletes a file. \n" +
					"C:\\introcs\\hello> del HelloWorld.bak\n" +
					"C:\\introcs\\hello> dir \n" +
					" Volume in drive C has no label.\n" +
					" Volume Serial Number is C8C7-BDCD\n" +
					"\n" +
					" Directory of C:\\introcs\n" +
					"\n" +
					"02/10/2005  08:59 PM    DIR            .\n" +
					"02/10/2005  08:59 PM    DIR            ..\n" +
					"02/03/2005  11:53 PM               126 HelloWorld.java\n" +
					"01/17/2005  01:16 AM               256 readme.txt\n" +
					"               2 File(s)            382 bytes\n" +
					"               3 Dir(s)\n" +
					"\n" +
					"Note: Only HelloWorld.java can be found in terminal.");
		}else if(getSharedPreferences("WHAT", MODE_PRIVATE).getString("WHAT", "").equals("wildcards")){
			// wildcards is the last branch and there is no final else, so any other WHAT value
			// leaves the page on its layout text.
			statusabove.setText("wildcards");
			status.setText("You can also apply the copy, del, and move commands to several files (or directories) at once. To create a new directory called loops, and copy all of the files in the hello directory C:\\introcs\\hello\\ into this newly created directory type:\n" +
					"C:\\introcs> mkdir loops\n" +
					"C:\\introcs> copy c:\\introcs\\hello\\* loops\n" +
					"Here the * matches all files in the C:\\introcs\\hello directory. It copies them to your newly created loops directory.");
		}
	}
	
	/**
	 * The hardware back key repeats the back image's logic: show a loaded ad, otherwise go to
	 * MainActivity with CLEAR_TOP at once.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	if (mInterstitialAd.isLoaded()) 
				mInterstitialAd.show();
			else
				startActivity(new Intent(Commands.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			// As with the back image, the close listener is set after the branch on each back
			// press, replacing any earlier one, and on close finishes this screen and starts
			// MainActivity.
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					finish();
					startActivity(new Intent(Commands.this, MainActivity.class));
					super.onAdClosed();
				}
			});
	    } 
		// false is returned for every key code, back included, and super.onKeyDown is never
		// called, so no key press is reported as handled here.
		return false;
	}
}
