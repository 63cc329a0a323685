/*
 * Shows picked photo URIs as tiles with a delete button. getItemViewType marks photo tiles 100 and
 * the add tile 101, and onBindViewHolder fills each kind from the same layout. Subclasses decide
 * what adding and removing mean through onAddPhoto and removePhoto, which receive the taps. The
 * list is kept as the same reference passed in, so a subclass that changes it must notify the
 * adapter itself.
 */
package com.meltatec.simsim.me.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.meltatec.momshop.R;

import java.util.List;

public abstract class PhotoAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Uri> photos;

    protected PhotoAdapter(Context context, List<Uri> photos) {
        this.context = context;
        this.photos = photos;
    }

    // Up to 3 photos; an "add" tile follows while fewer are picked
    @Override
    public int getItemCount() {
        // With more than three URIs the count stays 3, so only the first three are shown. With two
        // photos there are three rows: two photo tiles, then the add tile.
        return photos.size() < 3 ? photos.size() + 1 : 3;
    }

    protected abstract void onAddPhoto();

    protected abstract void removePhoto(Uri uri, int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder hold = (ViewHolder) holder;
        Uri uri;
        View.OnClickListener clickListener;
        int type = getItemViewType(position);
        switch (type) {
            case 100:
                hold.ivDelete.setVisibility(View.VISIBLE);
                uri = photos.get(position);
                Glide.with(context).load(uri).placeholder(R.color.bar_divider).error(R.color.bar_divider).centerCrop().into(hold.ivImage);
                hold.tvCount.setVisibility(View.GONE);
                hold.ivDelete.setOnClickListener(v -> onDeleteClick(uri, holder, v));
                // Photo tiles get a do-nothing row click, so a recycled holder that last served as
                // the add tile no longer calls onAddPhoto.
                clickListener = PhotoAdapter::ignoreClick;
                break;
            case 101:
                hold.ivDelete.setVisibility(View.GONE);
                // The add tile sits at position photos.size(), so 3 - position is the number of
                // free slots; for example, one photo gives "2/3". With no photos the counter is
                // hidden.
                hold.tvCount.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                hold.tvCount.setText(String.valueOf(3 - position).concat("/").concat(String.valueOf(3)));
                hold.ivImage.setImageResource(R.drawable.img_update_photo);
                clickListener = v -> onAddClick(v);
                break;
            default:
                return;
        }
        hold.itemView.setOnClickListener(clickListener);
    }

    private static void ignoreClick(View v) {
    }

    private void onAddClick(View view) {
        onAddPhoto();
    }

    private void onDeleteClick(Uri uri, RecyclerView.ViewHolder holder, View view) {
        // Reads the holder's current adapter position rather than the bound one, so the index
        // stays right after earlier removals. It can be RecyclerView.NO_POSITION (-1) while the
        // holder is leaving the list.
        removePhoto(uri, holder.getAdapterPosition());
    }

    @Override
    public int getItemViewType(int position) {
        // Once three or more photos exist, every row is a photo tile.
        if (photos.size() < 3) {
            return position < photos.size() ? 100 : 101;
        }
        return 100;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // One layout serves both tile types; onBindViewHolder shows or hides their parts.
        return new ViewHolder(inflater.inflate(R.layout.item_photo, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.tv_count)
        TextView tvCount;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
