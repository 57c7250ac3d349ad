/*
 * Push-notification settings screen: six switches show and change per-category flags held in
 * static fields on FlyerApplication. onCreate binds the views and copies each _um flag into its
 * switch. Only after that does it register this activity as the checked-change listener.
 * onCheckedChanged then updates, for the toggled category, the MobPush tags, both the plain and
 * the _um static flags, and, for the dynamic, private-message and sign categories, a server
 * setting sent through UserInfoManager.
 */
package com.selmeria.zaltadex.ui.activity.system;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.view.ToolBar;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.mob.pushsdk.MobPush;

public class SettingPushActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    ToolBar toolBar;
    /**
     * Four categories have a Switch plus a LinearLayout row around it; the dynamic and
     * private-message switches have no row field.
     */
    Switch swPushHotel;
    LinearLayout settingPushHotel;
    Switch swPushFly;
    LinearLayout settingPushFly;
    Switch swPushCard;
    LinearLayout settingPushCard;
    Switch swPushSign;
    LinearLayout settingPushSign;
    Switch swPushDynamic;
    Switch swPushPrivateMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_push);
        toolBar = (ToolBar) findViewById(R.id.tool_bar);

        swPushHotel = (Switch) findViewById(R.id.sw_push_hotel);
        settingPushHotel = (LinearLayout) findViewById(R.id.setting_push_hotel);

        swPushFly = (Switch) findViewById(R.id.sw_push_fly);
        settingPushFly = (LinearLayout) findViewById(R.id.setting_push_fly);

        swPushCard = (Switch) findViewById(R.id.sw_push_card);
        settingPushCard = (LinearLayout) findViewById(R.id.setting_push_card);

        swPushSign = (Switch) findViewById(R.id.sw_push_sign);
        settingPushSign = (LinearLayout) findViewById(R.id.setting_push_sign);

        swPushDynamic = (Switch) findViewById(R.id.sw_push_dynamic);

        swPushPrivateMessage = (Switch) findViewById(R.id.sw_push_private_message);

        toolBar.setLeftClickListener(view -> finish());

        // Switch states come from the _um copies, which onCheckedChanged updates along with the
        // plain flags, so reopening the screen shows the last choice made here.
        swPushHotel.setChecked(FlyerApplication.isHotelPush_um);
        swPushFly.setChecked(FlyerApplication.isFlyPush_um);
        swPushCard.setChecked(FlyerApplication.isCardPush_um);
        swPushSign.setChecked(FlyerApplication.isSignPush_um);

        swPushPrivateMessage.setChecked(FlyerApplication.isMessagePush_um);

        swPushDynamic.setChecked(FlyerApplication.isDynamicPush_um);

        // Listeners are attached after the setChecked calls above; if they were registered
        // earlier, setChecked would invoke onCheckedChanged and resend tags and server requests
        // for unchanged values.
        swPushHotel.setOnCheckedChangeListener(this);
        settingPushHotel.setOnClickListener(this);
        swPushFly.setOnCheckedChangeListener(this);
        settingPushFly.setOnClickListener(this);
        swPushCard.setOnCheckedChangeListener(this);
        settingPushCard.setOnClickListener(this);
        swPushSign.setOnCheckedChangeListener(this);
        settingPushSign.setOnClickListener(this);

        swPushDynamic.setOnCheckedChangeListener(this);
        swPushPrivateMessage.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Dispatches on the view id; any id not listed here is ignored.
        switch (compoundButton.getId()) {

            // Card, flight and hotel use a yes/no tag pair: turning on adds the _yes tag and
            // deletes the _no tag, and turning off does the reverse, so the device keeps one of
            // the pair; none of these three calls the server.
            case R.id.sw_push_card:
                if (isChecked) {
                    MobPush.addTags(new String[]{"push_credictselection_yes"});
                    MobPush.deleteTags(new String[]{"push_credictselection_no"});
                } else {
                    MobPush.addTags(new String[]{"push_credictselection_no"});
                    MobPush.deleteTags(new String[]{"push_credictselection_yes"});
                }
                FlyerApplication.isCardPush = isChecked;
                FlyerApplication.isCardPush_um = isChecked;
                break;
            // Dynamic reminders use a single tag, present when on and absent when off, with no _no
            // counterpart.
            case R.id.sw_push_dynamic:
                if (!isChecked) {
                    MobPush.deleteTags(new String[]{"push_dynamicremind"});
                } else {
                    MobPush.addTags(new String[]{"push_dynamicremind"});

                }
                // The plain flag is set before the call below, which passes it as the new server
                // value; the success callback ignores the response.
                FlyerApplication.isDynamicPush = isChecked;
                FlyerApplication.isDynamicPush_um = isChecked;
                UserInfoManager.getInstance().changeAppDynamicNotify(FlyerApplication.isDynamicPush, new StringCallback() {
                    @Override
                    public void flySuccess(String value) {

                    }
                });
                break;

            // Same pair scheme as the card branch, except that the delete comes before the add
            // when turning on; the resulting tags are the same.
            case R.id.sw_push_fly:
                if (isChecked) {
                    MobPush.deleteTags(new String[]{"push_flightselection_no"});
                    MobPush.addTags(new String[]{"push_flightselection_yes"});
                } else {
                    MobPush.addTags(new String[]{"push_flightselection_no"});
                    MobPush.deleteTags(new String[]{"push_flightselection_yes"});
                }
                FlyerApplication.isFlyPush = isChecked;
                FlyerApplication.isFlyPush_um = isChecked;
                break;

            // Mirrors the flight branch with the hotel tag pair.
            case R.id.sw_push_hotel:
                if (isChecked) {
                    MobPush.deleteTags(new String[]{"push_hotelselection_no"});
                    MobPush.addTags(new String[]{"push_hotelselection_yes"});
                } else {
                    MobPush.addTags(new String[]{"push_hotelselection_no"});
                    MobPush.deleteTags(new String[]{"push_hotelselection_yes"});
                }
                FlyerApplication.isHotelPush = isChecked;
                FlyerApplication.isHotelPush_um = isChecked;
                break;

            // Private messages swap a tag and its _no tag like the pair cases, and also report the
            // new value to the server like the dynamic case.
            case R.id.sw_push_private_message:
                if (!isChecked) {
                    MobPush.deleteTags(new String[]{"push_messageremind"});
                    MobPush.addTags(new String[]{"push_messageremind_no"});
                } else {
                    MobPush.addTags(new String[]{"push_messageremind"});
                    MobPush.deleteTags(new String[]{"push_messageremind_no"});
                    // Only turning messages on stores push_tips_close as true and commits it
                    // immediately; turning them off leaves that preference unchanged.
                    SharedPreferencesString.getInstances().savaToBoolean("push_tips_close", true);
                    SharedPreferencesString.getInstances().commit();
                }
                FlyerApplication.isMessagePush = isChecked;
                FlyerApplication.isMessagePush_um = isChecked;
                UserInfoManager.getInstance().changeAppMessageNotify(FlyerApplication.isMessagePush, new StringCallback() {
                    @Override
                    public void flySuccess(String value) {

                    }
                });
                break;

            // Sign-in reminders follow the private-message pattern: the tag and its _no tag are
            // swapped, both flags are set, and then changeAppSignNotify sends the new value.
            case R.id.sw_push_sign:
                if (!isChecked) {
                    MobPush.deleteTags(new String[]{"push_signinremind"});
                    MobPush.addTags(new String[]{"push_signinremind_no"});
                } else {
                    MobPush.addTags(new String[]{"push_signinremind"});
                    MobPush.deleteTags(new String[]{"push_signinremind_no"});
                }
                FlyerApplication.isSignPush = isChecked;
                FlyerApplication.isSignPush_um = isChecked;
                UserInfoManager.getInstance().changeAppSignNotify(FlyerApplication.isSignPush, new StringCallback() {
                    @Override
                    public void flySuccess(String value) {

                    }
                });
                break;
        }


    }
}
