/*
 * Builds a horizontally scrolling footer row with a fixed magazine entry first, followed by one
 * entry for each other template of the current category. setCategory has to come before
 * setTemplate, because setTemplate reads the stored category. If that category or its template
 * list is null, the row holds only the first entry. Tapping the first entry calls
 * Callback.onMagazineClicked. Tapping any other entry builds a TemplateParam from the info stored
 * in the view's tag and the category's plugin pack, then passes it to Callback.onTemplateSelected.
 */
package com.caldebex.fotorsdk.collage;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldebex.fotorsdk.collage.entity.Template;
import com.caldebex.fotorsdk.collage.entity.ui.TemplateCategory;
import com.caldebex.fotorsdk.collage.entity.ui.TemplateInfo2;
import com.caldebex.fotorsdk.collage.params.TemplateParam;
import com.caldebex.fotorsdk.plugins.PluginRef;

/**
 * Footer of a magazine template: the other templates of its pack, a tap applies one; the first
 * entry opens the magazine templates.
 */
public class MagazineFooter extends FooterBase implements View.OnClickListener {

    public interface Callback {
        void onMagazineClicked();

        void onTemplateSelected(FooterBase footer, Object item);
    }

    private final Callback callback;
    private TemplateCategory category;
    private LinearLayout row;
    private TextView more;

    public MagazineFooter(CollageHost host, Callback callback) {
        super(host);
        this.callback = callback;
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // row and more are assigned only here, and setTemplate and onClick both rely on them.
        row = new LinearLayout(context);
        more = new TextView(context);
        more.setText(R.string.fotor_collage_magazine);
        more.setOnClickListener(this);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(row);
        return scroll;
    }

    public void setCategory(TemplateCategory category) {
        this.category = category;
    }

    /**
     * Lists the pack's templates other than the one shown.
     */
    public void setTemplate(Template template) {
        // The result is not used; row and more are set only by createContentView, so they have to
        // exist before the next line touches them.
        getContentView();
        // Clearing and re-adding more keeps it as the first child on every call, and keeps entries
        // from an earlier template from piling up.
        row.removeAllViews();
        row.addView(more);
        if (category == null || category.getTemplateInfos() == null) {
            return;
        }
        for (TemplateInfo2 info : category.getTemplateInfos()) {
            // Entries with a null name are skipped, as is the entry whose name matches the shown
            // template; for a pack A, B, C with B shown, the row becomes more, A, C.
            if (info.getTemplate().getName() == null || info.getTemplate().getName().equals(template.getName())) {
                continue;
            }
            TextView item = new TextView(context);
            item.setText(info.getTemplate().getName());
            // onClick reads the info back from this tag, since the entry views carry no other link
            // to their template.
            item.setTag(info);
            item.setOnClickListener(this);
            row.addView(item);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == more) {
            callback.onMagazineClicked();
            return;
        }
        // Only template entries reach this point, because taps on more return above, and every
        // template entry got a TemplateInfo2 tag in setTemplate.
        TemplateInfo2 info = (TemplateInfo2) v.getTag();
        PluginRef plugin = (PluginRef) category.getRefPlugin();
        // The listener gets a new Template built from the info's template rather than the info's
        // own object.
        callback.onTemplateSelected(this, new TemplateParam(new Template(info.getTemplate()), plugin.getInternalPack()));
    }

    @Override
    public FooterType getFooterType() {
        return FooterType.MAGZINE;
    }

    @Override
    public void release() {
    }
}
