/*
 * Shows a full-width dialog about one employee: name or id, job, description, avatar, a grid of
 * duration choices and a radio group of status actions, then fills in more data from the network.
 * The caller's StringsClickCallback receives the chosen action. Options 3 to 7 fire it as soon as
 * they are checked, while options 1 and 2 only reshape the form and wait for the confirm button,
 * which adds the checked duration. createView must run before initView, because initView fills the
 * binding that createView inflates. loadPerformance and loadOwnPrices run independently;
 * loadVideos, when enabled, always hands off to loadWorks, so video entries come before works in
 * the horizontal list.
 */
package app.employee;

import app.adapter.PriceAdapter;
import app.adapter.WorkAdapter;
import app.adapter.WorkTimeAdapter;
import app.binding.EmployeeDetailBinding;
import app.callback.ItemClickCallback;
import app.callback.ResultCallback;
import app.callback.StringsClickCallback;

import base.BaseDialog;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.rentelor.tvflow.R;
import com.rentelor.tvflow.activity.AdvActivity;
import com.rentelor.tvflow.activity.BaseActivity;
import com.rentelor.tvflow.bean.EmpInfo;
import com.rentelor.tvflow.bean.EmpPrice;
import com.rentelor.tvflow.bean.EmployeeAll;
import com.rentelor.tvflow.bean.ResultTO;
import com.rentelor.tvflow.bean.VedioMarketing;
import com.rentelor.tvflow.bean.Work;
import com.rentelor.tvflow.bean.WorkImage;
import com.rentelor.tvflow.bean.WorkTimeSet;
import com.rentelor.tvflow.utils.HttpRequests;
import com.rentelor.tvflow.utils.IdGenerator;
import com.rentelor.tvflow.utils.ImageUtils;
import com.rentelor.tvflow.utils.PrefUtils;
import com.rentelor.tvflow.utils.StringUtils;
import com.rentelor.tvflow.view.NoscrollGridLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 员工作品对话框
 */
public class EmployeeWorkDialog extends BaseDialog<EmployeeWorkDialog> {
    //时长选项
    private int[] timeOptions = {3, 5, 10, 15, 20, 30, 45, 60, 75, 90, 105, 120};
    /**
     * Receives (selectedOption, workState, duration) as strings. Duration is "0" for options that act
     * at once, otherwise a value from timeOptions, or 0 when none is checked.
     */
    private StringsClickCallback clickListener;
    /**
     * Set in createView, then read by every click handler and network callback.
     */
    private EmployeeDetailBinding binding;
    private BaseActivity activity;
    /**
     * Empty turns on the action radio group; non-empty hides the group and is shown as the title
     * instead. It is passed back unchanged as the second callback argument.
     */
    private String workState;
    private EmpInfo employee;
    /**
     * When true, the out and rest options stay hidden whatever the employee's status.
     */
    private boolean locked;
    private boolean paused;
    /**
     * Holds the duration rows built from timeOptions; getSelectedTime reads their check flags.
     */
    private WorkTimeAdapter timeAdapter;

    //选中的状态选项：0未选，1-7依次对应 rb_lun、rb_dian、rb_out、rb_finish、rb_rest、rb_zan1、rb_zan2
    private int selectedOption;
    private WorkAdapter workAdapter;
    /**
     * Holds only the list returned by loadWorks. The item click handler cuts its image-viewer
     * window from this list, not from the adapter data, so video entries are never part of it.
     */
    private List<Work> allWorks;
    /**
     * Adapter data: video entries from loadVideos first, then every work from loadWorks appended
     * after them.
     */
    private List<Work> shownWorks;
    private PriceAdapter priceAdapter;
    /**
     * Stays unset until loadOwnPrices returns a non-empty list.
     */
    private List<EmpPrice> prices;

    /**
     * Only stores its arguments; the views are built later in createView and initView.
     */
    public EmployeeWorkDialog(BaseActivity activity, String workState, EmpInfo employee, boolean locked, boolean paused, StringsClickCallback clickListener) {
        super(activity);
        this.activity = activity;
        this.workState = workState;
        this.employee = employee;
        this.locked = locked;
        this.paused = paused;
        this.clickListener = clickListener;
    }

    @Override
    public View createView() {
        // Full width with no enter or exit animations, and taps outside the dialog don't cancel
        // it.
        setWidthScale(1.0F);
        setEnterAnimation(null);
        setExitAnimation(null);
        setCanceledOnTouchOutside(false);
        // Starts with no action chosen, so confirming before any radio is checked sends option 0.
        selectedOption = 0;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_option, null, false);
        return binding.getRoot();
    }

    @Override
    public void initView() {
        // A stored value of 1 shows the employee's name; any other value, including the default 0,
        // shows the employee id.
        int displayEmpName = PrefUtils.getInt("displayEmpName", 0, getContext());
        String showName = employee.empId;
        if (displayEmpName == 1) {
            showName = employee.empName;
        }

        binding.empNameText.setText(showName);
        binding.jobText.setText(employee.jobTitle);
        binding.descText.setText(employee.desc);
        ImageUtils.loadImageWithSize(context, employee.avatar, binding.headImage, 250, 250);

        //时长列表
        List<WorkTimeSet> times = new ArrayList<WorkTimeSet>();
        // Adds one unchecked row per timeOptions entry; the four-column grid below lays out the
        // twelve rows in three lines.
        for (int time : timeOptions) {
            WorkTimeSet t = new WorkTimeSet();
            t.check = false;
            t.time = time;
            times.add(t);
        }

        NoscrollGridLayoutManager timeLayout = new NoscrollGridLayoutManager(context, 4);
        binding.worktimeRecycler.setHasFixedSize(true);
        binding.worktimeRecycler.setLayoutManager(timeLayout);
        timeAdapter = new WorkTimeAdapter(context, times);
        binding.worktimeRecycler.setAdapter(timeAdapter);
        // Hidden until loadOwnPrices finds prices to show.
        binding.priceLayout.setVisibility(View.GONE);

        LinearLayoutManager priceLayout = new LinearLayoutManager(context);
        binding.priceRecycler.setHasFixedSize(true);
        binding.priceRecycler.setLayoutManager(priceLayout);
        priceAdapter = new PriceAdapter(context, prices);
        binding.priceRecycler.setAdapter(priceAdapter);


        if (StringUtils.isEmpty(workState)) {
            binding.allRadioGroup.setVisibility(View.VISIBLE);
            binding.titleLayout.setVisibility(View.GONE);

            // Out and rest appear only when workStatus is 0, billingNum is below 1 and locked is
            // false; finish appears only when workStatus is 1 and billingNum is above 0.
            if (employee.workStatus == 0 && employee.billingNum < 1 && !locked) {
                binding.outRadio.setVisibility(View.VISIBLE);
                binding.restRadio.setVisibility(View.VISIBLE);
            } else {
                binding.outRadio.setVisibility(View.GONE);
                binding.restRadio.setVisibility(View.GONE);
            }
            if (employee.workStatus == 1 && employee.billingNum > 0) {
                binding.finishRadio.setVisibility(View.VISIBLE);
            } else {
                binding.finishRadio.setVisibility(View.GONE);
            }

            // A paused employee gets zan2 instead of zan1 and loses dian and lun. The workStatus 0
            // check below hides zan1 even in the not-paused branch.
            if (paused) {
                binding.zan1Radio.setVisibility(View.GONE);
                binding.zan2Radio.setVisibility(View.VISIBLE);
                binding.dianRadio.setVisibility(View.GONE);
                binding.lunRadio.setVisibility(View.GONE);
            } else {
                binding.zan1Radio.setVisibility(View.VISIBLE);
                binding.zan2Radio.setVisibility(View.GONE);
            }
            if (employee.workStatus == 0) {
                binding.zan1Radio.setVisibility(View.GONE);
            }
        } else {
            binding.allRadioGroup.setVisibility(View.GONE);
            binding.titleLayout.setVisibility(View.VISIBLE);
            binding.titleText.setText(workState);
        }
        // Maps the checked radio id to selectedOption, then either reports the choice at once or
        // narrows the form.
        binding.allRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unlisted id leaves selectedOption at its previous value.
                if (checkedId == R.id.rb_lun) {
                    selectedOption = 1;
                }
                if (checkedId == R.id.rb_dian) {
                    selectedOption = 2;
                }
                if (checkedId == R.id.rb_out) {
                    selectedOption = 3;
                }
                if (checkedId == R.id.rb_finish) {
                    selectedOption = 4;
                }
                if (checkedId == R.id.rb_rest) {
                    selectedOption = 5;
                }

                if (checkedId == R.id.rb_zan1) {
                    selectedOption = 6;
                }

                if (checkedId == R.id.rb_zan2) {
                    selectedOption = 7;
                }

                // Options 3 to 7 are sent right away with duration "0" and don't wait for confirm.
                // Anything else (1, 2, or an unchanged 0) calls hideOptions, so the user picks a
                // time and then confirms.
                if (selectedOption >= 3 && selectedOption <= 7) {
                    clickListener.clicking(selectedOption + "", workState, "0");
                } else {
                    hideOptions();
                }
            }
        });

        binding.yesText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disables confirm for 2000 ms after a tap, so a quick second tap can't send the
                // callback twice. The Handler posts the re-enable back to the thread that handled
                // the click, and the try/catch keeps a failure in that delayed step inside the
                // Runnable.
                binding.yesText.setEnabled(false);
                // Returns 0 when no row is checked. For example, option 1 with the 10 row checked
                // sends ("1", workState, "10").
                int time = getSelectedTime();
                clickListener.clicking(selectedOption + "", workState, time + "");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            binding.yesText.setEnabled(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 2000);

            }
        });
        binding.cancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Starts empty; loadVideos and loadWorks replace its data once their requests return.
        workAdapter = new WorkAdapter(activity, new ArrayList<Work>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.staffWorksRecycler.setHasFixedSize(true);
        binding.staffWorksRecycler.setLayoutManager(layoutManager);
        binding.staffWorksRecycler.setAdapter(workAdapter);

        workAdapter.setOnItemClickListener(new ItemClickCallback() {
            @Override
            public void onItemClick(int position) {
                Work work = workAdapter.getItem(position);
                // Work type 1 marks the video entries built in loadVideos. They play the first
                // image's video URL in a VideoPlayDialog and never reach the image viewer.
                if (work.getWorkType() == 1) {//视频广告
                    new VideoPlayDialog(activity, work.getImages().get(0).getVideoUrl()).show();
                } else {
                    String clickId = work.getId();
                    // Video entries are not in allWorks, so with no loaded works there is nothing
                    // to page through.
                    if (StringUtils.isEmptyList(allWorks)) {
                        return;
                    }
                    int point = 0;
                    // point ends at the last index whose id matches, or stays 0 when none matches.
                    for (int i = 0; i < allWorks.size(); i++) {
                        Work w = allWorks.get(i);
                        if (clickId.equals(w.getId())) {
                            point = i;
                        }
                    }

                    List<Work> works = new LinkedList<>();
                    // Keeps at most 12 works around the clicked one, and subList's end is
                    // exclusive. With 20 works and point 17, right 23 exceeds 20, so the window
                    // shifts to 8..20. With point 2, left -4 is clamped, giving 0..12. With point
                    // 10, the window stays 4..16.
                    int maxShow = 12;
                    if (allWorks.size() > maxShow) {
                        int left = point - 6;
                        int right = point + 6;
                        if (right > allWorks.size()) {
                            left = allWorks.size() - maxShow;
                            right = allWorks.size();
                        }
                        if (left < 0) {
                            left = 0;
                            right = maxShow;
                        }
                        works.addAll(allWorks.subList(left, right));
                    } else {
                        works.addAll(allWorks);
                    }

                    // beginIndex counts the images of works that come before the clicked one in
                    // the window, so the viewer opens on the clicked work's first image. Works
                    // with null or empty image lists add nothing. For example, two earlier works
                    // holding 3 and 2 images give beginIndex 5.
                    boolean findBegin = false;
                    List<WorkImage> imgs = new ArrayList<>();
                    int beginIndex = 0;
                    for (Work w : works) {
                        if (w.getId().equals(clickId)) {
                            findBegin = true;
                        }
                        if (!findBegin) {
                            if (w.getImages() != null && w.getImages().size() > 0) {
                                beginIndex += w.getImages().size();
                            }
                        }
                        if (w.getImages() != null) imgs.addAll(w.getImages());
                    }
                    openImageViewer(imgs, beginIndex);
                }
            }
        });

        if (employee != null) {
            loadPerformance();
            loadOwnPrices();

            if (PrefUtils.getBoolean("SHOW_WORKS", false, activity)) {
                loadVideos(employee.empId);
            }
        }
    }

    /**
     * 获取广告列表
     *
     * @param empId
     */
    private void loadVideos(String empId) {
        // shownWorks is replaced before the request, so the video entries built below come first
        // and loadWorks later appends to this same list.
        shownWorks = new ArrayList<Work>();
        Map<String, String> params = new HashMap<String, String>(1);
        params.put("empId", empId);
        params.put("page", "0");
        // custId and compId go into the path, while empId and page go in the params map handed to
        // HttpRequests.
        String url = "https://api.example" + String.format("/s3connect/video/chain/%s/comp/%s/list", employee.custId, employee.compId);
        // Success, a failed result and a network error all move on to loadWorks, so works still
        // load when the video request fails.
        HttpRequests.getRequest(activity, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        activity.getResult(response, new TypeToken<ResultTO<List<VedioMarketing>>>() {
                        }.getType(), new ResultCallback() {
                            @Override
                            public void success(Object data) {
                                handleVideos((List<VedioMarketing>) data);
                            }

                            @Override
                            public void failed(int status) {
                                loadWorks();
                            }

                            // Turns each video into a Work of type 1 with a fresh IdGenerator id
                            // and one image, whose thumbnail and url are both the video head
                            // image. The adapter and click handler can then treat it like any
                            // other work. When the list check fails, the adapter is left as it
                            // was.
                            public void handleVideos(List<VedioMarketing> videos) {
                                if (StringUtils.isNotEmptyList(videos)) {
                                    for (VedioMarketing item : videos) {
                                        Work adv = new Work();
                                        adv.setId(IdGenerator.newId());
                                        adv.setWorkType(1);
                                        adv.setEmpId(empId);

                                        List<WorkImage> images = new ArrayList<WorkImage>();
                                        WorkImage image = new WorkImage();
                                        image.setThumbnailUrl(item.getVideoHeadUrl());
                                        image.setUrl(item.getVideoHeadUrl());
                                        image.setVideoUrl(item.getVideoUrl());
                                        image.setWorkType(1);
                                        images.add(image);
                                        adv.setImages(images);

                                        shownWorks.add(adv);
                                    }

                                    workAdapter.setData(shownWorks);
                                    workAdapter.notifyDataSetChanged();
                                    // Scrolls back to the start so the first video is in view
                                    // after the refresh.
                                    binding.staffWorksRecycler.smoothScrollToPosition(0);
                                }
                                loadWorks();
                            }
                        });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadWorks();
                    }
                }, params, buildHeaders(), getClass().getName());
    }

    /**
     * Sends the image list and starting index to AdvActivity with SHOW_TYPE 1, putting the list in
     * as a Serializable extra under workImageLs.
     */
    private void openImageViewer(List<WorkImage> images, int beginIndex) {
        Intent intent = new Intent(activity, AdvActivity.class);
        intent.putExtra("index", beginIndex);
        intent.putExtra("SHOW_TYPE", 1);
        intent.putExtra("workImageLs", (Serializable) images);
        activity.startActivity(intent);
    }

    /**
     * Skips the toast when activity is null.
     */
    private void showToast(String msg) {
        if (activity != null) {
            activity.showToast(msg);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for back without calling super, so the base class's key-down handling
        // never sees a back press; other keys go through as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 隐藏选项
     */
    private void hideOptions() {
        // Shows the duration grid, hides whichever of lun and dian was not picked, and hides the
        // five options that act at once. Nothing in this class shows them again, so the choices
        // stay narrowed for the rest of the dialog.
        binding.worktimeRecycler.setVisibility(View.VISIBLE);

        if (selectedOption == 1) {
            binding.dianRadio.setVisibility(View.GONE);
        }
        if (selectedOption == 2) {
            binding.lunRadio.setVisibility(View.GONE);
        }

        binding.outRadio.setVisibility(View.GONE);
        binding.restRadio.setVisibility(View.GONE);
        binding.finishRadio.setVisibility(View.GONE);
        binding.zan1Radio.setVisibility(View.GONE);
        binding.zan2Radio.setVisibility(View.GONE);
    }


    /**
     * 获取已选工作时长
     */
    private int getSelectedTime() {
        // Returns the time of the first checked row in list order, or 0 when none is checked.
        List<WorkTimeSet> data = timeAdapter.getData();
        for (WorkTimeSet d : data) {
            if (d.check) {
                return d.time;
            }
        }
        return 0;
    }

    /**
     * Every request in this dialog sends the same fixed deviceId header.
     */
    private Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<String, String>(1);
        headers.put("deviceId", "tvFlow");
        return headers;
    }

    /**
     * Fetches the employee's own works by custId, compId and empId in the path, and appends them
     * after any video entries.
     */
    private void loadWorks() {
        Map<String, String> params = new HashMap<String, String>(4);
        params.put("page", "0");
        String url = "https://api.example" + "/designer/staff/work/" + employee.custId + "/" + employee.compId + "/" + employee.empId;
        HttpRequests.getRequest(activity, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        activity.getResult(response, new TypeToken<ResultTO<List<Work>>>() {
                        }.getType(), new ResultCallback() {
                            @Override
                            public void success(Object data) {
                                handleWorks((List<Work>) data);
                            }

                            @Override
                            public void failed(int status) {
                                showToast("获取员工作品失败");
                            }

                            public void handleWorks(List<Work> works) {
                                // A non-empty result is kept in allWorks for the image viewer and
                                // appended to shownWorks. An empty result leaves both lists and
                                // the adapter untouched.
                                if (StringUtils.isNotEmptyList(works)) {
                                    if (works != null && works.size() > 0) {
                                        allWorks = works;
                                        if (shownWorks == null) {
                                            shownWorks = new ArrayList<Work>();
                                        }
                                        shownWorks.addAll(allWorks);
                                    }

                                    workAdapter.setData(shownWorks);
                                    workAdapter.notifyDataSetChanged();
                                    binding.staffWorksRecycler.smoothScrollToPosition(0);
                                }

                                // Visibility follows whatever the adapter holds after this step,
                                // so videos alone keep the list visible even when no works came
                                // back.
                                if (StringUtils.isNotEmptyList(workAdapter.getData())) {
                                    binding.staffWorksRecycler.setVisibility(View.VISIBLE);
                                } else {
                                    binding.staffWorksRecycler.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showToast("网络异常,查询员工作品列表失败");
                    }
                }, params, buildHeaders(), getClass().getName());
    }

    /**
     * 员工剪发价
     */
    private void loadPerformance() {
        // Looks up the employee record to read performance3. Failed results and network errors are
        // ignored, which leaves priceText as laid out.
        Map<String, String> params = new HashMap<String, String>(4);
        params.put("page", "0");
        String url = "https://api.example" + "/s3connect/job/employ/chain/" + employee.custId + "/comp/" + employee.compId + "/getEmpById/" + employee.empId;
        HttpRequests.getRequest(activity, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        activity.getResult(response, new TypeToken<ResultTO<EmployeeAll>>() {
                        }.getType(), new ResultCallback() {
                            @Override
                            public void success(Object data) {
                                handlePerformance((EmployeeAll) data);
                            }

                            @Override
                            public void failed(int status) {
                            }

                            public void handlePerformance(EmployeeAll staff) {
                                // Only a value above 0 is shown, concatenated as-is: 88.0 becomes
                                // （剪发价:￥88.0）.
                                if (staff != null && staff.getPerformance3() > 0.0) {
                                    binding.priceText.setText("（剪发价:￥" + staff.getPerformance3() + "）");
                                }
                            }
                        });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }, params, buildHeaders(), getClass().getName());
    }

    /**
     * 获取自选项目价格
     */
    private void loadOwnPrices() {
        // Prices load only for two fixed custId values, compared ignoring case. For any other
        // custId the request is never sent and priceLayout stays hidden.
        if (!"CUSTOMER01".equalsIgnoreCase(employee.custId) && !"VENDOR001".equalsIgnoreCase(employee.custId)) {
            return;
        }
        // Positional format arguments fill in custId, compId and empId. This request passes null
        // params because empId already rides in the query string.
        String url = String.format("https://api.example/s3connect/job/employ/chain/%1$s/%2$s/getOwnPriceListByEmp?empId=%3$s",
                employee.custId, employee.compId, employee.empId);
        HttpRequests.getRequest(activity, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        activity.getResult(response, new TypeToken<ResultTO<List<EmpPrice>>>() {
                        }.getType(), new ResultCallback() {
                            @Override
                            public void success(Object data) {
                                handlePrices((List<EmpPrice>) data);
                            }

                            @Override
                            public void failed(int status) {
                            }

                            public void handlePrices(List<EmpPrice> data) {
                                // A null or empty list leaves priceLayout hidden; a non-empty one
                                // replaces the adapter data and reveals the layout.
                                if (data != null && data.size() > 0) {
                                    prices = data;
                                    priceAdapter.setData(prices);
                                    priceAdapter.notifyDataSetChanged();

                                    binding.priceLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }, null, buildHeaders(), getClass().getName());
    }
}
