/*
 * Shows the clipboard entries stored in the LitePal table as a checkable list, with a detail view
 * for one entry and a finish page after deleting. Database reads and bulk deletes run on
 * BackgroundExecutor and report back through a main-looper handler, which alone rewrites clipList,
 * the selection and the counts; the adapter holds that same clipList instance. totalCount,
 * checkedCount and checkedList track the selection and drive the header checkbox and the delete
 * button. onResume reloads every time, and currentModel holds the entry open in the detail view
 * until the list is shown again.
 */
package com.mironex.supergenius.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mironex.supergenius.R;
import com.mironex.supergenius.adapter.ClipboardAdapter;
import com.mironex.supergenius.adhelper.AdValues;
import com.mironex.supergenius.adhelper.AdManager;
import com.mironex.supergenius.model.ClipBoardModel;
import com.mironex.supergenius.utils.Logger;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.BackgroundExecutor;
import com.mironex.supergenius.utils.TimeAgoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class ClipboardActivity extends BaseActivity {

    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.template2_adContainer)
    LinearLayout template2AdContainer;
    @BindView(R.id.ins_ad_card)
    CardView insAdCard;
    @BindView(R.id.template2_adBanner)
    LinearLayout template2AdBanner;
    @BindView(R.id.template2_adFrameLay)
    LinearLayout template2AdFrameLay;
    @BindView(R.id.fragment_clip_checkbox)
    CheckBox fragmentClipCheckbox;
    @BindView(R.id.fragment_finish_selectinfoLayout)
    LinearLayout fragmentFinishSelectinfoLayout;
    @BindView(R.id.fragment_clip_recycle_view)
    RecyclerView fragmentClipRecycleView;
    @BindView(R.id.clip_contentLayout)
    LinearLayout clipContentLayout;
    @BindView(R.id.clip_no_contentLayout)
    LinearLayout clipNoContentLayout;
    @BindView(R.id.fragment_clip_del_btn)
    TextView fragmentClipDelBtn;
    @BindView(R.id.bottomLay)
    CardView bottomLay;
    @BindView(R.id.clipListLayout)
    RelativeLayout clipListLayout;
    @BindView(R.id.clip_info_time)
    TextView clipInfoTime;
    @BindView(R.id.clip_info_content)
    TextView clipInfoContent;
    @BindView(R.id.clip_info_del_btn)
    TextView clipInfoDelBtn;
    @BindView(R.id.clip_info_layout)
    LinearLayout clipInfoLayout;
    @BindView(R.id.clean_finish_info)
    TextView cleanFinishInfo;
    @BindView(R.id.base_clean_finish_layout)
    LinearLayout baseCleanFinishLayout;
    @BindView(R.id.adContainer)
    LinearLayout adContainer;
    @BindView(R.id.adScrollView)
    ScrollView adScrollView;
    @BindView(R.id.mark_content_layout)
    LinearLayout markContentLayout;

    /**
     * Created once in initAd; the handler's ad cases pass it to showAdInFrame and loadAdInto.
     */
    private AdManager adManager;
    private Context context;
    private ClipboardAdapter adapter;
    /**
     * Number of rows last loaded or left after a delete; the check listener clamps checkedCount to
     * it, and reaching it marks the header checkbox as all selected.
     */
    private int totalCount;
    /**
     * Checked rows as counted by the check listener, kept between 0 and totalCount; the delete
     * button is enabled only while it is above 0.
     */
    private int checkedCount;
    private List<ClipBoardModel> clipList = new ArrayList<>();
    /**
     * Rows marked for deletion; deleteChecked works on a copy of it, and toggleSelectAll fills it
     * with every row of clipList.
     */
    private List<ClipBoardModel> checkedList = new ArrayList<>();
    /**
     * Row shown in the detail view, set by showInfo and cleared by showListAndReload;
     * deleteCurrent does nothing while it is null.
     */
    private ClipBoardModel currentModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipboard);
        // bind must run right after setContentView, because every later step reads the bound views
        // and they stay null until this call.
        ButterKnife.bind(this);
        // Set before initRecycler and initAd, which both pass it on.
        context = this;
        initCleanFinishViews(baseCleanFinishLayout);
        titlebarTitle.setText(getString(R.string.clipboard));
        initRecycler();
        initAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each return to the screen, so rows added while the activity was paused
        // appear; the result arrives later as message 100.
        loadClipData();
    }

    @OnClick({R.id.titlebar_back, R.id.fragment_clip_checkbox, R.id.fragment_clip_del_btn, R.id.clip_info_del_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.fragment_clip_checkbox:
                toggleSelectAll(); //全选
                break;
            case R.id.fragment_clip_del_btn:
                deleteChecked(); //彻底删除
                break;
            case R.id.clip_info_del_btn:
                deleteCurrent();//删除条目
                break;
        }
    }

    /**
     * The label always carries the current count; for example, checkedCount 3 formats
     * str_bookmark_del with "3", and a count of 0 disables the button.
     */
    private void updateDeleteButton() {
        try {
            if (checkedCount <= 0) {
                fragmentClipDelBtn.setEnabled(false);
            } else {
                fragmentClipDelBtn.setEnabled(true);
            }
            fragmentClipDelBtn.setText(String.format(getString(R.string.str_bookmark_del), String.valueOf(checkedCount)));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Leaves the detail view for the list and starts an asynchronous reload; currentModel is
     * cleared first, so a later detail delete finds nothing to act on.
     */
    private void showListAndReload() {
        try {
            currentModel = null;
            clipInfoLayout.setVisibility(View.GONE);
            clipListLayout.setVisibility(View.VISIBLE);
            loadClipData();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Delegates to showAdInto with the given manager and views; the handler calls it for message
     * 6000.
     */
    public void showAdInFrame(AdManager adManager, View adFrameLay, LinearLayout adContainer) {
        showAdInto(adManager, adFrameLay, adContainer);
    }

    /**
     * Runs on the main looper, so background work posts here to touch views. 100 carries the loaded
     * list in obj, which replaces clipList's items and the selection, and shows the list or the
     * empty state. 110 means the deletion is done: the counts and selection are reset and the
     * finish page shows. 120 carries a deleted ClipBoardModel in obj, which leaves clipList. 6000
     * and 8000 place the ad into the template2 views.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 100:
                        // Once the finish page shows, a late reload is dropped and the list stays
                        // hidden.
                        if (baseCleanFinishLayout.getVisibility() == View.VISIBLE) break;
                        checkedCount = 0;
                        checkedList.clear();
                        clipList.clear();
                        clipList.addAll((List<ClipBoardModel>) msg.obj);
                        // totalCount follows the fresh list, so the check listener's clamp and its
                        // all-checked test compare against the new size.
                        totalCount = clipList.size();
                        // A null query result in loadClipData arrives here as an empty list and
                        // shows the empty layout.
                        if (clipList != null && clipList.size() > 0) {
                            showContentList();
                        } else {
                            showEmptyList();
                        }
                        // The selection was just reset, so this disables the delete button and
                        // shows a count of 0.
                        updateDeleteButton();
                        break;
                    case 6000:
                        showAdInFrame(adManager, template2AdFrameLay, template2AdContainer);
                        break;
                    case 8000:
                        loadAdInto(adManager, template2AdFrameLay, template2AdBanner);
                        break;
                    case 110:
                        //完成删除
                        totalCount = clipList.size();
                        checkedCount = 0;
                        checkedList.clear();
                        // Drops the partial-selection ring from the header checkbox.
                        fragmentClipCheckbox.setBackground(null);
                        clipListLayout.setVisibility(View.GONE);
                        showCleanFinishPage(baseCleanFinishLayout);
                        break;
                    case 120:
                        ClipBoardModel model = (ClipBoardModel) msg.obj;
                        // remove works by equals, so only the matching object leaves clipList; the
                        // adapter sees the change because it shares this list.
                        clipList.remove(model);//删除选中的剪贴板
                        adapter.notifyDataSetChanged();
                        AppUtils.clearClipboardIfMatches(context, model.getClipBoardContent());
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    };

    /**
     * Runs on a background thread on a list of its own and hands it over in message 100. The list
     * instance handed to the adapter is cleared and refilled in place on the main thread and never
     * reassigned, so the adapter is refreshed only through message 100.
     */
    private void loadClipData() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A local list keeps the worker off the field clipList, which only the main
                    // thread changes.
                    List<ClipBoardModel> clipList = new ArrayList<>();
                    List<ClipBoardModel> sourceModel = LitePal.findAll(ClipBoardModel.class);
                    if (null != sourceModel) {
                        // Sorted by ClipBoardModel's own ordering before hand-off.
                        Collections.sort(sourceModel);
                        clipList.addAll(sourceModel);
                        sourceModel.clear();
                    }
                    handler.obtainMessage(100, clipList).sendToTarget();
                } catch (Exception e) {
                    // On failure no message 100 goes out, so the screen keeps what it already
                    // showed.
                    Logger.logException(e);
                }
            }
        });
    }

    private void initAd() {
        adManager = new AdManager(context, AdValues.PAGES.NOTIFI);
        // Handing over handler makes ad callbacks arrive on the main thread.
        adManager.setHandler(handler);
        adManager.loadNativeAd(context, 2);
        adManager.loadBannerAd(4);
    }

    private void initRecycler() {
        // The adapter gets the field list itself, which is why that list is only ever changed in
        // place.
        adapter = new ClipboardAdapter(context, clipList);
        adapter.setCheckListener(adapterCheckListener);
        fragmentClipRecycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        fragmentClipRecycleView.setLayoutManager(layoutManager);
        adapter.setItemClickListener(new ClipboardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showInfo(position); //显示剪贴板具体内容
            }
        });
    }

    /**
     * This and showEmptyList both hide the detail view and show the list frame; they differ only
     * in which of the content and empty layouts is visible.
     */
    private void showContentList() {
        try {
            clipNoContentLayout.setVisibility(View.GONE);
            clipInfoLayout.setVisibility(View.GONE);
            clipListLayout.setVisibility(View.VISIBLE);
            clipContentLayout.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void showEmptyList() {
        try {
            clipContentLayout.setVisibility(View.GONE);
            clipInfoLayout.setVisibility(View.GONE);
            clipListLayout.setVisibility(View.VISIBLE);
            clipNoContentLayout.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Called by the adapter when a row's box changes; the model's checked flag must already hold
     * the new state, since the branch is chosen from it. Example with totalCount 3: checking a
     * third row raises checkedCount to 3, ticks the header and calls setAllChecked(true);
     * unchecking one drops it to 2, unticks the header and shows the sha_ring background for a
     * partial selection; going down to 0 clears that background.
     */
    private ClipboardAdapter.OnCheckListener adapterCheckListener = new ClipboardAdapter.OnCheckListener() {
        @Override
        public void onCheck(ClipBoardModel data) {
            try {
                if (data.isChecked()) {
                    checkedCount++;
                    if (checkedCount >= totalCount) {
                        checkedCount = totalCount;
                        fragmentClipCheckbox.setChecked(true);
                        setAllChecked(true);
                    } else {
                        fragmentClipCheckbox.setBackgroundResource(R.drawable.sha_ring);
                    }
                    // The contains check keeps a row from being listed twice if it is reported
                    // checked again.
                    if (!checkedList.contains(data)) {
                        checkedList.add(data);
                    }
                } else {
                    checkedCount--;
                    if (checkedCount <= 0) {
                        checkedCount = 0;
                        fragmentClipCheckbox.setBackground(null);
                    } else {
                        fragmentClipCheckbox.setBackgroundResource(R.drawable.sha_ring);
                    }
                    if (checkedCount < totalCount) {
                        fragmentClipCheckbox.setChecked(false);
                    }
                    checkedList.remove(data);
                }
                updateDeleteButton();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    };

    /**
     * Does nothing when nothing is checked. Rows are deleted by content, so every stored row with
     * the same text goes too. Each entry has its own try, so one failure does not stop the rest.
     * The worker reads a copy of the selection; clipList and the selection change on the main
     * thread, through messages 120 and 110.
     */
    private void deleteChecked() {
        if (checkedList != null && checkedList.size() > 0) {
            final List<ClipBoardModel> checkedList = new ArrayList<>(this.checkedList);
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (int i = 0; i < checkedList.size(); i++) {
                            try {
                                ClipBoardModel clip = checkedList.get(i);
                                LitePal.deleteAll(ClipBoardModel.class, "clipBoardContent=?", clip.getClipBoardContent());
                                // The clipboard and clipList are touched through message 120 so
                                // that it happens on the main thread, not in this worker.
                                Message message = new Message();
                                message.what = 120;
                                message.obj = clip;
                                handler.sendMessage(message);
                            } catch (Exception e) {
                                Logger.logException(e);
                            }
                        }
                        if (handler != null) {
                            handler.sendEmptyMessage(110);
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            });
        }
    }

    //全选
    private void toggleSelectAll() {
        try {
            // A CheckBox has already toggled when its click arrives, so isChecked is the state the
            // user just chose; showInfo relies on this by setting it false before calling here.
            boolean isAllChecked = fragmentClipCheckbox.isChecked();
            if (isAllChecked) {
                checkedCount = totalCount;
                checkedList.clear();
                // Select-all puts every row of clipList into checkedList, not only the rows
                // checked by hand.
                checkedList.addAll(clipList);
            } else {
                checkedCount = 0;
                checkedList.clear();
            }
            setAllChecked(isAllChecked);
            updateDeleteButton();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    //删除
    private void deleteCurrent() {
        try {
            // All uses of currentModel must come before showListAndReload, which sets it to null.
            if (null == currentModel) return;
            // Unlike deleteChecked, this deletes on the main thread and edits clipList directly
            // instead of going through message 120.
            LitePal.deleteAll(ClipBoardModel.class, "clipBoardContent=?", currentModel.getClipBoardContent());
            AppUtils.clearClipboardIfMatches(context, currentModel.getClipBoardContent());
            clipList.remove(currentModel);//删除剪贴板
            showListAndReload();
            totalCount = clipList.size();
            // Sent after totalCount is updated; message 110 resets the selection and shows the
            // finish page.
            handler.sendEmptyMessage(110);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Sets the flag on each row directly rather than through the check listener, so checkedCount
     * and checkedList are left to the caller.
     */
    private void setAllChecked(boolean checked) {
        try {
            for (int pos = 0; pos < clipList.size(); pos++) {
                clipList.get(pos).setChecked(checked);
            }
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
            // Both extremes, all or none, show no partial-selection ring.
            fragmentClipCheckbox.setBackground(null);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    //显示剪贴板内容
    private void showInfo(int position) {
        try {
            // Clears any selection before opening the detail view: with the header set to false,
            // toggleSelectAll zeroes the counts and unchecks every row.
            fragmentClipCheckbox.setChecked(false);
            toggleSelectAll();
            clipListLayout.setVisibility(View.GONE);
            clipInfoLayout.setVisibility(View.VISIBLE);
            currentModel = clipList.get(position);
            clipInfoTime.setText(TimeAgoUtils.formatTimeAgo(context, currentModel.getClipBoardTime()));
            clipInfoContent.setText(currentModel.getClipBoardContent());
            // The detail view always deletes exactly one entry, so the label shows 1.
            clipInfoDelBtn.setText(String.format(getString(R.string.str_bookmark_del), "1"));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

}
