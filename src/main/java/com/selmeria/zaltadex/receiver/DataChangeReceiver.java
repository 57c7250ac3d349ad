/*
 * Keeps four daily task counters (new user, blue card, old user, good price), storing each under
 * its own FlyDaoManager key and posting the remaining count through EventBus. Each custom action
 * calls an init method that cancels all running timers through the handler and reloads the counter
 * if it was stored today. If the user qualifies and the counter is still within its limit, the
 * init method asks the handler to start that task's timer. Each tick adds one while
 * FlyerApplication.isActive is true, and reaching the limit stores 10000 and cancels every timer.
 */
package com.selmeria.zaltadex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.dao.FlyLocalData;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.TaskTimer;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.utils.FlyCountDownTimer;
import com.selmeria.zaltadex.utils.tools.DateUtil;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * 日期改变在每天零时发送日期广播
 */
public class DataChangeReceiver extends BroadcastReceiver
{
    /**
     * Each timer is created on its first start and reused after that, and handler message 0
     * cancels all four together.
     */
    FlyCountDownTimer flyNewUserTimer = null;
    FlyCountDownTimer flyBlueCardTimer = null;
    FlyCountDownTimer flyOldUserTimer = null;
    FlyCountDownTimer flyGoodPriceTimer = null;

    //蓝卡每日任务
    public static final int BLUE_CARD_END_TIME = 10*60;
    //新用户每日任务
    public static final int NEW_USER_END_TIME = 10*60;
    //老用户每日任务
    public static final int OLD_USER_END_TIME = 5*60;
    //查看好价任务
    public static final int GOOD_PRICE_END_TIME = 10*60;
    /**
     * In-memory counters, one per task, each raised by one per counted tick. The limits are 600
     * (10*60) for blue card, new user and good price, and 300 (5*60) for old user.
     */
    private int newUserTime =0;
    private int oldUserTime =0;
    private int blueCardTime =0;
    private int goodPriceTime = 0;
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Every branch below is chosen by the action, so a broadcast without one is dropped.
        if (intent==null||intent.getAction()==null)
        {
            return;
        }
        // Writing 0 to storage as well as to memory means the init methods start counting from 0
        // on the new day.
        if (TextUtils.equals(intent.getAction(),Intent.ACTION_DATE_CHANGED))
        {
            newUserTime = 0;
            blueCardTime = 0;
            oldUserTime = 0;
            goodPriceTime =0;
            FlyDaoManager.addData("key_task_new_user_time" ,String.valueOf(newUserTime));
            FlyDaoManager.addData("key_task_blue_card_time" ,String.valueOf(blueCardTime));
            FlyDaoManager.addData("key_task_old_user_time" ,String.valueOf(oldUserTime));
            FlyDaoManager.addData("key_task_good_price_time" ,String.valueOf(goodPriceTime));
        }
        else if (TextUtils.equals(intent.getAction(),"com.selmeria.zaltadex.new_user_time"))
        {
            initUserTime();
        }
        else if (TextUtils.equals(intent.getAction(),"com.selmeria.zaltadex.blue_card_time"))
        {
            initBlueTime();
        }
        else if (TextUtils.equals(intent.getAction(),"com.selmeria.zaltadex.old_user_time"))
        {
            initOldUserTime();
        }
        else if (TextUtils.equals(intent.getAction(),"com.selmeria.zaltadex.good_price_time"))
        {
            initGoodPriceTime();
        }
        else
        {
            // Any other action is handled by message -1, which zeroes memory and storage the same
            // way as the date-change branch.
            handler.sendEmptyMessage(-1);
        }
    }


    /**
     * 初始化新用户时间
     */
    private void initUserTime()
    {
        // Message 0 is queued ahead of any start message, so all four timers are cancelled before
        // this task's timer starts. Starting one task therefore stops the other three.
        handler.sendEmptyMessage(0);
        UserBean userBean = UserManager.getUserInfo();
        // Only newly registered users get this task. For anyone else the timers stay cancelled
        // after message 0.
        if (userBean!=null&&userBean.isNewRegistUser())
        {
            FlyLocalData localData = FlyDaoManager.load("key_task_new_user_time");
            if (localData!=null)
            {
                // A stored value from an earlier date counts as 0. A same-day value is parsed
                // back, and if parsing fails the catch keeps the current in-memory count. With
                // nothing stored, the in-memory count is used as it is.
                if (!(DateUtil.isSameDate(new Date(localData.getChangeTime()), new Date(System.currentTimeMillis()))))
                {
                    newUserTime = 0;
                }
                else
                {
                    try
                    {
                        newUserTime = Integer.valueOf(localData.getData());
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
            // A finished task was stored as 10000, so reloading it on the same day gives 10000 >
            // 600 and no timer starts. A stored 250 resumes counting from 250.
            if (newUserTime<=NEW_USER_END_TIME)
            {
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * 初始化查看好价时间
     */
    private void initGoodPriceTime()
    {
        handler.sendEmptyMessage(0);
        UserBean userBean = UserManager.getUserInfo();
        // Runs only for users outside the new user group.
        if (userBean!=null&&!userBean.isNewUserGroup())
        {
            FlyLocalData localData = FlyDaoManager.load("key_task_good_price_time");
            if (localData!=null)
            {
                // Uses the same same-day reload rule as initUserTime.
                if (!(DateUtil.isSameDate(new Date(localData.getChangeTime()), new Date(System.currentTimeMillis()))))
                {
                    goodPriceTime = 0;
                }
                else
                {
                    try
                    {
                        goodPriceTime = Integer.valueOf(localData.getData());
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
            // A stored 10000 (task finished) exceeds 600, so no timer starts.
            if (goodPriceTime<=GOOD_PRICE_END_TIME)
            {
                handler.sendEmptyMessage(4);
            }
        }
    }

    /**
     * 初始化老用户时间
     */
    private void initOldUserTime()
    {
        handler.sendEmptyMessage(0);
        UserBean userBean = UserManager.getUserInfo();
        // Runs for users who are in the new user group or are newly registered.
        if (userBean!=null&&(userBean.isNewUserGroup()||userBean.isNewRegistUser()))
        {
            FlyLocalData localData = FlyDaoManager.load("key_task_old_user_time");
            if (localData!=null)
            {
                if (!(DateUtil.isSameDate(new Date(localData.getChangeTime()), new Date(System.currentTimeMillis()))))
                {
                    oldUserTime = 0;
                }
                else
                {
                    try
                    {
                        oldUserTime = Integer.valueOf(localData.getData());
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
            // The limit here is 300, so a finished value of 10000 keeps the timer stopped.
            if (oldUserTime<=OLD_USER_END_TIME)
            {
                handler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * 初始化蓝卡任务时间
     */
    private void initBlueTime()
    {
        handler.sendEmptyMessage(0);
        UserBean userBean = UserManager.getUserInfo();
        // Only blue-card users get this task.
        if (userBean!=null&&userBean.isBlueCard())
        {
            FlyLocalData localData = FlyDaoManager.load("key_task_blue_card_time");
            if (localData!=null)
            {
                if (!(DateUtil.isSameDate(new Date(localData.getChangeTime()), new Date(System.currentTimeMillis()))))
                {
                    blueCardTime = 0;
                }
                else
                {
                    try
                    {
                        blueCardTime = Integer.valueOf(localData.getData());
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
            // Same rule as the other tasks, with a 600 limit.
            if (blueCardTime<=BLUE_CARD_END_TIME)
            {
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * 蓝卡时间开始记时
     */
    private void startBlueCardTimer()
    {
        if (flyBlueCardTimer==null)
        {
            // The arguments are 86,400,000 (one day in milliseconds) and 1000. The task itself
            // ends through the limit check in onTick.
            flyBlueCardTimer = new FlyCountDownTimer(24*60*60*1000,1000)
            {
                @Override
                public void onTick(long millisUntilFinished)
                {
                    super.onTick(millisUntilFinished);
                    // Counting only advances while the app is active. The remaining count 600
                    // minus the counter is posted, e.g. 599 after the first counted tick from 0.
                    if (FlyerApplication.isActive)
                    {
                        blueCardTime++;
                        FlyDaoManager.addData("key_task_blue_card_time" ,String.valueOf(blueCardTime));
                        EventBus.getDefault().post(new TaskTimer(BLUE_CARD_END_TIME-blueCardTime).bulidBlueCard());
                    }
                    // This check runs on every tick, even when the app is inactive. At the limit,
                    // message 0 cancels all four timers and 10000 is stored, so later init calls
                    // that day treat the task as done. The in-memory counter keeps its own value.
                    if (blueCardTime>=BLUE_CARD_END_TIME)
                    {
                        handler.sendEmptyMessage(0);
                        FlyDaoManager.addData("key_task_blue_card_time" ,String.valueOf(10000));
                    }
                }
            };
            flyBlueCardTimer.start();
        }
        else
        {
            // A timer that already exists is started again on the same object.
            flyBlueCardTimer.start();
        }
    }

    /**
     * 老用户时间开始记时
     */
    private void startOldUserTimer()
    {
        if (flyOldUserTimer==null)
        {
            flyOldUserTimer = new FlyCountDownTimer(24*60*60*1000,1000)
            {
                @Override
                public void onTick(long millisUntilFinished)
                {
                    super.onTick(millisUntilFinished);
                    // The remaining count posted here is 300 minus the counter.
                    if (FlyerApplication.isActive)
                    {
                        oldUserTime++;
                        FlyDaoManager.addData("key_task_old_user_time" ,String.valueOf(oldUserTime));
                        EventBus.getDefault().post(new TaskTimer(OLD_USER_END_TIME-oldUserTime).bulidOldUser());
                    }
                    // At 300, message 0 cancels all timers and 10000 is stored as the finished
                    // marker.
                    if (oldUserTime>=OLD_USER_END_TIME)
                    {
                        handler.sendEmptyMessage(0);
                        FlyDaoManager.addData("key_task_old_user_time" ,String.valueOf(10000));
                    }
                }
            };
            flyOldUserTimer.start();
        }
        else
        {
            flyOldUserTimer.start();
        }
    }

    /**
     * 新用户时间开始记时
     */
    private void startNewUserTimer()
    {
        if (flyNewUserTimer==null)
        {
            flyNewUserTimer = new FlyCountDownTimer(24*60*60*1000,1000)
            {
                @Override
                public void onTick(long millisUntilFinished)
                {
                    super.onTick(millisUntilFinished);
                    // The remaining count posted here is 600 minus the counter.
                    if (FlyerApplication.isActive)
                    {
                        newUserTime++;
                        FlyDaoManager.addData("key_task_new_user_time" ,String.valueOf(newUserTime));
                        EventBus.getDefault().post(new TaskTimer(NEW_USER_END_TIME-newUserTime).bulidNewUser());
                    }
                    // At 600, message 0 cancels all timers and 10000 marks the task done for the
                    // day.
                    if (newUserTime>=NEW_USER_END_TIME)
                    {
                        handler.sendEmptyMessage(0);
                        FlyDaoManager.addData("key_task_new_user_time" ,String.valueOf(10000));
                    }
                }
            };
            flyNewUserTimer.start();
        }
        else
        {
            flyNewUserTimer.start();
        }
    }

    /**
     * 浏览好价时间开始记时
     */
    private void startGoodPriceTimer()
    {
        if (flyGoodPriceTimer==null)
        {
            flyGoodPriceTimer = new FlyCountDownTimer(24*60*60*1000,1000)
            {
                @Override
                public void onTick(long millisUntilFinished)
                {
                    super.onTick(millisUntilFinished);
                    // The remaining count posted here is 600 minus the counter.
                    if (FlyerApplication.isActive)
                    {
                        goodPriceTime++;
                        FlyDaoManager.addData("key_task_good_price_time" ,String.valueOf(goodPriceTime));
                        EventBus.getDefault().post(new TaskTimer(GOOD_PRICE_END_TIME-goodPriceTime).bulidGoodPrice());
                    }
                    // At 600, message 0 cancels all timers and 10000 is stored so the same-day
                    // reload skips this task.
                    if (goodPriceTime>=GOOD_PRICE_END_TIME)
                    {
                        handler.sendEmptyMessage(0);
                        FlyDaoManager.addData("key_task_good_price_time" ,String.valueOf(10000));
                    }
                }
            };
            flyGoodPriceTimer.start();
        }
        else
        {
            flyGoodPriceTimer.start();
        }
    }


    /**
     * Messages 1 to 4 start the new user, blue card, old user and good price timers, -1 zeroes all
     * counters, and 0 or any other value cancels every timer. Handler() with no arguments uses the
     * looper of the thread that creates the receiver, so the timers start and counters reset
     * there.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what==1)
            {
                startNewUserTimer();
            }
            else if (msg.what==2)
            {
                startBlueCardTimer();
            }
            else if (msg.what==3)
            {
                startOldUserTimer();
            }
            else if (msg.what==4)
            {
                startGoodPriceTimer();
            }
            else if (msg.what==-1)
            {
                // Same reset as the date-change branch, applied to both memory and storage.
                newUserTime = 0;
                blueCardTime = 0;
                oldUserTime = 0;
                goodPriceTime = 0;
                FlyDaoManager.addData("key_task_new_user_time" ,String.valueOf(newUserTime));
                FlyDaoManager.addData("key_task_blue_card_time" ,String.valueOf(blueCardTime));
                FlyDaoManager.addData("key_task_old_user_time" ,String.valueOf(oldUserTime));
                FlyDaoManager.addData("key_task_good_price_time" ,String.valueOf(goodPriceTime));
            }
            else
            {
                // Each timer stays null until its first start, hence the null checks.
                if (flyNewUserTimer!=null)
                {
                    flyNewUserTimer.cancel();
                }
                if (flyBlueCardTimer!=null)
                {
                    flyBlueCardTimer.cancel();
                }
                if (flyOldUserTimer!=null)
                {
                    flyOldUserTimer.cancel();
                }
                if (flyGoodPriceTimer!=null)
                {
                    flyGoodPriceTimer.cancel();
                }
            }
        }
    };
}
