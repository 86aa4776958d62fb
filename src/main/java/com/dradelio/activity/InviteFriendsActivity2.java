/*
 * Renders the current user's sign-up link as a 150×150 QR code in an ImageView. onCreate builds
 * the link from the sign-up URL, the session's invite code and the channel number, and showQrCode
 * encodes it with ZXing, copying the bit matrix into a bitmap.
 */
package com.dradelio.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dradelio.config.ApiUrls;
import com.dradelio.session.UserSession;

import java.util.Hashtable;

public class InviteFriendsActivity2 extends BaseActivity {
	private ImageView qrImageView;
	public void showQrCode(String url) {

		Bitmap bitmap;

		try {
			// A null or empty link leaves the image unset.
			if (url != null && !"".equals(url) && url.length() >= 1) {

				// 生成二维码图片的格式，使用utf-8编码
				Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
				hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

				// 参数顺序分别为：编码内容，编码类型，生成图片宽度，生成图片高度，设置参数
				BitMatrix matrix = new QRCodeWriter().encode(url,
						BarcodeFormat.QR_CODE, 150, 150, hints);

				// Must match the 150×150 size passed to encode, or the pixel loop would read
				// outside the matrix or leave part of the bitmap blank.
				int width = 150;
				int height = 150;
				int[] pixels = new int[width * height];
				for (int y = 0; y < height; y++) {
					for (int x = 0; x < width; x++) {
						// Set modules become opaque black and unset ones opaque white. Pixels are
						// stored row by row, so x=2, y=1 lands at index 152.
						if (matrix.get(x, y)) {
							pixels[y * width + x] = 0xff000000;
						} else {
							pixels[y * width + x] = 0xffffffff;
						}
					}
				}
				bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

				qrImageView.setImageBitmap(bitmap);// 显示二维码图片

			}
		} catch (WriterException e) {
			// If encoding fails, the trace is printed and no image is shown.
			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite02);
		findViewById(R.id.inviteImageViewBack).setOnClickListener(new CloseInviteClickListener(this));
		qrImageView = (ImageView) findViewById(R.id.inviteImageView);

		// The link ends with "&merId=" and the channel number, after the invite code.
		showQrCode(ApiUrls.signUpUrl + UserSession.getCurrent().getInviteCode()
				+ "&merId=" + ApiUrls.channelNo);

	}
}
