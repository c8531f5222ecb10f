/*
 * Concrete binding for activity_grabage_manager. It collects the layout's views into a 12-slot
 * array, observes scanData as a LiveData, and writes its current String into three text views.
 * Setters and LiveData changes set bits in mDirtyFlags and request a rebind. executeBindings later
 * reads and clears those bits under the object's lock, and updates the views only when the
 * scanData bit or the invalidate-all bit is set. The constructor ends with invalidateAll, so the
 * first pass always runs.
 */
package com.ly.charging.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ly.charging.BR;
import com.ly.charging.R;

public class ActivityGrabageManagerBindingImpl extends ActivityGrabageManagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 4 to 11 hold views found by id. Slots 0 to 3 hold the root and the three tagged views
     * whose text is bound.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lav_garbage_manager_animation, 4);
        sViewsWithIds.put(R.id.cl_garbage_manager_prompt, 5);
        sViewsWithIds.put(R.id.tv_garbage_manager_back_check, 6);
        sViewsWithIds.put(R.id.tv_garbage_manager_wait_clean, 7);
        sViewsWithIds.put(R.id.ll_garbage_manager_result, 8);
        sViewsWithIds.put(R.id.tv_garbage_manager_wait_clean_result, 9);
        sViewsWithIds.put(R.id.rv_garbage_manager_wait_clean_list, 10);
        sViewsWithIds.put(R.id.btn_garbage_manager_one_key_clean, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.gartator.basemodule.widget.BaseTextView mboundView3;

    public ActivityGrabageManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 12-element array, one entry per slot, before the private constructor
        // casts each entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityGrabageManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields; only slot 0 is used, for scanData.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.gartator.basemodule.widget.BaseTextView) bindings[6]
            , (com.gartator.basemodule.widget.BaseTextView) bindings[1]
            , (com.gartator.basemodule.widget.BaseTextView) bindings[2]
            , (com.gartator.basemodule.widget.BaseTextView) bindings[7]
            , (com.gartator.basemodule.widget.BaseTextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags used to locate the bound views are cleared once the views are captured.
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.gartator.basemodule.widget.BaseTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvGarbageManagerCleaning.setTag(null);
        this.tvGarbageManagerValue.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so the first executeBindings writes text even before
        // scanData is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flags, because 0x4 alone is enough for
                // executeBindings to run its update.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than scanData and viewModel, including BR._all.
        if (BR.scanData == variableId) {
            setScanData((androidx.lifecycle.LiveData<java.lang.String>) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.zennomex.fast.charging.garbage.GarbageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScanData(@Nullable androidx.lifecycle.LiveData<java.lang.String> ScanData) {
        // Moves the observer in slot 0 from any previous LiveData to this one before the field is
        // stored.
        updateLiveDataRegistration(0, (androidx.lifecycle.LiveData<java.lang.String>) ScanData);
        this.mScanData = ScanData;
        synchronized(this) {
            // Sets bit 0x1, which marks scanData dirty. executeBindings later tests against 0x5,
            // so setting a new LiveData is enough to rebind the text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.scanData);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zennomex.fast.charging.garbage.GarbageViewModel ViewModel) {
        // Only stores the model. It sets no dirty bit, requests no rebind, and executeBindings
        // never reads the model.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, so any other local field id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeScanData((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeScanData(androidx.lifecycle.LiveData<java.lang.String> ScanData, int fieldId) {
        // Only a BR._all notification marks scanData dirty and returns true; every other field id
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so bits set during this pass survive for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String scanDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> scanData = mScanData;

        // 0x5 is the scanData bit (0x1) plus the invalidate-all bit (0x4); the viewModel bit 0x2
        // never triggers an update. For example, after setScanData the flags are 0x1, 0x1 & 0x5 is
        // nonzero, and the value is read.
        if ((dirtyFlags & 0x5L) != 0) {


            // When there is no LiveData, scanDataGetValue stays null and null is written to the
            // views.
            if (scanData != null) {
                // read scanData.getValue()
                scanDataGetValue = scanData.getValue();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // All three views receive the same string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, scanDataGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGarbageManagerCleaning, scanDataGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGarbageManagerValue, scanDataGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): scanData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
