/*
 * Shows a paged list of messages from the local store, filtered by message type, category, keyword
 * and id range. onCreateView builds the list once. It reads the list type from the fragment
 * arguments and the user id from shared preferences, registers content observers, and starts the
 * first load, then wires the list's listeners. Each load runs LoadMessagesTask off the UI thread; that task
 * asks getLastId where to continue and hands the rows to showResults, which appends them and sets
 * the footer button. Observers and refresh clear the list and reload from the start.
 */
package com.pelnetia.tsc.view.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.BitmapCache;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.Message2;
import com.pelnetia.tsc.view.other.ProcessingDialog;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class ReplyListFragment extends Fragment {

    private LinearLayout rootView;
    ListView listView;
    ReplyListAdapter adapter;
    Button getMoreButton;
    /**
     * LoadMessagesTask reads these filters each time a load runs, so a change applies from the
     * next load on.
     */
    String keyword = "";
    String category = "";
    /**
     * Both id bounds default to -1 and are passed to the query unchanged.
     */
    int minId = -1;
    int maxId = -1;
    /**
     * Either 0 or 1, taken from the AEKI_FRAG_TYPE argument; it picks which message types are
     * queried.
     */
    int listType;
    /**
     * Both observers check this so they do not reload while the fragment is detached from its
     * activity.
     */
    boolean attached = false;

    Activity activity;
    BitmapCache localStore;
    private ProcessingDialog loadingDialog;
    private NewMessageObserver2 msgObserver;
    private MessageChangeObserver msgChangeObserver;
    int pageIndex;
    int userId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attached = false;
    }

    /**
     * Disables the footer button while loading. Only user-started loads show the blocking dialog;
     * observer-triggered reloads pass false and load quietly.
     */
    void loadPage(boolean isActiSearched) {
        setButtonSearching();
        if (isActiSearched) {
            showLoadingDialog();
        }
        new LoadMessagesTask(this).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
    }

    private void setupListeners() {
        new ReplyListSetupTask(this).run();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation, so setup, observer registration, the first load
        // and listener setup happen only once per fragment instance.
        if (rootView == null) {
            rootView = (LinearLayout) inflater.inflate(R.layout.acti_listview_common,
                    container, false);

            // 从参数当中提取出参数
            Bundle args = getArguments();
            if (args == null) {
                throw new IllegalArgumentException("必须传入参数com.pelnetia.tsc.AEKI_FRAG_TYPE！");
            }

            // Missing arguments or a missing type throw, and so does any value other than "0" or
            // "1".
            String fragType = args.getString("com.pelnetia.tsc.AEKI_FRAG_TYPE");
            if (fragType == null) {
                throw new IllegalArgumentException("必须传入参数com.pelnetia.tsc.AEKI_FRAG_TYPE！");
            }

            // 判断fragType的值
            if (TextUtils.equals(fragType, "0")) {
                listType = 0;
            } else if (TextUtils.equals(fragType, "1")) {
                listType = 1;
            } else {
                throw new IllegalArgumentException("参数com.pelnetia.tsc.AEKI_FRAG_TYPE值只能为0或1！");
            }

            activity = getActivity();
            localStore = new BitmapCache(activity);
            SharedPreferences prefs = activity.getSharedPreferences(
                    "com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
            // Gives 0 when no user id is stored.
            userId = prefs.getInt("com.pelnetia.tsc.USER_ID", 0);

            listView = (ListView) rootView.findViewById(R.id.lv_list);
            getMoreButton = (Button) inflater.inflate(R.layout.infl_btn_get_more, null);
            // The footer is added before setAdapter, which older ListView versions require.
            listView.addFooterView(getMoreButton);
            adapter = new ReplyListAdapter(this, activity, new ArrayList<Message2>());
            listView.setAdapter(adapter);
            pageIndex = 0;

            // 注册监听者，如果有变化，会发起搜索
            msgObserver = new NewMessageObserver2(this, new Handler());
            // Handlers are made here on the UI thread, so both observers' onChange runs there, and
            // both share this fragment.
            ContentResolver resolver = activity.getContentResolver();
            resolver.registerContentObserver(Uri.parse("content://tsc/unread_msg/come"), true, msgObserver);
            resolver.registerContentObserver(Uri.parse("content://tsc/unread_msg/updated"), true, msgObserver);
            msgChangeObserver = new MessageChangeObserver(this, new Handler());
            resolver.registerContentObserver(Uri.parse("content://tsc/unread_msg/deleted"), true, msgChangeObserver);

            loadPage(true);
            setupListeners();
        }

        // A reused root view may still sit in an old container; it is detached first, because
        // adding a view that already has a parent throws.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (activity != null) {
            ContentResolver resolver = activity.getContentResolver();
            if (msgObserver != null) {
                resolver.unregisterContentObserver(msgObserver);
            }
            if (msgChangeObserver != null) {
                resolver.unregisterContentObserver(msgChangeObserver);
            }
        }
        super.onDestroy();
    }

    /**
     * Loads continue from this id. For example, items with ids 40, 35 and 30 give 30, and an empty
     * list gives 0, so a load right after clear() starts over.
     */
    final int getLastId() {
        int lastId;
        int count = adapter.getCount();
        if (count <= 0) {
            lastId = 0;
        } else {
            lastId = ((Message2) adapter.getItem(count - 1)).id;
        }
        return lastId;
    }

    private void showLoadingDialog() {
        // The dialog is built once, then reused for later loads.
        if (loadingDialog == null) {
            DialogBuilder builder = new DialogBuilder(activity);
            builder.setProcessing(true)
                    .setProcessingMessage(getResources().getString(R.string.content_searching));
            loadingDialog = builder.create();
        }
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void setButtonSearching() {
        getMoreButton.setText(getResources().getString(R.string.btn_searching));
        getMoreButton.setEnabled(false);
    }

    private void setButtonGetMore() {
        getMoreButton.setText(getResources().getString(R.string.btn_get_more));
        getMoreButton.setEnabled(true);
    }

    private void setButtonNoMore() {
        getMoreButton.setText(getResources().getString(R.string.btn_no_more));
        getMoreButton.setEnabled(false);
    }

    /**
     * An empty batch means there is nothing more to fetch: the footer shows "no more" and stays
     * disabled until the next loadPage resets it.
     */
    void showResults(ArrayList<Message2> items) {
        dismissLoadingDialog();
        if (items.size() != 0) {
            adapter.addItems(items);
            adapter.notifyDataSetChanged();
            setButtonGetMore();
        } else {
            setButtonNoMore();
        }
    }

    /**
     * 手工的刷新。
     */
    public void refresh() {
        // Clearing first makes getLastId return 0, so the reload fetches from the beginning.
        adapter.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 0;
        loadPage(true);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setMinId(int minId) {
        this.minId = minId;
    }

    public void setMaxId(int maxId) {
        this.maxId = maxId;
    }
}
