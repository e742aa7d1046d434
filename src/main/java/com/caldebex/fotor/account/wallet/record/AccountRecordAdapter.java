/*
 * Binds income and withdrawal records to rows inside a LoadMoreRecycleAdapter, which supplies the
 * load-more footer calls used here. Each record reports its own view type through recordType(),
 * and onCreateItemViewHolder uses that value to choose an income or a withdrawal holder over the
 * same row layout. The activity's loading code fills the list through replaceRecords on a refresh
 * and appendRecords for later pages. Tapping a row opens the detail screen for the record last
 * bound to that holder.
 */
package com.caldebex.fotor.account.wallet.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.utils.CGEImageDisplayer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AccountRecordAdapter extends LoadMoreRecycleAdapter {

    /**
     * Backing list for the positions passed to the bind and view-type methods. Only replaceRecords
     * and appendRecords change it.
     */
    private List<IRecordItem> records = new ArrayList<>();
    /**
     * Captured once when the adapter is built and passed to formatTimeByRange as the reference
     * time. Row times are therefore measured against this moment, not against the moment each row
     * is drawn.
     */
    private long startTime = System.currentTimeMillis();
    private UilAutoFitHelper imageHelper;

    public AccountRecordAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
        // Builds one image helper for all rows from the default display options, with a
        // CGEImageDisplayer.
        DisplayImageOptions displayOptions = UilConfig.getDefaultDisplayOptionsBuilder().displayer(new CGEImageDisplayer(this.context)).build();
        imageHelper = new UilAutoFitHelper(displayOptions);
    }

    private void openDetail(IRecordItem record) {
        AccountRecordDetailActivity.startWithItem(context, record);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Returns null because this adapter creates no header holder; onBindHeaderViewHolder is
        // empty to match.
        return null;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, int itemViewType) {
        RecordViewHolder viewHolder = (RecordViewHolder) holder;
        // The position is used directly as an index into records.
        viewHolder.bindItem(records.get(position));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.account_record_item_layout, parent, false);
        // Only RECORD_TYPE_INCOME gets an income holder. Any other view type, including withdraw,
        // gets the withdrawal holder.
        if (viewType == AccountRecordActivity.RECORD_TYPE_INCOME) {
            return new IncomeViewHolder(view);
        } else {
            return new WithdrawViewHolder(view);
        }
    }

    public void appendRecords(List<IRecordItem> list) {
        records.addAll(list);
        // notifyDataSetChanged rebinds every row, not only the appended ones.
        notifyDataSetChanged();
    }

    public void replaceRecords(List<IRecordItem> list) {
        records.clear();
        records.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return records.size();
    }

    @Override
    protected int getDataItemViewType(int position) {
        // Each record's recordType() value becomes the view type, which onCreateItemViewHolder
        // compares with the activity's record-type constants.
        return records.get(position).recordType();
    }


    private abstract class RecordViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set at the end of each bindItem. The click listener reads it at click time, so a click
         * before the first bind passes null to openDetail.
         */
        protected IRecordItem item;
        protected FotorTextView moneyView, descView, timeView, statusView;
        protected ImageView iconView;

        public RecordViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.record_item_icon);
            descView = (FotorTextView) itemView.findViewById(R.id.record_des_view);
            timeView = (FotorTextView) itemView.findViewById(R.id.create_time_view);
            moneyView = (FotorTextView) itemView.findViewById(R.id.record_money_view);
            statusView = (FotorTextView) itemView.findViewById(R.id.record_status);

            // The listener is set once per holder and reads item when clicked, so it follows
            // rebinding without being replaced.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    adapter().openDetail(item);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        final AccountRecordAdapter adapter() {
            return AccountRecordAdapter.this;
        }

        abstract void bindItem(IRecordItem item);

    }

    private class IncomeViewHolder extends RecordViewHolder {

        public IncomeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bindItem(IRecordItem item) {
            descView.setText(R.string.account_my_income_item_des);

            timeView.setText(AccountRecordFormatter.formatTimeByRange(item.recordCreateTime(), startTime));
            // Income amounts get a leading plus sign. The withdrawal holder shows the formatted
            // amount with no sign added.
            moneyView.setText("+" + AccountRecordFormatter.formatMoney(item.recordMoney()));
            statusView.setText(AccountRecordFormatter.getIncomeStatusText(item.recordHandleStatus()));

            int textColor = context.getResources().getColor(AccountRecordFormatter.getIncomeStatusColor(item.recordHandleStatus()));
            statusView.setTextColor(textColor);

            // Reloads the icon only on the first bind, or when the new record's hashCode differs
            // from the last one bound here. Binding the same record again skips the image reload.
            if (this.item == null || item.hashCode() != this.item.hashCode()) {
                imageHelper.displayImage(item.myIncomePhotoUrl(), iconView);
            }

            this.item = item;
        }
    }

    private class WithdrawViewHolder extends RecordViewHolder {

        public WithdrawViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bindItem(IRecordItem item) {
            // Withdrawal rows use a local drawable resource chosen by the record, not a network
            // image.
            iconView.setImageResource(item.withdrawIcon());
            descView.setText(R.string.account_withdraw_item_des);
            timeView.setText(AccountRecordFormatter.formatTimeByRange(item.recordCreateTime(), startTime));
            moneyView.setText(AccountRecordFormatter.formatMoney(item.recordMoney()));
            statusView.setText(AccountRecordFormatter.getWithdrawStatusText(item.recordHandleStatus()));
            int textColor = context.getResources().getColor(AccountRecordFormatter.getWithdrawStatusColor(item.recordHandleStatus()));
            statusView.setTextColor(textColor);

            this.item = item;
        }
    }
}
