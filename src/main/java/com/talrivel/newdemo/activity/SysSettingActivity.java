/*
 * Runs the settings screen. initView attaches the presenter, builds the clear-cache and logout
 * popups, copies the stored wifi preference into the switch, shows the installed version and asks
 * the presenter for the server version. showDataSuccess compares the two versions; when the server
 * version is newer it keeps the description and download URL and sets isUpdate, so the update row
 * opens an UpdateDialog whose callback goes through againApplyPermissions to UpdateService.
 * initData measures the internal cache directory into files, which onClearClick later deletes.
 * onExitClick resets the stored login state, posts two EventBus events and closes the screen.
 */
package com.talrivel.newdemo.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.app.DemoApplication;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.VersionCheckContract;
import com.talrivel.newdemo.entity.LoginEvent;
import com.talrivel.newdemo.entity.VersionCheckEntity;
import com.talrivel.newdemo.presenter.VersionCheckPresenter;
import com.talrivel.newdemo.service.UpdateService;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.FileUtil;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.VersionUtils;
import com.talrivel.newdemo.widget.ClearCachePop;
import com.talrivel.newdemo.widget.ExitLoginPop;
import com.talrivel.newdemo.widget.UpdateDialog;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 设置
 *
 */
public class SysSettingActivity extends BaseActivity<VersionCheckPresenter, VersionCheckEntity> implements EasyPermissions.PermissionCallbacks, VersionCheckContract.View, ClearCachePop.OnClearCacheListener, ExitLoginPop.OnExitClickListener {

    @BindView(R.id.sys_only_wifi_switch)
    CheckBox sysOnlyWifiSwitch;
    @BindView(R.id.sys_sdcard_space)
    TextView sysSdcardSpace;
    @BindView(R.id.sys_out_login_btn)
    TextView outLogin;
    @BindView(R.id.version_dis)
    TextView versionDis;
    @BindView(R.id.local_versionNum)
    TextView localVersionNum;
    @BindView(R.id.has_new_apk)
    ImageView hasNewApk;
    /**
     * Assigned only in getPresenter. initView calls attachView on it, so getPresenter must have
     * run before initView or that call throws a NullPointerException.
     */
    private VersionCheckPresenter versionCheckPresenter;
    private ClearCachePop clearCachePop;
    /**
     * Cache directory captured in initData. onClearClick deletes its contents without looking it
     * up again.
     */
    private File files;
    private long cacheSize;
    private String formetFileSize;
    /**
     * Download URL from the last version response that reported a newer build. It is passed to
     * UpdateService as the downloadUrl extra.
     */
    private String updateUrl;
    private String anDepict;
    /**
     * True only after showDataSuccess finds a strictly newer server version. showLocalVersion
     * resets it, and while it is false a tap on the update row does nothing.
     */
    private boolean isUpdate;
    private ExitLoginPop exitLoginPop;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.activity_sys_setting);
    }

    @Override
    public VersionCheckPresenter getPresenter() {
        // Each call builds a fresh presenter and overwrites the field, so later code uses
        // whichever instance was created last.
        versionCheckPresenter = new VersionCheckPresenter(this);
        return versionCheckPresenter;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume so the logout button matches the current stored id.
        // USERDEFAULTID is the value onExitClick writes, and it hides the button.
        localUserId = PreferencesUtils.getInt(this, Constant.USERIDKEY);
        if (localUserId == Constant.USERDEFAULTID) {
            outLogin.setVisibility(View.GONE);
        } else {
            outLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        versionCheckPresenter.attachView(this, this);
        clearCachePop = new ClearCachePop(this);
        clearCachePop.setOnClearCacheListener(this);
        exitLoginPop = new ExitLoginPop(this);
        exitLoginPop.setOnExitClickListener(this);
        // The switch shows the inverse of the stored ONLY_WIFI flag: stored true leaves it
        // unchecked and stored false checks it. The click handler keeps the same inverse mapping.
        boolean OnlyWifi = PreferencesUtils.getBoolean(SysSettingActivity.this, Constant.ONLY_WIFI);
        if (OnlyWifi) {
            sysOnlyWifiSwitch.setChecked(false);
        } else {
            sysOnlyWifiSwitch.setChecked(true);
        }
        // Fills the version rows with the installed version before the check answers.
        // showDataSuccess changes them only when the server reports a newer build.
        showLocalVersion();

        // 检查App版本
        versionCheckPresenter.checkVersion();
    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void initData() {
        // Any exception while sizing or formatting is caught and ignored, and the size label keeps
        // whatever text the layout gave it.
        try {
            // 计算缓存的大小，精确到字节
            files = getCacheDir();
            cacheSize = FileUtil.getFolderSize(files);
            // 格式化缓存大小
            formetFileSize = FileUtil.FormetFileSize(cacheSize);
            // 显示缓存大小
            sysSdcardSpace.setText(formetFileSize);
        } catch (Exception e) {

        }
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_setting;
    }

    @OnClick({R.id.sys_setting_back, R.id.sys_clear_cache_btn, R.id.sys_about_btn, R.id.sys_out_login_btn, R.id.sys_only_wifi_switch, R.id.sys_apk_update, R.id.user_policy_btn, R.id.user_privacy_btn,
            R.id.loginout_account})
    public void onViewClicked(View view) {
        // Every id listed in @OnClick arrives here. The policy and privacy buttons open the same
        // ProtocolActivity, and only the privacy one adds isPrivacy=true.
        switch (view.getId()) {
            case R.id.loginout_account:// 注销账号
                LoginOutActivity.start(this);
                break;
            case R.id.sys_setting_back:
                finish();
                break;
            case R.id.user_policy_btn:
                startActivity(new Intent(this, ProtocolActivity.class));
                break;
            case R.id.user_privacy_btn:
                Intent intent = new Intent(this, ProtocolActivity.class);
                intent.putExtra("isPrivacy", true);
                startActivity(intent);
                break;
            case R.id.sys_about_btn://关于我们
                startActivity(SysAboutActivity.class);
                break;
            case R.id.sys_apk_update:
                // Acts only after a newer version was found. The dialog gets the stored
                // description and isMust "off", and its update callback starts the permission
                // check that leads to the download.
                if (isUpdate) {
                    UpdateDialog dialog = new UpdateDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("info", anDepict);
                    bundle.putString("isMust", "off");
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "UpdateDialog");
                    dialog.setOnUpdateListener(() -> againApplyPermissions());
                }
                break;
            case R.id.sys_clear_cache_btn://清除缓存
                clearCachePop.showPopupWindow();
                break;
            case R.id.sys_only_wifi_switch:
                // CheckBox toggles itself before the click listener runs, so isChecked is already
                // the new state. Checked stores ONLY_WIFI false and unchecked stores true, and the
                // setChecked calls restate the state just read.
                if (sysOnlyWifiSwitch.isChecked()) {
                    Log.i("zq", "6666");
                    PreferencesUtils.putBoolean(SysSettingActivity.this, Constant.ONLY_WIFI, false);
                    sysOnlyWifiSwitch.setChecked(true);
                } else {
                    Log.i("zq", "9999");
                    PreferencesUtils.putBoolean(SysSettingActivity.this, Constant.ONLY_WIFI, true);
                    sysOnlyWifiSwitch.setChecked(false);
                }
                break;
            case R.id.sys_out_login_btn:
                exitLoginPop.showPopupWindow();
                break;
            default:
                break;
        }
    }

    @Override
    public void showDataSuccess(VersionCheckEntity entity) {
        // Both sides go through VersionUtils.getVersionNum, and only a strictly greater server
        // number counts as an update. Equal or lower values fall to showLocalVersion, which also
        // clears any earlier isUpdate.
        if (VersionUtils.getVersionNum(entity.getEntity().getAnVersion()) > VersionUtils.getVersionNum(VersionUtils.getVersionName(this))) {
            anDepict = entity.getEntity().getAnDepict();
            updateUrl = entity.getEntity().getAnUrl();
            versionDis.setText("有新版本");
            // In the update case this row shows the server version instead of the installed one.
            localVersionNum.setText(entity.getEntity().getAnVersion());
            hasNewApk.setVisibility(View.VISIBLE);
            isUpdate = true;
        } else {
            showLocalVersion();
        }
    }

    /**
     * Restores the rows to the installed version name, hides the new-build marker and disables the
     * update row.
     */
    private void showLocalVersion() {
        versionDis.setText("当前版本");
        localVersionNum.setText(VersionUtils.getVersionName(this));
        hasNewApk.setVisibility(View.GONE);
        isUpdate = false;
    }

    @Override
    public void showDataError(String error) {
        showShortToast(error);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Reached through EasyPermissions after the request made in againApplyPermissions. It
        // starts the same download as the branch where permissions were already held.
        Intent intent = new Intent(this, UpdateService.class);
        intent.putExtra("downloadUrl", updateUrl);
        startService(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * On denial no download starts and nothing is shown, so the user can tap the update row again
     * to retry.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onClearClick() {
        // Deletes the directory measured in initData. The size label is blanked rather than
        // measured again, then the popup is closed.
        FileUtil.deleteFolderFile(files.getAbsolutePath(), true);
        sysSdcardSpace.setText("");
        clearCachePop.dismiss();
    }

    @Override
    public void onExitClick() {
        // Writing USERDEFAULTID is what makes onResume hide the logout button next time. The token
        // is cleared both in preferences and in the DemoApplication static field.
        PreferencesUtils.putInt(SysSettingActivity.this, Constant.USERIDKEY, Constant.USERDEFAULTID);
        PreferencesUtils.putString(SysSettingActivity.this, Constant.USER_LOGIN_TOKEN, "");
        DemoApplication.userLoginToken = "";
        // getExternalCacheDir returns null when external storage is unavailable, and in that case
        // this cleanup is skipped.
        File externalCacheDir = DemoApplication.getAppContext().getExternalCacheDir();
        if (externalCacheDir != null) {
            FileUtil.deleteFolderFile(externalCacheDir.getAbsolutePath(), false);
        }
        exitLoginPop.dismiss();
        // Posts a plain android.os.Message carrying what 27 and arg1 28, then a LoginEvent, to the
        // default EventBus. Both are posted before finish closes this screen.
        Message message = new Message();
        message.what = 27;
        message.arg1 = 28;
        EventBus.getDefault().post(message);
        EventBus.getDefault().post(new LoginEvent());
        finish();
    }

    private void againApplyPermissions() {
        // Asks for the two storage permissions and phone state under request code 1. If all three
        // are already held, the download starts at once; otherwise it starts in
        // onPermissionsGranted.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Intent intent = new Intent(this, UpdateService.class);
            intent.putExtra("downloadUrl", updateUrl);
            startService(intent);
        } else {
            EasyPermissions.requestPermissions(this, "需要开启您的下载功能,请打开权限", 1, perms);
        }
    }
}
