/*
 * Lets the user crop an image passed by file path or content URI, then hands the result to the
 * edit screen. onCreate first binds the views and fills the horizontal ratio menu through
 * initCrop. It then loads the image synchronously with the shared image loader. setCropLayout fits
 * the crop area to the layout once the layout has been measured. Tapping a menu item centres it in
 * the strip and switches the crop view between a free and a fixed aspect ratio. Save stores the
 * cropped bitmap through BaseActivity and passes the EditActivity intent to Ads. Close, or a
 * missing crop, just finishes.
 */
package com.calrovio.light.crown.editor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.edmodo.cropper.CropImageView;
import com.calrovio.light.crown.editor.Interface.bottomMenuItemClickListener;
import com.calrovio.light.crown.editor.R;
import com.calrovio.light.crown.editor.adapter.StickersCatMenuAdapter;
import com.calrovio.light.crown.editor.app.Ads;
import com.calrovio.light.crown.editor.constants.Constants;
import com.calrovio.light.crown.editor.model.BottomMenuModel;
import com.calrovio.light.crown.editor.model.MenuLoad;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CropActivityV2 extends AppCompatActivity {
    Bitmap origBitmap;
    ImageView btnClose;
    ImageView btnSave;
    LinearLayoutManager horizontalLayoutManager;
    CropImageView iv_cropimage;
    RelativeLayout main_layout;
    RelativeLayout rl_cropper_layout;
    RelativeLayout rl_cropresize;
    private RecyclerView BottomMenuRecyclerView;
    private Ads ads;
    private StickersCatMenuAdapter mbottomMenuAdapter;
    private ImageLoader imageLoader;
    private RelativeLayout ratio_1_1;
    private RelativeLayout ratio_3_2;
    private RelativeLayout ratio_9_16;
    private RelativeLayout ratio_free;
    private RelativeLayout ratio_16_9;
    /**
     * loadMenu fills this list. The adapter holds this same list object, so items are added after
     * setAdapter and then announced with notifyDataSetChanged.
     */
    private List<BottomMenuModel> BottomMenuList = new ArrayList<>();
    public DisplayImageOptions options = Constants.options;
    /**
     * Scrolls so the tapped item sits in the middle of the strip. The offset is half the strip
     * width minus half the item width, so a 1080 px strip and a 200 px item give 540 - 100 = 440
     * px from the left edge.
     */
    bottomMenuItemClickListener listener = new bottomMenuItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            int centerPosition = BottomMenuRecyclerView.getChildPosition(view);
            int offset = ((BottomMenuRecyclerView.getWidth() / 2) - (view.getWidth() / 2));
            horizontalLayoutManager.scrollToPositionWithOffset(centerPosition, offset);
            BottomMenuModel horizontalModel = BottomMenuList.get(position);
            // The model's item id, not its list position, picks the ratio. Id 1 frees the ratio,
            // ids 2 to 12 fix it as width to height, and any other id leaves the current setting
            // unchanged.
            switch (horizontalModel.getItemId()) {
                case 1:
                    iv_cropimage.setFixedAspectRatio(false);
                    break;
                case 2:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(1, 1);
                    break;
                case 3:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(2, 1);
                    break;
                case 4:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(3, 2);
                    break;
                case 5:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(2, 3);
                    break;
                case 6:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(4, 3);
                    break;
                case 7:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(5, 4);
                    break;
                case 8:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(4, 5);
                    break;
                case 9:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(7, 5);
                    break;
                case 10:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(5, 7);
                    break;
                case 11:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(16, 9);
                    break;
                case 12:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(9, 16);
                    break;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_v2);

        // initCrop has to run before imageLoader.init below, because it is what assigns
        // imageLoader.
        this.initCrop();

        this.ads = new Ads(this.getApplicationContext());

        // The shared loader gets default settings here, before loadImageSync is called further
        // down.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A null crop closes the screen without opening the editor.
                if (iv_cropimage.getCroppedImage() == null) {
                    finish();
                    return;
                }
                // The crop reaches EditActivity through a static setter on BaseActivity, not
                // through the intent.
                BaseActivity.setFinalCropedImage(iv_cropimage.getCroppedImage());
                Intent intent = new Intent(CropActivityV2.this, EditActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The intent is handed to Ads instead of being started here, and this screen
                // finishes immediately either way.
                ads.showInterstitial(intent);
                finish();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        String picturePath = getIntent().getStringExtra("imageuri");
        if (picturePath.contains("content")) {
            origBitmap = imageLoader.loadImageSync(picturePath, options);
        } else {
            origBitmap = imageLoader.loadImageSync("file://" + picturePath, options);
        }

        // A null bitmap leaves the cropper layout hidden.
        setCropLayout(origBitmap);
    }

    private void setCropLayout(final Bitmap bitmap) {
        if (bitmap != null) {
            // Posting to main_layout delays the sizing until the layout has been measured, so its
            // width and height are real values.
            main_layout.post(new Runnable() {
                public void run() {
                    int width;
                    int height;
                    // The bitmap is fitted inside the layout with its aspect kept. If the layout
                    // is relatively wider than the bitmap, the height is pinned to the layout;
                    // otherwise the width is.
                    if ((float) main_layout.getWidth() / main_layout.getHeight() > (float) bitmap.getWidth() / bitmap.getHeight()) {
                        height = main_layout.getHeight();
                        // A zero layout height would give a zero-sized scaled bitmap, and a zero
                        // bitmap side would divide by zero, so the screen closes instead.
                        if (height == 0 || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                            finish();
                            return;
                        }
                        // Example: a 1080x1600 layout (0.675) and a 1000x2000 bitmap (0.5) give
                        // height 1600 and width 1000*1600/2000 = 800.
                        width = (bitmap.getWidth() * height) / bitmap.getHeight();
                    } else {
                        width = main_layout.getWidth();
                        if (width == 0 || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                            finish();
                            return;
                        }

                        // Example: the same layout with a 2000x1000 bitmap (2.0) gives width 1080
                        // and height 1000*1080/2000 = 540.
                        height = (bitmap.getHeight() * width) / bitmap.getWidth();
                    }
                    // The crop view is given this fitted copy, scaled without filtering, rather
                    // than the original bitmap.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
                    // rl_cropresize takes exactly the fitted size and is centred, so its bounds
                    // match the image shown.
                    RelativeLayout.LayoutParams cropparms = new RelativeLayout.LayoutParams(width, height);
                    cropparms.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    rl_cropresize.setLayoutParams(cropparms);
                    iv_cropimage.setImageBitmap(scaledBitmap);
                    // The cropper layout is made visible and raised only after a bitmap has been
                    // fitted.
                    rl_cropper_layout.setVisibility(View.VISIBLE);
                    rl_cropper_layout.bringToFront();
                }
            });
        }
    }

    /**
     * Must run after setContentView because it looks up views. loadMenu runs first and finds its
     * own RecyclerView.
     */
    public void initCrop() {
        this.loadMenu();
        this.imageLoader = ImageLoader.getInstance();
        this.iv_cropimage = findViewById(R.id.iv_cropview);
        this.main_layout = findViewById(R.id.main_layout);
        this.rl_cropper_layout = findViewById(R.id.rl_cropper_layout);
        this.btnClose = findViewById(R.id.closeBtn);
        this.btnSave = findViewById(R.id.saveBtn);
        this.rl_cropresize = findViewById(R.id.rl_cropresize);

    }

    /**
     * Load Menu
     */
    private void loadMenu() {
        MenuLoad loadmenu = new MenuLoad(this);

        BottomMenuRecyclerView = findViewById(R.id.BottomMenuRecycleView);
        mbottomMenuAdapter = new StickersCatMenuAdapter(getApplicationContext(), BottomMenuList, listener);
        horizontalLayoutManager = new LinearLayoutManager(CropActivityV2.this, LinearLayoutManager.HORIZONTAL, false);
        BottomMenuRecyclerView.setLayoutManager(horizontalLayoutManager);
        BottomMenuRecyclerView.setAdapter(mbottomMenuAdapter);

        BottomMenuList.addAll(loadmenu.getBottomMenuCropList());
        mbottomMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Inserts the bitmap into the shared media store under the title "Title" and parses the
     * returned string as a URI.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        return Uri.parse(MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null));
    }
}
