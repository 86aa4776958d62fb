/*
 * Declares three capture-state constants whose ordinals follow declaration order.
 */
package com.uuzuche.lib_zxing.decoding;

enum CaptureState {

	PREVIEW,

	SUCCESS,

	DONE;
}
