package io.dcloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the uni-app SDK's launcher activity: as the SDK does, it hands the launch intent
 * on to io.dcloud.PandoraEntryActivity (the app's own splash) and finishes.
 */
public class PandoraEntry extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getIntent());
        intent.setClass(this, PandoraEntryActivity.class);
        startActivity(intent);
        finish();
    }
}
