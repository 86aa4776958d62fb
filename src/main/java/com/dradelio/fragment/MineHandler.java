/*
 * Handler keeping a final reference to its MineFragment; its switch has no cases, so messages are
 * ignored.
 */
package com.dradelio.fragment;

import android.os.Handler;
import android.os.Message;

class MineHandler extends Handler {
	final MineFragment fragment;

	MineHandler(MineFragment fragment) {
		super();

		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		}
	}
}
