package com.meltatec.simsim.comment.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One review: its star score, text and image urls. Parcelable like the CommentInfo that holds it;
 * the Parcel constructor reads the fields in the order writeToParcel writes them.
 */
public class Comment implements Parcelable {

    private float score;
    private String content;
    private List<String> img;

    protected Comment(Parcel in) {
        score = in.readFloat();
        content = in.readString();
        img = in.createStringArrayList();
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    public String getContent() {
        return content;
    }

    public List<String> getImg() {
        return img;
    }

    public float getScore() {
        return score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(score);
        dest.writeString(content);
        dest.writeStringList(img);
    }
}
