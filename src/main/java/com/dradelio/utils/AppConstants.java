package com.dradelio.utils;

public class AppConstants {
    /** 交易类型：扫码（条码）支付 */
    public static String TRANS_TYPE_BAR_CODE_PAY = "19";
}
