/*
 * Shows the current location and an all-cities option. Tapping that option returns the option's
 * label text to the caller and closes the screen.
 */
package com.privinor.client.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.client.R;
import com.privinor.client.app.ClientApp;

public class CarCity extends BaseActivity {



    @Bind(R.id.position)
    TextView position;
    @Bind(R.id.all_city)
    TextView allCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_city);
        ButterKnife.bind(this);
        title_middle_text.setText("购车城市");
        // Shows whatever ClientApp.currentAdress holds when the screen opens; this screen does not
        // update it afterwards.
        position.setText(ClientApp.currentAdress);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.all_city})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_city:
                Intent intent=new Intent();
                // The extra key is the literal "intent", and the value is the label text exactly
                // as displayed.
                intent.putExtra("intent",allCity.getText().toString());
                // The result code is 4 rather than RESULT_OK, so the caller must check for 4 to
                // read this result.
                setResult(4,intent);
                finish();
                break;
        }
    }
}
