/*
 * Full-screen image carousel with two modes chosen by the SHOW_TYPE intent extra: 1 shows the work
 * images passed in the intent, and anything else fetches advert images from the server for the
 * stored customer and company ids. Both paths drop empty URLs before handing the list to the
 * banner view. The banner's autoplay follows the activity's pause and resume, and the close image
 * finishes the activity.
 */
package com.rentelor.tvflow.activity;

import app.binding.BannerBinding;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.rentelor.tvflow.R;
import com.rentelor.tvflow.bean.AdvImage;
import com.rentelor.tvflow.bean.ResultTO;
import com.rentelor.tvflow.bean.WorkImage;
import com.rentelor.tvflow.utils.HttpRequests;
import com.rentelor.tvflow.utils.PrefUtils;
import com.rentelor.tvflow.utils.StringUtils;
import com.rentelor.tvflow.view.GlideImageLoader;
import com.youth.banner.Transformer;

import app.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 广告页
 */
public class AdvActivity extends BaseActivity {

	/**
	 * Assigned in onCreate before the base class runs initView, which reads it.
	 */
	private BannerBinding binding;
	private String custId;
	private String compId;
	
	/**
	 * 加载数据
	 */
	private void loadData() {
		// hideLoading is called in the failed and success callbacks below and in the network error
		// listener.
		showLoading();
		//呼叫接口
		String url = String.format("https://api.adserver.example/shop/ad/%1$s?compId=%2$s", custId,compId);
		Response.Listener<String> success = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				getResult(response, new TypeToken<ResultTO<List<AdvImage>>>() {}.getType(),new ResultCallback<List<AdvImage>>() {
					@Override
					public void failed(int errorCode) {
						showToast("获取广告数据失败");
						hideLoading();
					}

					@Override
					public void success(List<AdvImage> result) {

						if (result != null && result.size() > 0) {
							
							// Sorted by descending sort order, so an item with order 9 comes
							// before one with order 3.
							Collections.sort(result,
									new Comparator<AdvImage>() {
										@Override
										public int compare(AdvImage lhs,
												AdvImage rhs) {
											return rhs.getSortOrder() - lhs.getSortOrder();
										}
									});
							List<String> images = new ArrayList<String>();
							for(AdvImage adv : result){
								String url = adv.getImage();
								if(!StringUtils.isEmpty(url)){
									if (!url.contains("http")){  //无协议前缀的地址补上 https:
										url = "https:" + url;
									}
									images.add(url);
								}
							}
							showAdv(images);
						} else {
							// A null or empty list starts no banner; the toast only tells the user
							// where adverts are set up.
							showToast("广告上传路径：管理中心➯设置中心➯现场设置➯广告设置！");
						}
						hideLoading();
					}
				});

			}
		};

		Response.ErrorListener error = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showToast("网络异常");
				hideLoading();
			}
		};
		HttpRequests.getRequest(AdvActivity.this, url, success, error, null, null, "");
	}
	
	/**
	 * 显示广告
	 * 
	 * @param images
	 */
	private void showAdv(List<String> images) {
		binding.banner.setImageLoader(new GlideImageLoader()); // 设置图片加载器
		binding.banner.setImages(images); // 设置图片集合
		binding.banner.setBannerAnimation(Transformer.DepthPage); // 设置轮播样式
	    binding.banner.setDelayTime(14500); // 设置轮播时间
	    binding.banner.start(); // banner设置方法全部调用完毕时最后调用
	}
	
	
	/**
	 * 展示设计师 作品
	 */
	private void showEmpWorks() {
		// A missing index defaults to 0, and a missing list leaves the banner empty with no
		// message.
		int selectedIndex = getIntent().getIntExtra("index", 0);
		// The cast is unchecked, so the extra must hold WorkImage items.
		List<WorkImage> workImageLs = (List<WorkImage>)getIntent().getSerializableExtra("workImageLs");
		
		if(workImageLs != null) {
			List<String> images = new ArrayList<>();
			for(WorkImage work : workImageLs) {
				if(StringUtils.isNotEmpty(work.getUrl())) {
					images.add(work.getUrl());
				}
			}
			if(images.size() > 0) {
				binding.banner.setImageLoader(new GlideImageLoader()); // 设置图片加载器
				binding.banner.setImages(images); // 设置图片集合
				binding.banner.setBannerAnimation(Transformer.ScaleInOut); // 设置轮播样式
				binding.banner .setIndicatorGravity(0);// 设置指示器的位置
				binding.banner.setDelayTime(10000); // 设置轮播时间
				// The index is moved one forward (the banner counts pages from 1) and clamped to the
				// last image, e.g. index 4 with 5 images gives 5, index 7 gives 5 too.
				selectedIndex++; //选中位置后移一位
				if(selectedIndex > images.size()) {
					selectedIndex = images.size();
				}
				binding.banner.startAt(selectedIndex); //默认选中第几张图
			}else {
				// Reached when the list exists but every URL in it is empty.
				showToast("没有可显示图片");
			}
		}
	}
	
	@Override
	public void initView() {
		binding.closeImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_close:
				finish();
				break;
 
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate, because the base onCreate calls initView, which
		// registers the click listener on binding.closeImage.
		binding = DataBindingUtil.setContentView(this, R.layout.activity_adv);
		super.onCreate(savedInstanceState);
		custId = PrefUtils.getString("custId", this);
		compId= PrefUtils.getString("compId", this);

		// Any value other than 1, including a missing extra, loads adverts from the server.
		int showType = getIntent().getIntExtra("SHOW_TYPE", 0);
		
		if(showType == 1) {
			showEmpWorks();
		}else {
			loadData();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Autoplay stops while the activity is paused and restarts in onResume.
		binding.banner.stopAutoPlay();
	}

	@Override
	public void onResume() {
		super.onResume();
		binding.banner.startAutoPlay();
	}
}
