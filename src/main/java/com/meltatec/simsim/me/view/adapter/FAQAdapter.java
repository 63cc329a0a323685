/*
 * Lays out one FAQBean as a list with two sections: a header over the hot questions, then a second
 * header over the question groups. The section sizes are read once in the constructor.
 * getItemCount, getItemViewType and getItem all work out positions from those cached counts, so
 * the three must stay in step. onCreateViewHolder builds a holder for each view type and
 * onBindItem fills it. A tap on a hot question opens QuestionDetailActivity, and a tap on a group
 * opens QuestionsListActivity.
 */
package com.meltatec.simsim.me.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.base.BaseRecyclerAdapter;
import com.meltatec.momshop.R;
import com.meltatec.simsim.me.model.javabean.FAQBean;
import com.meltatec.simsim.me.model.javabean.QuestionBean;
import com.meltatec.simsim.me.view.activity.QuestionDetailActivity;
import com.meltatec.simsim.me.view.activity.QuestionsListActivity;

import java.util.List;

public class FAQAdapter extends BaseRecyclerAdapter {

    /**
     * Counts the two section header rows, which carry no data item.
     */
    private final int headerCount = 2;
    private final FAQBean faq;
    /**
     * Taken from the bean at construction. Later changes to the bean's lists show up neither in
     * the row count nor in the position mapping.
     */
    private int hotCount, groupCount;

    public FAQAdapter(FAQBean faq) {
        this.faq = faq;
        List<QuestionBean> hotQuestion = faq.getHotQuestion();
        List<FAQBean.GroupBean> group = faq.getGroup();
        hotCount = hotQuestion == null ? 0 : hotQuestion.size();
        // A null list counts as empty, so a bean with no hot questions and no groups still yields
        // the two header rows.
        groupCount = group == null ? 0 : group.size();
    }

    @Override
    public int getItemCount() {
        return hotCount + groupCount + headerCount;
    }

    // Rows: hot-question header, hot questions, group header, groups
    @Override
    public int getItemViewType(int position) {
        // With hotCount 3, position 0 is type 0, positions 1 to 3 are type 2, position 4 is type 1
        // and positions 5 onward are type 3. With hotCount 0, the group header falls at position
        // 1.
        if (position == 0) {
            return 0;
        } else if (position < hotCount + 1) {
            return 2;
        } else if (position == hotCount + 1) {
            return 1;
        }
        return 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case 0:
            case 1:
                // Both headers share one layout. onBindItem tells them apart by view type,
                // switching the space on or off and picking the title string.
                return new HeadHolder(inflater.inflate(R.layout.item_faq_head, parent, false));
            case 2:
                return new HotHolder(inflater.inflate(R.layout.item_faq_hot_question, parent, false));
            default:
                // Groups reuse the hot-question layout. GroupHolder does not bind the divider, so
                // group rows keep the layout's divider as it is, and bind only hides the number.
                return new GroupHolder(inflater.inflate(R.layout.item_faq_hot_question, parent, false));
        }
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                HeadHolder hHolder = (HeadHolder) holder;
                // The space is visible only on the group header and gone on the first header.
                hHolder.space.setVisibility(View.VISIBLE);
                hHolder.tvTitle.setText(R.string.OM_12_08_03);
                break;
            case 0:
                hHolder = (HeadHolder) holder;
                hHolder.space.setVisibility(View.GONE);
                hHolder.tvTitle.setText(R.string.OM_12_08_02);
                break;
            case 2:
                HotHolder hotHolder = (HotHolder) holder;
                // Hot questions fill positions 1 through hotCount, so position hotCount is the
                // last one and its divider is hidden. For example, with three hot questions,
                // position 3 has no divider.
                if (position == hotCount) {
                    hotHolder.divider.setVisibility(View.GONE);
                } else {
                    hotHolder.divider.setVisibility(View.VISIBLE);
                }
                hotHolder.tvNum.setVisibility(View.VISIBLE);
                // The adapter position serves as the question's number counted from 1, because the
                // first hot question sits at position 1.
                hotHolder.tvNum.setText(String.valueOf(position));

                QuestionBean question = (QuestionBean) getItem(position);
                hotHolder.tvTitle.setText(question.getTitle());
                // Each bind sets a new listener that captures this bean, so a recycled holder
                // opens the question it now shows.
                hotHolder.itemView.setOnClickListener(v -> onHotQuestionClick(question, v));
                break;
            case 3:
                GroupHolder groupHolder = (GroupHolder) holder;
                groupHolder.tvNum.setVisibility(View.GONE);
                FAQBean.GroupBean group = (FAQBean.GroupBean) getItem(position);
                groupHolder.tvTitle.setText(group.getName());
                groupHolder.itemView.setOnClickListener(v -> onGroupClick(group, v));
                break;
            default:
                break;
        }

    }

    @Override
    public Object getItem(int position) {
        // Header rows return null; onBindItem never asks getItem for them.
        if (position == 0) {
            return null;
        }
        // Once the first header is taken off, indexes 0 to hotCount-1 are hot questions and index
        // hotCount is the group header. For example, with hotCount 2, position 4 becomes 3 and
        // maps to group 3 - 2 - 1 = 0.
        position = position - 1;
        if (position < hotCount) {
            return faq.getHotQuestion().get(position);
        }
        if (position == hotCount) {
            return null;
        }
        return faq.getGroup().get(position - hotCount - 1);
    }

    static class HeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.space)
        View space;

        public HeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class HotHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_num)
        TextView tvNum;

        public HotHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_num)
        TextView tvNum;

        public GroupHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Opens the detail screen for the question, passing its id as a string.
     */
    private void onHotQuestionClick(QuestionBean q, View v) {
        QuestionDetailActivity.start(context, String.valueOf(q.getId()));
    }

    /**
     * Opens the question list for the group, passing its id as a string along with its name.
     */
    private void onGroupClick(FAQBean.GroupBean group, View v) {
        QuestionsListActivity.start(context, String.valueOf(group.getId()), group.getName());
    }

}
