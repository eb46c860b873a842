/*
 * Turns a layout resource id and its root view into a binding in two steps.
 * INTERNAL_LAYOUT_ID_LOOKUP first converts the resource id to a small local number. The switch on
 * that number then checks the root's tag before newBinding loads the matching class by reflection.
 * The two nested tables run the other way: they turn a root tag back into a resource id for
 * getLayoutId, and a variable number back into a name for convertBrIdToString. All tables are
 * filled in static initializers and only read after that, so no call leaves state behind for the
 * next one.
 */
package com.torsavo.cloudlearning;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's data-binding mapper: a layout id and the tag of its root ("layout/<name>_0") give
 * the BindingImpl class of that layout. The BindingImpl is made by name, so a layout whose
 * BindingImpl is not in the build (its screen has not joined) gets no binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 41 without gaps and must stay above 0. SparseIntArray.get answers
   * 0 for a missing key, and getDataBinder reads 0 as "not one of this app's layouts". Each number
   * needs exactly one put below and one case in the switch.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;
  private static final int LAYOUT_ACTIVITYPRACTICE = 2;
  private static final int LAYOUT_ACTIVITYSWITCHCLASS = 3;
  private static final int LAYOUT_ACTIVITYTEST = 4;
  private static final int LAYOUT_ACTIVITYVIDEO = 5;
  private static final int LAYOUT_ACTIVITYVIDEO2 = 6;
  private static final int LAYOUT_ACTIVITYWELCOME = 7;
  private static final int LAYOUT_FRAGMENTCOURSEINFO = 8;
  private static final int LAYOUT_FRAGMENTCOURSEINFODETAIL = 9;
  private static final int LAYOUT_FRAGMENTLEAVERECORD = 10;
  private static final int LAYOUT_FRAGMENTLOGIN = 11;
  private static final int LAYOUT_FRAGMENTME = 12;
  private static final int LAYOUT_FRAGMENTMOBILECHANGE = 13;
  private static final int LAYOUT_FRAGMENTMOBILEVALIDATE = 14;
  private static final int LAYOUT_FRAGMENTMORESETTING = 15;
  private static final int LAYOUT_FRAGMENTSWITCHCLASS = 16;
  private static final int LAYOUT_FRAGMENTSWITCHSTUDENT = 17;
  private static final int LAYOUT_FRAGMENTSYSTEM = 18;
  private static final int LAYOUT_FRAGMENTTEST = 19;
  private static final int LAYOUT_FRAGMENTUSERINFO = 20;
  private static final int LAYOUT_FRAGMENTWEB = 21;
  private static final int LAYOUT_FRAGMENTWELCOME = 22;
  private static final int LAYOUT_INCLUDELIST = 23;
  private static final int LAYOUT_INCLUDERECYCLERVIEW = 24;
  private static final int LAYOUT_INCLUDESETTINGLEAVERECORD = 25;
  private static final int LAYOUT_INCLUDESETTINGLOGOUT = 26;
  private static final int LAYOUT_INCLUDESETTINGMORESETTING = 27;
  private static final int LAYOUT_INCLUDESETTINGSWITCHCLASS = 28;
  private static final int LAYOUT_INCLUDESETTINGSWITCHSTUDENT = 29;
  private static final int LAYOUT_INCLUDESETTINGTEACHSERVICE = 30;
  private static final int LAYOUT_ITEMCLASS = 31;
  private static final int LAYOUT_ITEMCOURSECONTENT = 32;
  private static final int LAYOUT_ITEMCOURSELINK = 33;
  private static final int LAYOUT_ITEMHOMEHIGHFIVE = 34;
  private static final int LAYOUT_ITEMINTEGRALRECORD = 35;
  private static final int LAYOUT_ITEMLEAVERECORD = 36;
  private static final int LAYOUT_ITEMSCHEDULE = 37;
  private static final int LAYOUT_ITEMSETTING = 38;
  private static final int LAYOUT_ITEMSTUDENT = 39;
  private static final int LAYOUT_FRAGMENTINTEGRALDETAIL = 40;
  private static final int LAYOUT_FRAGMENTMOBILERESET = 41;

  /**
   * Keyed by R.layout resource ids. The capacity of 41 matches the 41 puts below, so the array
   * takes them all without growing, and each lookup is a binary search over the sorted keys.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(41);

  static {
    // Trace: R.layout.activity_main maps to 1, and case 1 in getDataBinder then expects the tag
    // "layout/activity_main_0". If the same resource id were put twice, only the later number
    // would be kept.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.activity_practice, LAYOUT_ACTIVITYPRACTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.activity_switch_class, LAYOUT_ACTIVITYSWITCHCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.activity_video, LAYOUT_ACTIVITYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.activity_video2, LAYOUT_ACTIVITYVIDEO2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.fragment_course_info, LAYOUT_FRAGMENTCOURSEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.fragment_course_info_detail, LAYOUT_FRAGMENTCOURSEINFODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.fragment_leave_record, LAYOUT_FRAGMENTLEAVERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.fragment_mobile_change, LAYOUT_FRAGMENTMOBILECHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.fragment_mobile_validate, LAYOUT_FRAGMENTMOBILEVALIDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.fragment_more_setting, LAYOUT_FRAGMENTMORESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.fragment_switch_class, LAYOUT_FRAGMENTSWITCHCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.fragment_switch_student, LAYOUT_FRAGMENTSWITCHSTUDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.fragment_system, LAYOUT_FRAGMENTSYSTEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.fragment_test, LAYOUT_FRAGMENTTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.fragment_userinfo, LAYOUT_FRAGMENTUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.fragment_web, LAYOUT_FRAGMENTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.fragment_welcome, LAYOUT_FRAGMENTWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.include_list, LAYOUT_INCLUDELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.include_recyclerview, LAYOUT_INCLUDERECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.include_setting_leave_record, LAYOUT_INCLUDESETTINGLEAVERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.include_setting_logout, LAYOUT_INCLUDESETTINGLOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.include_setting_more_setting, LAYOUT_INCLUDESETTINGMORESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.include_setting_switch_class, LAYOUT_INCLUDESETTINGSWITCHCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.include_setting_switch_student, LAYOUT_INCLUDESETTINGSWITCHSTUDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.include_setting_teach_service, LAYOUT_INCLUDESETTINGTEACHSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.item_class, LAYOUT_ITEMCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.item_course_content, LAYOUT_ITEMCOURSECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.item_course_link, LAYOUT_ITEMCOURSELINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.item_home_highfive, LAYOUT_ITEMHOMEHIGHFIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.item_integral_record, LAYOUT_ITEMINTEGRALRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.item_leave_record, LAYOUT_ITEMLEAVERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.item_schedule, LAYOUT_ITEMSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.item_setting, LAYOUT_ITEMSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.item_student, LAYOUT_ITEMSTUDENT);
    // These last two entries come after the item layouts, but the order of the puts does not
    // matter, because SparseIntArray keeps its keys sorted whatever order they arrive in.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.fragment_integral_detail, LAYOUT_FRAGMENTINTEGRALDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torsavo.cloudlearning.R.layout.fragment_mobile_reset, LAYOUT_FRAGMENTMOBILERESET);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id from another module, or any id not put above, yields 0, and the method then
    // returns null without touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read, and it must equal the expected string exactly. A null
      // tag is refused before the switch, so the error says that no tag was set rather than that
      // the tag was wrong.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every number put into the lookup has a case here; a number without a case would fall out
      // of the switch to the null return below instead of failing.
      switch(localizedLayoutId) {
        // Each case follows one pattern, traced here for activity_main: local number 1, the tag
        // must equal "layout/activity_main_0", and newBinding then builds
        // com.torsavo.cloudlearning.databinding.ActivityMainBindingImpl, which can still come back
        // null if that class is absent.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return newBinding("ActivityMainBindingImpl", component, view);
          }
          // Any other tag, such as one belonging to a different layout or one with a suffix other
          // than _0, throws IllegalArgumentException carrying the received tag instead of
          // returning null, so a mismatched root fails at bind time rather than quietly going
          // without a binding.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRACTICE: {
          if ("layout/activity_practice_0".equals(tag)) {
            return newBinding("ActivityPracticeBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for activity_practice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSWITCHCLASS: {
          if ("layout/activity_switch_class_0".equals(tag)) {
            return newBinding("ActivitySwitchClassBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for activity_switch_class is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEST: {
          if ("layout/activity_test_0".equals(tag)) {
            return newBinding("ActivityTestBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEO: {
          if ("layout/activity_video_0".equals(tag)) {
            return newBinding("ActivityVideoBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video is invalid. Received: " + tag);
        }
        // The digit in activity_video2 carries into both the tag and the class name, giving
        // ActivityVideo2BindingImpl. It is a separate layout from activity_video, with its own
        // number 6.
        case  LAYOUT_ACTIVITYVIDEO2: {
          if ("layout/activity_video2_0".equals(tag)) {
            return newBinding("ActivityVideo2BindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return newBinding("ActivityWelcomeBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        // Fragment layouts use the same rule: the class name is the layout name in camel case with
        // BindingImpl appended, so fragment_course_info becomes FragmentCourseInfoBindingImpl.
        case  LAYOUT_FRAGMENTCOURSEINFO: {
          if ("layout/fragment_course_info_0".equals(tag)) {
            return newBinding("FragmentCourseInfoBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSEINFODETAIL: {
          if ("layout/fragment_course_info_detail_0".equals(tag)) {
            return newBinding("FragmentCourseInfoDetailBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_info_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEAVERECORD: {
          if ("layout/fragment_leave_record_0".equals(tag)) {
            return newBinding("FragmentLeaveRecordBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_leave_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return newBinding("FragmentLoginBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTME: {
          if ("layout/fragment_me_0".equals(tag)) {
            return newBinding("FragmentMeBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOBILECHANGE: {
          if ("layout/fragment_mobile_change_0".equals(tag)) {
            return newBinding("FragmentMobileChangeBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mobile_change is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOBILEVALIDATE: {
          if ("layout/fragment_mobile_validate_0".equals(tag)) {
            return newBinding("FragmentMobileValidateBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mobile_validate is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMORESETTING: {
          if ("layout/fragment_more_setting_0".equals(tag)) {
            return newBinding("FragmentMoreSettingBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSWITCHCLASS: {
          if ("layout/fragment_switch_class_0".equals(tag)) {
            return newBinding("FragmentSwitchClassBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_switch_class is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSWITCHSTUDENT: {
          if ("layout/fragment_switch_student_0".equals(tag)) {
            return newBinding("FragmentSwitchStudentBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_switch_student is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSYSTEM: {
          if ("layout/fragment_system_0".equals(tag)) {
            return newBinding("FragmentSystemBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_system is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEST: {
          if ("layout/fragment_test_0".equals(tag)) {
            return newBinding("FragmentTestBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_test is invalid. Received: " + tag);
        }
        // fragment_userinfo has no underscore between user and info, so the class name is
        // FragmentUserinfoBindingImpl with a lower-case i. Renaming the layout would change both
        // the tag and this string.
        case  LAYOUT_FRAGMENTUSERINFO: {
          if ("layout/fragment_userinfo_0".equals(tag)) {
            return newBinding("FragmentUserinfoBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_userinfo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEB: {
          if ("layout/fragment_web_0".equals(tag)) {
            return newBinding("FragmentWebBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWELCOME: {
          if ("layout/fragment_welcome_0".equals(tag)) {
            return newBinding("FragmentWelcomeBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
        }
        // Layouts named include_ are matched the same way. The tag checked is always the one on
        // the view passed in, so the included layout's own root must carry
        // "layout/include_list_0".
        case  LAYOUT_INCLUDELIST: {
          if ("layout/include_list_0".equals(tag)) {
            return newBinding("IncludeListBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for include_list is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDERECYCLERVIEW: {
          if ("layout/include_recyclerview_0".equals(tag)) {
            return newBinding("IncludeRecyclerviewBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for include_recyclerview is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESETTINGLEAVERECORD: {
          if ("layout/include_setting_leave_record_0".equals(tag)) {
            return newBinding("IncludeSettingLeaveRecordBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for include_setting_leave_record is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESETTINGLOGOUT: {
          if ("layout/include_setting_logout_0".equals(tag)) {
            return newBinding("IncludeSettingLogoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for include_setting_logout is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESETTINGMORESETTING: {
          if ("layout/include_setting_more_setting_0".equals(tag)) {
            return newBinding("IncludeSettingMoreSettingBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for include_setting_more_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESETTINGSWITCHCLASS: {
          if ("layout/include_setting_switch_class_0".equals(tag)) {
            return newBinding("IncludeSettingSwitchClassBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for include_setting_switch_class is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESETTINGSWITCHSTUDENT: {
          if ("layout/include_setting_switch_student_0".equals(tag)) {
            return newBinding("IncludeSettingSwitchStudentBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for include_setting_switch_student is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESETTINGTEACHSERVICE: {
          if ("layout/include_setting_teach_service_0".equals(tag)) {
            return newBinding("IncludeSettingTeachServiceBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for include_setting_teach_service is invalid. Received: " + tag);
        }
        // Item layouts follow the same rule. A root tagged "layout/item_class_0" but passed with
        // R.layout.item_student throws, rather than binding the wrong class.
        case  LAYOUT_ITEMCLASS: {
          if ("layout/item_class_0".equals(tag)) {
            return newBinding("ItemClassBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for item_class is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOURSECONTENT: {
          if ("layout/item_course_content_0".equals(tag)) {
            return newBinding("ItemCourseContentBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for item_course_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOURSELINK: {
          if ("layout/item_course_link_0".equals(tag)) {
            return newBinding("ItemCourseLinkBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for item_course_link is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEHIGHFIVE: {
          if ("layout/item_home_highfive_0".equals(tag)) {
            return newBinding("ItemHomeHighfiveBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_highfive is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTEGRALRECORD: {
          if ("layout/item_integral_record_0".equals(tag)) {
            return newBinding("ItemIntegralRecordBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for item_integral_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLEAVERECORD: {
          if ("layout/item_leave_record_0".equals(tag)) {
            return newBinding("ItemLeaveRecordBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for item_leave_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCHEDULE: {
          if ("layout/item_schedule_0".equals(tag)) {
            return newBinding("ItemScheduleBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for item_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTING: {
          if ("layout/item_setting_0".equals(tag)) {
            return newBinding("ItemSettingBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for item_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTUDENT: {
          if ("layout/item_student_0".equals(tag)) {
            return newBinding("ItemStudentBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for item_student is invalid. Received: " + tag);
        }
        // Numbers 40 and 41 come after the item cases. A switch jumps by value, so where a case is
        // placed has no effect on which one runs.
        case  LAYOUT_FRAGMENTINTEGRALDETAIL: {
          if ("layout/fragment_integral_detail_0".equals(tag)) {
            return newBinding("FragmentIntegralDetailBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_integral_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOBILERESET: {
          if ("layout/fragment_mobile_reset_0".equals(tag)) {
            return newBinding("FragmentMobileResetBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mobile_reset is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every known layout
    // either returns or throws inside the switch.
    return null;
  }

  /**
   * Loads the BindingImpl by its simple name from the databinding package and calls its public
   * constructor that takes a DataBindingComponent and a View.
   */
  private static ViewDataBinding newBinding(String implName, DataBindingComponent component, View view) {
    final Class<?> type;
    try {
      // A class missing from the build gives null, the same result as a layout not in the table,
      // so callers cannot tell the two cases apart.
      type = Class.forName("com.torsavo.cloudlearning.databinding." + implName);
    } catch (ClassNotFoundException e) {
      return null;
    }
    try {
      // getConstructor finds only a public constructor with exactly these two parameter types; if
      // there is none, NoSuchMethodException reaches the last catch. A loaded class that is not a
      // ViewDataBinding fails the cast with ClassCastException, which no catch here handles.
      return (ViewDataBinding) type.getConstructor(DataBindingComponent.class, View.class).newInstance(component, view);
    } catch (InvocationTargetException e) {
      // An exception thrown inside the BindingImpl constructor arrives wrapped in
      // InvocationTargetException. A RuntimeException cause is rethrown as its own type, so
      // callers see the original failure, while checked exceptions and Errors are wrapped in a new
      // RuntimeException.
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException) {
        throw (RuntimeException) cause;
      }
      throw new RuntimeException(cause);
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout this only requires that the first view has a tag. No multi-root binding
    // is built here, so whenever no exception is thrown the result is null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag not in the table both give 0, which is not a valid resource id.
    // Example: "layout/item_student_0" gives R.layout.item_student.
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup runs its static block, so the map is built on the first
    // call here rather than when this mapper is created.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null test, so an unknown tag never throws
    // NullPointerException here.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Numbers with no entry, 5 and 6 among them, give null. A number that several names share in
    // BR comes back as only one name: 1 gives "item", never "listener" or "presenter".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on every call, sized for its one entry. The base adapters mapper it
    // returns is what handles the lookups this mapper cannot answer.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * The capacity of 9 is only an initial size; seven entries go in, and their keys need not be
     * contiguous.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // A name returned here describes the variable a binding uses only while it agrees with BR.
      // For example, 3 maps to "schedule", although record, userInfo, courseContent and courseLink
      // are also 3 in BR.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "highFivedInfos");
      sKeys.put(3, "schedule");
      sKeys.put(4, "contentView");
      sKeys.put(7, "view");
      sKeys.put(8, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are exact root tags, and the _0 suffix is part of the key, so a tag without it, or with
     * another index, has no entry.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(39);

    static {
      // Each tag here must equal the string that its case in getDataBinder expects; otherwise
      // getLayoutId and getDataBinder would disagree about the same root.
      sKeys.put("layout/activity_main_0", com.torsavo.cloudlearning.R.layout.activity_main);
      sKeys.put("layout/activity_practice_0", com.torsavo.cloudlearning.R.layout.activity_practice);
      sKeys.put("layout/activity_switch_class_0", com.torsavo.cloudlearning.R.layout.activity_switch_class);
      sKeys.put("layout/activity_test_0", com.torsavo.cloudlearning.R.layout.activity_test);
      sKeys.put("layout/activity_video_0", com.torsavo.cloudlearning.R.layout.activity_video);
      sKeys.put("layout/activity_video2_0", com.torsavo.cloudlearning.R.layout.activity_video2);
      sKeys.put("layout/activity_welcome_0", com.torsavo.cloudlearning.R.layout.activity_welcome);
      sKeys.put("layout/fragment_course_info_0", com.torsavo.cloudlearning.R.layout.fragment_course_info);
      sKeys.put("layout/fragment_course_info_detail_0", com.torsavo.cloudlearning.R.layout.fragment_course_info_detail);
      sKeys.put("layout/fragment_leave_record_0", com.torsavo.cloudlearning.R.layout.fragment_leave_record);
      sKeys.put("layout/fragment_login_0", com.torsavo.cloudlearning.R.layout.fragment_login);
      sKeys.put("layout/fragment_me_0", com.torsavo.cloudlearning.R.layout.fragment_me);
      sKeys.put("layout/fragment_mobile_change_0", com.torsavo.cloudlearning.R.layout.fragment_mobile_change);
      sKeys.put("layout/fragment_mobile_validate_0", com.torsavo.cloudlearning.R.layout.fragment_mobile_validate);
      sKeys.put("layout/fragment_more_setting_0", com.torsavo.cloudlearning.R.layout.fragment_more_setting);
      sKeys.put("layout/fragment_switch_class_0", com.torsavo.cloudlearning.R.layout.fragment_switch_class);
      sKeys.put("layout/fragment_switch_student_0", com.torsavo.cloudlearning.R.layout.fragment_switch_student);
      sKeys.put("layout/fragment_system_0", com.torsavo.cloudlearning.R.layout.fragment_system);
      sKeys.put("layout/fragment_test_0", com.torsavo.cloudlearning.R.layout.fragment_test);
      sKeys.put("layout/fragment_userinfo_0", com.torsavo.cloudlearning.R.layout.fragment_userinfo);
      sKeys.put("layout/fragment_web_0", com.torsavo.cloudlearning.R.layout.fragment_web);
      sKeys.put("layout/fragment_welcome_0", com.torsavo.cloudlearning.R.layout.fragment_welcome);
      sKeys.put("layout/include_list_0", com.torsavo.cloudlearning.R.layout.include_list);
      sKeys.put("layout/include_recyclerview_0", com.torsavo.cloudlearning.R.layout.include_recyclerview);
      sKeys.put("layout/include_setting_leave_record_0", com.torsavo.cloudlearning.R.layout.include_setting_leave_record);
      sKeys.put("layout/include_setting_logout_0", com.torsavo.cloudlearning.R.layout.include_setting_logout);
      sKeys.put("layout/include_setting_more_setting_0", com.torsavo.cloudlearning.R.layout.include_setting_more_setting);
      sKeys.put("layout/include_setting_switch_class_0", com.torsavo.cloudlearning.R.layout.include_setting_switch_class);
      sKeys.put("layout/include_setting_switch_student_0", com.torsavo.cloudlearning.R.layout.include_setting_switch_student);
      sKeys.put("layout/include_setting_teach_service_0", com.torsavo.cloudlearning.R.layout.include_setting_teach_service);
      sKeys.put("layout/item_class_0", com.torsavo.cloudlearning.R.layout.item_class);
      sKeys.put("layout/item_course_content_0", com.torsavo.cloudlearning.R.layout.item_course_content);
      sKeys.put("layout/item_course_link_0", com.torsavo.cloudlearning.R.layout.item_course_link);
      sKeys.put("layout/item_home_highfive_0", com.torsavo.cloudlearning.R.layout.item_home_highfive);
      sKeys.put("layout/item_integral_record_0", com.torsavo.cloudlearning.R.layout.item_integral_record);
      // The entries are in no particular order, which a HashMap does not need. Each tag appears
      // once; a repeated key would simply overwrite the earlier resource id.
      sKeys.put("layout/fragment_integral_detail_0", com.torsavo.cloudlearning.R.layout.fragment_integral_detail);
      sKeys.put("layout/fragment_mobile_reset_0", com.torsavo.cloudlearning.R.layout.fragment_mobile_reset);
      sKeys.put("layout/item_leave_record_0", com.torsavo.cloudlearning.R.layout.item_leave_record);
      sKeys.put("layout/item_schedule_0", com.torsavo.cloudlearning.R.layout.item_schedule);
      sKeys.put("layout/item_setting_0", com.torsavo.cloudlearning.R.layout.item_setting);
      sKeys.put("layout/item_student_0", com.torsavo.cloudlearning.R.layout.item_student);
    }
  }
}
