/*
 * Shows the result of a cancellation: the CARINFO string from the starting Intent goes into
 * carInfo, the share view is hidden, and title_position becomes a text link with its drawables
 * cleared that opens ComplaintActivity. The static instance lets ComplaintActivity close this
 * screen after a successful complaint.
 */
package com.privinor.client.activity.drive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.client.R;

public class CancelSuccessActivity extends BaseActivity {
    @Bind(R.id.car_info)
    TextView carInfo;
    public static String CARINFO = "CARINFO";
    /**
     * Assigned in onCreate and read by ComplaintActivity once a complaint is saved.
     */
    public static CancelSuccessActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancel_success);
        ButterKnife.bind(this);
        instance=this;
        title_middle_text.setText("取消成功");
        title_position.setVisibility(View.VISIBLE);
        title_position.setText("投诉");
        title_position.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        all_title_share.setVisibility(View.GONE);
        // Shows the text CancelOrderActivity forwarded under the same CARINFO key.
        carInfo.setText(getIntent().getStringExtra(CARINFO));
        title_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CancelSuccessActivity.this, ComplaintActivity.class);
                CancelSuccessActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
