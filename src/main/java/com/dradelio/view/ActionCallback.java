package com.dradelio.view;

public interface ActionCallback {
	void onAction();
}
