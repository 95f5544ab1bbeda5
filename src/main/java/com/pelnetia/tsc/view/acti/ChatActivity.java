/*
 * Runs a chat screen: a message list with a "load earlier" header and a refresh footer, a text
 * input with send, type and emoji panels, and image sending from camera or gallery. onCreate reads
 * the user's id, role and login key, wires the views and listeners, and when online shows a
 * loading dialog and starts ChatFetchTask. onMessagesLoaded merges each batch, keeps the scroll
 * position when earlier pages are added, and resets the buttons by loadMode. A picked image
 * appears at once as a sending placeholder under a temporary key, then uploads; updateMessage
 * swaps in the stored message, and setItemFlags marks the placeholder failed.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.emoji.EmojiLookup;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.BitmapCache;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.util.ImageUploader;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.ChatMessage;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ImageItem;
import com.pelnetia.tsc.view.other.ProcessingDialog;
import com.pelnetia.tsc.view.other.SoftKeyboardHandledRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Executors;

/**
 * 聊天窗口。
 *
 */
public class ChatActivity extends ActionBarActivity {

    /**
     * Log tag, the class's simple name.
     */
    static final String TAG = ChatActivity.class.getSimpleName();

    ChatActivity activity;
    int userRole;
    int userId;
    /**
     * Holds the current user's picture URL read from the local store; it is copied onto
     * placeholder messages.
     */
    String chatTag;
    String loginKey;
    BitmapCache dbHelper;

    // 下面的变量用于页面滚动、加载。
    ListView chatList;
    ChatListAdapter chatAdapter;
    private LinearLayout chatPanel;

    private Button loadEarlierButton;
    private Button refreshButton;

    /**
     * 一个标志变量，标记是否还有更多的数据。
     */
    boolean hasMore;
    /**
     * 2 loads newer messages through the footer button, and 1 loads earlier ones through the
     * header. The button helpers treat any value other than 2 like 1.
     */
    int loadMode;

    /**
     * 是否正在加载更早的聊天内容。
     */
    boolean loadingEarlier;

    // 下面的内容用于聊天
    EditText chatInput;
    private LinearLayout buttonPanel;
    Button selectTypeButton;
    Button sendButton;

    LinearLayout allPanel;
    LinearLayout typePanel;

    ScrollView facePanelWrapper;
    TableLayout facePanel;

    private SoftKeyboardHandledRelativeLayout rootLayout;
    EmojiLookup appInstance;

    // 我们把加载中的对话框设为一个全局变量，以便及时取消它。
    ProcessingDialog loadingDialog;

    // 和图片有关的变量。
    ImageUploader uploader;
    /**
     * Saved in onSaveInstanceState and restored in onCreate, so a capture result that arrives
     * after recreation still finds its file.
     */
    String picPath;
    AttachHelper attachHelper;
    TimeLabelKeys timeLabelKeys = new TimeLabelKeys();

    /**
     * Each call starts a new thread that runs DelayedUiTask with the given delay and adapter.
     */
    final void startUpdate(final ChatListAdapter adapter, long millis) {
        new Thread(new DelayedUiTask(this, millis, adapter)).start();
    }

    /**
     * Shows the given child together with its container panel; hideFacePanel undoes both.
     */
    void showView(View button) {
        button.setVisibility(View.VISIBLE);
        allPanel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acti_chat);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences prefs = getSharedPreferences("com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
        userId = prefs.getInt("com.pelnetia.tsc.USER_ID", 0);
        loginKey = prefs.getString("com.pelnetia.tsc.LOGIN_KEY", "");
        userRole = prefs.getInt("com.pelnetia.tsc.USER_ROLE", 0);
        chatTag = TscDbAccess.getUserPicUrlById(this, userId);

        activity = this;
        uploader = new ImageUploader(activity);
        appInstance = EmojiLookup.getInstance();

        rootLayout = (SoftKeyboardHandledRelativeLayout)
                findViewById(R.id.rl_root);

        chatList = (ListView) findViewById(R.id.lv_chat);
        // Starts in newer-messages mode, so the first batch fills the empty list from the bottom.
        loadMode = 2;
        loadingEarlier = false;
        hasMore = true;

        dbHelper = new BitmapCache(this);
        attachHelper = new AttachHelper(this);

        // 以下是关于顶部刷新
        loadEarlierButton = (Button) LayoutInflater.from(this).inflate(R.layout.infl_btn_get_more, null);
        loadEarlierButton.setText(getString(R.string.btn_earlier));
        loadEarlierButton.setOnClickListener(new ChatClickListener(this));
        // The header cannot be selected as a list item; clicks reach it only through
        // ChatClickListener.
        chatList.addHeaderView(loadEarlierButton, null, false);

        chatAdapter = new ChatListAdapter(this, activity,
                new ArrayList<ChatMessage>());

        chatList.setAdapter(chatAdapter);
        // 以下是关于底部刷新
        refreshButton = (Button) LayoutInflater.from(this).inflate(R.layout.infl_btn_get_more, null);
        refreshButton.setText(getString(R.string.btn_click_refresh));
        refreshButton.setOnClickListener(new ChatModeClickListener(this));
        // The footer is also not selectable, and its clicks go to ChatModeClickListener.
        chatList.addFooterView(refreshButton, null, false);

        // 初始化
        chatPanel = (LinearLayout) findViewById(R.id.ll_chat_panel);
        chatInput = (EditText) findViewById(R.id.et_chat);
        buttonPanel = (LinearLayout) findViewById(R.id.ll_btn_panel);
        selectTypeButton = (Button) findViewById(R.id.btn_select_type);
        sendButton = (Button) findViewById(R.id.btn_send);

        allPanel = (LinearLayout) findViewById(R.id.ll_all_panel);
        typePanel = (LinearLayout) findViewById(R.id.ll_type_panel);

        facePanelWrapper = (ScrollView) findViewById(R.id.sv_face_panel_wrapper);
        facePanel = (TableLayout) findViewById(R.id.tl_face_panel);

        Button button = (Button) typePanel.findViewById(R.id.btn_type_pic);
        button.setOnClickListener(new PhotoPickClickListener(this));

        bindTypeButton();
        bindSendButton();
        chatInput.setOnFocusChangeListener(new ChatFocusListener(this));
        chatInput.addTextChangedListener(new ChatInputWatcher(this));
        chatInput.setOnTouchListener(new FaceTouchListener(this));

        rootLayout.setOnSoftKeyboardVisibilityChangeListener(new ChatActionListener(this));

        if (savedInstanceState != null) {
            picPath = savedInstanceState.getString("picPath");
        }

        // 开始执行任务
        if (!NetworkUtil.checkNetwork(activity)) {
            // When offline nothing is loaded and loadingDialog stays null, which onMessagesLoaded
            // does not expect.
            AppUtils.showToastById(activity, R.string.err_network_unavailable);
        } else {
            DialogBuilder builder = new DialogBuilder(activity);
            builder.setProcessing(true)
                    .setProcessingMessage(getResources().getString(R.string.content_searching));
            loadingDialog = builder.create();
            loadingDialog.show();

            loadLatestMessages();
        }
    }


    /**
     * 加载最新的聊天信息。
     */
    final void loadLatestMessages() {
        // Uses AsyncTask's plain execute, unlike submitMessage, which runs on its own cached
        // thread pool.
        new ChatFetchTask(this).execute(new Uri[0]);
    }

    void setLoadingState(int mode) {
        // Mode 2 changes the footer refresh button; any other mode changes the header "load
        // earlier" button.
        if (mode == 2) {
            refreshButton.setText(getResources().getString(R.string.btn_searching));
            refreshButton.setEnabled(false);
        } else {
            loadEarlierButton.setText(getResources().getString(R.string.btn_searching));
            loadEarlierButton.setEnabled(false);
        }
    }

    final void setLoadButtonReady(int mode) {
        if (mode == 2) {
            refreshButton.setText(getResources().getString(R.string.btn_click_refresh));
            refreshButton.setEnabled(true);
        } else {
            loadEarlierButton.setText(getResources().getString(R.string.btn_earlier));
            loadEarlierButton.setEnabled(true);
        }
    }

    private void setNoMoreState(int mode) {
        // The footer stays enabled at "no more" so the user can still refresh, but the header is
        // disabled.
        if (mode == 2) {
            refreshButton.setText(getResources().getString(R.string.btn_no_more));
            refreshButton.setEnabled(true);
        } else {
            loadEarlierButton.setText(getResources().getString(R.string.btn_no_more));
            loadEarlierButton.setEnabled(false);
        }
    }

    void onMessagesLoaded(ArrayList<ChatMessage> messages) {
        // An empty batch changes no items; only the dialog and the buttons are updated.
        if (messages.size() != 0) {
            // 先把结果放进去。
            int xStart = 0;

            // For the first batch, the list jumps to the newest item at the bottom, then
            // ChatScrollInitRunnable runs after layout.
            if (chatAdapter.getCount() == 0) {
                chatAdapter.addItems(messages);
                chatAdapter.notifyDataSetChanged();
                chatList.setSelection(chatAdapter.getCount() - 1);

                chatList.post(new ChatScrollInitRunnable(this));
            } else if (loadMode == 1) {
                // 加入更早的内容后，保持原先可见的条目在屏幕上的位置不变。
                int headerCount = xStart + chatList.getHeaderViewsCount();

                // xStart is always 0, so the offset is just the header count, which is 1 here.
                int currentItemIndex = chatList.getFirstVisiblePosition();
                // For example, first visible position 3, 20 earlier messages and 1 header give
                // setSelectionFromTop(24, listOffset).
                int newMarkedIndex = messages.size() + currentItemIndex;

                View firstView = chatList.getChildAt(0 + headerCount);
                // The pixel top of the first visible row, or 0 when there is none, so that row
                // keeps its vertical offset.
                int listOffset = (firstView == null) ? 0 : firstView.getTop();

                chatAdapter.addItems(messages);
                chatAdapter.notifyDataSetChanged();

                chatList.setSelectionFromTop(headerCount + newMarkedIndex, listOffset);
            } else {
                chatAdapter.addItems(messages);
                chatAdapter.notifyDataSetChanged();
            }

            // The item click listener is set again after every non-empty batch.
            chatList.setOnItemClickListener(new ChatItemClickListener(this));
        }

        // Assumes loadingDialog was created in onCreate.
        loadingDialog.dismiss();

        // 设置或者取消 ‘加载更多’。
        if (loadMode == 1) {
            // Only earlier loads track hasMore. An empty earlier batch shows "no more" and
            // disables the header, while newer loads always re-enable the footer.
            loadingEarlier = false;
            if (messages.size() != 0) {
                setLoadButtonReady(loadMode);
                hasMore = true;
            } else {
                setNoMoreState(loadMode);
                hasMore = false;
            }
        } else {
            setLoadButtonReady(loadMode);
        }
    }

    /**
     * Sends run on a new cached thread pool and carry the content type, content and temporary key.
     */
    final void submitMessage(int contentType, String content, int tempId) {
        new CreateChatTask(this, contentType, content, tempId)
                .executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
    }


    private void bindSendButton() {
        sendButton.setOnClickListener(new SendMessageClickListener(this));
    }

    void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void bindTypeButton() {
        selectTypeButton.setOnClickListener(new ChatToggleClickListener(this));
    }

    /**
     * Hides the panel and every child, so the next showView shows only the child it is given.
     */
    final void hideFacePanel() {
        allPanel.setVisibility(View.GONE);
        int childCount = allPanel.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = allPanel.getChildAt(i);
            child.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retVal;
        // The first back press only clears focus from the input; a press without focus gets normal
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (chatInput.hasFocus()) {
                chatInput.clearFocus();
                retVal = true;
            } else {
                retVal = super.onKeyDown(keyCode, event);
            }
        } else {
            retVal = super.onKeyDown(keyCode, event);
        }
        return retVal;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 22 is the camera and 23 is the gallery. This first switch settles picPath, and
        // the second handles both requests alike.
        switch (requestCode) {
            case 22: // 拍照
                if (resultCode == RESULT_CANCELED) {
                    // 一定要记得删除之前那张原图
                    if (!new File(picPath).delete()) {
                        Log.w(getClass().toString(), "取消拍照，但无法删除原图！");
                    }
                }
                break;
            case 23: // 从相册中选取
                if (resultCode == RESULT_OK) {
                    // The gallery returns a content Uri, which is resolved to a file path here.
                    Uri imageUri = data.getData();
                    picPath = AppUtils2.getPathFromUri(activity, imageUri);
                }
                break;
        }

        switch (requestCode) {
            case 22:
            case 23:
                if (resultCode == RESULT_OK) {
                    // A null thumbnail shows an upload error and sends nothing; otherwise picPath
                    // now points at the thumbnail file.
                    ImageItem img = BitmapUtils.createThumbnail(activity, picPath);
                    if (img == null) {
                        AppUtils.showToastById(activity, R.string.err_upload_img);
                    } else {
                        picPath = img.file.getAbsolutePath();

                        // The temporary key is above every current key. For example, a max key of
                        // 512 gives 10512.
                        int tempId = chatAdapter.getMaxKey() + 10000;

                        // 在聊天列表中先模拟出一横来吧。
                        ChatMessage barrageData = new ChatMessage();
                        barrageData.keyId = tempId;
                        barrageData.type = 2;
                        barrageData.userId = userId;
                        // Seconds since the epoch, truncated to int.
                        barrageData.time = (int) (new Date().getTime() / 1000L);
                        barrageData.content = null;
                        barrageData.userPicUrl = chatTag;
                        barrageData.userRole = userRole;
                        barrageData.localPicPath = picPath;
                        // The row is shown as sending; updateMessage replaces it, and setItemFlags
                        // marks it failed.
                        barrageData.sending = true;
                        chatAdapter.addItem(barrageData);
                        chatAdapter.notifyDataSetChanged();

                        hideFacePanel();
                        // A delay of 0 runs DelayedUiTask at once on its own thread.
                        startUpdate(chatAdapter, 0L);
                        // The upload callback receives tempId so it can find the placeholder
                        // again.
                        uploader.addPicPath(0, picPath)
                                .setOnUploadedListener(new ChatRequestCallback(this, tempId))
                                .startUpload();
                    }
                }
                break;
        }
    }

    void updateMessage(ChatMessage message) {
        // For image messages the placeholder's local file is copied to the path in
        // message.content. The lookup by tempId has to run before removeItem drops the
        // placeholder.
        if (message.type == 2) {
            // 从旧的消息当中获取图片路径。
            String oldPath = chatAdapter.getItemByKey(message.tempChatId).localPicPath;
            String newPath = message.content;
            AppUtils2.copyFile(new Object[]{Integer.valueOf(4), oldPath, Boolean.valueOf(true), newPath});
        }

        // The placeholder is removed by its temporary key, and the stored message is added in its
        // place.
        chatAdapter.removeItem(message.tempChatId);
        chatAdapter.addItem(message);
        chatAdapter.notifyDataSetChanged();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 修改指定消息的状态标记。
     */
    void setItemFlags(int index) {
        // The argument is an adapter key such as a tempId, not a list position, and the item must
        // exist.
        ChatMessage barrageData = chatAdapter.getItemByKey(index);
        barrageData.sending = false;
        barrageData.sendFailed = true;
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty path is saved, so otherwise nothing is restored.
        if (!TextUtils.isEmpty(picPath)) {
            outState.putString("picPath", picPath);
        }
    }
}
