/*
 * Shows the Mine tab of the client app: it switches between logged-out and logged-in rows and
 * sends each tap to another screen or action. A stored user phone from ClientApp decides the
 * state, where an empty string means no one is logged in; onResume reads it on every return to the
 * screen, and most taps check it again. Logging out clears shared preferences, redraws the rows
 * and deletes every saved PositionEntity row from a local xUtils database. Fields are bound after
 * the view is created and unbound in onDestroyView, so no handler may touch them outside that
 * window.
 */
package com.privinor.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privinor.baseframe.fragment.BaseFragment;
import com.privinor.client.R;
import com.privinor.client.activity.buy.AboutUsActivity;
import com.privinor.client.activity.buy.MyReqListActivity;
import com.privinor.client.activity.buy.VerifyPhoneActivity;
import com.privinor.client.activity.mine.MineCarActivity;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.buy.PositionEntity;
import com.privinor.client.utils.SharedPreferenceUtil;
import com.privinor.client.view.MyDialog;

import java.io.File;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {
    private static final String TAG = MineFragment.class.getSimpleName();

    /**
     * Filled by the generated ViewBinder; these are null before binding and after onDestroyView.
     */
    @Bind(R.id.mine_unlogin)
    TextView mineUnlogin;
    @Bind(R.id.mine_logined)
    TextView mineLogined;
    @Bind(R.id.my_req)
    TextView myReq;
    @Bind(R.id.tv_buy_car)
    TextView tvBuyCar;
    @Bind(R.id.my_drive)
    TextView myDrive;
    @Bind(R.id.my_gift)
    TextView myGift;
    @Bind(R.id.my_msg)
    TextView myMsg;
    @Bind(R.id.my_about)
    TextView myAbout;
    @Bind(R.id.my_service)
    TextView myService;
    @Bind(R.id.mine_quit)
    TextView mineQuit;
    /**
     * Both are rebuilt on every logout by initDbManager and are otherwise unused.
     */
    private DbManager.DaoConfig dbConfig;
    DbManager db;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters come from the container
        // the fragment is placed in, not from this XML.
        View view = inflater.inflate(R.layout.fragment_mine, null);
        return view;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must follow the view teardown so later callbacks cannot reach views that belong to a
        // destroyed layout.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The quit button is shown only while a phone is stored; for example, an empty phone shows
        // the login prompt and hides both the phone row and the quit button.
        if ("".equals(ClientApp.getUserPhone(mActivity))) {
            mineUnlogin.setVisibility(View.VISIBLE);
            mineLogined.setVisibility(View.GONE);
            mineQuit.setVisibility(View.GONE);
        } else {
            mineLogined.setVisibility(View.VISIBLE);
            mineLogined.setText(ClientApp.getUserPhone(mActivity));
            mineUnlogin.setVisibility(View.GONE);
            mineQuit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class produces the root view first; binding then fills the fields before
        // onResume reads them.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * mine_logined is in this list but has no case below, so tapping the phone row does nothing.
     */
    @OnClick({R.id.mine_unlogin, R.id.mine_logined, R.id.my_req, R.id.tv_buy_car, R.id.my_drive, R.id.my_gift, R.id.my_msg, R.id.my_about, R.id.my_service_ll, R.id.mine_quit})
    public void onClick(View view) {
        Intent it;
        switch (view.getId()) {
            case R.id.mine_unlogin:
                it = new Intent(mActivity, VerifyPhoneActivity.class);
                mActivity.startActivity(it);
                break;
            // The protected screens first check the stored phone and send a logged-out user to
            // phone verification instead.
            case R.id.my_req:
                if ("".equals(ClientApp.getUserPhone(mActivity))) {
                    it = new Intent(mActivity, VerifyPhoneActivity.class);
                    mActivity.startActivity(it);
                } else {
                    it = new Intent(mActivity, MyReqListActivity.class);
                    mActivity.startActivity(it);
                }
                break;
            // This branch starts the activity through the fragment rather than through mActivity
            // as the other branches do.
            case R.id.tv_buy_car:
                if ("".equals(ClientApp.getUserPhone(mActivity))) {
                    it = new Intent(mActivity, VerifyPhoneActivity.class);
                    mActivity.startActivity(it);
                } else {
                    it = new Intent(getActivity(), MineCarActivity.class);
                    startActivity(it);
                }
                break;
            // For these three ids, only the logged-out path does anything; with a stored phone the
            // tap has no effect here.
            case R.id.my_drive:
                if ("".equals(ClientApp.getUserPhone(mActivity))) {
                    it = new Intent(mActivity, VerifyPhoneActivity.class);
                    mActivity.startActivity(it);
                }
                break;
            case R.id.my_gift:
                if ("".equals(ClientApp.getUserPhone(mActivity))) {
                    it = new Intent(mActivity, VerifyPhoneActivity.class);
                    mActivity.startActivity(it);
                }
                break;
            case R.id.my_msg:
                if ("".equals(ClientApp.getUserPhone(mActivity))) {
                    it = new Intent(mActivity, VerifyPhoneActivity.class);
                    mActivity.startActivity(it);
                }
                break;
            case R.id.my_about:
                it = new Intent(mActivity, AboutUsActivity.class);
                mActivity.startActivity(it);
                break;
            // The service number comes from string resources, so changing it needs no code change.
            case R.id.my_service_ll:
                ClientApp.callPhone(mActivity, mActivity.getResources().getString(R.string.phone_service));
                break;
            // Logout waits for confirmation in the dialog; nothing is cleared unless the ensure
            // button is pressed.
            case R.id.mine_quit:
                MyDialog myDialog = new MyDialog(mActivity, false);
                myDialog.setEnsureText("确定");
                myDialog.setCancelVisible(true);
                myDialog.setDialogContent("确定要退出登录吗?");
                myDialog.setEnsureClick(new MyDialog.EnsureClick() {
                    @Override
                    public void onClick(MyDialog myDialog) {
                        // Clearing shared preferences is what makes getUserPhone report logged-out
                        // on the next check.
                        SharedPreferenceUtil.clear(mActivity);
                        // The phone is read again after the clear, so the rows reflect whatever
                        // state the preferences now hold.
                        if ("".equals(ClientApp.getUserPhone(mActivity))) {
                            mineUnlogin.setVisibility(View.VISIBLE);
                            mineLogined.setVisibility(View.GONE);
                        } else {
                            mineLogined.setVisibility(View.VISIBLE);
                            mineLogined.setText(ClientApp.getUserPhone(mActivity));
                            mineUnlogin.setVisibility(View.GONE);
                        }
                        // The quit button is hidden on both branches, since a logout has just been
                        // done.
                        mineQuit.setVisibility(View.GONE);
                        myDialog.dismiss();
                        initDbManager();//删除位置数据
                    }
                });
                myDialog.show();
                break;
        }
    }

    /**
     * Opens the c_position.db store with xUtils and deletes all PositionEntity rows, so location
     * data does not carry over to the next user.
     */
    private void initDbManager() {
        dbConfig = new DbManager.DaoConfig()
                .setDbName("c_position.db")
                .setDbVersion(2)//数据库版本号；update时判断，版本号不同，才执行更新
                .setDbDir(new File("\"/cc_sdcard\""))
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // 开启WAL
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    //数据库版本更新时调用
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                    }
                });
        // x.getDb returns the manager for this configuration; it runs the open listener above,
        // which turns on write-ahead logging.
        db = x.getDb(dbConfig);
        try {
            // Deleting by class with no condition removes every row of that entity's table.
            db.delete(PositionEntity.class);
        } catch (DbException e) {
            // A failed delete is only printed, so the logout still completes in the UI even when
            // position data remains.
            e.printStackTrace();
        }
    }

    @Override
    protected void bindView(View contentView) {
        // Binds the fields and click handlers to the given content view using the same generated
        // binder as onCreateView.
        ButterKnife.bind(this, contentView);
    }
}
