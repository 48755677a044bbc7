/*
 * Runs a shop's queue board on screen. loadQueueData fetches every queue for the stored customer
 * and company ids. In display mode (type 1), the queue with queueType 1 becomes the ying rotation
 * in yingRecycler, entries with workStatus -1 or 3 move into the horizontal noWorkRecycler strip,
 * and addLayout builds the other queues as grid sections. In edit mode (type 2), the same sections
 * allow long-press dragging, and done() posts the reordered queueData. Two scheduled tasks share
 * state with the UI code: time1 refreshes per-entry time text each second, and time4 every four
 * seconds reloads on a pref flag, rotates the ying board in automatic mode and opens AdvActivity
 * after advTime idle minutes. Entry taps open EmployeeWorkDialog, whose choice goes through
 * doChange to the server and is followed by a fresh display-mode load.
 */
package com.rentelor.tvflow.activity;

import app.adapter.EmpQueueAdapter;
import app.adapter.NoworkAdapter;
import app.adapter.YingAdapter;
import app.binding.ListTitleBinding;
import app.binding.ShopSettingBinding;
import app.callback.ItemClickCallback;
import app.callback.ListClickCallback;
import app.callback.ResultCallback;
import app.callback.StringsClickCallback;
import app.employee.EmployeeWorkDialog;
import app.employee.YingDialog;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.rentelor.tvflow.R;
import com.rentelor.tvflow.bean.EmpInfo;
import com.rentelor.tvflow.bean.QueneEx;
import com.rentelor.tvflow.bean.ResultTO;
import com.rentelor.tvflow.utils.GsonUtils;
import com.rentelor.tvflow.utils.HttpRequests;
import com.rentelor.tvflow.utils.ImageUtils;
import com.rentelor.tvflow.utils.ContextUtils;
import com.rentelor.tvflow.utils.Logger;
import com.rentelor.tvflow.utils.PrefUtils;
import com.rentelor.tvflow.utils.StringUtils;
import com.rentelor.tvflow.view.NoscrollGridLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity {
    private LayoutInflater inflater;
    private ShopSettingBinding binding;
    /**
     * Queues other than the ying queue from the last load, in response order. addLayout builds one
     * section per non-empty list, and done() posts the whole list as it stands.
     */
    private List<QueneEx> queueData;
    /**
     * The queue with queueType 1. saveYing rewrites its empInfoList and posts it whole, and a
     * display load that finds it missing or empty puts a fresh empty QueneEx in its place.
     */
    private QueneEx ying;

    /**
     * How many ying entries may hold workStatus 1 at once. It becomes ying.number capped at the
     * ying list size, so 3 configured with 2 entries gives 2.
     */
    private int number = 2;
    /**
     * Length of one ying turn in minutes, taken from ying.interval, with 15 used when the server
     * sends none.
     */
    private int interval = 5;
    /**
     * Both ids are read from prefs once in onCreate and placed in every request path.
     */
    private String compId;
    private String custId;

    private NoworkAdapter adapterNowork;
    /**
     * Entries with workStatus 3 followed by those with -1, one per empId, shown in the bottom
     * strip. dealYingFirst reads it to mark ying entries.
     */
    private List<EmpInfo> noworkLs;

    /**
     * Current ying order, with on-duty entries first and then waiting ones. Each rebuild replaces
     * the list object, and saveYing hands it to yingAdapter after a successful post.
     */
    private List<EmpInfo> yingList;
    private YingAdapter yingAdapter;

    /**
     * Display flag passed unchanged to every adapter, read from prefs with default 1.
     */
    private int displayEmpName = 1;
    /**
     * A value of 1 selects automatic rotation by time4. Any other value leaves rotation to manual
     * taps on the ying grid.
     */
    private int skipFlag = 0;
    /**
     * True between onResume and onPause. Both timer tasks skip their screen work while it is
     * false.
     */
    private boolean isFront;

    /**
     * Mode of the most recent loadQueueData call, 1 for display and 2 for edit. It is set before
     * the request returns, so time4 stops rotating as soon as edit mode starts.
     */
    private int editType;
    /**
     * While true, time1 and the rotation step in time4 do nothing. onResume, YingDialog cancel and
     * a successful saveYing clear it.
     */
    private boolean paused;

    /**
     * Columns per section row, read from the displayLie pref on each load. The spinner offers
     * values from 1 to LIE_DEF.
     */
    private int lie = 11;
    /**
     * Largest column count offered, and the default when displayLie is unset.
     */
    private final int LIE_DEF = 11;

    /**
     * Start of the current idle period, which time4 compares against advTime.
     */
    private long beginTime;
    /**
     * Idle minutes before ads open. Zero turns the ad check off, because time4 requires a positive
     * value.
     */
    private int advTime;
    /**
     * Current option dialog. showOption opens no new one while it is showing.
     */
    private EmployeeWorkDialog dialog;
    /**
     * saveYing shows its failure toast and dismisses this dialog only while it is showing.
     */
    private YingDialog dialogY;

    /**
     * EmpIds paused from the dialog, mirrored as JSON in the parseEmpLs pref and reloaded from it
     * each time showOption opens a dialog.
     */
    private List<String> pausedEmpIds;
    /**
     * Two-thread pool running time1 and time4, so the two tasks may overlap.
     */
    private ScheduledThreadPoolExecutor stpe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        custId = PrefUtils.getString("custId", this);
        compId = PrefUtils.getString("compId", this);
        // Starts the first display-mode load. Its result arrives asynchronously and fills the
        // views.
        loadQueueData(1);
        stpe = new ScheduledThreadPoolExecutor(2);
        // time1 first runs after 1 second and then every second. time4 first runs after 4 seconds
        // and then every 4.
        stpe.scheduleAtFixedRate(time1, 1, 1, TimeUnit.SECONDS);
        stpe.scheduleAtFixedRate(time4, 4, 4, TimeUnit.SECONDS);
        JPushInterface.init(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        if (stpe != null) {
            // shutdown lets a run already in progress finish but starts no further runs. Nulling
            // the field makes a second onDestroy skip this block.
            stpe.shutdown();
            stpe = null;
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        displayEmpName = PrefUtils.getInt("displayEmpName", 1, this);
        ImageUtils.loadImageWithPlaceholder(this, PrefUtils.getString("shopImg", this), binding.iconImage,
                200, 200);
        binding.shopNameText.setText(PrefUtils.getString("shopName", this));
        binding.bottomLayout.setVisibility(View.GONE);
        binding.bottomLayout2.setVisibility(View.GONE);
        binding.closeImage.setOnClickListener(this);
        binding.editLayout.setOnClickListener(this);
        binding.advText.setOnClickListener(this);
        binding.doneText.setOnClickListener(this);
        binding.editYingLayout.setOnClickListener(this);
        // The ying grid gets one more column than each queue section, which uses lie columns.
        NoscrollGridLayoutManager gridLayoutManager = new NoscrollGridLayoutManager(this, lie + 1);
        binding.yingRecycler.setHasFixedSize(true);
        binding.yingRecycler.setLayoutManager(gridLayoutManager);
        // yingAdapter receives its real list later through setData, after a save or after a load
        // that needs no save.
        yingAdapter = new YingAdapter(this, yingList, displayEmpName);
        yingAdapter.setInterval(interval);
        yingAdapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int p) {
                // In automatic mode (skipFlag 1), taps never rotate the board.
                if (skipFlag == 1) {
                    showToast("当前为自动跳牌，不可手动点击跳牌");
                } else {
                    EmpInfo info = yingList.get(p);
                    // Seconds left in the turn, which ends interval minutes after workDate. With
                    // interval 15 and workDate 14 minutes ago this is 60, and the skip is refused.
                    // A manual skip works only once the full interval has passed, as it has for a
                    // workDate that swapYing cleared on an expired entry in hand mode.
                    int seconds = (int) ((interval * 60 * 1000 - System.currentTimeMillis() + info.workDate) / 1000);
                    if (info.workStatus == 1 && seconds < 1) {
                        showLoading();
                        // The loading view stays up until the saveYing request started by
                        // swapPosition answers.
                        swapPosition(yingList, p);
                    } else {
                        showToast("未进入换班状态，不可跳牌");
                    }
                }
            }
        });
        binding.yingRecycler.setAdapter(yingAdapter);
        // Choices run from LIE_DEF down to 1, so spinner position p means LIE_DEF - p columns:
        // position 0 is 11 and position 3 is 8. onClick uses the same mapping in reverse.
        List<Integer> liels = new ArrayList<>();
        for (int i = LIE_DEF; i > 0; i--) {
            liels.add(i);
        }
        ArrayAdapter<Integer> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, liels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.columnSpinner.setAdapter(adapter);
        binding.columnSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the pref changes here. The next loadQueueData reads it, so the new column
                // count shows after done() reloads.
                PrefUtils.putInt("displayLie", liels.get(position), MainActivity.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.noWorkRecycler.setHasFixedSize(true);
        binding.noWorkRecycler.setLayoutManager(linearLayoutManager);
        adapterNowork = new NoworkAdapter(this, noworkLs, displayEmpName);
        binding.noWorkRecycler.setAdapter(adapterNowork);
        adapterNowork.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int p) {
                // Strip entries open the option dialog with type 0.
                showOption(noworkLs.get(p), 0);
            }
        });
        binding.enableCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefUtils.putBoolean("SHOW_WORKS", isChecked, MainActivity.this);
            }
        });
        // The listener is attached first, so restoring the saved state passes through it and
        // writes the same value back when it changes the box.
        binding.enableCheckBox.setChecked(PrefUtils.getBoolean("SHOW_WORKS", false, this));
    }

    private static final String TAG = MainActivity.class.getSimpleName();

    private void loadQueueData(final int type) {
        // Set before the request, so time4 sees the new mode at once, even if the request then
        // fails.
        editType = type;
        // Read on every load, so a spinner choice takes effect on the next load.
        lie = PrefUtils.getInt("displayLie", LIE_DEF, this);
        // Reloads advTime from prefs and restarts the idle clock.
        resetAdvTime(-1);
        showLoading();
        // The path carries custId and compId. The response must parse as a ResultTO wrapping a
        // list of QueneEx.
        HttpRequests.getRequest(this, String.format("https://api.flowboard.example/billing/queueEx/chain/%1$s/comp/%2$s/get?queueType=-1", custId, compId),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        getResult(response, new TypeToken<ResultTO<List<QueneEx>>>() {
                        }.getType(), new ResultCallback<List<QueneEx>>() {
                            @Override
                            public void failed(int errorcode) {
                                showToast("获取流水牌数据失败");
                                hideLoading();
                            }

                            @Override
                            public void success(List<QueneEx> ls) {
                                // A null or empty list rebuilds nothing. The previous sections
                                // stay on screen, and only the loading view is hidden.
                                if (ls != null && ls.size() > 0) {
                                    // noworkLs starts empty here because the loop below uses it to
                                    // skip empIds already collected.
                                    queueData = new ArrayList<>();
                                    noworkLs = new ArrayList<>();
                                    if (type == 1) {
                                        List<EmpInfo> outEmps = new ArrayList<EmpInfo>();
                                        List<EmpInfo> restEmps = new ArrayList<EmpInfo>();
                                        for (QueneEx qq : ls) {
                                            //每个设计类线
                                            if (qq.queueType == 1) {
                                                // If several queues have queueType 1, the last one
                                                // wins. When none is present, ying keeps the object
                                                // from the previous load.
                                                ying = qq;
                                                if (ying.number == null) {
                                                    showToast("您没有设置迎宾牌的人数，系统默认为1人");
                                                    ying.number = 1;
                                                }
                                                if (ying.interval == null) {
                                                    showToast("您没有设置迎宾牌的时间，系统默认为15分钟");
                                                    ying.interval = 15;
                                                }
                                                skipFlag = ying.skipFlag;
                                                interval = ying.interval;
                                                if (StringUtils.isEmpty(ying.empInfoList)) {
                                                    ying.empInfoList = new ArrayList<>();
                                                } else {
                                                    // The configured count is cut to the list size, so
                                                    // number 3 with 2 entries becomes 2. When the list
                                                    // is empty, number keeps its previous value.
                                                    if (ying.number > ying.empInfoList.size())
                                                        ying.number = ying.empInfoList.size();
                                                    number = ying.number;
                                                    // The ying area is shown only when the ying queue
                                                    // has entries. The continue that follows keeps this
                                                    // queue out of queueData, so it gets no section.
                                                    binding.bottomLayout.setVisibility(View.VISIBLE);
                                                }
                                                // 迎宾牌不加入流水牌列表
                                                continue;
                                            } else if (!StringUtils.isEmpty(qq.empInfoList)) {
                                                List<EmpInfo> remaining = new ArrayList<>();
                                                for (EmpInfo info : qq.empInfoList) {
                                                    // Entries with workStatus -1 or 3 leave their
                                                    // section and go to the strip. Only the first
                                                    // occurrence of an empId across all sections is
                                                    // added, and its status decides whether it lands in
                                                    // outEmps (3) or restEmps (-1). Later copies are
                                                    // dropped.
                                                    if (info.workStatus == -1 || info.workStatus == 3) {
                                                        boolean isJoin = false;
                                                        for (EmpInfo info1 : noworkLs) {
                                                            if (info.empId.equalsIgnoreCase(info1.empId)) {
                                                                isJoin = true;
                                                            }
                                                        }
                                                        if (!isJoin) {
                                                            noworkLs.add(info);
                                                            if (info.workStatus == 3) {
                                                                outEmps.add(info);
                                                            } else {
                                                                restEmps.add(info);
                                                            }
                                                        }
                                                    } else {
                                                        remaining.add(info);
                                                    }
                                                }
                                                // The section keeps only the remaining entries, so
                                                // addLayout draws neither rest nor out entries.
                                                qq.empInfoList = remaining;
                                            } else if (qq.empInfoList == null) {
                                                qq.empInfoList = new ArrayList<>();
                                            }
                                            // Sections are added even when their list ends up
                                            // empty. addLayout skips those.
                                            queueData.add(qq);
                                        }
                                        // Pushes the interval just read into the ying grid
                                        // adapter.
                                        yingAdapter.setInterval(interval);
                                        // With no ying entries, yingList is not rebuilt and keeps
                                        // what it held before.
                                        if (ying == null || StringUtils.isEmpty(ying.empInfoList)) {
                                            ying = new QueneEx();
                                        } else {
                                            // Runs after the loop because dealYingFirst reads both
                                            // the filled queueData and the collected strip
                                            // entries.
                                            dealYingFirst(ying.empInfoList);
                                        }
                                        // Rebuilt in the final order, with out entries (3) before
                                        // rest entries (-1).
                                        noworkLs = new ArrayList<>();
                                        noworkLs.addAll(outEmps);
                                        noworkLs.addAll(restEmps);
                                        if (StringUtils.isEmpty(noworkLs)) {
                                            adapterNowork.setData(null);
                                            binding.bottomLayout2.setVisibility(View.GONE);
                                        } else {
                                            adapterNowork.setData(noworkLs);
                                            binding.bottomLayout2.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // Edit mode clears the ying rotation and hides both bottom
                                        // areas. Every entry stays in its section whatever its
                                        // status, so addLayout can show it for dragging.
                                        yingList = new ArrayList<>();
                                        noworkLs = new ArrayList<>();
                                        binding.bottomLayout.setVisibility(View.GONE);
                                        binding.bottomLayout2.setVisibility(View.GONE);
                                        for (QueneEx qq : ls) {
                                            //每个设计类线
                                            if (qq.queueType != 1) {
                                                queueData.add(qq);
                                            }
                                        }
                                    }
                                    // Rebuilds the sections in the requested mode, which also
                                    // refills queueAdapters.
                                    addLayout(type);
                                }
                                // Reached for empty results too, so a successful response never
                                // leaves the loading view up.
                                hideLoading();
                            }
                        });
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure keeps the old views, and the toast includes the error message.
                Logger.logException("网络请求错误", error);
                showToast("网络异常" + error.getMessage());
                hideLoading();
            }
        }, null, null, TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                logout();
                break;
            case R.id.ll_edit:
                // The edit load runs asynchronously while the controls switch at once.
                loadQueueData(2);
                binding.msgLayout.setVisibility(View.VISIBLE);
                binding.advText.setVisibility(View.GONE);
                binding.editLayout.setVisibility(View.GONE);
                // doneText cannot be tapped while INVISIBLE, so done() becomes reachable 3.6
                // seconds after edit mode starts.
                binding.doneText.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.doneText.setVisibility(View.VISIBLE);
                    }
                }, 3600);
                // 设置当前选项
                try {
                    // Selects the spinner position for the current lie: lie 11 gives position 0
                    // and lie 8 gives 3. Any exception is printed, and the spinner keeps its old
                    // choice.
                    binding.columnSpinner.setSelection(LIE_DEF - lie);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Zero switches off the ad check in time4 for the rest of edit mode. done() sets a
                // new value.
                advTime = 0;
                break;
            case R.id.tv_done:
                binding.advText.setVisibility(View.VISIBLE);
                done();
                break;
            case R.id.tv_adv:
                goAdv();
                break;
            case R.id.ll_edit_ying:
                if (StringUtils.isEmpty(yingAdapter.data)) {
                    showToast("您没有设置迎宾牌");
                } else {
                    // paused stops time1 and automatic rotation while the dialog is open. onCancel
                    // or a successful save clears it.
                    paused = true;
                    // The dialog gets the current adapter list, the duty count and the skip mode.
                    // It returns a new list and a chosen skip mode through clicking.
                    dialogY = new YingDialog(this, yingAdapter.data, number, skipFlag, new ListClickCallback<EmpInfo>() {
                        @Override
                        public void onCancel() {
                            paused = false;
                        }

                        @Override
                        public void clicking(List<EmpInfo> ls, int skipFlag) {
                            // skipFlag is set on both the field and ying before swapYing, so the
                            // rotation follows the new mode and saveYing posts it.
                            MainActivity.this.skipFlag = skipFlag;
                            ying.skipFlag = skipFlag;
                            swapYing(ls);
                            saveYing();
                        }
                    });
                    dialogY.show();
                }
                break;
        }
    }

    private void goAdv() {
        // The timers stay paused until onResume clears paused.
        paused = true;
        ContextUtils.startActivity(this, AdvActivity.class);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the login screen through logout instead of the default back handling.
        logout();
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Coming back to the front restarts the idle clock, so ads wait a full advTime again.
        beginTime = System.currentTimeMillis();
        isFront = true;
    }

    private void logout() {
        // shopId is emptied and LoginActivity gets the extra logout = 1. finish closes this board
        // so back does not return to it.
        PrefUtils.putString("shopId", "", this);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("logout", 1);
        startActivity(intent);
        finish();
    }

    private void addLayout(int type) {
        // Old sections are dropped before each rebuild.
        binding.midLayout.removeAllViews();
        int lines = 0;
        int marginTop = 0;
        // queueAdapters starts empty on every rebuild and only display-mode adapters go into it, so
        // time1 updates no labels while editing.
        queueAdapters = new ArrayList<>();
        if (queueData != null && queueData.size() > 0) {
            for (int i = 0; i < queueData.size(); i++) {
                final QueneEx qq = queueData.get(i);
                // Rows per section are the ceiling of size / lie. At lie 11, 23 entries give (22 /
                // 11) + 1 = 3 rows, 12 give 2 and 11 give 1.
                if (!StringUtils.isEmpty(qq.empInfoList)) {
                    //每行最多显示11个人
                    lines += (qq.empInfoList.size() - 1) / lie + 1;
                    // Each drawn section adds 21 dp for its title.
                    marginTop += 21;
                    ListTitleBinding partBinding = DataBindingUtil.inflate(inflater, R.layout.flow_part, null, false);
                    partBinding.titleText.setText(qq.queueName);
                    NoscrollGridLayoutManager gridLayoutManager = new NoscrollGridLayoutManager(this, lie);
                    partBinding.listRecycler.setHasFixedSize(true);
                    partBinding.listRecycler.setLayoutManager(gridLayoutManager);
                    // The adapter is built on qq.empInfoList and type. Display and edit sections
                    // differ only through type and the hooks added below.
                    final EmpQueueAdapter adapter = new EmpQueueAdapter(this, qq.empInfoList, displayEmpName, type);
                    partBinding.listRecycler.setAdapter(adapter);
                    if (type == 2) {
                        // Captures the section index so onMove swaps entries in this section's
                        // list in queueData, which done() posts.
                        final int position = i;
                        ItemTouchHelper helper = new ItemTouchHelper(
                                new ItemTouchHelper.Callback() {
                                    @Override
                                    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                                        viewHolder.itemView.setPressed(false);
                                        super.clearView(recyclerView, viewHolder);
                                    }

                                    @Override
                                    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                                        final int swipeFlag = 0;
                                        // Drag is allowed in all four directions because sections
                                        // are grids. Swipe flags are 0.
                                        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                                        return makeMovementFlags(dragFlags, swipeFlag);
                                    }

                                    @Override
                                    public boolean isItemViewSwipeEnabled() {
                                        return false;
                                    }

                                    @Override
                                    public boolean isLongPressDragEnabled() {
                                        return true;
                                    }

                                    @Override  // 移动回调
                                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                                          RecyclerView.ViewHolder target) {
                                        int fromPosition = viewHolder.getAdapterPosition();
                                        //拿到当前拖拽到的item的viewHolder
                                        int toPosition = target.getAdapterPosition();
                                        // Dropping onto a rest (-1) or out (3) entry is refused,
                                        // so such entries never move by being a drop target.
                                        EmpInfo info = adapter.getData().get(toPosition);
                                        int status = info.workStatus;
                                        if (status == -1 || status == 3) {
                                            return false;
                                        }

                                        // Moves step by step with adjacent swaps, so the entries
                                        // in between shift by one. Moving from 1 to 4 swaps (1,2),
                                        // (2,3) and (3,4), which leaves the moved entry at 4 and
                                        // the old 2, 3 and 4 at 1, 2 and 3.
                                        if (fromPosition < toPosition) {
                                            for (int j = fromPosition; j < toPosition; j++) {
                                                Collections.swap(queueData.get(position).empInfoList, j, j + 1);
                                            }
                                        } else {
                                            for (int j = fromPosition; j > toPosition; j--) {
                                                Collections.swap(queueData.get(position).empInfoList, j, j - 1);
                                            }
                                        }
                                        // Reports only the move to the adapter, so the views
                                        // animate instead of all being rebound.
                                        adapter.notifyItemMoved(fromPosition, toPosition);
                                        return true;
                                    }

                                    @Override
                                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                                    }

                                    @Override
                                    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                                        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                                            // The dragged item shows as pressed while held.
                                            // clearView resets it when the drag ends.
                                            viewHolder.itemView.setPressed(true);
                                        }
                                        super.onSelectedChanged(viewHolder, actionState);
                                    }
                                });
                        helper.attachToRecyclerView(partBinding.listRecycler);
                    }
                    if (type == 1) {
                        adapter.setItemClickCallback(new ItemClickCallback() {
                            @Override
                            public void onItemClick(int p) {
                                // Entries in a queue with onlyUse 1 open the dialog with type 1.
                                boolean onlyuse = qq.onlyUse != null && qq.onlyUse == 1;
                                showOption(qq.empInfoList.get(p), onlyuse ? 1 : 0);
                            }
                        });
                        // Only display sections enter queueAdapters, so time1 never touches edit
                        // sections.
                        queueAdapters.add(adapter);
                    }
                    binding.midLayout.addView(partBinding.getRoot());
                }
            }
        }
        //设置中间可上下滑动部分的高度
        int heightdp = lines * (770 / lie + 49) + marginTop;
        // The height is converted from dp and set as a fixed layout height.
        binding.midLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                StringUtils.dp(getApplicationContext(), heightdp)));
    }

    /**
     * Adapters of the display-mode sections from the last addLayout, which time1 walks every
     * second.
     */
    List<EmpQueueAdapter> queueAdapters = new ArrayList<>();

    TimerTask time4 = new TimerTask() {
        @Override
        public void run() {
            // needRefresh is a pref flag. It is reset to 0 before reloading, so the next tick does
            // not load again.
            int needRefresh = PrefUtils.getInt("needRefresh", 0, getApplication());
            // In edit mode the flag waits until display mode returns.
            if (editType == 1 && needRefresh == 1) {
                PrefUtils.putInt("needRefresh", 0, getApplication());
                loadQueueData(1);
            } else {
                if (editType == 1 && isFront && !paused) {
                    // Automatic rotation needs skipFlag 1, canSave above 0 and a non-empty
                    // yingList. Nothing in this class raises canSave, and a successful saveYing
                    // sets it back to 0.
                    if (skipFlag == 1 && canSave > 0 && !StringUtils.isEmpty(yingList)) {
                        // Collections.copy needs a destination at least as long as the source, so
                        // the copy is first filled with that many nulls: 3 entries give 3 nulls,
                        // then 3 references. The copy is shallow, so swapYing changes the same
                        // EmpInfo objects.
                        List<EmpInfo> yingCopy = new ArrayList<>();
                        Collections.addAll(yingCopy, new EmpInfo[yingList.size()]);
                        Collections.copy(yingCopy, yingList);
                        // Posts only when swapYing reports a change.
                        if (swapYing(yingCopy)) {
                            saveYing();
                        }
                    }
                }
                // Opens ads once idle time reaches advTime minutes. With advTime 5, this happens
                // at the first tick at or after 300000 ms.
                if (isFront && advTime > 0) {
                    long elapsed = System.currentTimeMillis() - beginTime;
                    if (elapsed >= 60 * 1000 * advTime) {
                        goAdv();
                    }
                }
            }
        }
    };

    TimerTask time1 = new TimerTask() {
        @Override
        public void run() {
            try {
                // Skips all work while paused or in the background.
                if (isFront && !paused) {
                    long current = System.currentTimeMillis();
                    if (queueAdapters != null && queueAdapters.size() > 0) {
                        for (int i = 0; i < queueAdapters.size(); i++) {
                            List<EmpInfo> data = queueAdapters.get(i).data;
                            if (!StringUtils.isEmpty(data)) {
                                for (int j = 0; j < data.size(); j++) {
                                    EmpInfo info = data.get(j);
                                    // deal returns the text that setStime stores on each entry.
                                    info.setStime(deal(queueAdapters.get(i), j, info, current));
                                }
                            }
                        }
                    }

                    if (adapterNowork != null && !StringUtils.isEmpty(adapterNowork.data)) {
                        for (int j = 0; j < adapterNowork.data.size(); j++) {
                            EmpInfo info = adapterNowork.data.get(j);
                            // Strip entries show time since outDate instead of a countdown.
                            info.setStime(dealW(info, current));
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private String deal(EmpQueueAdapter adapter, int j, EmpInfo info, long current) {
        // Only on-duty entries with a positive duration and start time get text. All others get an
        // empty string.
        if (info.workStatus == 1 && info.taskDuration != null && (info.taskDuration > 0 && info.workDate > 0)) {
            // Seconds until the task ends, truncated toward zero. An entry started 10 minutes ago
            // with taskDuration 15 gives 300, shown as 05:00.
            long left = info.workDate + info.taskDuration * 60 * 1000 - current;
            left = left / 1000;
            // Because of truncation, any remainder between -999 and 999 ms yields 0. Only in that
            // case is the item redrawn and marked 超时.
            if (left == 0) {
                adapter.notifyItemChanged(j);
                return "超时";
            } else {
                if (left > 0) {
                    return fortime((int) left);
                } else {
                    // Overtime shows the time past the end. 90 seconds over shows 01:30, and 7300
                    // seconds over shows 2小时, since whole hours start at 7200.
                    int seconds = (int) (-left);
                    if (seconds < 7200) {
                        return fortime(seconds);
                    } else {
                        return (seconds / 60 / 60) + "小时";
                    }
                }
            }
        }
        return "";
    }

    private String dealW(EmpInfo info, long current) {
        // Seconds since outDate: under 7200 gives mm:ss, otherwise whole hours.
        int seconds = (int) ((current - info.outDate) / 1000);
        if (seconds < 7200) {
            return fortime(seconds);
        } else {
            return (seconds / 60 / 60) + "小时";
        }
    }

    private String add0(int a) {
        // Pads to two digits, so 5 gives "05" and 12 gives "12".
        return a < 10 ? "0" + a : String.valueOf(a);
    }

    private String fortime(int seconds) {
        // Minutes do not wrap at 60, so 3725 seconds formats as 62:05.
        int minutes = seconds / 60;
        int sec = seconds % 60;
        return String.format(Locale.CHINA, "%s:%s", add0(minutes), add0(sec));
    }

    /**
     * Static, so every instance shares it. time4 rotates only while it is above 0, and a
     * successful saveYing resets it.
     */
    public static int canSave;

    private void done() {
        // An empty field saves 0, which turns ads off.
        int advtime = 0;
        if (!TextUtils.isEmpty(binding.advEdit.getText())) {
            try {
                advtime = Integer.parseInt(binding.advEdit.getText().toString());
            } catch (NumberFormatException e) {
                showToast("广告时间请输入数字！");
                // A non-numeric value stops here, before prefs or the server change.
                return;
            }
        }
        PrefUtils.putInt("advTime", advtime, this);
        // Restarts the idle clock with the new value right away.
        resetAdvTime(advtime);
        // Wrapping gives a JSON body with one queueExList field holding queueData, including every
        // drag made in edit mode.
        QuLs ls = new QuLs();
        ls.queueExList = queueData;
        showLoading();
        HttpRequests.postRequest(this, "https://api.flowboard.example/billing/queueEx/move/emp", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                getResult(response, new TypeToken<ResultTO<Object>>() {
                }.getType(), new ResultCallback<Object>() {
                    @Override
                    public void failed(int errorcode) {
                        showToast("修改失败，请稍后重试");
                        hideLoading();
                    }

                    @Override
                    public void success(Object object) {
                        showToast("修改成功！");
                        // Controls return to their display state before the reload. The loading
                        // view stays up until loadQueueData(1) ends it.
                        binding.msgLayout.setVisibility(View.GONE);
                        binding.editLayout.setVisibility(View.VISIBLE);
                        binding.doneText.setVisibility(View.GONE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Reloading in display mode sets editType back to 1 and rebuilds
                                // the sections with their timers.
                                loadQueueData(1);
                            }
                        }, 100);
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("网络异常，请稍后重试");
                hideLoading();
            }
        }, GsonUtils.getInstance().toJson(ls), null, null, TAG);
    }

    /**
     * option is the index picked in the dialog. Index 0 with 上牌, and indexes 3 and 5, post a
     * status change with workStatus 0, 3 and -1. Index 0 with 完成服务, and indexes 1, 2 and 4, post
     * the whole entry. Index 0 with any other title, and unknown indexes, send nothing.
     */
    private void doChange(int option, String title, int duration, EmpInfo info) {
        int type = 0;// 0 无效果，1 修改员工状态，2 修改单条,提交给服务器
        int newStatus = 0;
        if (option == 0) {
            if ("上牌".equals(title)) {
                type = 1;
            }
            if ("完成服务".equals(title)) {
                type = 2;
            }
        } else if (option == 1) {
            newStatus = 2;
            type = 2;
        } else if (option == 2) {
            newStatus = 1;
            type = 2;
        } else if (option == 3) {
            newStatus = 3;
            type = 1;
        } else if (option == 4) {
            type = 2;
        } else if (option == 5) {
            newStatus = -1;
            type = 1;
        }
        // Status requests carry the new status and the current time in the query and send no body.
        if (type == 1) {
            showLoading();
            long cur = System.currentTimeMillis();
            HttpRequests.postRequest(this, "https://api.flowboard.example/billing/queueEx/chain/" + custId + "/comp/" + compId + "/upg/emp/" + info.empId + "/status?workStatus=" + newStatus + "&datetime=" + cur,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            getResult(response, new TypeToken<ResultTO<Object>>() {
                            }.getType(), new ResultCallback<Object>() {
                                @Override
                                public void failed(int errorcode) {
                                    hideLoading();
                                    showToast("修改失败，请稍后重试");
                                }

                                @Override
                                public void success(Object object) {
                                    // On success the dialog closes and the board reloads, and the
                                    // reload also hides the loading view.
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadQueueData(1);
                                        }
                                    }, 50);
                                }
                            });
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    showToast("网络异常，请稍后重试");
                    hideLoading();
                }
            }, null, null, null, TAG);
        } else if (type == 2) {
            // serviceType keeps the original 2 or 1 before newStatus is folded to 1 for the request.
            info.serviceType = newStatus + "";
            if (newStatus == 1 || newStatus == 2) {//正在工作中新建或使用服务
                // The duration chosen in the dialog becomes the task length.
                info.taskDuration = duration;
                // workDate restarts at now when the entry has no billing, no start time, or under
                // one second left on its task. Otherwise the running start is kept. With
                // billingNum 1, a start 5 minutes ago and duration 30, 1500 seconds are left, so
                // workDate stays.
                if (info.billingNum <= 0 || info.workDate <= 0 || (int) ((info.taskDuration * 60 * 1000 + info.workDate - System.currentTimeMillis()) / 1000) < 1) {
                    info.workDate = System.currentTimeMillis();
                }
                newStatus = 1;
            }
            showLoading();
            // Work requests send the whole entry as JSON, with the status in the query. For index
            // 4 and for 完成服务, newStatus stays 0, so serviceType is "0" and taskDuration is
            // unchanged.
            HttpRequests.postRequest(this, "https://api.flowboard.example/billing/queueEx/chain/" + custId + "/comp/" + compId + "/upg/emp/work?workStatus=" + newStatus,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            getResult(response, new TypeToken<ResultTO<Object>>() {
                            }.getType(), new ResultCallback<Object>() {
                                @Override
                                public void failed(int errorcode) {
                                    showToast("修改失败，请稍后重试");
                                    hideLoading();
                                }

                                @Override
                                public void success(Object object) {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadQueueData(1);
                                        }
                                    }, 100);
                                }
                            });
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    showToast("网络异常，请稍后重试");
                    hideLoading();
                }
            }, GsonUtils.getInstance().toJson(info), null, null, TAG);
        }
    }

    private void resetAdvTime(int minutes) {
        // A negative value reloads the time from prefs, defaulting to 0. Zero or more is used
        // directly. The idle clock restarts either way.
        advTime = minutes < 0 ? PrefUtils.getInt("advTime", 0, this) : minutes;
        beginTime = System.currentTimeMillis();
    }

    private void showOption(final EmpInfo emp, int type) {
        // A tap while a dialog is showing does nothing.
        if (dialog == null || !dialog.isShowing()) {

            // Ads are off while the dialog is open. Each choice, and the path that shows no
            // dialog, restores them with resetAdvTime(-1).
            resetAdvTime(0);


            // parseEmpLs holds a JSON list of empIds, and isPaused is true when this entry's
            // empId is in it. A parse failure leaves isPaused false.
            String pausedJson = PrefUtils.getString("parseEmpLs", this);
            boolean isPaused = false;
            if (!StringUtils.isEmpty(pausedJson)) {
                try {
                    // pausedEmpIds is replaced by the stored list on each open, so indexes 6 and 7
                    // edit the latest saved state.
                    pausedEmpIds = GsonUtils.getInstance().fromJsonList(pausedJson, new TypeToken<List<String>>() {
                    }.getType());
                    for (String pausedId : pausedEmpIds) {
                        if (pausedId.equalsIgnoreCase(emp.empId)) {
                            isPaused = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // inserve is true when any section holds an entry with this empId and billingNum above
            // 0. It is also true when this entry is waiting (0) and the same empId is on duty in
            // the ying grid.
            boolean inserve = false;
            for (QueneEx qq : queueData) {
                for (EmpInfo other : qq.empInfoList) {
                    if (other.empId.equalsIgnoreCase(emp.empId) && other.billingNum > 0) {
                        inserve = true;

                    }
                }
            }
            if (emp.workStatus == 0 && !StringUtils.isEmpty(yingAdapter.data)) {
                for (EmpInfo work : yingAdapter.data) {
                    if (work.empId.equalsIgnoreCase(emp.empId) && work.workStatus == 1) {
                        inserve = true;
                    }
                }
            }

            String text = "";
            boolean vis = true;
            // On-duty entries decide text and visibility by type. Every other status always shows
            // the dialog.
            if (emp.workStatus == 1) {
                if (type == 0) {
                    // 是否未在专用队列中服务
                    boolean has = true;
                    // has turns false when the same empId is billing in any onlyUse queue.
                    for (QueneEx qq : queueData) {
                        if (qq.onlyUse != null && qq.onlyUse == 1) {
                            for (EmpInfo other : qq.empInfoList) {
                                if (other.empId.equalsIgnoreCase(emp.empId) && other.billingNum > 0) {
                                    has = false;
                                }
                            }
                        }
                    }
                    // For type 0, billing 0 while busy in an onlyUse queue shows a toast and no
                    // dialog. Billing above 0 while busy shows 完成服务. Every other case shows the
                    // dialog with empty text.
                    if (emp.billingNum == 0) {
                        if (!has) {
                            showToast("该员工正在工作中……");
                        }
                    } else if (emp.billingNum > 0 && !has) {
                        text = "完成服务";
                        has = true;
                    }
                    vis = has;
                }
                // Type 1 comes from an onlyUse section. Billing above 0 shows 完成服务, and no billing
                // shows a toast and no dialog.
                if (type == 1) {
                    if (emp.billingNum > 0) {
                        text = "完成服务";
                    } else {
                        showToast("该员工正在工作中……");
                        vis = false;
                    }
                }
            }
            // Out (3) and rest (-1) entries always get 上牌.
            if (emp.workStatus == 3) {
                text = "上牌";
            }
            if (emp.workStatus == -1) {
                text = "上牌";
            }

            if (vis) {
                dialog = new EmployeeWorkDialog(this, text, emp, inserve, isPaused, new StringsClickCallback() {
                    @Override
                    public void clicking(String... ss) {
                        // ss[0] is the option index. For indexes other than 6 and 7, ss[1] is the
                        // title and ss[2] must parse as the duration.
                        final int index = Integer.parseInt(ss[0]);
                        // Index 6 adds the empId to pausedEmpIds and 7 removes it. The list is saved to
                        // prefs and the sections are rebuilt locally without a network request.
                        if (index == 6 || index == 7) {
                            if (index == 6) {
                                showToast("暂停后，该员工不能再接受新的服务。");
                                if (StringUtils.isEmpty(pausedEmpIds)) {
                                    pausedEmpIds = new ArrayList<>();
                                }
                                // An empId already in the list is added again, and remove takes
                                // out only one copy.
                                pausedEmpIds.add(emp.empId);
                            } else {
                                showToast("该员工已可接受新的服务。");
                                if (!StringUtils.isEmpty(pausedEmpIds)) {
                                    pausedEmpIds.remove(emp.empId);
                                }
                            }
                            try {
                                PrefUtils.putString("parseEmpLs", GsonUtils.getInstance().toJson(pausedEmpIds), MainActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                dialog = null;
                            }
                            // Sections rebuild from the current queueData with no request.
                            // editType stays as it was.
                            addLayout(1);
                        } else {
                            // All other indexes go to doChange, which reloads on success.
                            doChange(index, ss[1], Integer.parseInt(ss[2]), emp);
                        }
                        resetAdvTime(-1);
                    }
                });
                dialog.show();
            } else {
                resetAdvTime(-1);
            }
        }
    }

    private void swapPosition(List<EmpInfo> data, int position) {
        long currentTime = System.currentTimeMillis();
        EmpInfo info = data.get(position);
        // The tapped entry becomes waiting and moves to the end. add appends first, so
        // remove(position) still hits the original slot: [A, B, C] tapped at 0 becomes [B, C, A].
        info.workStatus = 0;
        info.workDate = 0;
        data.add(info);
        data.remove(position);
        List<EmpInfo> onwork = new ArrayList<>();
        List<EmpInfo> offwork = new ArrayList<>();
        // Rest (-1) entries are left out of the new yingList. On-duty (1) entries and all others
        // are split into two lists.
        for (int i = 0; i < data.size(); i++) {
            EmpInfo in = data.get(i);
            if (in.workStatus == 1) {
                onwork.add(in);
            } else {
                if (in.workStatus != -1) {
                    offwork.add(in);
                }
            }
        }
        // Free duty slots go to waiting (0) entries in order, each stamped with now. i-- keeps the
        // loop on the next entry after a removal. The tapped entry is last, so it returns to duty
        // only if no one else waits.
        if (onwork.size() < number && offwork.size() > 0) {
            for (int i = 0; i < offwork.size(); i++) {
                EmpInfo emp = offwork.get(i);
                if (onwork.size() < number && emp.workStatus == 0) {
                    emp.workStatus = 1;
                    emp.workDate = currentTime;
                    onwork.add(emp);
                    offwork.remove(emp);
                    i--;
                }
            }
        }
        // On-duty entries come first, then waiting ones, the same order swapYing builds.
        yingList = new ArrayList<>();
        yingList.addAll(onwork);
        yingList.addAll(offwork);
        saveYing();
    }

    /**
     * Recomputes the ying rotation from list and stores it in yingList in this order: on-duty
     * entries, then waiting entries, then expired entries. Status -1 entries are left out. It
     * returns true when a status changed or the fill step ran, which tells the caller to save. The
     * EmpInfo objects are shared with list, so their statuses change in place.
     */
    private boolean swapYing(List<EmpInfo> list) {
        boolean isChanged = false;
        if (list == null || list.size() == 0) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        // Turn length in ms, so interval 15 gives 900000.
        long empSkip = interval * 60 * 1000;
        List<EmpInfo> onwork = new ArrayList<>();
        List<EmpInfo> offwork = new ArrayList<>();
        List<EmpInfo> disWork = new ArrayList<>();
        for (EmpInfo in : list) {
            if (in.workStatus == 1) {
                // On-duty entries beyond number go back to waiting, in list order.
                if (onwork.size() < number) {
                    if (skipFlag == 1) {
                        // A turn ends 3 seconds early so the 4-second time4 tick catches it in
                        // time. With interval 15, an entry started at 0 leaves at the first tick
                        // at or after 897 seconds.
                        if ((currentTime - in.workDate) >= (empSkip - 3000)) {
                            in.workStatus = 0;
                            in.workDate = 0;
                            // Expired entries go behind all waiting ones, so others take the next
                            // turns.
                            disWork.add(in);
                            isChanged = true;
                        } else {
                            onwork.add(in);
                        }
                    } else {
                        // Manual mode keeps an expired entry on duty and only clears its start
                        // time.
                        if (currentTime - in.workDate >= (empSkip - 3000)) {
                            in.workDate = 0;
                        }
                        onwork.add(in);
                    }
                } else {
                    in.workStatus = 0;
                    in.workDate = 0;
                    offwork.add(in);
                    isChanged = true;
                }
            } else {
                if (in.workStatus != -1) {
                    offwork.add(in);
                }
            }
        }
        // isChanged is set whenever a slot is free and anyone waits, even if no waiting entry had
        // status 0 and nobody moved.
        if (onwork.size() < number && offwork.size() > 0) {

            for (int i = 0; i < offwork.size(); i++) {
                EmpInfo emp = offwork.get(i);
                if (onwork.size() < number && emp.workStatus == 0) {
                    emp.workStatus = 1;
                    emp.workDate = currentTime;
                    onwork.add(emp);
                    offwork.remove(emp);
                    i--;
                }
            }
            isChanged = true;

        }
        // If slots are still free, expired entries go straight back on duty. With number 1 and one
        // active entry, that entry starts a new turn at once.
        if (onwork.size() < number && disWork.size() > 0) {
            for (int i = 0; i < disWork.size(); i++) {
                EmpInfo info = disWork.get(i);
                if (onwork.size() < number) {
                    info.workStatus = 1;
                    info.workDate = currentTime;
                    onwork.add(info);
                    disWork.remove(info);
                    i--;
                }
            }
        }
        yingList = new ArrayList<>();
        yingList.addAll(onwork);
        yingList.addAll(offwork);
        yingList.addAll(disWork);
        return isChanged;
    }

    /**
     * Rest (-1) ying entries from the last dealYingFirst, which saveYing appends after yingList.
     */
    List<EmpInfo> restList;

    private void dealYingFirst(List<EmpInfo> list) {

        long currentTime = System.currentTimeMillis();
        List<EmpInfo> onwork = new ArrayList<>();
        List<EmpInfo> offwork = new ArrayList<>();
        // Cleared on each call, so entries no longer resting drop out.
        restList = new ArrayList<>();
        boolean isChanged = false;
        for (int k = 0; k < list.size(); k++) {
            EmpInfo in = list.get(k);
            boolean isResting = false;
            boolean isOut = false;
            boolean isworking = false;
            // Each ying entry is matched by empId against strip entries (-1 rest, 3 out) and
            // against any section entry with workStatus 1.
            if (noworkLs != null && noworkLs.size() > 0) {
                for (EmpInfo empInfo : noworkLs) {
                    if (empInfo.empId.equalsIgnoreCase(in.empId)) {
                        if (empInfo.workStatus == -1) {
                            isResting = true;
                        }
                        if (empInfo.workStatus == 3) {
                            isOut = true;
                        }
                    }
                }
            }
            for (QueneEx qq : queueData) {
                for (EmpInfo other : qq.empInfoList) {
                    if (other.empId.equalsIgnoreCase(in.empId) && other.workStatus == 1) {
                        isworking = true;
                    }
                }
            }


            // Later checks win: working (2) overrides out (3), which overrides rest (-1). An entry
            // that is resting and also working elsewhere ends as 2.
            if (isResting && in.workStatus != -1) {
                in.workStatus = -1;
                isChanged = true;
            }
            if (isOut && in.workStatus != 3) {
                in.workStatus = 3;
                isChanged = true;
            }
            if (isworking && in.workStatus != 2) {
                in.workStatus = 2;
                isChanged = true;
            }
            // With no match, an on-duty entry stays 1 and any other becomes waiting (0). isChanged
            // is set even when the entry was already 0, so any waiting entry leads to a save.
            if (!isResting && !isOut && !isworking && in.workStatus != 1) {
                in.workStatus = 0;
                isChanged = true;
            }

            // On-duty entries beyond number drop to waiting.
            if (in.workStatus == 1) {
                if (onwork.size() < number) {
                    onwork.add(in);
                } else {
                    in.workStatus = 0;
                    offwork.add(in);
                    isChanged = true;
                }
            } else {
                // Status -1 entries are kept aside in restList, outside the rotation. saveYing
                // appends them again so the server still receives them.
                if (in.workStatus == -1) {
                    restList.add(in);
                } else {
                    offwork.add(in);
                }
            }
        }
        // Free slots are filled from waiting (0) entries in order, the same way swapYing does it.
        if (onwork.size() < number && offwork.size() > 0) {
            for (int i = 0; i < offwork.size(); i++) {
                EmpInfo emp = offwork.get(i);
                if (onwork.size() < number && emp.workStatus == 0) {
                    emp.workStatus = 1;
                    emp.workDate = currentTime;
                    onwork.add(emp);
                    offwork.remove(emp);
                    i--;
                }
            }
            isChanged = true;
        }
        List<EmpInfo> ordered = new ArrayList<>();
        ordered.addAll(onwork);
        ordered.addAll(offwork);
        boolean added = false;
        // Automatic mode runs swapYing, which also sets yingList. Manual mode takes the order as
        // built.
        if (skipFlag == 1) {
            added = swapYing(ordered);
        } else {
            yingList = ordered;
        }
        // Any change posts the board. Otherwise the adapter is only refreshed after 50 ms.
        if (isChanged || added) {
            saveYing();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    yingAdapter.setData(yingList);
                }
            }, 50);
        }
    }

    /**
     * Posts the full ying board, made of yingList followed by restList. The adapter is updated only
     * on success, along with skipFlag from the response. A failure toast appears only while the
     * ying dialog is open, so background saves show no error.
     */
    private void saveYing() {
        // A new list, so the previous one is not altered. It is filled with nulls first so
        // Collections.copy has room.
        ying.empInfoList = new ArrayList<>();
        if (StringUtils.isNotEmpty(yingList)) {
            Collections.addAll(ying.empInfoList, new EmpInfo[yingList.size()]);
            Collections.copy(ying.empInfoList, yingList);
        }
        // Rest entries go last, so the server receives the whole board.
        if (restList != null && restList.size() > 0) {
            ying.empInfoList.addAll(restList);
        }
        // The body is ying as JSON, carrying skipFlag and the rebuilt list.
        HttpRequests.postRequest(MainActivity.this, "https://api.flowboard.example/billing/queueEx/update", new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                getResult(response, new TypeToken<ResultTO<QueneEx>>() {
                }.getType(), new ResultCallback<QueneEx>() {
                    @Override
                    public void failed(int errorcode) {
                        if (dialogY != null && dialogY.isShowing()) {
                            showToast("修改失败，请稍后重试");
                        }
                        hideLoading();
                    }

                    @Override
                    public void success(QueneEx qq) {
                        canSave = 0;
                        // The server's skipFlag replaces the local one.
                        skipFlag = qq.skipFlag;
                        // Ends a pause started for YingDialog.
                        paused = false;
                        // The grid shows yingList without the rest entries.
                        yingAdapter.setData(yingList);
                        if (dialogY != null && dialogY.isShowing()) {
                            dialogY.dismiss();
                        }
                        hideLoading();
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors show a toast whether or not the dialog is open.
                showToast("网络异常，请稍后重试");
                hideLoading();
            }
        }, GsonUtils.getInstance().toJson(ying), null, null, TAG);
    }

    /**
     * Gson wrapper, so done() posts a body of the form {"queueExList": [...]}.
     */
    private class QuLs {
        List<QueneEx> queueExList;
    }
}
