/*
 * Holds every view of the profile fragment, each looked up once by id in the constructor. A static
 * inflate goes through DataBindingUtil and DataBinderMapperImpl and returns this class for
 * fragment_my_profile. The fields form groups: basic details with user name, name, email and
 * mobile fields; bank details; UPI; and a change-password block with old, new and confirm fields,
 * each with an image and a row layout. Each group has its own button. There are also row layouts
 * for enquiry, notifications, wallet and watch history, and a logout text.
 */
package com.video.videoearning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.video.videoearning.R;

public class FragmentMyProfileBinding extends BaseBinding {
    public final Button btnBank;
    public final Button btnBasic;
    public final Button btnPass;
    public final Button btnUpi;
    public final EditText edtAccountNumber;
    public final EditText edtBankName;
    public final EditText edtBranchName;
    public final EditText edtIfscCode;
    public final EditText edtMobile;
    public final EditText edtNameOnBank;
    public final EditText etCpass;
    public final EditText etEmailId;
    public final EditText etName;
    public final EditText etNewPass;
    public final EditText etOldPass;
    public final EditText etUpi;
    public final EditText etUserName;
    public final ImageView imgCpassword;
    public final ImageView imgNewPassword;
    public final ImageView imgOldPassword;
    public final LinearLayout linBank;
    public final LinearLayout linCpassword;
    public final LinearLayout linNewPassword;
    public final LinearLayout linOldPassword;
    public final RelativeLayout relBankDetails;
    public final RelativeLayout relBasic;
    /**
     * Declared as a LinearLayout even though its prefix matches the RelativeLayout fields. Each
     * declared type must match the view in the layout, or the assignment from findViewById throws
     * a ClassCastException.
     */
    public final LinearLayout relBasicEdit;
    public final LinearLayout relChnagpass;
    public final RelativeLayout relEnquiry;
    public final RelativeLayout relNotification;
    public final RelativeLayout relPass;
    public final LinearLayout relUpi;
    public final RelativeLayout relUpiDetails;
    public final RelativeLayout relWallet;
    public final RelativeLayout relWatchhistory;
    public final TextView tvLogout;

    public FragmentMyProfileBinding(View root) {
        super(root);
        // One submit button for each editable group: basic details, bank, password and UPI.
        btnBank = root.findViewById(R.id.btn_bank);
        btnBasic = root.findViewById(R.id.btn_basic);
        btnPass = root.findViewById(R.id.btn_pass);
        btnUpi = root.findViewById(R.id.btn_upi);
        edtAccountNumber = root.findViewById(R.id.edt_account_number);
        // These ids keep their capital letters, so renaming one in the layout needs the same
        // change here or the lookup returns null.
        edtBankName = root.findViewById(R.id.edt_Bank_name);
        edtBranchName = root.findViewById(R.id.edt_Branch_name);
        edtIfscCode = root.findViewById(R.id.edt_ifsc_code);
        edtMobile = root.findViewById(R.id.edtMobile);
        edtNameOnBank = root.findViewById(R.id.edtName_on_bank);
        etCpass = root.findViewById(R.id.et_cpass);
        etEmailId = root.findViewById(R.id.etEmailId);
        etName = root.findViewById(R.id.etName);
        etNewPass = root.findViewById(R.id.et_newPass);
        etOldPass = root.findViewById(R.id.et_oldPass);
        etUpi = root.findViewById(R.id.et_upi);
        etUserName = root.findViewById(R.id.et_user_name);
        imgCpassword = root.findViewById(R.id.img_cpassword);
        imgNewPassword = root.findViewById(R.id.img_newPassword);
        imgOldPassword = root.findViewById(R.id.img_oldPassword);
        linBank = root.findViewById(R.id.lin_bank);
        linCpassword = root.findViewById(R.id.lin_cpassword);
        linNewPassword = root.findViewById(R.id.lin_newPassword);
        linOldPassword = root.findViewById(R.id.lin_oldPassword);
        relBankDetails = root.findViewById(R.id.rel_bank_details);
        relBasic = root.findViewById(R.id.rel_basic);
        relBasicEdit = root.findViewById(R.id.rel_basic_edit);
        relChnagpass = root.findViewById(R.id.rel_chnagpass);
        relEnquiry = root.findViewById(R.id.rel_enquiry);
        relNotification = root.findViewById(R.id.rel_notification);
        relPass = root.findViewById(R.id.rel_pass);
        relUpi = root.findViewById(R.id.rel_upi);
        relUpiDetails = root.findViewById(R.id.rel_upi_details);
        relWallet = root.findViewById(R.id.rel_wallet);
        relWatchhistory = root.findViewById(R.id.rel_watchhistory);
        tvLogout = root.findViewById(R.id.tvLogout);
    }

    /**
     * With a container and attachToRoot false, the view is inflated using the container's layout
     * params, but adding it to a parent is left to the caller.
     */
    public static FragmentMyProfileBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_my_profile, container, attachToRoot);
    }
}
