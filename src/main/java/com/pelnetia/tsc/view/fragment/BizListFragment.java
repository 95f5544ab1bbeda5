/*
 * Shows one paged list of messages for the current user, with a footer button that fetches the
 * next page. loadData runs a LoadListTask, which queries messages after the cursor from
 * getLastItemId. The task hands the result to onListLoaded, which appends the rows and sets the
 * footer's text and enabled state. refresh, both content observers, the footer click and scrolling
 * to the end all go through loadData. The attached flag, set in onAttach and cleared in onDetach,
 * keeps the observers from reloading while the fragment has no activity.
 */
package com.pelnetia.tsc.view.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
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
import com.pelnetia.tsc.view.acti.GuideBizListActivity;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.Message2;
import com.pelnetia.tsc.view.other.ProcessingDialog;

import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * Paged message list shared by two tabs. listType 0 or 1 comes from the
 * "com.pelnetia.tsc.AEKI_FRAG_TYPE" argument. The view is built once and reused across onCreateView
 * calls.
 */
public class BizListFragment extends Fragment {

    /**
     * 0显示求购信，1显示咨询消息
     */
    int listType;
    /**
     * Set once in onCreateView; the adapter, task and every listener reach the host activity
     * through this field.
     */
    GuideBizListActivity activity;
    BizListAdapter adapter;
    ListView listView;
    Button moreButton;
    BitmapCache dataLoader;
    /**
     * Read from shared preferences, with 0 when nothing is stored, and passed to every query.
     */
    int userId;
    /**
     * Sum of first visible and visible count at the last scroll-triggered load, so
     * LoadMoreScrollListener does not fire twice for the same end position; refresh resets it to
     * 0.
     */
    int lastScrollEnd;
    /**
     * 查询关键字
     */
    String keyword = "";
    /**
     * Like keyword, read by LoadListTask at query time, so a new value takes effect only on the
     * next loadData, for example through refresh.
     */
    String category = "";
    boolean attached = false;
    private LinearLayout rootView;
    /**
     * Created on the first forced load and reused for every later one.
     */
    private ProcessingDialog loadingDialog;
    private ContentObserver newMessageObserver;
    private ContentObserver deletedMessageObserver;

    void onListLoaded(ArrayList appendList) {
        //关闭对话框
        dismissLoadingDialog();
        // An empty page is the only end-of-list signal: the button is disabled with the no-more
        // text, and only a later load that returns rows enables it again.
        boolean hasMore = (appendList.size() == 0) ? false : true;
        if (hasMore) {
            //获得更多
            adapter.addItems(appendList);
            adapter.notifyDataSetChanged();
            setButtonHasMore();
        } else {
            //没有更多了
            setButtonNoMore();
        }
    }

    void loadData(boolean forceLoadingDialog) {
        // Disabling the button before the query starts keeps the footer from starting a second
        // load while this one runs.
        setButtonSearching();
        if (forceLoadingDialog) {
            showLoadingDialog();
        }
        LoadListTask loadDataTask = new LoadListTask(this);
        // Each call creates a fresh cached thread pool for this single task.
        loadDataTask.executeOnExecutorCompat(Executors.newCachedThreadPool());
    }

    private void setupListeners() {
        new Thread(new ListenerSetupRunnable(this)).start();
    }

    /**
     * 获得列表最后一项的id
     *
     * @return 0代表找不到
     */
    final int getLastItemId() {
        // The last adapter item's id is the paging cursor LoadListTask sends; 0 after a clear
        // makes the next query start from the beginning.
        int lastId;
        int count = adapter.getCount();
        if (count <= 0) {
            lastId = 0;
        } else {
            Message2 item = (Message2) adapter.getItem(count - 1);
            lastId = item.id;
        }
        return lastId;
    }

    /**
     * 显示正在搜索对话框
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            DialogBuilder builder = new DialogBuilder(activity);
            builder.setProcessing(true).setProcessingMessage(getResources().getString(R.string.content_searching));
            loadingDialog = builder.create();
        }
        loadingDialog.show();
    }

    /**
     * 关闭正在搜索对话框
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 设置搜索按钮状态
     */
    private void setButtonSearching() {
        moreButton.setText(getResources().getString(
                R.string.btn_searching));
        moreButton.setEnabled(false);
    }

    private void setButtonHasMore() {
        //重新设置搜索按钮状态
        moreButton.setText(getResources().getString(
                R.string.btn_get_more));
        moreButton.setEnabled(true);
    }

    private void setButtonNoMore() {
        moreButton.setText(getResources().getString(
                R.string.btn_no_more));
        moreButton.setEnabled(false);
    }

    public void refresh() {
        // Emptying the adapter first makes getLastItemId return 0, so the forced load fetches the
        // first page again.
        adapter.clear();
        adapter.notifyDataSetChanged();
        // Reset so the scroll listener can trigger again at end positions it already used before
        // the refresh.
        lastScrollEnd = 0;
        //强制显示对话框
        loadData(true);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.attached = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls this whole block is skipped, so observers are not registered twice and
        // the loaded rows are not queried again.
        if (rootView == null) {
            rootView = (LinearLayout) inflater.inflate(R.layout.acti_listview_common, container, false);
            Bundle arguments = getArguments();
            if (arguments == null) {
                // Missing arguments or a missing type key throw at once, because listType decides
                // which message types every later query asks for.
                throw new IllegalArgumentException("必须传入参数com.pelnetia.tsc.AEKI_FRAG_TYPE！");
            }
            String typeStr = arguments.getString("com.pelnetia.tsc.AEKI_FRAG_TYPE");
            if (typeStr == null) {
                throw new IllegalArgumentException("必须传入参数com.pelnetia.tsc.AEKI_FRAG_TYPE！");
            }
            // Only the exact strings "0" and "1" pass; anything else, such as "2" or " 1", throws.
            if (TextUtils.equals(typeStr, "0")) {
                listType = 0;
            } else if (TextUtils.equals(typeStr, "1")) {
                listType = 1;
            } else {
                throw new IllegalArgumentException("参数com.pelnetia.tsc.AEKI_FRAG_TYPE值只能为0或1！");
            }
            // The host must be a GuideBizListActivity, otherwise this cast throws
            // ClassCastException.
            activity = (GuideBizListActivity) getActivity();
            dataLoader = new BitmapCache(activity);
            userId = activity.getSharedPreferences("com.pelnetia.tsc.FILE_KEY", 0)
                    .getInt("com.pelnetia.tsc.USER_ID", 0);

            listView = (ListView) rootView.findViewById(R.id.lv_list);
            moreButton = (Button) inflater.inflate(
                    R.layout.infl_btn_get_more, null);
            // The footer is added before setAdapter, as older Android versions require. It also
            // counts in the totalItemCount that LoadMoreScrollListener compares.
            listView.addFooterView(moreButton);
            adapter = new BizListAdapter(this, activity, new ArrayList<Message2>());
            listView.setAdapter(adapter);

            lastScrollEnd = 0;
            ContentResolver resolver = activity.getContentResolver();
            // Each Handler is created on the main thread, where onCreateView runs, so onChange is
            // delivered there and may touch the adapter.
            newMessageObserver = new NewMessageObserver(this, new Handler());
            deletedMessageObserver = new DeletedMessageObserver(this, new Handler());
            // The true flag also reports changes to URIs below these paths.
            resolver.registerContentObserver(Uri.parse("content://tsc/unread_msg/come"), true, newMessageObserver);
            resolver.registerContentObserver(Uri.parse("content://tsc/unread_msg/deleted"), true, deletedMessageObserver);
            //强制显示正在查询对话框
            loadData(true);
            // Listeners are wired after the first load is queued; until that thread has run,
            // clicks and scrolls have no handler.
            setupListeners();
        }

        // 缓存的视图需先从原来的父视图中移除
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // activity stays null if onCreateView never ran, and in that case no observers were
        // registered.
        if (activity != null) {
            ContentResolver resolver = activity.getContentResolver();
            if (newMessageObserver != null) {
                resolver.unregisterContentObserver(newMessageObserver);
                newMessageObserver = null;
            }
            if (deletedMessageObserver != null) {
                resolver.unregisterContentObserver(deletedMessageObserver);
                deletedMessageObserver = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.attached = false;
    }
}
