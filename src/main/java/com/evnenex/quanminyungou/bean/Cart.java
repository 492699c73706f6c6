/*
 * Parcelable cart line that carries ids, quantity, round number, name, two integer amounts and an
 * image path between Android components. writeToParcel and the Parcel constructor must keep the
 * same field order. getImg and getTitle derive display text, and the numberChange flag exists only
 * in memory.
 */
package com.evnenex.quanminyungou.bean;

import com.evnenex.quanminyungou.app.AppConfig;

import android.os.Parcel;
import android.os.Parcelable;

public class Cart implements Parcelable {
    private String tid;
    private String id;
    private int num;
    private String times;
    private String name;
    private int value;
    private int last;
    private String img;

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setLast(int last) {
        this.last = last;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTid() {
        return tid;
    }

    public String getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public String getTimes() {
        return times;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public int getLast() {
        return last;
    }

    public String getImg() {
        // Puts the host from AppConfig.url in front of the stored path; a null img gives the host
        // followed by "null".
        return AppConfig.url("http://203.0.113.1/") + img;
    }

    public String getTitle() {
        // Wraps the round number in 第…期 before the name, e.g. times 12 and name X give (第12期)X.
        return "(第" + times + "期)" + name;
    }

    /**
     * Not written to or read from the parcel, so a Cart rebuilt from a parcel always has false
     * here.
     */
    private boolean numberChange;

    public boolean isNumberChange() {
        return numberChange;
    }

    public void setNumberChange(boolean numberChange) {
        this.numberChange = numberChange;
    }

    @Override
    public String toString() {
        return "{" +
                "tid='" + tid + '\'' +
                ", id='" + id + '\'' +
                ", num='" + num + '\'' +
                ", times='" + times + '\'' +
                ", name='" + name + '\'' +
                ", value='" + value + '\'' +
                ", last='" + last + '\'' +
                ", img='" + img + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight values in a fixed order; the Parcel constructor reads them back in this exact
        // order, and reordering either side shifts every later value.
        dest.writeString(this.tid);
        dest.writeString(this.id);
        dest.writeInt(this.num);
        dest.writeString(this.times);
        dest.writeString(this.name);
        dest.writeInt(this.value);
        dest.writeInt(this.last);
        dest.writeString(this.img);
    }

    public Cart() {
    }

    protected Cart(Parcel in) {
        this.tid = in.readString();
        this.id = in.readString();
        this.num = in.readInt();
        this.times = in.readString();
        this.name = in.readString();
        this.value = in.readInt();
        this.last = in.readInt();
        this.img = in.readString();
    }

    /**
     * Required by the Parcelable contract so Android can rebuild Cart objects and arrays.
     */
    public static final Parcelable.Creator<Cart> CREATOR = new Parcelable.Creator<Cart>() {
        @Override
        public Cart createFromParcel(Parcel source) {
            return new Cart(source);
        }

        @Override
        public Cart[] newArray(int size) {
            return new Cart[size];
        }
    };
}
