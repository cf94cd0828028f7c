package com.mivavia.commandpromptcommands;

import android.app.Activity;
import android.os.Bundle;

/**
 * About screen: the app's name and what it is for. The system back key closes it.
 */
public class about extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
    }
}
