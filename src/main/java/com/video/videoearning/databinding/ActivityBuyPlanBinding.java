/*
 * Holds the views of the buy-plan screen, each looked up once by id on the activity_buy_plan root
 * that DataBinderMapperImpl passes in, so every field stays fixed for the binding's life. The
 * views cover bank and UPI details with a QR image, the amount, an upload area with its image and
 * label, a transaction-id field and a submit button. findViewById returns null for an id the
 * layout lacks, so such a field ends up null instead of failing here.
 */
package com.video.videoearning.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.video.videoearning.R;

public class ActivityBuyPlanBinding extends BaseBinding {
    public final Button btnSubmit;
    public final EditText etTransId;
    public final ImageView imgQrCode;
    public final ImageView imgUpload;
    public final LinearLayout linUploadImage;
    public final TextView tvAccountNumber;
    public final TextView tvAmount;
    public final TextView tvBankName;
    public final TextView tvHolderName;
    public final TextView tvIfscCode;
    public final TextView tvUpiId;
    public final TextView tvUpload;

    public ActivityBuyPlanBinding(View root) {
        super(root);
        btnSubmit = root.findViewById(R.id.btn_submit);
        etTransId = root.findViewById(R.id.et_trans_id);
        imgQrCode = root.findViewById(R.id.img_qr_code);
        imgUpload = root.findViewById(R.id.img_upload);
        linUploadImage = root.findViewById(R.id.lin_uploadImage);
        tvAccountNumber = root.findViewById(R.id.tv_account_number);
        tvAmount = root.findViewById(R.id.tv_amount);
        tvBankName = root.findViewById(R.id.tv_bank_name);
        tvHolderName = root.findViewById(R.id.tv_holder_name);
        tvIfscCode = root.findViewById(R.id.tv_ifsc_code);
        tvUpiId = root.findViewById(R.id.tv_upi_id);
        tvUpload = root.findViewById(R.id.tv_upload);
    }
}
