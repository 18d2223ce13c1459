package com.calrovio.light.crown.editor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.calrovio.light.crown.editor.R;
import com.calrovio.light.crown.editor.app.CalledClass;
import com.calrovio.light.crown.editor.customlibs.rateme.RateMeDialogTimer;

/**
 * Home screen: picks a picture from the system and hands it to the crop screen.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Only a result with this request code is taken as a picked picture.
     */
    private static final int PICK_IMAGE = 1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Counts this launch first, so the rate dialog can appear once its thresholds are met.
        RateMeDialogTimer.onStart(this);
        CalledClass.RateUs(this);
    }

    public void gallery(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a uri, starts nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, CropActivityV2.class);
            // The uri is passed as a string under "imageuri", which the crop screen reads.
            intent.putExtra("imageuri", data.getData().toString());
            startActivity(intent);
        }
    }
}
