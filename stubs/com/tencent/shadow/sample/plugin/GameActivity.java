package com.tencent.shadow.sample.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for a game plugin's activity (a game plugin is another program that this app loads;
 * it is not rebuilt): it shows the gameInfo it was given.
 */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView info = new TextView(this);
        info.setText(getIntent().getStringExtra("gameInfo"));
        setContentView(info);
    }
}
