/*
 * Feeds a RecyclerView with a rating header followed by one row per comment from a CommentInfo,
 * which setInfo can replace. Position 0 is always the header (view type 1) and position n shows
 * comment n-1 (view type 2), so getItemCount adds one to the comment count. The header shows the
 * score as partly filled stars plus three filter tabs; the selected tab's TextView is kept in the
 * header view's tag. Tapping a different tab moves the selection and calls the subclass's
 * filterComments with "all", "good" or "pic". Comment rows show stars, text and up to three
 * images, each opening ShowImageActivity at its own index.
 */
package com.meltatec.simsim.comment.adpter;

import android.graphics.drawable.ClipDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.base.BaseActivity;
import com.meltatec.common.glide.ImageLoader;
import com.meltatec.momshop.R;
import com.meltatec.simsim.comment.bean.Comment;
import com.meltatec.simsim.comment.bean.CommentInfo;
import com.meltatec.simsim.details.ShowImageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must supply filterComments, the only hook for tab changes. setInfo does not notify
 * the RecyclerView, so the caller must do that after replacing the data.
 */
public abstract class CommentAdapter extends RecyclerView.Adapter {


    /**
     * Views of the header layout item_comment_head; ButterKnife.bind in the constructor fills the
     * annotated fields from that view.
     */
    static class HeadHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.iv_star1)
        ImageView ivStar1;
        @BindView(R.id.iv_star2)
        ImageView ivStar2;
        @BindView(R.id.iv_star3)
        ImageView ivStar3;
        @BindView(R.id.iv_star4)
        ImageView ivStar4;
        @BindView(R.id.iv_star5)
        ImageView ivStar5;
        @BindView(R.id.ll_star_container)
        LinearLayout llStarContainer;
        @BindView(R.id.tv_all)
        TextView tvAll;
        @BindView(R.id.tv_gr)
        TextView tvGr;
        @BindView(R.id.tv_pic)
        TextView tvPic;
        @BindView(R.id.ll_image)
        LinearLayout llImage;
        @BindView(R.id.rl_banner)
        LinearLayout rlBanner;

        HeadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Views of one comment row inflated from item_comment, bound the same way as HeadHolder.
     */
    static class CommentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.iv_star1)
        ImageView ivStar1;
        @BindView(R.id.iv_star2)
        ImageView ivStar2;
        @BindView(R.id.iv_star3)
        ImageView ivStar3;
        @BindView(R.id.iv_star4)
        ImageView ivStar4;
        @BindView(R.id.iv_star5)
        ImageView ivStar5;
        @BindView(R.id.ll_star_container)
        LinearLayout llStarContainer;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.iv_first)
        ImageView ivFirst;
        @BindView(R.id.iv_second)
        ImageView ivSecond;
        @BindView(R.id.iv_third)
        ImageView ivThird;
        @BindView(R.id.ll_image)
        LinearLayout llImage;
        @BindView(R.id.rl_banner)
        LinearLayout rlBanner;

        CommentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * info may be null, in which case only the header row is shown, with its layout defaults,
     * because bindHeader returns early.
     */
    protected CommentAdapter(BaseActivity context, CommentInfo info) {
        this.activity = context;
        this.info = info;
    }

    /**
     * Used as the inflater context, for the tab label strings and as the starting point for
     * ShowImageActivity.
     */
    private BaseActivity activity;
    private CommentInfo info;

    public void setInfo(CommentInfo info) {
        this.info = info;
    }

    /**
     * One slot for the header plus one per comment, so 4 comments give 5 items; with null info or
     * an empty list the count is 1 and only the header shows.
     */
    @Override
    public int getItemCount() {
        if (info != null && info.getComment().size() > 0) {
            return info.getComment().size() + 1;
        }
        return 1;
    }

    /**
     * Type 1 is the header at position 0 and type 2 is every other position; onCreateViewHolder
     * and onBindViewHolder switch on these same values.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 1;
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row RecyclerView layout
        // params while leaving attachment to the RecyclerView.
        LayoutInflater inflater = LayoutInflater.from(activity);
        switch (viewType) {
            case 1:
                View head = inflater.inflate(R.layout.item_comment_head, parent, false);
                return new HeadHolder(head);
            default:
                View comment = inflater.inflate(R.layout.item_comment, parent, false);
                return new CommentHolder(comment);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        switch (getItemViewType(position)) {
            case 1:
                bindHeader((HeadHolder) holder);
                break;
            case 2:
                // position - 1 skips the header, so position 3 binds comment index 2.
                bindComment((CommentHolder) holder, info.getComment().get(position - 1));
                break;
        }
    }

    private void bindHeader(HeadHolder holder) {
        if (info == null) return;
        bindRatingStars(info.getScore(), holder.tvScore, holder.ivStar1, holder.ivStar2, holder.ivStar3, holder.ivStar4, holder.ivStar5);
        // Each tab label is its string resource followed by the count in parentheses; a total of
        // 12 gives label(12).
        holder.tvAll.setText(activity.getString(R.string.OM_07_03_15).concat("(").concat(String.valueOf(info.getTotal())).concat(")"));
        holder.tvGr.setText(activity.getString(R.string.OM_07_03_16).concat("(").concat(String.valueOf(info.getGood_total())).concat(")"));
        holder.tvPic.setText(activity.getString(R.string.OM_07_03_17).concat("(").concat(String.valueOf(info.getPic_total())).concat(")"));

        // The item view's tag holds the currently selected filter tab
        switch (info.getStatus()) {
            // Restores the selection from the status in the data so a rebound header matches the
            // current filter; a status other than these three leaves the tag and selection as they
            // were on this view.
            case "all":
                holder.itemView.setTag(holder.tvAll);
                holder.tvAll.setSelected(true);
                holder.tvGr.setSelected(false);
                holder.tvPic.setSelected(false);
                break;
            case "good":
                holder.itemView.setTag(holder.tvGr);
                holder.tvAll.setSelected(false);
                holder.tvGr.setSelected(true);
                holder.tvPic.setSelected(false);
                break;
            case "pic":
                holder.itemView.setTag(holder.tvPic);
                holder.tvAll.setSelected(false);
                holder.tvGr.setSelected(false);
                holder.tvPic.setSelected(true);
                break;
        }

        // Listeners are set on every bind and capture this holder, so the handlers read and update
        // the same tag that the switch above set.
        holder.tvAll.setOnClickListener(view -> onAllClick(holder, view));

        holder.tvGr.setOnClickListener(view -> onGoodClick(holder, view));

        holder.tvPic.setOnClickListener(view -> onPicClick(holder, view));

    }

    /**
     * A tap on the tab that is already selected does nothing; otherwise the old tab stored in the
     * tag is deselected, the new one is recorded and selected, and the subclass reloads with that
     * filter. onGoodClick and onAllClick follow the same steps.
     */
    private void onPicClick(HeadHolder holder, View view) {
        TextView tag = (TextView) holder.itemView.getTag();
        if (tag == holder.tvPic) return;

        // The tag is null when no status matched while binding, so there is no earlier tab to
        // deselect.
        if (tag != null) tag.setSelected(false);

        holder.itemView.setTag(holder.tvPic);
        holder.tvPic.setSelected(true);

        filterComments("pic");
    }

    private void onGoodClick(HeadHolder holder, View view) {
        TextView tag = (TextView) holder.itemView.getTag();
        if (tag == holder.tvGr) return;

        if (tag != null) tag.setSelected(false);

        holder.itemView.setTag(holder.tvGr);
        holder.tvGr.setSelected(true);

        filterComments("good");
    }

    /**
     * Called only after the selected tab has changed, with "all", "good" or "pic"; the subclass
     * decides how to load the data and when to call setInfo.
     */
    protected abstract void filterComments(String type);

    private void onAllClick(HeadHolder holder, View view) {
        TextView tag = (TextView) holder.itemView.getTag();
        if (tag == holder.tvAll) return;

        if (tag != null) tag.setSelected(false);

        holder.itemView.setTag(holder.tvAll);
        holder.tvAll.setSelected(true);


        filterComments("all");
    }

    private void bindComment(CommentHolder holder, Comment comment) {

        // Comment rows have no score text, so null is passed and only the stars are set.
        bindRatingStars(comment.getScore(), null, holder.ivStar1, holder.ivStar2, holder.ivStar3, holder.ivStar4, holder.ivStar5);

        holder.tvContent.setText(comment.getContent());

        List<String> img = comment.getImg();

        // Rows are recycled, so the second and third thumbnails are hidden first and shown again
        // only for indices the list has; a two-image list shows ivFirst and ivSecond and leaves
        // ivThird gone. Images after the third are not shown.
        if (img != null && img.size() > 0) {

            holder.llImage.setVisibility(View.VISIBLE);
            holder.ivSecond.setVisibility(View.GONE);
            holder.ivThird.setVisibility(View.GONE);

            for (int i = 0; i < img.size(); i++) {

                String url = img.get(i);

                switch (i) {
                    case 0:
                        holder.ivFirst.setVisibility(View.VISIBLE);
                        ImageLoader.load(holder.ivFirst, url, R.drawable.avatar_reviews);
                        // The listener captures the whole list so the viewer can page through
                        // every image, starting at the tapped one.
                        holder.ivFirst.setOnClickListener(view -> openFirstImage(holder, img, view));
                        break;
                    case 1:
                        holder.ivSecond.setVisibility(View.VISIBLE);
                        ImageLoader.load(holder.ivSecond, url, R.drawable.avatar_reviews);
                        holder.ivSecond.setOnClickListener(view -> openSecondImage(holder, img, view));
                        break;
                    case 2:
                        holder.ivThird.setVisibility(View.VISIBLE);
                        ImageLoader.load(holder.ivThird, url, R.drawable.avatar_reviews);
                        holder.ivThird.setOnClickListener(view -> openThirdImage(holder, img, view));
                        break;

                }
            }
        } else {
            // With a null or empty list the whole image strip is hidden.
            holder.llImage.setVisibility(View.GONE);
        }
    }

    /**
     * Each open method passes its own thumbnail as the shared view and that image's index: 2 here,
     * 1 and 0 in the two methods below.
     */
    private void openThirdImage(CommentHolder holder, List<String> img, View view) {

        ShowImageActivity.startWithTransition(activity, holder.ivThird, 10001, (ArrayList<String>) img, 2);

    }

    private void openSecondImage(CommentHolder holder, List<String> img, View view) {
        ShowImageActivity.startWithTransition(activity, holder.ivSecond, 10001, (ArrayList<String>) img, 1);
    }

    private void openFirstImage(CommentHolder holder, List<String> img, View view) {

        ShowImageActivity.startWithTransition(activity, holder.ivFirst, 10001, (ArrayList<String>) img, 0);
    }


    // Each star is a ClipDrawable; its level (0..10000) sets how much of the star is shown
    private void bindRatingStars(float score, TextView tvScore, ImageView ivStar1, ImageView ivStar2, ImageView ivStar3, ImageView ivStar4, ImageView ivStar5) {

        // tvScore is null for comment rows, so only the header prints the number.
        if (tvScore != null)
            tvScore.setText(String.valueOf(score));

        ClipDrawable drawableStar1 = (ClipDrawable) ivStar1.getDrawable();
        ClipDrawable drawableStar2 = (ClipDrawable) ivStar2.getDrawable();
        ClipDrawable drawableStar3 = (ClipDrawable) ivStar3.getDrawable();
        ClipDrawable drawableStar4 = (ClipDrawable) ivStar4.getDrawable();
        ClipDrawable drawableStar5 = (ClipDrawable) ivStar5.getDrawable();

        // All stars start full; the nested checks then empty or partly fill them from the top
        // down, and a score of 5 or more keeps all five full.
        drawableStar1.setLevel(10000);
        drawableStar2.setLevel(10000);
        drawableStar3.setLevel(10000);
        drawableStar4.setLevel(10000);
        drawableStar5.setLevel(10000);


        // For 3.5 the test score < 3 fails, so star4 gets (3.5 - 3) * 10000 = 5000 (half shown),
        // star5 gets 0, and stars 1 to 3 stay full. A score of 0.4 gives star1 level 4000 and
        // stars 2 to 5 level 0.
        if (score < 5) {

            if (score < 4) {

                if (score < 3) {

                    if (score < 2) {

                        if (score < 1) {

                            drawableStar1.setLevel((int) (score * 10000));
                            drawableStar2.setLevel(0);
                        } else {
                            // Between 1 and 2, star1 stays full and star2 takes the fraction, so
                            // 1.25 gives 2500.
                            drawableStar2.setLevel((int) (10000 * (score - 1)));
                        }

                        drawableStar3.setLevel(0);
                    } else {
                        drawableStar3.setLevel((int) ((score - 2) * 10000));
                    }

                    drawableStar4.setLevel(0);
                    drawableStar5.setLevel(0);

                } else {
                    drawableStar4.setLevel((int) ((score - 3) * 10000));
                    drawableStar5.setLevel(0);
                }
            } else {
                // Between 4 and 5 only star5 is partial, so 4.5 gives 5000.
                drawableStar5.setLevel((int) ((score - 4) * 10000));
            }
        }
    }

}
