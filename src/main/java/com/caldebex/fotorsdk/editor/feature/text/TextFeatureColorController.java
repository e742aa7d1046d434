/*
 * Drives the text color panel: a RecyclerView grid over one item list holding an opacity slider
 * row, an optional section of saved custom colors, the palette colors from a resource array, an
 * add button and twenty texture swatches. Tapping a swatch updates the selection and calls
 * TextColorListener. The add button animates the picker container in through the
 * DynamicHeightSwitcher, and the picker previews colors live. Confirming stores the picked color
 * as a custom entry, which is saved to preferences as JSON. The adapter, the view holders and the
 * panel methods all read and change the same state (items, customColors, selectedColor,
 * selectedTexture, opacity, panelShown, animating), so positions in items must stay in step with
 * what the adapter has been told.
 */
package com.caldebex.fotorsdk.editor.feature.text;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.widget.ColorPickerView;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.fotorsdk.utils.INonProguard;
import com.caldebex.fotorsdk.widget.DynamicHeightSwitcher;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.RatioFrameLayout;
import com.caldebex.fotorsdk.widget.ThumbCenterVerticalSeekBar;
import com.caldebex.fotorsdk.widget.utils.SimpleAnimatorListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TextFeatureColorController implements ColorPickerView.OnColorChangedListener, View.OnClickListener {
    private View pickerContainer;
    private View operatorView;
    private View panelView;

    private Context context;

    /**
     * Last committed solid color, -1 until one is chosen; applySelectedColor sets it to -2 while a
     * texture is selected, and showPanel seeds the picker with it.
     */
    private int selectedColor = -1;
    /**
     * Texture resource id as a decimal string, or null when a solid color is selected; when set,
     * showPanel seeds the picker with white instead.
     */
    private String selectedTexture;

    private RecyclerView colorList;
    private GridLayoutManager layoutManager;
    private ColorAdapter adapter;
    private DynamicHeightSwitcher heightSwitcher;
    /**
     * Flat list the adapter renders; a grid position is an index here, so every insert or remove
     * must be followed by an adapter notification.
     */
    private List<ColorItem> items;
    /**
     * Persisted custom section: index 0 is its title item and the rest are colors, newest first,
     * capped at 8 colors by addCustomColor.
     */
    private List<ColorItem> customColors;
    /**
     * Pixel height passed to the height switcher both when showing the picker and when switching
     * back to the operator view.
     */
    private int operatorHeight;
    /**
     * Set at the start of either switch animation and cleared at its end; showPanel and hidePanel
     * check it to ignore calls made mid-switch.
     */
    private boolean animating;
    private boolean panelShown;
    private TextColorListener listener;
    /**
     * Becomes true once the custom title item exists in items, so the title is inserted only once.
     */
    private boolean hasCustomColors;

    private ColorPickerView colorPicker;
    /**
     * Holds the picker's latest color; it is committed only when the picker is confirmed.
     */
    private int pickerColor = -1;

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are forwarded, so the setProgress call made when row 0 is bound does
            // not echo back to the listener.
            if (fromUser) {
                // Stored as raw progress so that rebinding row 0 puts the thumb back in place.
                opacity = progress;
                listener.onOpacityChanged(progressToOpacity(progress));
                Analytics.trackEvent("edit_text_color_click", "item", "opacity");
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    };

    /**
     * Opacity is progress offset by 10: progress 0 gives 10 and progress 90 gives 100.
     */
    private int progressToOpacity(int progress) {
        return progress + 10;
    }

    private int opacityToProgress(int opacityValue) {
        return opacityValue - 10;
    }

    /**
     * Holds slider progress, not opacity; 90 corresponds to opacity 100 through progressToOpacity.
     */
    private int opacity = 90;

    /**
     * pickerContainer must hold the color picker and its OK button, because initViews looks them
     * up there; the panel is inflated, items built and the adapter attached before the constructor
     * returns.
     */
    public TextFeatureColorController(Context context, DynamicHeightSwitcher hSwitcher, View pickerContainer, View operatorView) {
        this.context = context;
        items = new ArrayList<>();
        customColors = new ArrayList<>();
        this.heightSwitcher = hSwitcher;
        this.operatorHeight = this.context.getResources().getDimensionPixelSize(R.dimen.fotor_text_feature_operator_height);
        this.pickerContainer = pickerContainer;
        this.operatorView = operatorView;
        initViews();
    }

    public View getPanelView() {
        return panelView;
    }

    /**
     * Only customColors is searched, so a color that matches a palette swatch but no custom entry
     * still becomes a new custom color.
     */
    private boolean containsColor(int color) {
        boolean result = false;
        for (ColorItem item : customColors) {
            if (item.color == color) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * With cancel false the picker color is committed: an existing custom entry is reselected,
     * otherwise a new entry is added at the top. Either way the panel then closes.
     */
    private void applySelection(boolean cancel) {
        if (!cancel) {
            if (containsColor(pickerColor)) {
                adapter.selectPosition(indexOfColor(pickerColor));
                // Position 1 is the custom title, so this scrolls the custom section into view.
                layoutManager.scrollToPosition(1);
            } else {
                addCustomColor();
            }
            // The add path ends in refreshSelection, which does not update selectedColor, so the
            // committed color is set here for both paths.
            selectedColor = pickerColor;
        }
        hidePanel();
    }

    private void setupSpanSizes(GridLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ColorItem item = items.get(position);
                // Title rows take the whole 8-span row, and so does the opacity header, because
                // its title is non-empty; swatches take one span.
                return item.mIsSingleLine ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    /**
     * Order matters: loadCustomColors inserts at index 1, so it must run after the header and
     * before the palette title. addCustomColor also relies on the header being at 0 and the custom
     * title at 1.
     */
    private void buildItems() {
        items.clear();

        // opacity row first, then the saved custom colors
        items.add(new ColorItem("header"));
        loadCustomColors();

        items.add(new ColorItem(context.getString(R.string.fotor_text_color_title)));

        TypedArray colors = context.getResources().obtainTypedArray(R.array.fotor_feature_text_colors);
        for (int i = 0; i < colors.length(); i++) {
            ColorItem item = new ColorItem();
            item.color = colors.getColor(i, 0);
            items.add(item);
        }

        // The add button carries only resId: the click handler treats a nonzero resId as the
        // picker trigger, and the binder falls back to resId when color is transparent.
        ColorItem nonColorItem = new ColorItem();
        nonColorItem.resId = R.drawable.fotor_text_color_add_button;
        items.add(nonColorItem);
        colors.recycle();

        // insert texture header and textures
        items.add(new ColorItem(context.getString(R.string.fotor_text_pattern_title)));

        // Textures are kept by resource id; the click handler and restoreSelection pass these ids
        // around as decimal strings.
        int[] textures = {
                R.drawable.fotor_text_texture1,
                R.drawable.fotor_text_texture2,
                R.drawable.fotor_text_texture3,
                R.drawable.fotor_text_texture4,
                R.drawable.fotor_text_texture5,
                R.drawable.fotor_text_texture6,
                R.drawable.fotor_text_texture7,
                R.drawable.fotor_text_texture8,
                R.drawable.fotor_text_texture9,
                R.drawable.fotor_text_texture10,
                R.drawable.fotor_text_texture11,
                R.drawable.fotor_text_texture12,
                R.drawable.fotor_text_texture13,
                R.drawable.fotor_text_texture14,
                R.drawable.fotor_text_texture15,
                R.drawable.fotor_text_texture16,
                R.drawable.fotor_text_texture17,
                R.drawable.fotor_text_texture18,
                R.drawable.fotor_text_texture19,
                R.drawable.fotor_text_texture20,
        };
        for (int texture : textures) {
            ColorItem item = new ColorItem();
            item.textureResId = texture;
            items.add(item);
        }
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the host must attach getPanelView() itself.
        panelView = inflater.inflate(R.layout.fotor_feature_text_color_panel, null);
        colorPicker = pickerContainer.findViewById(R.id.color_picker_view);
        colorPicker.setOnColorChangedListener(this);
        pickerContainer.findViewById(R.id.fotor_picker_ok).setOnClickListener(this);

        colorList = panelView.findViewById(R.id.fotor_text_colors_list);
        // Eight columns; see setupSpanSizes for how titles fill a row.
        layoutManager = new GridLayoutManager(context, 8);
        setupSpanSizes(layoutManager);
        colorList.setLayoutManager(layoutManager);
        colorList.setItemAnimator(null);
        // items must be filled before the adapter is attached, since getItemCount and onBind read
        // the list directly.
        buildItems();
        adapter = new ColorAdapter(context);
        colorList.setAdapter(adapter);
    }

    private void addCustomColor() {
        ColorItem item = new ColorItem();
        item.color = pickerColor;
        item.isCustomize = true;
        if (!hasCustomColors) {
            String customTitle = context.getString(R.string.fotor_text_color_custom_title);
            ColorItem title = new ColorItem(customTitle);
            customColors.add(title);
            // First custom color: the title goes right after the opacity header at index 0.
            items.add(1, title);
            hasCustomColors = true;
        }
        // The newest color goes just under the title, at customColors index 1 and items index 2.
        customColors.add(1, item);
        items.add(2, item);
        // Example: with 8 saved colors, customColors holds 9 entries (title plus 8). Adding one
        // makes 10, so the oldest color, now at items index 10 (header 0, title 1, colors 2 to
        // 10), is removed and customColors is cut back to the title plus 8.
        if (customColors.size() > 9) {
            items.remove(10);
            customColors = customColors.subList(0, 9);
        }
        layoutManager.scrollToPosition(1);
        saveCustomColors();
        // The inserts shifted every later position, so the whole list is rebound and the new entry
        // at 2 is marked selected.
        adapter.refreshSelection(2);
    }

    private void loadCustomColors() {
        Gson gson = new Gson();
        String json = PreferenceUtils.getTextFeatureColorsString(context);
        if (!TextUtils.isEmpty(json)) {
            hasCustomColors = true;
            List<ColorItem> loadedItems = gson.fromJson(json, new TypeToken<ArrayList<ColorItem>>() {
            }.getType());
            customColors = loadedItems;
            // Index 0 of the saved list is the custom title; its text is replaced with the current
            // string resource.
            customColors.get(0).mTitle = context.getString(R.string.fotor_text_color_custom_title);
            // Placed after the opacity header, ahead of the palette title.
            items.addAll(1, customColors);
        }
    }

    private void saveCustomColors() {
        Gson gson = new Gson();
        // The title item is serialized along with the colors, which is why loadCustomColors
        // expects it at index 0.
        String json = gson.toJson(customColors);
        PreferenceUtils.setTextFeatureColorsString(context, json);
    }

    /**
     * Returns the first grid position with the given color, or -1.
     */
    private int indexOfColor(int color) {
        // Custom entries come before the palette, so a color present in both resolves to its
        // custom position.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).color == color) {
                return i;
            }
        }
        return -1;
    }

    public boolean isPanelShowing() {
        return panelShown;
    }

    public void showPanel() {
        // Ignored while either switch animation runs or when the panel is already open.
        if (animating || panelShown) return;
        heightSwitcher.switchViewWithListener(pickerContainer, operatorHeight, new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                pickerContainer.setVisibility(View.VISIBLE);
                // panelShown is set at animation start so that hidePanel can reverse an opening
                // that is still animating.
                panelShown = true;
                animating = true;
                // A texture has no single color, so the picker starts from white.
                if (!TextUtils.isEmpty(selectedTexture)) {
                    colorPicker.setColor(Color.WHITE);
                } else {
                    colorPicker.setColor(selectedColor);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                // The saturation area accepts touches only once the panel is fully shown;
                // hidePanel turns this off when it starts.
                colorPicker.setSatRectTouchable(true);
            }
        });
    }

    /**
     * opacity is the real value and is converted back to progress, so 50 gives 40. texture, when
     * non-empty, must be a decimal resource id. The first item matching the texture, or else the
     * color, is selected; if nothing matches, the previous selection stays.
     */
    public void restoreSelection(int opacity, int color, String texture) {
        this.opacity = opacityToProgress(opacity);
        adapter.notifyItemChanged(0);

        boolean isTexture = !TextUtils.isEmpty(texture);
        // Integer.valueOf throws NumberFormatException on a non-numeric texture string.
        final int textureResId = isTexture ? Integer.valueOf(texture) : 0;
        for (int i = 0; i < items.size(); i++) {
            ColorItem item = items.get(i);
            if (isTexture) {
                if (textureResId == item.textureResId) {
                    adapter.selectPosition(i);
                    break;
                }
            } else {
                if (color == item.color) {
                    adapter.selectPosition(i);
                    break;
                }
            }
        }
    }

    public void setListener(TextColorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onColorChanged(int color) {
        // Every picker change is previewed through the listener at once, but it is only stored
        // here; the grid selection changes when the OK button or confirmSelection(true) runs
        // applySelection.
        this.pickerColor = color;
        if (listener != null) listener.onColorSelected(color);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.fotor_picker_ok) {
            applySelection(false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void confirmSelection(boolean accept) {
        if (!panelShown) {
            return;
        }
        // Called with accept false, applySelection gets cancel true and commits nothing, only
        // closing the panel.
        applySelection(!accept);
    }

    /**
     * Swatch cell; item is reassigned on each bind, so a click acts on the entry currently shown.
     */
    private class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RatioFrameLayout colorView;
        View maskView;
        ColorItem item;

        ColorViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.fotor_text_color_item_view);
            colorView.setRatio(1.0f);
            colorView.setOnClickListener(this);
            maskView = itemView.findViewById(R.id.fotor_text_color_item_mask);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Clicks do nothing until a listener is set and the holder has been bound.
            if (listener != null && item != null) {
                // ColorItem does not override equals, so indexOf finds this exact instance and
                // returns its current position, even after custom inserts have shifted it.
                int position = items.indexOf(item);
                // The add button only opens the picker and is never marked selected.
                if (item.resId != 0) {
                    showPanel();
                    Analytics.trackEvent("edit_text_color_click", "item", "palette");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                adapter.selectPosition(position);
                if (item.textureResId > 0) {
                    selectedTexture = String.valueOf(item.textureResId);
                    listener.onTextureSelected(selectedTexture);
                    Analytics.trackEvent("edit_text_color_click", "item", "pattern");
                } else {
                    selectedColor = item.color;
                    selectedTexture = null;
                    listener.onColorSelected(item.color);
                    Analytics.trackEvent("edit_text_color_click", "item", item.isCustomize ? "customized" : "default");
                }
                layoutManager.scrollToPosition(position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Positions double as stable ids, so ids shift whenever custom colors are inserted.
     * selectedPosition starts at 0, the opacity row, which no swatch occupies.
     */
    private class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater inflater;
        private int selectedPosition;

        public ColorAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            setHasStableIds(true);
        }

        /**
         * Derives the committed state from the item at selectedPosition: a color item clears
         * selectedTexture, and a texture item stores its id string and sets selectedColor to -2.
         */
        private void applySelectedColor() {
            int texture = items.get(selectedPosition).textureResId;
            if (texture == 0) {
                selectedTexture = null;
                selectedColor = items.get(selectedPosition).color;
            } else {
                selectedTexture = String.valueOf(texture);
                selectedColor = -2;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 2 is the opacity row, 0 a title and 1 a swatch; onCreateViewHolder uses the
            // same codes.
            if (position == 0) return 2;
            ColorItem item = items.get(position);
            return item.mIsSingleLine ? 0 : 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof ColorViewHolder) {
                ColorViewHolder h = (ColorViewHolder) viewHolder;
                ColorItem item = items.get(position);
                h.item = item;
                boolean selected = position == selectedPosition;
                // Texture first, then a nonzero color, else the drawable in resId; a transparent
                // color falls through to resId.
                if (item.textureResId != 0) {
                    h.colorView.setBackgroundResource(item.textureResId);
                } else {
                    if (item.color != 0) {
                        h.colorView.setBackgroundColor(item.color);
                    } else {
                        h.colorView.setBackgroundResource(item.resId);
                    }
                }
                h.maskView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                // The selected cell raises the mask above the swatch; other cells put the swatch
                // back on top.
                if (selected) {
                    h.maskView.getParent().bringChildToFront(h.maskView);
                } else {
                    h.maskView.getParent().bringChildToFront(h.colorView);
                }
            } else if (viewHolder instanceof TitleViewHolder) {
                TitleViewHolder h = (TitleViewHolder) viewHolder;
                h.titleView.setText(items.get(position).mTitle);
            } else if (viewHolder instanceof OpacityViewHolder) {
                ((OpacityViewHolder) viewHolder).seekBar.setProgress(opacity);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (viewType == 2) {
                View view = inflater.inflate(R.layout.fotor_value_display_vetical_seek_bar_layout_textfeature, viewGroup, false);
                return new OpacityViewHolder(view);
            }
            if (viewType == 0) {
                View view = inflater.inflate(R.layout.fotor_text_feature_color_recycler_tilte, viewGroup, false);
                return new TitleViewHolder(view);
            }
            View view = inflater.inflate(R.layout.fotor_feature_text_color_item, viewGroup, false);
            return new ColorViewHolder(view);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A negative target, such as the -1 from indexOfColor, and reselecting the same position
         * both do nothing. Otherwise the selection state is recomputed before the old and new
         * cells rebind.
         */
        public void selectPosition(int toPosition) {
            int fromPosition = selectedPosition;
            if (fromPosition == toPosition || toPosition < 0) return;
            selectedPosition = toPosition;
            applySelectedColor();
            notifyItemChanged(fromPosition);
            notifyItemChanged(selectedPosition);
        }

        /**
         * Unlike selectPosition, this does not update selectedColor or selectedTexture, and it
         * rebinds every row because positions have shifted.
         */
        public void refreshSelection(int position) {
            int fromPosition = selectedPosition;
            if (fromPosition != position && fromPosition >= 0 && position >= 0) {
                selectedPosition = position;
            }
            notifyDataSetChanged();
        }
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        FotorTextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (FotorTextView) itemView;
        }
    }

    private class OpacityViewHolder extends RecyclerView.ViewHolder {
        private final ThumbCenterVerticalSeekBar seekBar;

        OpacityViewHolder(View itemView) {
            super(itemView);
            ((FotorTextView) itemView.findViewById(R.id.value_display_tv)).setTextColor(context.getResources().getColor(R.color.fotor_text_typeface_label_title_default));
            ((FotorTextView) itemView.findViewById(R.id.value_display_tv)).setText(R.string.fotor_text_opacity);
            seekBar = itemView.findViewById(R.id.value_display_slide);
            // Every opacity row created shares the one controller-level listener.
            seekBar.setOnSeekBarChangeListener(seekBarListener);
        }
    }

    public void hidePanel() {
        // This still proceeds while the show animation is running, because panelShown is already
        // true then. The picker is hidden and the flags are cleared only when the animation ends.
        if (!panelShown && !animating) return;
        heightSwitcher.switchViewWithListener(operatorView, operatorHeight, new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
                colorPicker.setSatRectTouchable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                pickerContainer.setVisibility(View.GONE);
                panelShown = false;
                animating = false;
            }
        });
    }

    public int getDefaultColor() {
        return Color.WHITE;
    }

    /**
     * One grid entry whose kind depends on which field is set: a title (mTitle, full row), a
     * color, a resId (the add button) or a textureResId. Gson saves and restores custom entries
     * through these fields.
     */
    public class ColorItem implements INonProguard {
        private String mTitle;
        public int color = Color.TRANSPARENT;
        public int resId;
        public boolean mIsSingleLine;
        public boolean isCustomize = false;
        public int textureResId;

        ColorItem() {
        }

        ColorItem(String title) {
            this.mTitle = title;
            // Any non-empty title makes the item a full-width row.
            mIsSingleLine = !TextUtils.isEmpty(title);
        }
    }

    /**
     * Receives opacity as the real value (progress plus 10), colors as color ints and textures as
     * resource id strings.
     */
    public interface TextColorListener {

        void onColorSelected(int color);

        void onTextureSelected(String texture);

        void onOpacityChanged(int opacity);
    }
}
