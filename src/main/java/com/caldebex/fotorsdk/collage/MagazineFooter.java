package com.caldebex.fotorsdk.collage;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.caldebex.fotorsdk.collage.entity.Template;
import com.caldebex.fotorsdk.collage.entity.ui.TemplateCategory;

/**
 * Footer of a magazine template: the name of its pack and template; a tap opens the magazine
 * templates.
 */
public class MagazineFooter extends FooterBase implements View.OnClickListener {

    public interface Callback {
        void onMagazineClicked();
    }

    private final Callback callback;
    private TemplateCategory category;
    private TextView label;

    public MagazineFooter(CollageHost host, Callback callback) {
        super(host);
        this.callback = callback;
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setOnClickListener(this);
        return label;
    }

    public void setCategory(TemplateCategory category) {
        this.category = category;
    }

    public void setTemplate(Template template) {
        getContentView();
        CharSequence pack = category != null ? category.getName() : null;
        label.setText(pack != null ? pack + " · " + template.getName() : template.getName());
    }

    @Override
    public void onClick(View v) {
        callback.onMagazineClicked();
    }

    @Override
    public FooterType getFooterType() {
        return FooterType.MAGZINE;
    }

    @Override
    public void release() {
    }
}
