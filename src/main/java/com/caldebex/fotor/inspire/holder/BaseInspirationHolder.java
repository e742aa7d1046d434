/*
 * Common base for both inspiration row holders. It keeps the context and the action listener,
 * which the adapter sets before each bind. Subclasses render one InsipiationPhotoData and report
 * clicks through that listener.
 */
package com.caldebex.fotor.inspire.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.inspire.InspirationActionListener;

public abstract class BaseInspirationHolder extends RecyclerView.ViewHolder {

    protected Context context;
    protected InspirationActionListener listener;

    public BaseInspirationHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    /**
     * Called on every bind, including rebinds of a recycled holder.
     */
    public abstract void bindData(ContestJsonObjects.InsipiationPhotoData data);

    public void setListener(InspirationActionListener listener) {
        this.listener = listener;
    }
}
