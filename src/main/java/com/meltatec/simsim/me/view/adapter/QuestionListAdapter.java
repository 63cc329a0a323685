/*
 * Lists QuestionBean titles, one row each, in the row layout also used for FAQ hot questions.
 * Tapping a row opens QuestionDetailActivity with the question's id as a string.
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
import com.meltatec.simsim.me.model.javabean.QuestionBean;
import com.meltatec.simsim.me.view.activity.QuestionDetailActivity;

public class QuestionListAdapter extends BaseRecyclerAdapter {

    private void onQuestionClick(QuestionBean question, View v) {
        QuestionDetailActivity.start(context, String.valueOf(question.getId()));

    }
    public Holder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_faq_hot_question, parent, false);
        return new Holder(view);
    }

    public void bindHolder(Holder holder, int position) {
        // The cast assumes the base adapter's data holds only QuestionBean items. A new click
        // listener is set on each bind, so a recycled row opens the question it now shows.
        QuestionBean question = (QuestionBean) getItem(position);
        holder.tvTitle.setText(question.getTitle());
        holder.itemView.setOnClickListener(v -> onQuestionClick(question,v));
    }


    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
         // The cast holds because createHolder is the only source of holders.
         bindHolder((Holder) holder,position);
    }
}
