/*
 * Feeds the home screen's RecyclerView from a shared list of MainItem. Each item's getItemType
 * value is used directly as the view type. onCreateViewHolder maps that type to a holder subclass
 * and layout, and onBindViewHolder passes the item to that holder's bind. Both listeners are
 * handed only to welcome holders at creation, and items can be removed or inserted by position
 * with a full refresh.
 */
package com.caldebex.fotor.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<MainViewHolder> {

    /**
     * Held by reference, not copied: getItems returns this same list, and removeItem and addItem
     * change the caller's list too.
     */
    private final List<MainItem> items;
    final private LayoutInflater inflater;
    /**
     * Both listeners are read only when a type-2 holder is created. Set them before the list first
     * shows, or existing welcome holders keep the old values.
     */
    private WelcomeViewHolder.BannerClickListener welcomeListener;
    private ToolsParentHolder.ToolsActionListener toolsListener;

    public MainAdapter(List<MainItem> items,Context context) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        MainViewHolder holder = null;
        // Types 7, 2, 3, 5, 6, 8 and 9 have their own layouts. Every other type, such as 4, falls
        // back to the entrance layout.
        switch (viewType) {
            case 7:
                holder = new TitleViewHolder(inflater.inflate(R.layout.item_home_title, parent, false));
                break;
            case 2:
                holder = new WelcomeViewHolder(inflater.inflate(R.layout.item_home_welcome, parent, false))
                        .setBannerClickListener(welcomeListener)
                        .setActionListener(toolsListener);
                break;
            case 3:
                holder = new TextViewHolder(inflater.inflate(R.layout.item_home_text, parent, false));
                break;
            case 5:
                holder = new HalfItemViewHolder(inflater.inflate(R.layout.item_home_halfitem, parent, false));
                break;
            case 6:
                holder = new QuarterItemViewHolder(inflater.inflate(R.layout.item_home_quartitem, parent, false));
                break;
            case 8:
                holder = new ArtHolder(inflater.inflate(R.layout.item_home_art, parent, false));
                break;
            case 9:
                holder = new MainAdViewHolder(inflater.inflate(R.layout.item_home_ad, parent, false));
                break;
            default:
                holder = new EntranceViewHolder(inflater.inflate(R.layout.item_home_entrance, parent, false));
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    public void setWelcomeListener(WelcomeViewHolder.BannerClickListener listener) {
        welcomeListener = listener;
    }

    public void setToolsListener(ToolsParentHolder.ToolsActionListener listener){
        toolsListener = listener;
    }

    public void removeItem(int position){
        // The position is removed only when it is below the current size. notifyDataSetChanged
        // runs either way.
        if(items != null && position < items.size()){
            items.remove(position);
        }
        notifyDataSetChanged();
    }

    public void addItem(AdItem adItem, int position){
        // With 4 items, position 4 appends and position 2 inserts before the old third item.
        // Position 5 changes nothing and triggers no refresh.
        if(items!=null && items.size() >= position){
            if(items.size() == position){
                items.add(adItem);
            }else{
                items.add(position,adItem);
            }
            notifyDataSetChanged();
        }
    }

    public List<MainItem> getItems() {
        return items;
    }
}
