/*
 * Shows a list of question beans with their question text, and reports a tap as a row position. A
 * Filter narrows the shown rows to beans whose question or answer contains the typed text. It
 * always searches the full list passed to the constructor, so one search never narrows the result
 * of an earlier one. data holds what is shown and is replaced by the filter. originalData keeps
 * the full list.
 */
package com.eldevex.jdsdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.alteto.reportsdk.utils.LogUtils;
import com.eldevex.jdsdk.model.QuestionContainer.QuestionBean;
import com.eldevex.jdsdk.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends BaseAdapter {

    OnItemClickListener listener;

    private QuestionFilter filter;

    private Context context;

    private List<QuestionBean> data;

    /**
     * The list every search runs against. Only data is ever reassigned.
     */
    private List<QuestionBean> originalData;

    public QuestionAdapter(Context context, List<QuestionBean> data){
        this.context = context;
        this.data = data;
        // Both fields start as the same list object, and an empty search restores exactly that
        // object.
        this.originalData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The position is the row index in the current, possibly filtered, data. Callers should
     * resolve it through getItem, not their own full list.
     */
    private void bindClickListener(View v, final int position){
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setOnItemClickListener, or while it is null, are ignored.
                if (QuestionAdapter.this.listener != null){
                    listener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Created once and reused, so every search goes through the same Filter instance.
     */
    public Filter getFilter() {
        if (filter == null) {
            filter = new QuestionFilter();
        }
        return filter;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so the same bean gets a different id after filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        QuestionViewHolder holder;
        // The row layout is inflated once per recycled view, and its TextView is cached in the tag
        // holder.
        if (convertView == null){
            holder = new QuestionViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    ResourceIds.getLayoutId(
                            context, "jd_question_item_2"), null);
            holder.textView = convertView.findViewById(
                    ResourceIds.getViewId(context, "jd_tv_question"));
            convertView.setTag(holder);
        }else {
            holder = (QuestionViewHolder) convertView.getTag();
        }

        QuestionBean bean = data.get(position);
        holder.textView.setText(bean.getQuestion());
        // The listener is set again on every bind because a recycled view would otherwise report
        // its previous position.
        bindClickListener(holder.textView, position);

        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class QuestionFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            List<QuestionBean> values;

            // A null or empty prefix returns originalData itself, with no copy, and so shows every
            // question.
            if (TextUtils.isEmpty(prefix)) {
                values = originalData;
            } else {
                values = new ArrayList<>();
                for (QuestionBean bean : originalData) {
                    // The match is case-sensitive: "pay" matches "how to pay" but not "Pay".
                    if (bean.getQuestion().contains(prefix) || bean.getAnswer().contains(prefix)){
                        values.add(bean);
                    }
                }
            }

            // Filter runs performFiltering on a worker thread, so data is only replaced later in
            // publishResults, on the UI thread.
            results.values = values;
            results.count = values.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            data = (List<QuestionBean>) results.values;
            // With zero matches, data becomes an empty list and getCount returns 0. The adapter is
            // then marked invalidated rather than changed.
            if (results.count > 0) {
                notifyDataSetChanged();
                LogUtils.logInfo(QuestionAdapter.this.getClass(), "publishResults:notifyDataSetChanged");
            } else {
                notifyDataSetInvalidated();
                LogUtils.logInfo(QuestionAdapter.this.getClass(), "publishResults:notifyDataSetInvalidated");
            }
        }
    }

    class QuestionViewHolder {
        TextView textView;
    }
}
