/*
 * Abstract base for the binding of activity_software_manager. It holds final references to the
 * layout's eight views and two bindable variables: a SoftwareManagerViewModel and a LiveData of
 * Integer. A subclass, which DataBinderMapperImpl creates as ActivitySoftwareManagerBindingImpl,
 * passes in the views and implements both setters. Every static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's resource id, using
 * DataBindingUtil's default component when none is given.
 */
package com.ly.charging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zennomex.fast.charging.software.SoftwareManagerViewModel;
import com.ly.charging.R;
import com.gartator.basemodule.widget.BaseTextView;

public abstract class ActivitySoftwareManagerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSoftwareManagerPrompt;

  @NonNull
  public final LottieAnimationView lavSoftwareManagerAnimation;

  @NonNull
  public final LinearLayout llSoftwareManagerResult;

  @NonNull
  public final RecyclerView rvSoftwareManagerWaitCleanList;

  @NonNull
  public final BaseTextView tvSoftwareManagerBackCheck;

  @NonNull
  public final BaseTextView tvSoftwareManagerValue;

  @NonNull
  public final BaseTextView tvSoftwareManagerWaitClean;

  @NonNull
  public final BaseTextView tvSoftwareManagerWaitCleanResult;

  @Bindable
  protected SoftwareManagerViewModel mViewModel;

  /**
   * Unlike the garbage binding, scanData here carries Integer values rather than String.
   */
  @Bindable
  protected LiveData<Integer> mScanData;

  /**
   * _localFieldCount is the number of observed slots that the subclass reserves.
   */
  protected ActivitySoftwareManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSoftwareManagerPrompt, LottieAnimationView lavSoftwareManagerAnimation,
      LinearLayout llSoftwareManagerResult, RecyclerView rvSoftwareManagerWaitCleanList,
      BaseTextView tvSoftwareManagerBackCheck, BaseTextView tvSoftwareManagerValue,
      BaseTextView tvSoftwareManagerWaitClean, BaseTextView tvSoftwareManagerWaitCleanResult) {
    // The superclass is built first, and each final view field is then assigned exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.clSoftwareManagerPrompt = clSoftwareManagerPrompt;
    this.lavSoftwareManagerAnimation = lavSoftwareManagerAnimation;
    this.llSoftwareManagerResult = llSoftwareManagerResult;
    this.rvSoftwareManagerWaitCleanList = rvSoftwareManagerWaitCleanList;
    this.tvSoftwareManagerBackCheck = tvSoftwareManagerBackCheck;
    this.tvSoftwareManagerValue = tvSoftwareManagerValue;
    this.tvSoftwareManagerWaitClean = tvSoftwareManagerWaitClean;
    this.tvSoftwareManagerWaitCleanResult = tvSoftwareManagerWaitCleanResult;
  }

  /**
   * Abstract, so both storing the value and any rebind are left to the subclass.
   */
  public abstract void setViewModel(@Nullable SoftwareManagerViewModel viewModel);

  @Nullable
  public SoftwareManagerViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setScanData(@Nullable LiveData<Integer> scanData);

  @Nullable
  public LiveData<Integer> getScanData() {
    return mScanData;
  }

  @NonNull
  public static ActivitySoftwareManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySoftwareManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root.
    return ViewDataBinding.<ActivitySoftwareManagerBinding>inflateInternal(inflater, R.layout.activity_software_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySoftwareManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySoftwareManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so nothing is attached and no parent layout params apply.
    return ViewDataBinding.<ActivitySoftwareManagerBinding>inflateInternal(inflater, R.layout.activity_software_manager, null, false, component);
  }

  public static ActivitySoftwareManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySoftwareManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because DataBinderMapperImpl creates ActivitySoftwareManagerBindingImpl for
    // this layout id, after checking that the root tag is layout/activity_software_manager_0.
    return (ActivitySoftwareManagerBinding)bind(component, view, R.layout.activity_software_manager);
  }
}
