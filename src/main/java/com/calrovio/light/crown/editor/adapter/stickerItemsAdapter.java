package com.calrovio.light.crown.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calrovio.light.crown.editor.R;
import com.calrovio.light.crown.editor.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class stickerItemsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> items;
    private ImageLoader imageLoader;
    Context context;
    String path;
    int pos;
    DisplayImageOptions options = Constants.optionsadapter;

    public stickerItemsAdapter(Context c) {
        context = c;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // init is not called here, so the shared instance must already be initialized before
        // getView runs.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // A new view is inflated only when nothing is recycled; its holder is kept in the view's
        // tag so later reuse skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.sticker_item, null);

            holder.image = view.findViewById(R.id.ivSticker);
            view.setTag(holder);
        }
        Log.e("Shape Path", "assets://" + path + "/" + items.get(position));
        // The holder is read back from the tag for both fresh and recycled views.
        holder = (ViewHolder) view.getTag();

        imageLoader.displayImage("assets://" + path + "/" + items.get(position), holder.image, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        // The file name is stored on the image so a click handler can tell which asset the cell
        // shows.
        holder.image.setTag(items.get(position));
        return view;
    }

    static class ViewHolder {
        public ImageView image;
    }

    /**
     * Empties the list in place but does not notify the view, so drawn cells stay until something
     * else rebinds them.
     */
    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    /**
     * Returns the internal list itself, so a caller's edits change what the adapter shows.
     */
    public List<String> getList() {
        return items;
    }

    /**
     * A non-empty list is cleared and reused; a null or empty one is replaced by a new ArrayList.
     * The names are copied in with addAll, so later changes to the argument do not reach the
     * adapter.
     */
    public void addList(List<String> item) {
        if (items != null && items.size() > 0) {
            items.clear();
        } else {
            items = new ArrayList<String>();
        }
        items.addAll(item);
        notifyDataSetChanged();
    }

    public String getPath() {
        return path;
    }

    /**
     * Does not notify, so already drawn cells keep the old folder until they are rebound.
     */
    public void setpath(String item) {
        path = item;
    }

    public void setSel(int sel) {
        pos = sel;
    }
}
