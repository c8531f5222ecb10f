/*
 * Abstract base for the binding of the activity_grabage_manager layout. It holds final references
 * to the layout's views and two bindable variables: a GarbageViewModel and a LiveData of String.
 * The generated Impl subclass supplies the views through the protected constructor and implements
 * both setters. Every static inflate and bind method ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's resource id, using DataBindingUtil's default component
 * when none is given.
 */
package com.ly.charging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zennomex.fast.charging.garbage.GarbageViewModel;
import com.ly.charging.R;
import com.gartator.basemodule.widget.BaseTextView;

public abstract class ActivityGrabageManagerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnGarbageManagerOneKeyClean;

  @NonNull
  public final ConstraintLayout clGarbageManagerPrompt;

  @NonNull
  public final LottieAnimationView lavGarbageManagerAnimation;

  @NonNull
  public final LinearLayout llGarbageManagerResult;

  @NonNull
  public final RecyclerView rvGarbageManagerWaitCleanList;

  @NonNull
  public final BaseTextView tvGarbageManagerBackCheck;

  @NonNull
  public final BaseTextView tvGarbageManagerCleaning;

  @NonNull
  public final BaseTextView tvGarbageManagerValue;

  @NonNull
  public final BaseTextView tvGarbageManagerWaitClean;

  @NonNull
  public final BaseTextView tvGarbageManagerWaitCleanResult;

  /**
   * Only the subclass setters write these variables. The getters return whatever was last stored,
   * which is null until a setter runs.
   */
  @Bindable
  protected GarbageViewModel mViewModel;

  @Bindable
  protected LiveData<String> mScanData;

  /**
   * _localFieldCount is the number of observed slots. ActivityGrabageManagerBindingImpl passes 1,
   * the slot that the scanData LiveData uses.
   */
  protected ActivityGrabageManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnGarbageManagerOneKeyClean, ConstraintLayout clGarbageManagerPrompt,
      LottieAnimationView lavGarbageManagerAnimation, LinearLayout llGarbageManagerResult,
      RecyclerView rvGarbageManagerWaitCleanList, BaseTextView tvGarbageManagerBackCheck,
      BaseTextView tvGarbageManagerCleaning, BaseTextView tvGarbageManagerValue,
      BaseTextView tvGarbageManagerWaitClean, BaseTextView tvGarbageManagerWaitCleanResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGarbageManagerOneKeyClean = btnGarbageManagerOneKeyClean;
    this.clGarbageManagerPrompt = clGarbageManagerPrompt;
    this.lavGarbageManagerAnimation = lavGarbageManagerAnimation;
    this.llGarbageManagerResult = llGarbageManagerResult;
    this.rvGarbageManagerWaitCleanList = rvGarbageManagerWaitCleanList;
    this.tvGarbageManagerBackCheck = tvGarbageManagerBackCheck;
    this.tvGarbageManagerCleaning = tvGarbageManagerCleaning;
    this.tvGarbageManagerValue = tvGarbageManagerValue;
    this.tvGarbageManagerWaitClean = tvGarbageManagerWaitClean;
    this.tvGarbageManagerWaitCleanResult = tvGarbageManagerWaitCleanResult;
  }

  /**
   * In ActivityGrabageManagerBindingImpl this setter only stores the model and requests no rebind,
   * so setting it alone refreshes no view.
   */
  public abstract void setViewModel(@Nullable GarbageViewModel viewModel);

  @Nullable
  public GarbageViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The subclass registers the LiveData in observed slot 0, marks it dirty and requests a rebind,
   * so its text views follow later value changes.
   */
  public abstract void setScanData(@Nullable LiveData<String> scanData);

  @Nullable
  public LiveData<String> getScanData() {
    return mScanData;
  }

  @NonNull
  public static ActivityGrabageManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGrabageManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout through inflateInternal. When attachToRoot is true, the new view is
    // added to root.
    return ViewDataBinding.<ActivityGrabageManagerBinding>inflateInternal(inflater, R.layout.activity_grabage_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGrabageManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGrabageManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so nothing is attached and no parent layout params apply.
    return ViewDataBinding.<ActivityGrabageManagerBinding>inflateInternal(inflater, R.layout.activity_grabage_manager, null, false, component);
  }

  public static ActivityGrabageManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGrabageManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because DataBinderMapperImpl builds ActivityGrabageManagerBindingImpl for
    // this layout id. A root without the layout/activity_grabage_manager_0 tag throws instead.
    return (ActivityGrabageManagerBinding)bind(component, view, R.layout.activity_grabage_manager);
  }
}
