/*
 * Carries goods charge data across Android components as a Parcelable. writeToParcel writes the
 * four strings in a fixed order, and the Parcel constructor reads them back in that same order.
 * CREATOR is the hook the platform uses to rebuild instances and arrays. The only constructor
 * takes a Parcel, so instances outside this package or subclasses come from CREATOR.
 */
package com.dradelio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SureGoodsBean implements Parcelable{
	public String dueCharge;
	public String goodId;
	public String goodName;
	public String realCharge;
	
	public String getDueCharge() {
		return dueCharge;
	}
	public String getGoodId() {
		return goodId;
	}
	public String getGoodName() {
		return goodName;
	}
	public String getRealCharge() {
		return realCharge;
	}
	public void setDueCharge(String dueCharge) {
		this.dueCharge = dueCharge;
	}
	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}
	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}
	public void setRealCharge(String realCharge) {
		this.realCharge = realCharge;
	}
	
	/**
	 * These reads must follow the order used in writeToParcel (realCharge, goodId, goodName,
	 * dueCharge). Reordering either side would swap the values between fields.
	 */
	protected SureGoodsBean(Parcel in) {
        realCharge = in.readString();
        goodId = in.readString();
        goodName = in.readString();
        dueCharge = in.readString();
    }

    @Override
    public int describeContents() {
        // A return of 0 states that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realCharge);
        dest.writeString(goodId);
        dest.writeString(goodName);
        dest.writeString(dueCharge);
    }

    /**
     * The platform requires a public static CREATOR field named exactly this to unparcel this
     * type.
     */
    public static final Creator<SureGoodsBean> CREATOR = new Creator<SureGoodsBean>() {
        @Override
        public SureGoodsBean createFromParcel(Parcel in) {
            return new SureGoodsBean(in);
        }

        @Override
        public SureGoodsBean[] newArray(int size) {
            // The array returned here has the requested size, and every slot is null.
            return new SureGoodsBean[size];
        }
    };
}
