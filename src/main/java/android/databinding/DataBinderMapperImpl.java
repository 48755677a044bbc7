/*
 * Maps between layout resource ids, the tag strings on inflated root views, and the binding
 * classes in app.binding. getDataBinder takes a layout id, checks that the root view's tag names
 * the same layout, and builds the matching binding. getLayoutId goes the other way, from tag to
 * layout id. convertBrIdToString turns a small integer id into a property name from a fixed table.
 * The two switches cover the same fourteen layouts with the same "layout/<name>_0" tags, so a
 * layout added to one needs a matching case in the other.
 */
package android.databinding;

import app.binding.BannerBinding;
import app.binding.EmployeeDetailBinding;
import app.binding.EmployeeStatusItemBinding;
import app.binding.ItemFlowBinding;
import app.binding.ItemFlowNoworkBinding;
import app.binding.ItemFlowYingBinding;
import app.binding.ItemPriceBinding;
import app.binding.ItemWorktimeBinding;
import app.binding.ListTitleBinding;
import app.binding.LoginBinding;
import app.binding.ModeSelectBinding;
import app.binding.ShopSettingBinding;
import app.binding.VideoBinding;
import app.binding.WorkItemBinding;

import android.view.View;

import com.rentelor.tvflow.R;

/**
 * Holds no state: every method answers only from its arguments and constant tables, so one
 * instance can serve any caller.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Each case follows the same three steps. A null tag throws RuntimeException, a tag equal to
    // "layout/<layout>_0" yields the binding, and any other tag throws IllegalArgumentException
    // that quotes the received tag.
    switch(layoutId) {
      // The binding class name need not echo the layout name: activity_adv builds BannerBinding
      // and activity_main builds ShopSettingBinding, so look up the case rather than guessing from
      // names.
      case R.layout.activity_adv:
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      // equals is called on the string literal, so a tag that is not a String fails the match and
      // reaches the IllegalArgumentException rather than throwing a ClassCastException.
      if ("layout/activity_adv_0".equals(view.getTag())) {
        return new BannerBinding(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for activity_adv is invalid. Received: " + view.getTag());
      case R.layout.activity_login:
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      if ("layout/activity_login_0".equals(view.getTag())) {
        return new LoginBinding(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + view.getTag());
      case R.layout.activity_main:
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      if ("layout/activity_main_0".equals(view.getTag())) {
        return new ShopSettingBinding(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + view.getTag());
      // dialog_option is the layout EmployeeWorkDialog inflates, and it maps to
      // EmployeeDetailBinding.
      case R.layout.dialog_option:
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      if ("layout/dialog_option_0".equals(view.getTag())) {
        return new EmployeeDetailBinding(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for dialog_option is invalid. Received: " + view.getTag());
      case R.layout.dialog_video_play:
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      if ("layout/dialog_video_play_0".equals(view.getTag())) {
        return new VideoBinding(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for dialog_video_play is invalid. Received: " + view.getTag());
      case R.layout.dialog_ying:
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      if ("layout/dialog_ying_0".equals(view.getTag())) {
        return new ModeSelectBinding(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for dialog_ying is invalid. Received: " + view.getTag());
      case R.layout.flow_part:
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      if ("layout/flow_part_0".equals(view.getTag())) {
        return new ListTitleBinding(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for flow_part is invalid. Received: " + view.getTag());
      case R.layout.flow_part_ying:
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      if ("layout/flow_part_ying_0".equals(view.getTag())) {
        return new EmployeeStatusItemBinding(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for flow_part_ying is invalid. Received: " + view.getTag());
      case R.layout.item_flow:
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      if ("layout/item_flow_0".equals(view.getTag())) {
        return new ItemFlowBinding(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_flow is invalid. Received: " + view.getTag());
      case R.layout.item_flow_nowork:
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      if ("layout/item_flow_nowork_0".equals(view.getTag())) {
        return new ItemFlowNoworkBinding(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_flow_nowork is invalid. Received: " + view.getTag());
      case R.layout.item_flow_ying:
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      if ("layout/item_flow_ying_0".equals(view.getTag())) {
        return new ItemFlowYingBinding(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_flow_ying is invalid. Received: " + view.getTag());
      case R.layout.item_price:
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      if ("layout/item_price_0".equals(view.getTag())) {
        return new ItemPriceBinding(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_price is invalid. Received: " + view.getTag());
      case R.layout.item_worktime:
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      if ("layout/item_worktime_0".equals(view.getTag())) {
        return new ItemWorktimeBinding(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_worktime is invalid. Received: " + view.getTag());
      case R.layout.work_recycle_item:
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      if ("layout/work_recycle_item_0".equals(view.getTag())) {
        return new WorkItemBinding(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for work_recycle_item is invalid. Received: " + view.getTag());
    }
    // Reached only for a layout id that no case lists; callers get null, not an exception, in that
    // case.
    return null;
  }

  /**
   * Takes an array of root views but returns null for every input.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag, so 0 is the only "no layout" answer
    // callers need to check.
    if (tag == null) {
      return 0;
    }
    // Switching on String.hashCode narrows the tag to at most one candidate case. The equals check
    // inside that case then confirms the full string, because different strings can share a hash
    // and would otherwise map to the wrong layout.
    final int code = tag.hashCode();
    switch(code) {
      case -753288874: {
        if(tag.equals("layout/item_worktime_0")) {
          return R.layout.item_worktime;
        }
        // A hash match whose string differs breaks out of the switch and ends at return 0, the
        // same as no match at all.
        break;
      }
      case 836047640: {
        if(tag.equals("layout/dialog_option_0")) {
          return R.layout.dialog_option;
        }
        break;
      }
      case -1553482311: {
        if(tag.equals("layout/work_recycle_item_0")) {
          return R.layout.work_recycle_item;
        }
        break;
      }
      case 618992560: {
        if(tag.equals("layout/flow_part_0")) {
          return R.layout.flow_part;
        }
        break;
      }
      case -237232145: {
        if(tag.equals("layout/activity_login_0")) {
          return R.layout.activity_login;
        }
        break;
      }
      case -1659879431: {
        if(tag.equals("layout/activity_adv_0")) {
          return R.layout.activity_adv;
        }
        break;
      }
      case -1678780250: {
        if(tag.equals("layout/item_flow_0")) {
          return R.layout.item_flow;
        }
        break;
      }
      case 655934188: {
        if(tag.equals("layout/dialog_ying_0")) {
          return R.layout.dialog_ying;
        }
        break;
      }
      case 1026601658: {
        if(tag.equals("layout/flow_part_ying_0")) {
          return R.layout.flow_part_ying;
        }
        break;
      }
      case -1240950908: {
        if(tag.equals("layout/item_flow_ying_0")) {
          return R.layout.item_flow_ying;
        }
        break;
      }
      case -51832749: {
        if(tag.equals("layout/item_price_0")) {
          return R.layout.item_price;
        }
        break;
      }
      case -514330277: {
        if(tag.equals("layout/dialog_video_play_0")) {
          return R.layout.dialog_video_play;
        }
        break;
      }
      case 751772237: {
        if(tag.equals("layout/item_flow_nowork_0")) {
          return R.layout.item_flow_nowork;
        }
        break;
      }
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return R.layout.activity_main;
        }
        break;
      }
    }
    return 0;
  }

  /**
   * The nested class defers building the array until convertBrIdToString first touches
   * InnerBrLookup. Each name's position is its id, so index 0 is "_all" and, for example, id 3
   * gives "price". Reordering the array changes every id after the moved entry.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all",
      "empInfo",
      "ownPrice",
      "price",
      "projectName",
      "stime"};
  }
  @Override
  public String convertBrIdToString(int id) {
    // With six names, ids 0 to 5 are valid; 6 or any negative id returns null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }

}
