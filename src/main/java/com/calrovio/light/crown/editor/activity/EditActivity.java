/*
 * Copies the bitmap that the crop screen stored through BaseActivity into a mutable bitmap, shows
 * it, and lists the files of the assets' sticker folder in a horizontal menu. Each tap on the menu
 * decodes that sticker and paints it straight into the shown bitmap, so stickers build up on the
 * same pixels. save writes the bitmap as a JPEG into app-private storage and hands its path to
 * SaveActivity. The cropped image must be set before this screen is created, because onCreate
 * copies it at once.
 */
package com.calrovio.light.crown.editor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovio.light.crown.editor.Interface.stickersMenuItemClickListener;
import com.calrovio.light.crown.editor.R;
import com.calrovio.light.crown.editor.adapter.StickersMenuAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Puts stickers from the assets on the cropped picture, then saves it for the save screen.
 */
public class EditActivity extends BaseActivity implements stickersMenuItemClickListener {
    Bitmap picture;
    ImageView pictureView;
    private List<String> stickers = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // A mutable copy, so stickers can be drawn onto it.
        picture = getFinalCropedImage().copy(Bitmap.Config.ARGB_8888, true);
        pictureView = findViewById(R.id.edit_picture);
        pictureView.setImageBitmap(picture);
        try {
            // The asset names come back without the folder prefix, which onItemClick adds again.
            // Menu positions index this list in the same order.
            stickers.addAll(Arrays.asList(getAssets().list("sticker")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        RecyclerView stickersMenu = findViewById(R.id.stickers_menu);
        stickersMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickersMenu.setAdapter(new StickersMenuAdapter(this, stickers, this));
    }

    /**
     * Draws the tapped sticker in the middle of the picture, a third of its shorter side wide.
     */
    @Override
    public void onItemClick(View v, int position) {
        try (InputStream in = getAssets().open("sticker/" + stickers.get(position))) {
            Bitmap sticker = BitmapFactory.decodeStream(in);
            // The sticker is scaled into a centred square, whatever its own shape, because the
            // source rect is null. For example, a 90×60 picture gives size 60/3 = 20, left
            // (90-20)/2 = 35 and top (60-20)/2 = 20, so the sticker covers x 35..55 and y 20..40.
            int size = Math.min(picture.getWidth(), picture.getHeight()) / 3;
            int left = (picture.getWidth() - size) / 2;
            int top = (picture.getHeight() - size) / 2;
            new Canvas(picture).drawBitmap(sticker, null, new Rect(left, top, left + size, top + size), null);
            // The view holds this same bitmap object, so a redraw is enough to show the change.
            pictureView.invalidate();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void save(View view) {
        File file = new File(getFilesDir(), "picture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // The save screen opens only after a write that threw nothing.
            return;
        }
        Intent intent = new Intent(this, SaveActivity.class);
        intent.putExtra("picture_path", file.getAbsolutePath());
        startActivity(intent);
    }
}
