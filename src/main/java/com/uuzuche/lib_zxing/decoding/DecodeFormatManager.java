/*
 * Builds fixed lists of ZXing barcode formats once, when the class loads. The product list holds
 * UPC-A, UPC-E, EAN-13 and EAN-8. The one-dimensional list copies it and adds Code 39, Code 93,
 * Code 128 and ITF, while the QR and Data Matrix lists hold one format each. DecodeThread joins
 * the one-dimensional, QR and Data Matrix lists when it is given no formats.
 */
package com.uuzuche.lib_zxing.decoding;

import java.util.Vector;
import java.util.regex.Pattern;

public class DecodeFormatManager {

	// 商品
	public static final Vector<com.google.zxing.BarcodeFormat> PRODUCT_FORMATS;
	// 1D
	public static final Vector<com.google.zxing.BarcodeFormat> ONE_D_FORMATS;
	// 2D
	public static final Vector<com.google.zxing.BarcodeFormat> QR_CODE_FORMATS;
	public static final Vector<com.google.zxing.BarcodeFormat> DATA_MATRIX_FORMATS;

	private static final Pattern COMMA_PATTERN = Pattern.compile(",");
	static {
		PRODUCT_FORMATS = new Vector<com.google.zxing.BarcodeFormat>(5);
		PRODUCT_FORMATS.add(com.google.zxing.BarcodeFormat.UPC_A);
		PRODUCT_FORMATS.add(com.google.zxing.BarcodeFormat.UPC_E);
		PRODUCT_FORMATS.add(com.google.zxing.BarcodeFormat.EAN_13);
		PRODUCT_FORMATS.add(com.google.zxing.BarcodeFormat.EAN_8);

		// The capacity is the product list's four entries plus the four added below, eight in all.
		ONE_D_FORMATS = new Vector<com.google.zxing.BarcodeFormat>(PRODUCT_FORMATS.size() + 4);
		ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
		ONE_D_FORMATS.add(com.google.zxing.BarcodeFormat.CODE_39);
		ONE_D_FORMATS.add(com.google.zxing.BarcodeFormat.CODE_93);
		ONE_D_FORMATS.add(com.google.zxing.BarcodeFormat.CODE_128);
		ONE_D_FORMATS.add(com.google.zxing.BarcodeFormat.ITF);

		QR_CODE_FORMATS = new Vector<com.google.zxing.BarcodeFormat>(1);
		QR_CODE_FORMATS.add(com.google.zxing.BarcodeFormat.QR_CODE);

		DATA_MATRIX_FORMATS = new Vector<com.google.zxing.BarcodeFormat>(1);
		DATA_MATRIX_FORMATS.add(com.google.zxing.BarcodeFormat.DATA_MATRIX);

	}
}
