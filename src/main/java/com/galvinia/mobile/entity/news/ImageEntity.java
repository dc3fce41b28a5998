/*
 * An image record that can travel through an Android Parcel or through Java serialization. The
 * parcel fields are written and read in one fixed order, so the Parcel constructor and
 * writeToParcel must always change together.
 */
package com.galvinia.mobile.entity.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ImageEntity implements Parcelable, Serializable {

    public ImageEntity() {
    }

    /**
     * Reads id, fileUrl, width, height, dataRatio and cursor in the order writeToParcel writes
     * them. thumbnailFileUrl is not in the parcel, so it comes back null.
     */
    public ImageEntity(Parcel in) {
        this.id = in.readString();
        this.fileUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.dataRatio = in.readString();
        this.cursor = in.readString();
    }

    public static final Creator<ImageEntity> CREATOR = new Creator<ImageEntity>() {
        @Override
        public ImageEntity createFromParcel(Parcel in) {
            return new ImageEntity(in);
        }

        @Override
        public ImageEntity[] newArray(int size) {
            return new ImageEntity[size];
        }
    };

    public String id;
    public String fileUrl;
    public int width;
    public int height;
    public String dataRatio;
    /**
     * 相册封面下面的预览图
     */
    public String thumbnailFileUrl;
    /**
     * 相册分页时使用
     */
    public String cursor;

    /**
     * Returns 0 because the parcel holds only strings and ints.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.fileUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.dataRatio);
        dest.writeString(this.cursor);
    }
}
