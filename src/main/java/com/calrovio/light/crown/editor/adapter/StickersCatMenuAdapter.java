/*
 * Binds a list of BottomMenuModel entries, each an icon and a title, into a RecyclerView and keeps
 * one highlighted row in pos. A click on a row passes its adapter position to the listener, stores
 * it as pos and rebinds every row so the old highlight is cleared. setSel changes pos the same way
 * from code but does not call the listener. onBindViewHolder compares each position with pos to
 * choose a dark icon tint on a shaded background or a light tint on white.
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
import android.widget.TextView;

import com.calrovio.light.crown.editor.Interface.bottomMenuItemClickListener;
import com.calrovio.light.crown.editor.R;
import com.calrovio.light.crown.editor.model.BottomMenuModel;

import java.util.List;

public class StickersCatMenuAdapter extends RecyclerView.Adapter<StickersCatMenuAdapter.MenuItemViewHolder> {
    private List<BottomMenuModel> BottomMenuList;
    bottomMenuItemClickListener listener;
    Context context;
    /**
     * -1 matches no adapter position, so every row binds unselected until a click or setSel.
     */
    int pos=-1;
    public StickersCatMenuAdapter(Context context, List<BottomMenuModel> BottomMenuList, bottomMenuItemClickListener listener) {
        this.BottomMenuList = BottomMenuList;
        this.context=context;
        this.listener=listener;
    }

    @Override
    public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_bottom, parent, false);
        final MenuItemViewHolder mViewHolder = new MenuItemViewHolder(view);
        // The listener is set once per created view, not per bind, and reads the holder's position
        // at click time so a recycled view reports the row it shows now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before pos is updated, so during the callback pos still holds
                // the previous selection.
                listener.onItemClick(v,mViewHolder.getPosition());
                pos = mViewHolder.getPosition();
                // Every row is rebound because both the old and the new selected row must change
                // color.
                notifyDataSetChanged();
            }
        });
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(MenuItemViewHolder holder, int position) {

        holder.imageView.setImageResource(BottomMenuList.get(position).getImage());
        holder.txtview.setText(BottomMenuList.get(position).getTitle());

        if(pos==position){
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.black_87));
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.black_02));

        }else {
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.black_40));
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }
    /**
     * Selects a row without calling the listener; -1, or any value outside 0 to size-1, leaves
     * every row unselected.
     */
    public void setSel(int sel){
        pos=sel;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list is the caller's own reference, so changes made to it appear after the next
        // notify.
        return BottomMenuList.size();
    }

    public class MenuItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView txtview;
        RelativeLayout iv_bg;
        public MenuItemViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_image);
            txtview=view.findViewById(R.id.iv_text);
            iv_bg=view.findViewById(R.id.iv_bg);
        }
    }
}
