/*
 * Holds twenty-eight values for one good and lets Android pass it between components as a
 * Parcelable. Twenty-six string fields and two int counters are written by writeToParcel and read
 * back by the protected constructor in exactly the same order, and CREATOR is the entry point
 * Android uses to rebuild instances and arrays from a Parcel. Apart from that round trip the class
 * is a mutable holder: getters and setters copy values in and out with no checks, and num and
 * cart_num are also public fields that can be changed directly.
 */
package com.dradelio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodInfoListEntity  implements Parcelable {

    private String snCode;
    /**
     * Flags such as isValid and isDiscount and counts such as saleNum and cmpsGoodLimit are all
     * kept as text; the class never parses them, so their format is whatever the setter or parcel
     * supplied.
     */
    private String isValid;
    private String shelfTime;
    private String receiveDate;
    private String strReceiveDate;
    private String memo;
    private String isDiscount;
    private String cmpsGoodLimit;
    private String goodId;
    private String saleNum;
    private String priority;
    private String orgId;
    private String orgGoodId;
    private String imageUrl1;
    private String createTime;
    private String imageUrl2;
    /**
     * Price kept as text with no parsing here, unlike the Double transPrice used in the order
     * beans.
     */
    private String goodPrice;
    private String merId;
    private String goodTypeIoc;
    private String goodsCode;
    private String goodsDeadline;
    private String goodTypeName;
    private String goodName;
    private String goodTypeCode;
    private String goodsDetail;
    private String mealType;
    /**
     * Public and also exposed through getNum and setNum, so it can change without going through
     * the setter; it is the second-to-last value in the parcel layout.
     */
    public int num;//自定义属性 记录包含商品的个数
    public int cart_num;//自定义属性,记录单个商品的个数

    /**
     * Reads fields by position: the Parcel holds no names, so the order of these reads must match
     * writeToParcel call for call, and swapping or dropping one shifts every later value; for
     * example, reading isValid before snCode would put each value in the other's field. Declaring
     * this constructor removes Java's implicit no-argument one, and being protected it is reached
     * from outside the package only by subclasses or through CREATOR.
     */
    protected GoodInfoListEntity(Parcel in) {
        snCode = in.readString();
        isValid = in.readString();
        shelfTime = in.readString();
        receiveDate = in.readString();
        strReceiveDate = in.readString();
        memo = in.readString();
        isDiscount = in.readString();
        cmpsGoodLimit = in.readString();
        goodId = in.readString();
        saleNum = in.readString();
        priority = in.readString();
        orgId = in.readString();
        orgGoodId = in.readString();
        imageUrl1 = in.readString();
        createTime = in.readString();
        imageUrl2 = in.readString();
        goodPrice = in.readString();
        merId = in.readString();
        goodTypeIoc = in.readString();
        goodsCode = in.readString();
        goodsDeadline = in.readString();
        goodTypeName = in.readString();
        goodName = in.readString();
        goodTypeCode = in.readString();
        goodsDetail = in.readString();
        mealType = in.readString();
        // The two ints come last, after all twenty-six strings, matching writeToParcel, which
        // writes num and then cart_num after the strings.
        num = in.readInt();
        cart_num = in.readInt();
    }

    /**
     * Android looks this field up by the name CREATOR when unparceling, so it must stay public,
     * static and final under this name; createFromParcel just delegates to the constructor above.
     */
    public static final Creator<GoodInfoListEntity> CREATOR = new Creator<GoodInfoListEntity>() {
        @Override
        public GoodInfoListEntity createFromParcel(Parcel in) {
            return new GoodInfoListEntity(in);
        }

        // Returns an array of the requested size with every slot null; callers fill it in.
        @Override
        public GoodInfoListEntity[] newArray(int size) {
            return new GoodInfoListEntity[size];
        }
    };

    public int getCart_num() {
        return cart_num;
    }

    public String getCmpsGoodLimit() {
        return cmpsGoodLimit;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGoodId() {
        return goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public String getGoodPrice() {
        return goodPrice;
    }

    public String getGoodTypeCode() {
        return goodTypeCode;
    }

    public String getGoodTypeIoc() {
        return goodTypeIoc;
    }

    public String getGoodTypeName() {
        return goodTypeName;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsDeadline() {
        return goodsDeadline;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    public String getIsValid() {
        return isValid;
    }

    public String getMealType() {
        return mealType;
    }

    public String getMemo() {
        return memo;
    }

    public String getMerId() {
        return merId;
    }

    public int getNum() {
        return num;
    }

    public String getOrgGoodId() {
        return orgGoodId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPriority() {
        return priority;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public String getShelfTime() {
        return shelfTime;
    }

    public String getSnCode() {
        return snCode;
    }

    public String getStrReceiveDate() {
        return strReceiveDate;
    }

    public void setCart_num(int cart_num) {
        this.cart_num = cart_num;
    }

    public void setCmpsGoodLimit(String cmpsGoodLimit) {
        this.cmpsGoodLimit = cmpsGoodLimit;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public void setGoodPrice(String goodPrice) {
        this.goodPrice = goodPrice;
    }

    public void setGoodTypeCode(String goodTypeCode) {
        this.goodTypeCode = goodTypeCode;
    }

    public void setGoodTypeIoc(String goodTypeIoc) {
        this.goodTypeIoc = goodTypeIoc;
    }

    public void setGoodTypeName(String goodTypeName) {
        this.goodTypeName = goodTypeName;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsDeadline(String goodsDeadline) {
        this.goodsDeadline = goodsDeadline;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public void setIsDiscount(String isDiscount) {
        this.isDiscount = isDiscount;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOrgGoodId(String orgGoodId) {
        this.orgGoodId = orgGoodId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public void setShelfTime(String shelfTime) {
        this.shelfTime = shelfTime;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }

    public void setStrReceiveDate(String strReceiveDate) {
        this.strReceiveDate = strReceiveDate;
    }

    /**
     * Writes the same twenty-six strings and then the two ints in the order the constructor reads
     * them, so any new field must be added here and in the constructor at the same position. The
     * flags argument i is never used, so the output is the same for every flag value. Null strings
     * survive the round trip because Parcel.writeString and readString both handle null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(snCode);
        parcel.writeString(isValid);
        parcel.writeString(shelfTime);
        parcel.writeString(receiveDate);
        parcel.writeString(strReceiveDate);
        parcel.writeString(memo);
        parcel.writeString(isDiscount);
        parcel.writeString(cmpsGoodLimit);
        parcel.writeString(goodId);
        parcel.writeString(saleNum);
        parcel.writeString(priority);
        parcel.writeString(orgId);
        parcel.writeString(orgGoodId);
        parcel.writeString(imageUrl1);
        parcel.writeString(createTime);
        parcel.writeString(imageUrl2);
        parcel.writeString(goodPrice);
        parcel.writeString(merId);
        parcel.writeString(goodTypeIoc);
        parcel.writeString(goodsCode);
        parcel.writeString(goodsDeadline);
        parcel.writeString(goodTypeName);
        parcel.writeString(goodName);
        parcel.writeString(goodTypeCode);
        parcel.writeString(goodsDetail);
        parcel.writeString(mealType);
        parcel.writeInt(num);
        parcel.writeInt(cart_num);
    }

    /**
     * Returns 0 because the parcel holds only strings and ints and no file descriptors, which is
     * what a nonzero value would flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
