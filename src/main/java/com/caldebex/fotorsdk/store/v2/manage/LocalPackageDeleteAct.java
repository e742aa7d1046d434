/*
 * Lets the user choose installed packages of one type and delete them. The type and title resource
 * come from the launching intent, and the type picks either a four-column grid of packs from
 * Store2Manager or a list of font plugins loaded through PluginServices. Both list adapters are
 * driven through the single SelectableAdapter field. The selectedIds set mirrors each item's
 * checked state, is updated by item taps and by the select-all button, and feeds the toolbar count
 * and button states. After a confirmed delete, the packs are removed from the adapter, their
 * preference flags are cleared, the removal is logged, and a NotifyPackageDeleteEvent is posted on
 * EventBus.
 */
package com.caldebex.fotorsdk.store.v2.manage;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.FotorBaseActivity;
import com.caldebex.fotorsdk.entity.TypefaceInfo;
import com.caldebex.fotorsdk.entity.TypefacePackInfo;
import com.caldebex.fotorsdk.entity.TypefacePackType;
import com.caldebex.fotorsdk.plugins.FeatureInternalPack;
import com.caldebex.fotorsdk.plugins.PluginManager;
import com.caldebex.fotorsdk.plugins.PluginRef;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.plugins.PluginType;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.fotorsdk.services.PluginServices;
import com.caldebex.fotorsdk.store.R;
import com.caldebex.fotorsdk.store.utils.PluginTypeHelper;
import com.caldebex.fotorsdk.store.v2.Store2Manager;
import com.caldebex.fotorsdk.store.v2.bean.NotifyPackageDeleteEvent;
import com.caldebex.fotorsdk.store.widget.DeleteDecoration;
import com.caldebex.fotorsdk.store.widget.SbDecoration;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.simple.eventbus.EventBus;

public class LocalPackageDeleteAct extends FotorBaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Holds the IDs of the checked packs. It must stay in step with each item's own checked flag,
     * because the toolbar count and the select-all label are computed from its size.
     */
    private HashSet<Long> selectedIds;
    private TextView selectAllButton;
    private TextView deleteButton;
    private RecyclerView recyclerView;
    /**
     * String resource for the toolbar title. It is reused as the prefix of the counted title in
     * updateTitleAndButtons.
     */
    private int titleRes;
    private int packageType;

    /**
     * Holds whichever adapter initPackageGrid or initTypefaceList installed. It stays null when
     * onCreate returns early.
     */
    private SelectableAdapter adapter;

    @Override
    protected boolean isFullScreenEnabled() {
        return true;
    }

    @Override
    protected int shouldHideToolbar() {
        int flag = super.shouldHideToolbar();
        // The XOR flips only the lowest bit of the base flag, so 0 becomes 1 and 1 becomes 0,
        // while any higher bits are kept.
        return flag ^ 1;
    }

    private View createEmptyView() {
        final View emptyView = getLayoutInflater().inflate(R.layout.empty_delete_package, recyclerView, false);
        ((TextView) emptyView.findViewById(R.id.empty_delete_package_content)).setText(R.string.resource_manage_empty);
        View deleteButton = emptyView.findViewById(R.id.empty_delete_package_button);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The type is sent as a String, not an int, so whoever receives this result must
                // read a string extra.
                data.putExtra("type", String.valueOf(packageType));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        return emptyView;
    }


    @Override
    protected void onNavigateBack() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_package_delete);

        Intent intent = getIntent();
        titleRes = intent.getIntExtra("title", 0);
        String title = getString(titleRes);
        setToolbarTitle(title);
        packageType = intent.getIntExtra("type", 0);
        // A zero type, which is also what a missing extra yields, stops setup here, so no list,
        // selection set or buttons are wired.
        if (packageType == 0) {
            return;
        }
        selectedIds = new HashSet<>();

        recyclerView = (RecyclerView) findViewById(R.id.delete_package_rv);
        selectAllButton = (TextView) findViewById(R.id.delete_package_select_all);
        deleteButton = (TextView) findViewById(R.id.delete_package_delete);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // With change animations off, the notifyItemChanged call made on each tap redraws the cell
        // without a cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(itemAnimator);
        // type 6 is listed as typefaces, every other type as a package grid
        if (packageType != 6) {
            initPackageGrid(packageType);
        } else {
            initTypefaceList();
        }

        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean selectAll = (Boolean) v.getTag();
                selectAll(selectAll);
            }
        });
        // A tag of true means the next tap selects everything. updateTitleAndButtons flips the tag
        // to false once every item is selected.
        selectAllButton.setTag(true);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirmDialog();
            }
        });

    }

    private void initPackageGrid(int type) {
        recyclerView.addItemDecoration(new DeleteDecoration());
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);

        List<FeatureInternalPack> data = Store2Manager.getInstance().getPacksByType(type);
        // Clears any checked flag already set on the returned packs, so the grid starts out
        // matching the empty selectedIds.
        for (FeatureInternalPack internalPack : data) {
            internalPack.setChecked(false);
        }

        DeleteAdapter deleteAdapter = new DeleteAdapter(data);

        View emptyView = createEmptyView();
        deleteAdapter.setEmptyView(emptyView);

        int padding = SizeUtils.dp2px(8f);
        // Pads the left, top and right sides by 8dp, leaving no padding at the bottom.
        recyclerView.setPadding(padding, padding, padding, 0);

        recyclerView.setAdapter(deleteAdapter);
        deleteAdapter.setOnItemClickListener(this);
        adapter = deleteAdapter;
        updateTitleAndButtons(deleteAdapter.getItemCount());
    }

    private void initTypefaceList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        List<TypefacePackInfo> data = new ArrayList<>();
        // The load callback appends each accepted font pack to data, which is the same list handed
        // to the adapter below.
        PluginServices.loadPlugins(Store2Manager.getInstance().getPluginService(), PluginType.FONTS, data, TypefacePackInfo.class, TypefacePackInfo.class,
                new PluginServices.PluginLoadCallback<TypefacePackInfo, TypefacePackInfo>() {
                    @Override
                    public void onPluginLoaded(PluginRef pluginRef, List<TypefacePackInfo> list, TypefacePackInfo resultData, TypefacePackInfo originData) {
                        fillTypefaceInfo(pluginRef, list, resultData, originData);
                    }
                },
                new PluginServices.GsonProvider() {
                    @Override
                    public Gson createGson() {
                        return new GsonBuilder()
                                .addDeserializationExclusionStrategy(new PackageGsonExclusion())
                                .create();
                    }
                });
        DeleteTextAdapter deleteAdapter = new DeleteTextAdapter(data);

        recyclerView.addItemDecoration(new SbDecoration(SizeUtils.dp2px(16f), Color.parseColor("#DCDCDC")));

        View emptyView = createEmptyView();
        deleteAdapter.setEmptyView(emptyView);

        recyclerView.setAdapter(deleteAdapter);
        deleteAdapter.setOnItemClickListener(this);
        adapter = deleteAdapter;
        updateTitleAndButtons(deleteAdapter.getItemCount());
    }

    private static class PackageGsonExclusion implements ExclusionStrategy {

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // isAssignableFrom used in this direction matches Drawable, PluginHandle and their
            // supertypes (including Object), not their subclasses. Fields of a matching declared
            // type are skipped when parsing.
            return clazz.isAssignableFrom(Drawable.class)
                    || clazz.isAssignableFrom(PluginRegistry.PluginHandle.class);
        }
    }

    private void fillTypefaceInfo(PluginRef pluginRef, List<TypefacePackInfo> list, TypefacePackInfo resultData, TypefacePackInfo originData) {

        // Packs whose pack info has local type 1 are never added, so they cannot be shown or
        // selected here.
        if (pluginRef.getPackInfo().getLocalType() == 1) {
            return;
        }

        // The result object keeps its parsed fields, and the title and font classes are taken from
        // the original data.
        resultData.title = originData.title;
        resultData.packID = pluginRef.getPackID();
        resultData.classes = originData.classes;
        resultData.type = TypefacePackType.NORMAL;
        resultData.pluginRef = pluginRef;
        resultData.setRecommendEnable(pluginRef.getPackInfo().isRecommendEnable());
        resultData.setRecommendOrder(pluginRef.getPackInfo().getRecommendOrder());
        // Gives each font in the pack a reference back to its pack info.
        for (TypefaceInfo info : resultData.classes) {
            info.typefacePack = pluginRef.getPackInfo();
        }
        list.add(resultData);
    }

    private void showDeleteConfirmDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(this).setMessage(R.string.local_package_delete_dialog_title)
                .setPositiveButton(R.string.string_remove, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete button is disabled while selectedIds is empty, so this loop
                        // always runs over at least one ID.
                        for (Long id : selectedIds) {
                            adapter.removePackage(id);
                        }
                        // Copies the set because selectedIds is cleared a few lines below, while
                        // the event must keep the deleted IDs.
                        HashSet<Long> deletedIds = new HashSet<>(selectedIds);
                        NotifyPackageDeleteEvent event = new NotifyPackageDeleteEvent(packageType, deletedIds);

                        // Preference cleanup and logging happen before the event is posted.
                        removePluginData(event);

                        EventBus.getDefault().post(event);
                        selectedIds.clear();
                        // Counts without the empty view, so deleting the last item gives a count
                        // of 0 and hides both buttons.
                        updateTitleAndButtons(adapter.getItemCountWithoutEmptyView());
                        selectAllButton.setText(R.string.local_package_delete_button_select_all);
                        selectAllButton.setTag(true);
                    }
                })
                .setNegativeButton(R.string.jump_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    private void selectAll(boolean selectAll) {
        // With no data nothing happens, and the button tag stays as it was.
        if (adapter.getDataCount() < 1) {
            return;
        }
        // Clearing first means select-all rebuilds the set from the adapter's IDs, and deselect
        // leaves it empty.
        selectedIds.clear();
        if (selectAll) {
            adapter.selectAll();
            selectedIds.addAll(adapter.getSelectedIds());
        } else {
            adapter.deselectAll();
        }
        updateTitleAndButtons(adapter.getItemCountWithoutEmptyView());
    }

    private void updateTitleAndButtons(int count) {
        // Shows the selection ratio after the title. For example, 2 selected out of 5 items gives
        // "Title(2/5)".
        setToolbarTitle(getString(titleRes) + "(" + selectedIds.size() + "/" + count + ")", false);
        deleteButton.setEnabled(!selectedIds.isEmpty());
        // A count of 0 hides both buttons; this method has no branch that makes them visible
        // again.
        if (count == 0) {
            selectAllButton.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.INVISIBLE);
        } else {
            // For example, 3 selected out of 3 data items shows the cancel-all label with tag
            // false, so the next tap deselects. The data-count check keeps 0 of 0 from counting as
            // all selected.
            boolean isSelectAll = selectedIds.size() == adapter.getDataCount() && adapter.getDataCount() > 0;
            if (isSelectAll) {
                selectAllButton.setText(R.string.local_package_delete_button_cancel_all);
                selectAllButton.setTag(false);
            } else {
                selectAllButton.setText(R.string.local_package_delete_button_select_all);
                selectAllButton.setTag(true);
            }
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        boolean isSelected;
        long id;
        boolean needUpdate;
        if (adapter instanceof DeleteAdapter) {
            FeatureInternalPack pack = ((DeleteAdapter) adapter).getItem(position);
            if (pack == null) {
                return;
            }
            // Packs that PluginManager reports as busy cannot be toggled, so neither their flag
            // nor selectedIds changes.
            if (PluginManager.getInstance().isPackBusy(pack.getPackID())) {
                return;
            }
            pack.setChecked(!pack.isChecked());
            isSelected = pack.isChecked();
            id = pack.getPackID();
            needUpdate = true;
        } else if (adapter instanceof DeleteTextAdapter) {
            TypefacePackInfo pack = ((DeleteTextAdapter) adapter).getItem(position);
            if (pack == null) {
                return;
            }
            if (PluginManager.getInstance().isPackBusy(pack.getPackID())) {
                return;
            }
            // Typeface items keep their state in the public isSelected field rather than in a
            // checked flag.
            isSelected = !pack.isSelected;
            pack.isSelected = isSelected;
            id = pack.getPackID();
            needUpdate = true;
        } else {
            // Taps coming from any other adapter type are ignored.
            needUpdate = false;
            id = 0;
            isSelected = false;
        }
        if (!needUpdate) {
            return;
        }
        if (isSelected) {
            selectedIds.add(id);
        } else {
            selectedIds.remove(id);
        }
        // Only the tapped cell is redrawn.
        adapter.notifyItemChanged(position);
        updateTitleAndButtons(adapter.getItemCount());
    }


    private void removePluginData(NotifyPackageDeleteEvent event) {
        HashSet<Long> deletedIds = event.getDeleteIds();
        int packageType = event.getType();
        // Type 2 clears the effect new-install entry for each ID, and type 6 clears the font
        // entry.
        if (packageType == 2) {
            for (Long id : deletedIds) {
                PreferenceUtils.clearEffectNewInstall(this, id);
            }

            // The type's new-package flag survives only if it was already set and some effect new
            // install remains. For example, if it was true and none remain, it becomes false.
            PreferenceUtils.setFeatureNewPkg(this, packageType,
                    PreferenceUtils.isFeatureNewPkg(this, packageType) && PreferenceUtils.hasEffectNewInstall(this));

        } else if (packageType == 6) {
            for (Long id : deletedIds) {
                PreferenceUtils.removeFontNewInstall(this, id);
            }

            PreferenceUtils.setFeatureNewPkg(this, packageType,
                    PreferenceUtils.isFeatureNewPkg(this, packageType) && PreferenceUtils.hasFontNewInstall(this));

        } else {
            // For other types, the per-ID flag is removed, and the remaining packs of the type are
            // then scanned until one still has its ID enabled.
            for (Long id : deletedIds) {
                PreferenceUtils.removeFlagById(this, id);
            }

            List<FeatureInternalPack> packageData = Store2Manager.getInstance().getPacksByType(packageType);
            boolean hasNewInstall = false;
            for (FeatureInternalPack pack : packageData) {
                if (PreferenceUtils.isIdEnabled(this, pack.getPackID())) {
                    hasNewInstall = true;
                    break;
                }
            }
            PreferenceUtils.setFeatureNewPkg(this, packageType,
                    PreferenceUtils.isFeatureNewPkg(this, packageType) && hasNewInstall);
        }
        // Logs one event per deleted ID, with the item value "<type name>_<id>". For example, ID
        // 42 gives the type name followed by "_42".
        String packTypeName = PluginTypeHelper.typeIdToName(String.valueOf(packageType));
        for (Long deletedId : deletedIds) {
            Analytics.logEvent("store_resource_remove",
                    "item", packTypeName + "_" + deletedId);
        }
    }
}
