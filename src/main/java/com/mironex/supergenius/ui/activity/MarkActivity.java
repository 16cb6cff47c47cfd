/*
 * Runs the bookmark screen, which switches one set of views between three modes: the plain list, a
 * selection mode for deleting several items, and an edit form for adding or changing one.
 * Bookmarks are LitePal records; loading and deleting run on BackgroundExecutor and post their
 * results to a main-looper handler, which alone changes the shared lists from them. Tapping an
 * item returns its URL to the caller and finishes. The title-bar button shows a pattern-lock view,
 * and unlocking it ends in a reset toast. onCreate must bind views before initLocker, which also
 * builds the adapter, and then starts the load.
 */
package com.mironex.supergenius.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mironex.supergenius.R;
import com.mironex.supergenius.adapter.BookMarkAdapter;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.model.BookMarkModel;
import com.mironex.supergenius.ui.browser.AppLockPatternController;
import com.mironex.supergenius.utils.BackgroundExecutor;
import com.mironex.supergenius.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class MarkActivity extends BaseActivity {


    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;

    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.titlebtn)
    TextView titlebarBtn;

    @BindView(R.id.mark_nocontent)
    LinearLayout markNocontent;

    @BindView(R.id.rcv_bookmarkList)
    RecyclerView rcvBookmarkList;

    @BindView(R.id.mark_edit_layout)
    LinearLayout markEditLayout;
    @BindView(R.id.tv_save_mark)
    TextView tvSaveMark;
    @BindView(R.id.mark_edit_title)
    EditText markEditTitle;
    @BindView(R.id.mark_edit_url)
    EditText markEditUrl;

    @BindView(R.id.mark_listLayout)
    RelativeLayout markListLayout;

    @BindView(R.id.mark_bottom_leftBtn)
    TextView markBottomLeftBtn;
    @BindView(R.id.mark_bottom_rightBtn)
    TextView markBottomRightBtn;

    /**
     * This list object is handed to the adapter in initRecyclerView, so it is only cleared and
     * refilled, never replaced; the adapter must be notified after each change.
     */
    private List<BookMarkModel> bookmarks = new ArrayList<>();
    /**
     * Holds the checked models, filled by the adapter's onCheck callback; its size is the count
     * shown on the delete button.
     */
    private List<BookMarkModel> selectedBookmarks = new ArrayList<>();

    /**
     * True while the edit form is shown in place of the list; exitEditMode sets it back to false.
     */
    private boolean editing = false;
    /**
     * True while the adapter shows checkboxes; the two bottom buttons change meaning with it.
     */
    private boolean selectionMode = false;
    /**
     * The model being changed by the form; null means a save creates a new bookmark.
     */
    private BookMarkModel editingModel = null;

    private AppLockPatternController lockController;

    private Handler handler;

    {
        // 100: bookmarks loaded (obj), 110: selection deleted (obj), 120: password reset
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    switch (msg.what) {
                        case 110: {
                            // The deleted models (obj) leave both lists here on the main thread.
                            selectedBookmarks.removeAll((List<BookMarkModel>) msg.obj);
                            // The deleted models leave the selection too, so refreshList's count
                            // shows only items whose delete threw.
                            bookmarks.removeAll((List<BookMarkModel>) msg.obj);
                            refreshList();
                            break;
                        }
                        case 100: {
                            // The loaded list (obj) refills bookmarks here on the main thread. An
                            // empty load neither notifies the adapter nor updates the empty view.
                            bookmarks.clear();
                            bookmarks.addAll((List<BookMarkModel>) msg.obj);
                            if (bookmarks != null && bookmarks.size() > 0) {
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                updateEmptyState();
                            }
                            break;
                        }
                        case 120: {
                            // Sent by lockerListener after the lock view is hidden.
                            Toast.makeText(MarkActivity.this, R.string.locker_reset_ok, Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        };
    }


    /**
     * Fires message 120, the "password reset" toast.
     */
    private AppLockPatternController.PatternUnlockListener lockerListener = new AppLockPatternController.PatternUnlockListener() {

        @Override
        public void onPatternUnlocked() {
            if (lockController != null) {
                lockController.hide();
            }

            if (handler != null) {
                handler.sendEmptyMessage(120);
            }
        }
    };

    private BookMarkAdapter.OnBookMarkActionListener adapterListener = new BookMarkAdapter.OnBookMarkActionListener() {


        @Override
        public void onEdit(BookMarkModel model) {
            editBookmark(model);
        }

        @Override
        public void onCheck(BookMarkModel model) {
            // Reads the model's own checked flag to add or remove it; a model that is already held
            // is not added twice, so the delete count stays right.
            if (model == null) {
                return;
            }
            try {
                if (model.isChecked()) {
                    if (selectedBookmarks.contains(model)) {
                        return;
                    }
                    selectedBookmarks.add(model);
                } else {
                    selectedBookmarks.remove(model);
                }
                updateBottomButtons();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);
        // Must run before initLocker, which reads the bound views.
        ButterKnife.bind(this);

        // The adapter is built in initLocker, so it normally exists by the time message 100
        // arrives from the background load.
        initLocker();
        loadBookmarks();
        titlebarTitle.setText(R.string.str_bookmarks);
        titlebarBtn.setText(R.string.applock_reset_password);
        titlebarBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the edit form first, then the lock view, and only then goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (editing) {
                    exitEditMode();
                    return true;
                }
                if (lockController != null && lockController.isVisible()) {
                    lockController.hide();
                    return true;
                }
            } catch (Exception e) {
                Logger.logException(e);
            }

        }

        return super.onKeyDown(keyCode, event);
    }


    @OnClick({R.id.titlebar_back, R.id.mark_bottom_leftBtn, R.id.mark_bottom_rightBtn,
            R.id.tv_save_mark, R.id.titlebtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save_mark: {
                if (editing) {
                    // The button is acted on only while the form is open.
                    saveBookmark();
                }
                break;
            }
            case R.id.titlebar_back: {
                if (editing) {
                    editing = false;
                    exitEditMode();
                } else {
                    // Leaving selection mode unchecks all models and switches the adapter back
                    // before the buttons are relabelled.
                    if (selectionMode) {
                        selectionMode = false;
                        clearSelection();
                        if (adapter != null) {
                            adapter.setEditMode(false);
                            adapter.notifyDataSetChanged();
                        }
                        updateBottomButtons();
                    } else {
                        finish();
                    }
                }
                break;
            }
            case R.id.mark_bottom_leftBtn: {
                // The left button deletes in selection mode and opens an empty form otherwise.
                if (selectionMode) {
                    deleteSelected();
                } else {
                    editBookmark(null);
                }
                break;
            }
            case R.id.mark_bottom_rightBtn: {
                // The right button toggles selection mode; turning it off also clears the checks.
                if (selectionMode) {
                    selectionMode = false;
                    clearSelection();
                } else {
                    selectionMode = true;
                }
                if (adapter != null) {
                    adapter.setEditMode(selectionMode);
                    adapter.notifyDataSetChanged();
                }

                updateBottomButtons();
                break;
            }

            case R.id.titlebtn: {
                // The lock controller is built in initLocker; a failure there leaves it null.
                if (lockController != null) {
                    lockController.show();
                }
                break;
            }
        }
    }

    private void bindEditWatchers() {
        // If the title field is null the URL watcher is not attached either. Both watchers
        // re-check the save button after every change.
        if (markEditTitle == null) {
            return;
        }
        markEditTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButton();
            }
        });

        if (markEditUrl == null) {
            return;
        }
        markEditUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButton();
            }
        });
    }

    private void updateSaveButton() {
        if (markEditTitle == null) return;
        if (markEditUrl == null) return;
        try {
            Editable titleEditable = markEditTitle.getText();
            String title = titleEditable != null ? titleEditable.toString() : "";
            Editable urlEditable = markEditUrl.getText();
            String url = urlEditable != null ? urlEditable.toString() : "";
            // Save is enabled only when both fields have text; TextUtils.isEmpty checks length
            // only, so a title of a single space counts. Example: title "a", URL "" gives
            // disabled.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
                tvSaveMark.setEnabled(false);
            } else {
                tvSaveMark.setEnabled(true);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void openBookmark(int pos) {
        try {
            // Taps do nothing in selection mode, where they only check items.
            if (selectionMode) {
                return;
            }
            if (bookmarks == null) {
                return;
            }
            // A position past the end is ignored: with 3 bookmarks, pos 3 gives 3 > 2 and returns.
            if (pos > bookmarks.size() - 1) {
                return;
            }
            BookMarkModel model = bookmarks.get(pos);
            if (model == null) return;

            Intent intent = new Intent();
            intent.putExtra(AppConstants.KEY_BOOKMARK_URL, model.getBookMarkContent());
            // Returns the URL to the caller under result code 10010.
            setResult(10010, intent);
            finish();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    private void editBookmark(BookMarkModel model) {
        try {
            editing = true;
            // A null model opens an empty form for a new bookmark; otherwise its title and URL are
            // loaded into the fields.
            editingModel = model;
            String title = "";
            String url = "";

            if (model != null) {
                title = model.getBookMarkTitle();
                url = model.getBookMarkContent();
                titlebarTitle.setText(R.string.bookmark_edit);
            } else {
                titlebarTitle.setText(R.string.bookmark_newmark);
            }

            markEditTitle.setText(title);
            markEditUrl.setText(url);

            markListLayout.setVisibility(View.GONE);
            markEditLayout.setVisibility(View.VISIBLE);


            // The button state is set here from the loaded values as well as by the watchers, so
            // an existing bookmark with both fields set opens ready to save.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
                tvSaveMark.setEnabled(false);
            } else {
                tvSaveMark.setEnabled(true);
            }
            showKeyboard();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void exitEditMode() {
        try {
            editing = false;
            // Returning to the list sets the title to R.string.privacy_bookmark, not the
            // str_bookmarks text set in onCreate. editingModel is left as is; the next
            // editBookmark call replaces it.
            titlebarTitle.setText(R.string.privacy_bookmark);
            markEditLayout.setVisibility(View.GONE);
            markListLayout.setVisibility(View.VISIBLE);
            hideKeyboard();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(markEditTitle.getWindowToken(), 0);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void refreshList() {
        try {
            // When the list has become empty, the empty view is shown and selection mode ends,
            // since nothing is left to select.
            if (bookmarks.size() <= 0) {
                markNocontent.setVisibility(View.VISIBLE);
                selectionMode = false;
                adapter.setEditMode(false);
            }
            adapter.notifyDataSetChanged();
            updateBottomButtons();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Shows the empty view and disables the edit (selection) button when there is nothing to
     * select.
     */
    private void updateEmptyState() {
        try {
            if (bookmarks == null || bookmarks.size() == 0) {
                markNocontent.setVisibility(View.VISIBLE);
                markBottomRightBtn.setEnabled(false);
            } else {
                markNocontent.setVisibility(View.GONE);
                markBottomRightBtn.setEnabled(true);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void updateBottomButtons() {
        try {
            if (selectionMode) {
                // The count fills the str_bookmark_del format, so 2 selected items puts "2" into
                // the label; at 0 the button is disabled.
                int count = selectedBookmarks.size();
                markBottomLeftBtn.setText(String.format(getString(R.string.str_bookmark_del), String.valueOf(count)));

                if (count <= 0) {
                    markBottomLeftBtn.setEnabled(false);
                } else {
                    markBottomLeftBtn.setEnabled(true);
                }

                markBottomRightBtn.setText(R.string.bookmark_cancel);
            } else {
                // Outside selection mode the left button always allows a new bookmark, and the
                // right button is disabled when the list is empty.
                markBottomLeftBtn.setEnabled(true);
                markBottomLeftBtn.setText(R.string.bookmark_newmark);
                markBottomRightBtn.setText(R.string.bookmark_edit);
                if (bookmarks.size() <= 0) {
                    markBottomRightBtn.setEnabled(false);
                } else {
                    markBottomRightBtn.setEnabled(true);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    private void saveBookmark() {
        try {
            String title = markEditTitle.getText().toString();
            String url = markEditUrl.getText().toString();
            BookMarkModel model;
            // An edited model is the same instance already held in bookmarks, so it is saved in
            // place and only the adapter needs a redraw; a new model is saved and then appended.
            if (editingModel != null) {
                model = editingModel;
                model.setBookMarkTitle(title);
                model.setBookMarkContent(url);
                model.save();
                editingModel = null;
            } else {
                model = new BookMarkModel();
                model.setBookMarkTitle(title);
                model.setBookMarkContent(url);
                model.save();
                bookmarks.add(model);
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            exitEditMode();
            // Runs after the possible add so the empty view hides once the first bookmark exists.
            updateEmptyState();

        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void clearSelection() {
        try {
            // Each model is unchecked before the list is emptied, so the adapter's next redraw
            // shows no checks.
            if (selectedBookmarks == null || selectedBookmarks.size() <= 0) {
                return;
            }
            for (int i = 0; i < selectedBookmarks.size(); i++) {
                BookMarkModel model = selectedBookmarks.get(i);
                if (model != null) {
                    model.setChecked(false);
                }
            }
            selectedBookmarks.clear();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void loadBookmarks() {
        // Runs off the main thread on a list of its own, which is handed to the handler as message
        // 100; bookmarks is cleared and refilled from it on the main thread.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<BookMarkModel> loaded = new ArrayList<>();

                    // Read on the worker thread; the rows are copied into loaded, and only that
                    // copy goes to the handler.
                    List<BookMarkModel> list = LitePal.findAll(BookMarkModel.class);
                    if (list != null) {
                        loaded.addAll(list);

                        list.clear();
                    }


                    if (handler != null) {
                        handler.obtainMessage(100, loaded).sendToTarget();
                    }

                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
    }

    /**
     * Deletes from the database on a background thread, on a copy of the selection, then posts
     * message 110 with the deleted models so they leave the lists and the list refreshes on the
     * main thread.
     */
    private void deleteSelected() {
        // Copied on the main thread so later taps that change the selection do not alter the list
        // being deleted.
        final List<BookMarkModel> toDelete = new ArrayList<>(selectedBookmarks);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (toDelete == null || toDelete.size() <= 0) {
                        return;
                    }
                    List<BookMarkModel> deleted = new ArrayList<>();
                    // Walks backwards. An item whose delete throws is logged, is not handed back
                    // and so stays selected.
                    for (int i = toDelete.size() - 1; i >= 0; i--) {
                        try {
                            BookMarkModel model = toDelete.get(i);
                            // Deletes the row by its id; the in-memory lists change only when
                            // message 110 arrives.
                            LitePal.delete(BookMarkModel.class, model.getId());
                            deleted.add(model);

                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                    }

                    if (handler != null) {
                        handler.obtainMessage(110, deleted).sendToTarget();
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
    }

    /**
     * Built in initRecyclerView; it stays null if that step threw, which is why callers check it.
     */
    private BookMarkAdapter adapter;

    private void initRecyclerView() {
        try {
            // The adapter wraps bookmarks itself, so the handler's changes to that list show after
            // notifyDataSetChanged.
            adapter = new BookMarkAdapter(this, bookmarks);
            adapter.setActionListener(adapterListener);

            rcvBookmarkList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            LinearLayoutManager manager = new LinearLayoutManager(this);
            rcvBookmarkList.setLayoutManager(manager);

            // Item taps go to openBookmark with the adapter position.
            adapter.setItemClickListener(new BookMarkAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    openBookmark(pos);
                }
            });


        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void initLocker() {
        try {
            // The controller draws into bookmark_lockerview, runs in setup mode and calls
            // lockerListener when unlocked; bindEditWatchers and initRecyclerView run from here,
            // so a throw from the controller skips them too.
            lockController = new AppLockPatternController(this, findViewById(R.id.bookmark_lockerview));
            lockController.setSetupMode(true);
            lockController.setCallback(lockerListener);
            bindEditWatchers();
            initRecyclerView();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void showKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Called right after the form is shown, so the keyboard opens for the title field.
            imm.showSoftInput(markEditTitle, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

}
