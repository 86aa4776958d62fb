/*
 * Shows a paged message list for the messType passed in the intent, where "1" and "2" choose the
 * title. requestMessages sends the phone number, padded screen width, messType and pageNum.
 * onRequestSuccess stops the refresh indicators and, on success, addMessages copies five string
 * fields per entry into messageItems before refreshMessageList updates the list.
 * refreshMessageList moves to the next page only when a full page of 20 arrives. Pull-to-refresh
 * resets to page 1, while load-more asks for the current pageNum, and the loading flag blocks
 * overlapping requests.
 */
package com.dradelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradelio.R;
import com.dradelio.bean.AsyncImageLoader;
import com.dradelio.request.ApiClient;
import com.dradelio.request.ApiCommand;
import com.dradelio.session.UserSession;
import com.dradelio.utils.DateFormatter;
import com.dradelio.view.XListView;
import com.dradelio.view.XListViewListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 消息中心
 */
public class MessageActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener {

    private TextView titleView;
    private ImageView backButton;
    private XListView messageList;

    /**
     * Package-visible rows. Each map holds messTitle, messImage, messDesc, messDetail and
     * sysDateTime as strings.
     */
    ArrayList<HashMap<String, String>> messageItems;

    private MessageListAdapter messageAdapter;

    /**
     * The next page to request. It starts at 1, onRefresh resets it, and refreshMessageList
     * increments it after a full page.
     */
    private int pageNum = 1;

    /**
     * 防止加载大量数据时,用户点击刷新和加载更多
     */
    private boolean loading;

    /**
     * initViews overwrites this with the intent extra, which is null if the extra is absent.
     */
    String messType = "1";

    /**
     * Creates a new loader for each call; the callback is given the target ImageView.
     */
    void loadImage(String url, ImageView imageView) {
        AsyncImageLoader loader = new AsyncImageLoader();
        loader.loadDrawable(url, new ImageLoadedCallback(
                        MessageActivity.this, imageView)
        );
    }

    /**
     * Reads messCenterList from responseData and casts each entry to a map. Any exception, such as
     * a missing list, is logged and the list refresh still runs.
     */
    private void addMessages(Map<String, Object> result) {
        try {

            List<Object> messages = (ArrayList<Object>) responseData.get("messCenterList");
            for (int position = 0; position < messages.size(); position++) {
                HashMap<String, String> item = new HashMap<String, String>();
                // Objects.toString with a "" default turns null fields into empty strings.
                item.put("messTitle", Objects.toString(((Map<String, Object>) messages.get(position)).get("messTitle"), ""));
                item.put("messImage", Objects.toString(((Map<String, Object>) messages.get(position)).get("messImage"), ""));
                item.put("messDesc", Objects.toString(((Map<String, Object>) messages.get(position)).get("messDesc"), ""));
                item.put("messDetail", Objects.toString(((Map<String, Object>) messages.get(position)).get("messDetail"), ""));
                item.put("sysDateTime", Objects.toString(((Map<String, Object>) messages.get(position)).get("sysDateTime"), ""));
                messageItems.add(item);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after an exception, so the refresh indicators stop and loading is cleared.
        refreshMessageList();

    }

    /**
     * 绑定并初始化与用户操作相关的组件
     */
    private void initViews() {

        backButton = (ImageView) findViewById(R.id.imageViewBack);
        backButton.setOnClickListener(this);
        messageList = (XListView) findViewById(R.id.messageXListView);
        titleView = (TextView) findViewById(R.id.messageTitle);
        messageAdapter = new MessageListAdapter(this);
        messageItems = new ArrayList<HashMap<String, String>>();
        messageList.setPullLoadEnable(true);
        messageList.setOnItemClickListener(this);
        messageList.setAdapter(messageAdapter);
        messageList.setXListViewListener(this);
        messType=getIntent().getStringExtra("messType");
        if("1".equals(messType))
            titleView.setText("消息中心");
        else if("2".equals(messType))
            titleView.setText("中百生活");

    }

    /**
     * 请求网络获取消息数据
     */
    private void requestMessages() {
        // The width is padded to at least three digits: 720 stays "720", 80 becomes "080", 5
        // becomes "005" and 1080 stays "1080".
        int[] sizes = getScreenSize();
        String screenSize = "";
        if (sizes[0] < 1000 && sizes[0] >= 100) {
            screenSize = "0" + sizes[0];
        } else if (sizes[0] < 100) {
            screenSize = "00" + sizes[0];
        } else {
            screenSize = "" + sizes[0];
        }

        showProgress("正在获取信息，请稍候", false);
        // Set before sending and cleared in stopRefreshing, so onRefresh and onLoadMore ignore
        // gestures while a request is in flight.
        loading = true;

        Map<String, String> params = new HashMap<String, String>();
        params.put("usrMp", UserSession.getInstance().getUsrMp());
        params.put("pictureSize", screenSize);
        params.put("messType", messType);
        params.put("pageNum", "" + pageNum);

        // The reply comes back through onRequestSuccess as QUERYMESSRESULT.
        ApiClient.getInstance().sendCommand("queryMessResult", params, responseCallback, ApiCommand.QUERYMESSRESULT);

    }

    /**
     * 结束刷新
     */
    private void stopRefreshing() {
        // Also clears loading, so the error path unblocks later requests.
        loading = false;
        messageList.stopRefresh();
        messageList.stopLoadMore();
        messageList.setRefreshTime(DateFormatter.format(new Date(),
                "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * 处理请求返回的正常数据
     *
     * @param command
     *            请求的指令
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onRequestSuccess(ApiCommand command,
                                 Object responseObject) {
        super.onRequestSuccess(command, responseObject);
        dismissProgress();
        switch (command) {
            case QUERYMESSRESULT:
                stopRefreshing();
                // On failure the list is left untouched and respMsg is shown as a toast.
                if ("S".equals(responseData.get("transStat"))) {
                    addMessages(responseData);
                } else {
                    showToast(activity, "" + responseData.get("respMsg"), 0);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onRefresh() {
        // A refresh clears the rows and turns off load-more until a full page comes back.
        if (!loading) {
            pageNum = 1;
            messageItems.clear();
            messageList.setAdapter(messageAdapter);
            messageList.setPullLoadEnable(false);
            requestMessages();
        }

    }

    @Override
    public void onLoadMore() {
        // Asks for pageNum as it stands; it was already incremented after the previous full page.
        if (!loading) {
            requestMessages();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewBack:
                this.finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragmentmessage);
        initViews();
        // The first page is loaded as soon as the screen opens.
        requestMessages();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void showNetworkError() {
        super.showNetworkError();
        dismissProgress();
        // Stopping the refresh resets loading, so the user can retry after a network error.
        stopRefreshing();
    }

    public void refreshMessageList() {
        stopRefreshing();
        // Page 1 gets a fresh adapter; later pages only notify the existing one.
        if (pageNum == 1) {
            messageAdapter = new MessageListAdapter(this);
            messageList.setAdapter(messageAdapter);
        } else {
            messageAdapter.notifyDataSetChanged();
        }
        // 返回满一页（20 条）时才允许继续加载下一页
        if (responseData.get("messCenterList") != null
                && ((ArrayList<HashMap<String, String>>) responseData.get("messCenterList")).size() == 20) {
            messageList.setPullLoadEnable(true);
            pageNum++;
        } else {
            messageList.setPullLoadEnable(false);
        }
        loading = false;
        messageList.setmUpReflushing(false);
    }

}
