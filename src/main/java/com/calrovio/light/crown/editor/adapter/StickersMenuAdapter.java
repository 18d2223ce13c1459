/*
 * Shows sticker thumbnails from a list of file names, loading each image from the assets folder
 * "sticker" through Universal Image Loader with display options shared from Constants. One row at
 * a time is highlighted: a click passes the position to the listener, stores it in pos and rebinds
 * all rows, while setSel sets pos without the listener. onBindViewHolder gives the row equal to
 * pos the Stickers_Background color and every other row white.
 */
package com.calrovio.light.crown.editor.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calrovio.light.crown.editor.Interface.stickersMenuItemClickListener;
import com.calrovio.light.crown.editor.R;
import com.calrovio.light.crown.editor.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class StickersMenuAdapter extends RecyclerView.Adapter<StickersMenuAdapter.StickerViewHolder> {
    private List<String> BottomMenuList;
    stickersMenuItemClickListener listener;
    Context context;
    /**
     * -1 matches no row, so nothing is highlighted at first.
     */
    int pos = -1;
    private ImageLoader imageLoader;
    DisplayImageOptions options = Constants.optionsadapter;

    public StickersMenuAdapter(Context context, List<String> BottomMenuList, stickersMenuItemClickListener listener) {
        this.BottomMenuList = BottomMenuList;
        this.context = context;
        this.listener = listener;
        imageLoader = ImageLoader.getInstance();
        // The shared loader must be initialized before displayImage runs; here it gets a default
        // configuration built from the context on every construction.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_stickers, parent, false);
        final StickerViewHolder mViewHolder = new StickerViewHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener sees pos before it changes, so it still holds the earlier
                // selection.
                listener.onItemClick(v, mViewHolder.getPosition());
                pos = mViewHolder.getPosition();
                notifyDataSetChanged();
            }
        });
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {

        imageLoader.displayImage("assets://sticker/" + BottomMenuList.get(position), holder.imageView, options);

        if (pos == position) {
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.Stickers_Background));
        } else {
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    /**
     * Sets the highlight from code without calling the listener; a value outside the list
     * highlights nothing.
     */
    public void setSel(int sel) {
        pos = sel;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return BottomMenuList.size();
    }

    /**
     * Caches the image and background views so binding does no lookups.
     */
    public class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout iv_bg;

        public StickerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_image);
            iv_bg = view.findViewById(R.id.iv_bg);
        }
    }
}
