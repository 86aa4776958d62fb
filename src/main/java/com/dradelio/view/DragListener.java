package com.dradelio.view;

import java.util.List;
import java.util.Map;

/**
 * 拖动排序完成的监听
 */
public interface DragListener {

	void onPaymentListChanged(List<Map<String, String>> payList);
}
