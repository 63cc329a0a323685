/*
 * Holds a review listing's summary (totals, status, score, title) and its list of Comment entries,
 * and passes them between Android components as a Parcelable. The Parcel constructor reads fields
 * in exactly the order writeToParcel writes them (total, pic_total, good_total, status, comment
 * list, score, title), so any added or reordered field must change in both places. Two getters
 * substitute defaults for null fields, so callers never receive null from them.
 */
package com.meltatec.simsim.comment.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CommentInfo implements Parcelable {
    private int total;
    private int good_total;
    private String status;
    private List<Comment> comment;

    private int pic_total;

    private float score;

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    protected CommentInfo(Parcel in) {
        total = in.readInt();
        pic_total = in.readInt();
        good_total = in.readInt();
        status = in.readString();
        // Rebuilds each entry through Comment.CREATOR; a null list written by writeTypedList comes
        // back as null here, not as an empty list.
        comment = in.createTypedArrayList(Comment.CREATOR);
        score = in.readFloat();
        title = in.readString();
    }

    public static final Creator<CommentInfo> CREATOR = new Creator<CommentInfo>() {
        @Override
        public CommentInfo createFromParcel(Parcel in) {
            return new CommentInfo(in);
        }

        @Override
        public CommentInfo[] newArray(int size) {
            return new CommentInfo[size];
        }
    };

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getPic_total() {
        return pic_total;
    }

    public void setPic_total(int pic_total) {
        this.pic_total = pic_total;
    }

    public int getGood_total() {
        return good_total;
    }

    public void setGood_total(int good_total) {
        this.good_total = good_total;
    }

    public String getStatus() {
        // A missing status is reported as "all".
        if (status == null) return "all";
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Comment> getComment() {
        // A null list yields a new empty list on every call, so items added to the returned list
        // are not stored in this object.
        if (comment == null) return new ArrayList<>();
        return comment;
    }

    public void setComment(List<Comment> comment) {
        this.comment = comment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(pic_total);
        dest.writeInt(good_total);
        dest.writeString(status);
        dest.writeTypedList(comment);
        dest.writeFloat(score);
        dest.writeString(title);
    }
}
