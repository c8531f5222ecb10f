/*
 * Shows the value of a LiveData of Integer as a decimal string in two text views of the software
 * manager screen. Setters and LiveData change callbacks set bits in mDirtyFlags under a lock and
 * ask for a rebind. executeBindings later takes and clears those bits and updates both views when
 * the scan data bit (0x1) or the full-refresh bit (0x4) is set. The constructor runs invalidateAll
 * so the first pass fills both views even before any LiveData is set.
 */
package com.ly.charging.databinding;

import android.view.View;

import com.ly.charging.R;
import com.velritec.basemodule.BR;

public class ActivitySoftwareManagerBindingImpl extends ActivitySoftwareManagerBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to their slot in the bindings array; slots 3 to 9 are listed here,
     * while slots 0 to 2 are not.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.lav_software_manager_animation, 3);
        sViewsWithIds.put(R.id.cl_software_manager_prompt, 4);
        sViewsWithIds.put(R.id.tv_software_manager_back_check, 5);
        sViewsWithIds.put(R.id.tv_software_manager_wait_clean, 6);
        sViewsWithIds.put(R.id.ll_software_manager_result, 7);
        sViewsWithIds.put(R.id.tv_software_manager_wait_clean_result, 8);
        sViewsWithIds.put(R.id.rv_software_manager_wait_clean_list, 9);
    }
    private final android.widget.LinearLayout mboundView0;
    private final com.gartator.basemodule.widget.BaseTextView mboundView1;

    public ActivitySoftwareManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 10 is the size of the bindings array, one slot for each index from 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySoftwareManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding listens to, matching the single
        // LiveData that setScanData registers in slot 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.gartator.basemodule.widget.BaseTextView) bindings[5]
            , (com.gartator.basemodule.widget.BaseTextView) bindings[1]
            , (com.gartator.basemodule.widget.BaseTextView) bindings[6]
            , (com.gartator.basemodule.widget.BaseTextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // mboundView1 comes from slot 2, not slot 1.
        this.mboundView1 = (com.gartator.basemodule.widget.BaseTextView) bindings[2];
        this.mboundView1.setTag(null);
        this.tvSoftwareManagerValue.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x4 and schedules the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit, which executeBindings tests with mask 0x5 together
                // with the scan data bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for ids other than scanData and viewModel, so callers can tell this layout
        // does not use the variable.
        boolean variableSet = true;
        if (BR.scanData == variableId) {
            setScanData((androidx.lifecycle.LiveData<java.lang.Integer>) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.zennomex.fast.charging.software.SoftwareManagerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setScanData(androidx.lifecycle.LiveData<java.lang.Integer> ScanData) {
        // Registers the LiveData as observed field 0, which onFieldChange routes to
        // onChangeScanData.
        updateLiveDataRegistration(0, (androidx.lifecycle.LiveData<java.lang.Integer>) ScanData);
        this.mScanData = ScanData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.scanData);
        super.requestRebind();
    }
    public void setViewModel(com.zennomex.fast.charging.software.SoftwareManagerViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set, no rebind is requested, and
        // executeBindings never reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only registered field, the LiveData from setScanData.
        switch (localFieldId) {
            case 0 :
                return onChangeScanData((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeScanData(androidx.lifecycle.LiveData<java.lang.Integer> ScanData, int fieldId) {
        switch (fieldId) {
            // BR._all arrives when the LiveData emits; marking bit 0x1 and returning true lets the
            // base class request a rebind.
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are read and cleared together under the lock, so a setter that runs after this
            // point marks work for the next pass instead of having it lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer scanDataGetValue = null;
        java.lang.String scanDataValueOfScanDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> scanData = mScanData;

        // Mask 0x5 covers the scan data bit 0x1 and the full-refresh bit 0x4.
        if ((dirtyFlags & 0x5L) != 0) {
                // A missing LiveData or a null value stays null, and safeUnbox then turns it into
                // 0, so the views show "0"; a value of 42 shows "42".
                if (scanData != null) {
                    // read ScanData.getValue()
                    scanDataGetValue = scanData.getValue();
                }


                // read String.valueOf(ScanData.getValue())
                scanDataValueOfScanDataGetValue = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(scanDataGetValue));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Both views receive the same string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, scanDataValueOfScanDataGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSoftwareManagerValue, scanDataValueOfScanDataGetValue);
        }
    }
    /**
     * Starts with every bit set until invalidateAll in the constructor replaces it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
