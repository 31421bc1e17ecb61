/*
 * Drives a search screen with four panels: hot-search tags, saved search records, live keyword
 * hints and a result list. Typing sends a hint request on every edit. Tapping a hot tag, a record
 * or a hint runs a full keyword search. All three request kinds go through RequestHelper with this
 * activity as callback, and onSucceed routes each reply by its request code. Saved records live in
 * the application object: a successful search appends the keyword unless it is already present,
 * and the record adapter reloads from that list.
 */
package com.weltelin.www.components.discovery.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.components.discovery.buy.BuyTeaAdapter;
import com.weltelin.www.components.discovery.buy.IWantBuyTeaActivity;
import com.weltelin.www.components.login.LoginActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.SearchList;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.BuyTeaViewModel;
import com.weltelin.www.views.FlowLayout;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.SearchParams;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes passed to RequestHelper and matched again in onSucceed to tell the three
     * replies apart.
     */
    private static final int NET_SEARCH = 1028;
    private static final int NET_SEARCH_HOT = 1029;
    private static final int NET_SEARCH_KEY_HINTS = 1030;

    private EditText searchInput;
    private ImageView clearButton;
    private LinearLayout noSearchLayout;
    private RecyclerView resultList;
    private BuyTeaAdapter resultAdapter;
    private FlowLayout hotSearchLayout;
    private RecyclerView recordList;
    private View recordDivider;
    private SearchRecordAdapter recordAdapter;
    private LinearLayout searchRecordParent;
    private LinearLayout searchRecordLayout;
    private RecyclerView keyList;
    private SearchHintAdapter hintAdapter;
    /**
     * Swapped for a new list on each successful search, so always pass the current field to the
     * adapter, not an older list.
     */
    private List<BuyTeaViewModel> searchResults;
    private List<SearchList.HotSearch> hotSearches;
    /**
     * Shared by all three request kinds and overwritten by each new request; only the most recent
     * one stays reachable from this field.
     */
    private Request<BasicBean> searchRequest;
    /**
     * Set only when a hot tag, record or hint is tapped. onSucceed reads it to save the record, so
     * text typed by hand is never saved.
     */
    private String keyword;
    private List<String> keyNames;
    /**
     * True while hint replies should be dropped. It is set when the box is cleared or a full
     * search starts, and cleared when a hint request is sent. A late hint reply therefore cannot
     * cover results or records.
     */
    private boolean keyHintsIgnored;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Must exist before any reply arrives, because showResults and onSucceed use it without a
        // null check.
        searchResults = new ArrayList<>();
        initViews();
        // Starts the hot-tag request before the record list is shown; the reply fills the flow
        // layout later in onSucceed.
        requestHotSearches();
        showRecords(application.getStringList());
        keyNames = new ArrayList<>();
    }

    private void initViews() {
        ImageView backButton = findView(R.id.iv_back);
        searchInput = findView(R.id.et_search_key);
        clearButton = findView(R.id.iv_clear);
        noSearchLayout = findView(R.id.ll_no_search);
        resultList = findView(R.id.rv_search_result);
        hotSearchLayout = findView(R.id.flow_layout_hot_search);
        recordDivider = findView(R.id.divider_record);//默认白线分割
        recordDivider.setBackgroundResource(R.color.white);
        searchRecordParent = findView(R.id.ll_search_record_parent);
        searchRecordLayout = findView(R.id.ll_search_record);
        recordList = findView(R.id.rv_search_record);
        TextView clearRecordButton = findView(R.id.tv_search_record_clear);
        keyList = findView(R.id.rv_search_key);
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        clearRecordButton.setOnClickListener(this);

        initLayoutManagers();
        bindSearchWatcher();
    }

    private void initLayoutManagers() {
        LinearLayoutManager searchResultManager = new LinearLayoutManager(this);
        // 1 is LinearLayoutManager.VERTICAL; the other two lists below use the same vertical
        // layout.
        searchResultManager.setOrientation(1);
        resultList.setLayoutManager(searchResultManager);
        LinearLayoutManager searchRecordManager = new LinearLayoutManager(this);
        searchRecordManager.setOrientation(1);
        recordList.setLayoutManager(searchRecordManager);
        LinearLayoutManager searchKeyManager = new LinearLayoutManager(this);
        searchKeyManager.setOrientation(1);
        keyList.setLayoutManager(searchKeyManager);
    }

    private void bindSearchWatcher() {
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Moves the cursor to the end after every edit, including text set from code when
                // a tag or record is tapped.
                searchInput.setSelection(s.toString().length());

                // An empty box hides the hints and results and shows the records again. It also
                // blocks any hint reply still in flight.
                if (searchInput.getText().length() == 0) {
                    clearButton.setVisibility(View.INVISIBLE);
                    keyList.setVisibility(View.INVISIBLE);
                    keyHintsIgnored = true;
                    showRecords(application.getStringList());
                    searchRecordParent.setVisibility(View.VISIBLE);
                    noSearchLayout.setVisibility(View.INVISIBLE);
                    resultList.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    // Results are hidden (GONE) as soon as the user edits the text, so stale
                    // results do not stay under new hints.
                    if (resultList.getVisibility() == View.VISIBLE) {
                        resultList.setVisibility(View.GONE);
                    }
                    // One network request per edit, with no delay or merging of rapid keystrokes.
                    requestKeyHints(searchInput.getText().toString());
                }

            }
        });

        searchInput.setOnFocusChangeListener((v, hasFocus) -> onSearchFocusChange(v, hasFocus));
    }

    /**
     * The clear button shows on focus only if there is text, and is always hidden when focus
     * leaves.
     */
    private void onSearchFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (TextUtils.isEmpty(searchInput.getText())) {
                return;
            }
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.INVISIBLE);
        }
    }

    private void requestKeyHints(String searchHint) {
        // Every request posts command, platform and the whole parameter object as JSON to the
        // configured address.
        searchRequest = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        SearchParams parameter = new SearchParams();
        parameter.setCommand(getString(R.string.command_searchContentHint));
        parameter.setSearchContent(searchHint);
        keyHintsIgnored = false;

        searchRequest.add(getString(R.string.command), parameter.getCommand());
        searchRequest.add(getString(R.string.platform), parameter.getPlatform());
        searchRequest.add(getString(R.string.data), new Gson().toJson(parameter));

        // Tags the request with this activity's toString so requests from this screen can be
        // cancelled as a group.
        searchRequest.setCancelSign(this.toString());
        // 加入请求队列
        RequestHelper.getInstance().addRequest(this, searchRequest, this, NET_SEARCH_KEY_HINTS, true, true, true);
    }

    private void requestHotSearches() {
        searchRequest = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        SearchParams parameter = new SearchParams();
        parameter.setCommand(getString(R.string.command_hotSearchContent));

        searchRequest.add(getString(R.string.command), parameter.getCommand());
        searchRequest.add(getString(R.string.platform), parameter.getPlatform());
        searchRequest.add(getString(R.string.data), new Gson().toJson(parameter));
        searchRequest.setCancelSign(this.toString());

        // 加入请求队列
        RequestHelper.getInstance().addRequest(this, searchRequest, this, NET_SEARCH_HOT, true, true, true);
    }

    private void requestSearch(String search) {
        searchRequest = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        SearchParams parameter = new SearchParams();
        parameter.setCommand(getString(R.string.command_searchTeaByKeyword));
        parameter.setUserId(application.getUserId());
        // Marks hints as ignored before the search goes out, so a hint reply that arrives
        // afterwards cannot show its list over the results.
        keyHintsIgnored = true;
        // Sends the zero string resource as the id; the user id may be whatever
        // application.getUserId returns.
        parameter.setId(getString(R.string.zero));
        parameter.setSearchContent(search);

        searchRequest.add(getString(R.string.command), parameter.getCommand());
        searchRequest.add(getString(R.string.platform), parameter.getPlatform());
        searchRequest.add(getString(R.string.data), new Gson().toJson(parameter));
        searchRequest.setCancelSign(this.toString());

        // 加入请求队列
        RequestHelper.getInstance().addRequest(this, searchRequest, this, NET_SEARCH, true, true, true);
    }

    /**
     * Builds one TextView per hot search from its trimmed tag text. Each is styled the same and
     * appended to the flow layout, which gets its spacing set on every pass of the loop.
     */
    private void showHotSearches() {
        final int horizontalPadding = ScreenUtil.dp2px(8);
        final int verticalPadding = ScreenUtil.dp2px(5);
        hotSearchLayout.setPadding(0, 0, 0, 0);
        for (SearchList.HotSearch searchData : hotSearches) {
            final String hot = searchData.getTagContent().trim();
            TextView hotSearchView = new TextView(this);
            hotSearchView.setText(hot);
            hotSearchView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            hotSearchView.setTextColor(ContextCompat.getColor(this, R.color.black_x));
            hotSearchView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            hotSearchView.setGravity(Gravity.CENTER);
            hotSearchView.setBackgroundResource(R.drawable.selector_cancel_stroke);
            hotSearchLayout.setHorizontalSpacing(ScreenUtil.dp2px(10));
            hotSearchLayout.setVerticalSpacing(ScreenUtil.dp2px(10));
            hotSearchLayout.addView(hotSearchView);
            // The lambda captures the created view and searches its displayed text, i.e. the
            // trimmed tag content.
            hotSearchView.setOnClickListener(v -> onHotSearchClick(hotSearchView, v));
        }
    }

    /**
     * Setting the text fires the watcher, which sends a hint request; requestSearch then sets
     * keyHintsIgnored so that hint reply is dropped.
     */
    private void onHotSearchClick(TextView hotSearch, View v) {
        keyword = hotSearch.getText().toString();
        searchInput.setText(keyword);
        requestSearch(keyword);
    }

    /**
     * With no records, the divider is white and the record section is hidden. The adapter is built
     * once from the given list; later calls reload from application.getStringList().
     */
    private void showRecords(List<String> searchRecords) {
        recordDivider.setBackgroundResource((searchRecords == null || searchRecords.isEmpty()) ? R.color.white : R.color.white_x);
        searchRecordLayout.setVisibility(searchRecords == null || searchRecords.isEmpty() ? View.GONE : View.VISIBLE);
        if (recordAdapter == null) {
            recordAdapter = new SearchRecordAdapter(this, searchRecords, 1);
            recordAdapter.setDeleteVisible(true);
            recordAdapter.setOnItemClickListener(itemClickListener);
            recordList.setAdapter(recordAdapter);
        } else {
            recordAdapter.updateData(application.getStringList());
        }
    }

    /**
     * The record adapter sends both row taps and delete taps here; the view id tells them apart.
     */
    private BaseRecyclerAdapter.OnRecyclerItemClickListener itemClickListener = new BaseRecyclerAdapter.OnRecyclerItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object itemBean) {
            int viewId = view.getId();
            switch (viewId) {
                case R.id.ll_search_record_item:
                    onRecordItemClick(view, position, itemBean);
                    break;
                case R.id.iv_search_record_clear:
                    // Guards against a position that is stale after earlier removals; the list is
                    // reloaded either way.
                    if (position >= 0 && position < application.getStringList().size()) {
                        application.removeString(position);
                    }
                    recordAdapter.updateData(application.getStringList());
                    // Repeats the empty-list styling from showRecords, because this path calls
                    // updateData directly.
                    recordDivider.setBackgroundResource(application.getStringList().isEmpty() ? R.color.white : R.color.white_x);
                    searchRecordLayout.setVisibility(application.getStringList().isEmpty() ? View.GONE : View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Also used for hint rows: their layout reuses the ll_search_record_item id, so hint taps pass
     * this check too.
     */
    private void onRecordItemClick(View view, int position, Object itemBean) {
        if (view.getId() == R.id.ll_search_record_item) {
            if (itemBean instanceof String) {
                // 搜索历史
                keyword = (String) itemBean;
                searchInput.setText(keyword);
                requestSearch(keyword);
            }
        }
    }

    /**
     * Empty results show the no-results panel instead of the list. The hint list is hidden in both
     * cases.
     */
    private void showResults() {
        noSearchLayout.setVisibility(searchResults.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        resultList.setVisibility(searchResults.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        keyList.setVisibility(View.INVISIBLE);
        if (resultAdapter == null) {
            resultAdapter = new BuyTeaAdapter(this, searchResults, 1);
            resultAdapter.setOnItemClickListener((view, position, itemBean, viewType) -> onResultItemClick(view, position, itemBean, viewType));
            resultList.setAdapter(resultAdapter);
        } else {
            resultAdapter.updateData(searchResults);
        }
    }

    private void onResultItemClick(View v, int position, Object itemBean, int viewType) {
        // 进入商品详情
        if (itemBean instanceof BuyTeaViewModel) {//搜索列表-茶叶
            BuyTeaViewModel spuVM = (BuyTeaViewModel) itemBean;
            // Logged-in users open the buy screen with the spu id. Anyone else goes to login, and
            // the chosen item is not passed on.
            startActivity(application.isLoggedIn() ? new Intent(this, IWantBuyTeaActivity.class).putExtra(getString(R.string.spuId), spuVM.getSpuId()) :
                    new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Hides the hint list when there are no names, but still updates or creates the adapter.
     */
    private void showKeyHints() {
        keyList.setVisibility(keyNames.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        if (hintAdapter == null) {
            hintAdapter = new SearchHintAdapter(this, keyNames, 1);
            hintAdapter.setOnItemClickListener((view, position, itemBean) -> onRecordItemClick(view, position, itemBean));
            keyList.setAdapter(hintAdapter);
        } else {
            hintAdapter.updateData(keyNames);
        }
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        // A null body is ignored silently, with no toast.
        BasicBean basicBean = response.get();
        if (basicBean == null) {
            return;
        }
        if (basicBean.isSuccess()) {
            // Fails quietly if the data cannot be parsed into SearchList.
            SearchList searchList = basicBean.parseData(SearchList.class);
            if (searchList == null) {
                return;
            }
            if (what == NET_SEARCH) {
                List<BuyTeaViewModel> spuVMs = mVMcreator.toBuyTeaViewModels(searchList.getSearches());
                if (spuVMs == null) {
                    return;
                }
                // The old list is emptied, then the field points to the converted list that
                // showResults gives to the adapter.
                searchResults.clear();
                searchResults = spuVMs;
                showResults();
                List<String> records = application.getStringList();
                // Exact, case-sensitive match against every saved record. For example, records
                // ["绿茶"] and keyword "绿茶" mean nothing is added, while "绿茶 " with a trailing space
                // would be added.
                boolean isRepeat = false;
                if (records != null) {
                    for (String record : records) {
                        if (TextUtils.equals(record, keyword)) {
                            isRepeat = true;
                        }
                    }
                }
                if (!isRepeat) {
                    application.addString(keyword);
                }
            } else if (what == NET_SEARCH_HOT) {
                hotSearches = searchList.getHotSearches();
                if (hotSearches == null) {
                    return;
                }
                // Hides the whole records-and-hot-tags parent when the server returns no hot tags,
                // even if records exist.
                searchRecordParent.setVisibility(hotSearches.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                showHotSearches();
            } else if (what == NET_SEARCH_KEY_HINTS) {
                ArrayList<SearchList.KeyName> searchSuggests = searchList.getKeyNames();
                // Empty suggestion lists return early, so the previous hints stay on screen until
                // the user types or searches.
                if (searchSuggests == null || searchSuggests.isEmpty() || keyHintsIgnored) {
                    return;
                }
                keyNames.clear();
                for (SearchList.KeyName searchSuggest : searchSuggests) {
                    keyNames.add(searchSuggest.getName());
                }
                showKeyHints();
            }
        } else {
            // A "nothing" reply clears the results only for keyword searches; empty hint or
            // hot-tag replies are ignored.
            if (basicBean.isNothing()) {
                if (what == NET_SEARCH) {
                    ToastUtil.showToast("当前无搜索结果");
                    searchResults = new ArrayList<>();
                    showResults();
                }
            } else {
                ToastUtil.showToast(basicBean.getMsg());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_clear:
                // Clearing the text fires the watcher's empty branch first, which already shows
                // the records. The explicit showRecords call then runs a second time.
                searchInput.setText("");
                searchResults.clear();
                showRecords(application.getStringList());
                break;

            case R.id.tv_search_record_clear:
                // Clears the stored records, then redraws so the divider and section reflect the
                // empty list.
                application.clearStrings();
                showRecords(application.getStringList());
                break;

            default:
                break;
        }
    }
}
