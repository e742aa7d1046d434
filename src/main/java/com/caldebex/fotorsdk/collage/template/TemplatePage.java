/*
 * Base class for a pager page that builds its view lazily from the host's context and offers no-op
 * show and destroy hooks for subclasses.
 */
package com.caldebex.fotorsdk.collage.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.caldebex.fotorsdk.collage.CollageHost;

public abstract class TemplatePage {

	protected CollageHost host;
	protected Context context;
	private View view;

	public TemplatePage(CollageHost host) {
		this.host = host;
		this.context = host.getContext();
	}

	protected abstract View createView(LayoutInflater inflater);

	/**
	 * Creates the view on the first call only. Later calls, including those after onDestroyView,
	 * return the same instance.
	 */
	public View getView() {
		if (this.view == null) {
			this.view = this.createView(LayoutInflater.from(context));
		}
		return this.view;
	}

	public void onDestroyView() {

	}

	public void onShow() {

	}

}
