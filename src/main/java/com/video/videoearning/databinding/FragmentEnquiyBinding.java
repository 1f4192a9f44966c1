/*
 * Holds the enquiry fragment's description field and submit button, each found once by id. The
 * static inflate builds the layout through DataBindingUtil, which asks DataBinderMapperImpl for
 * the matching binding, so the object it returns is always this class.
 */
package com.video.videoearning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.video.videoearning.R;

public class FragmentEnquiyBinding extends BaseBinding {
    public final Button btnSubmit;
    public final EditText etDesc;

    public FragmentEnquiyBinding(View root) {
        super(root);
        btnSubmit = root.findViewById(R.id.btn_submit);
        etDesc = root.findViewById(R.id.et_desc);
    }

    public static FragmentEnquiyBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_enquiy, container, attachToRoot);
    }
}
