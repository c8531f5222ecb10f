/*
 * Resolves the two layouts of this module, activity_grabage_manager and activity_software_manager,
 * to their generated binding classes. getDataBinder turns a resource id into a local constant
 * through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag before it constructs a
 * binding. getLayoutId works the other way, from a tag string to a resource id.
 * convertBrIdToString reads the names behind the BR ids, and collectDependencies lists three
 * further mappers.
 */
package com.ly.charging;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ly.charging.databinding.ActivityGrabageManagerBindingImpl;
import com.ly.charging.databinding.ActivitySoftwareManagerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYGRABAGEMANAGER = 1;

  private static final int LAYOUT_ACTIVITYSOFTWAREMANAGER = 2;

  /**
   * Maps a resource id to a local constant. SparseIntArray.get returns 0 for an id that is not in
   * the table, and callers treat 0 as a layout that is not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ly.charging.R.layout.activity_grabage_manager, LAYOUT_ACTIVITYGRABAGEMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ly.charging.R.layout.activity_software_manager, LAYOUT_ACTIVITYSOFTWAREMANAGER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means this mapper does not handle the layout, so control falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A bound root must carry its layout tag, because the tag selects and verifies the binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGRABAGEMANAGER: {
          // The tag with suffix _0 is matched exactly. Any other tag for this layout throws
          // IllegalArgumentException instead of returning null.
          if ("layout/activity_grabage_manager_0".equals(tag)) {
            return new ActivityGrabageManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_grabage_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSOFTWAREMANAGER: {
          if ("layout/activity_software_manager_0".equals(tag)) {
            return new ActivitySoftwareManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_software_manager is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the tag of views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // Null tags and unknown tags both yield 0, which is the same miss value that
    // INTERNAL_LAYOUT_ID_LOOKUP uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.velritec.basemodule.DataBinderMapperImpl());
    return result;
  }

  /**
   * Index order follows the constants in BR: 0 is _all, 1 is scanData and 2 is viewModel.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "scanData");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * The keys are the same tag strings that getDataBinder compares against, so a tag found here
   * also passes that check.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_grabage_manager_0", com.ly.charging.R.layout.activity_grabage_manager);
      sKeys.put("layout/activity_software_manager_0", com.ly.charging.R.layout.activity_software_manager);
    }
  }
}
