/*
 * Exposes Android helpers to Flutter over the "AppPlugin" method channel: WX SDK checks and
 * registration, launching other apps and settings screens, installed-app checks and navigation bar
 * styling. Engine attachment supplies the application context used for intents and package
 * queries. Activity attachment supplies mActivity, which the window and task methods need; while
 * it is null those calls do nothing but still report success. regToWx keeps at most one refresh
 * receiver, unregistering it on re-registration and on engine detach. getWxOpenData hands over
 * WXEntryActivity.messageExt once and then clears it.
 */
package com.galvovex.product

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowInsetsController
import androidx.annotation.NonNull

import com.galvovex.product.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.Result

class AppPlugin:
    MethodChannel.MethodCallHandler,
    FlutterPlugin,
    ActivityAware
    {

        // Set in onAttachedToEngine and cleared in onDetachedFromEngine; uses go through ?., so
        // work that needs it is skipped while it is null.
        private var applicationContext: Context? =null

        // Holds the receiver registered by regToWx so it can be unregistered before a replacement
        // is registered, or when the engine detaches.
        private var wxRefreshReceiver: BroadcastReceiver? = null

        lateinit var channel: MethodChannel
        // Assigned only in onAttachedToActivity; the navigation bar and task methods act on its
        // window or task.
        var mActivity: Activity? = null

        override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
            onAttachedToEngine(flutterPluginBinding.applicationContext, flutterPluginBinding.binaryMessenger)
        }


        // The context is stored before the handler is set, so any call arriving through the
        // channel already finds it.
        private fun onAttachedToEngine(applicationContext: Context, messenger: BinaryMessenger) {
            this.applicationContext = applicationContext
            this.channel = MethodChannel(messenger, "AppPlugin")
            this.channel.setMethodCallHandler(this)
        }

        override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: Result) {
            if (call.method == "getUDID") {
                val udid = this.getUDID()
                if (udid != "") {
                    result.success(udid)
                } else {
                    result.error("UNAVAILABLE", "UDID not available.", null)
                }
            } else if (call.method == "getWxOpenData") {
                // Returns the stored value and then clears it, so a second call answers null until
                // WXEntryActivity sets a new value.
                result.success(WXEntryActivity.messageExt)
                WXEntryActivity.messageExt = null
            } else if (call.method == "openNotificationSetting") {
                Log.d("openNotificationSetting", "openNotificationSetting")
                openNotificationSetting();
                result.success("")
            } else if (call.method == "isWXAppInstalled") {
                Log.d("isWXAppInstalled", "isWXAppInstalled")

                // A missing WX_APP_ID becomes the text "null" through toString. A fresh API object
                // is created on each call and is not kept.
                val wxAppId = call.argument<Any>("WX_APP_ID").toString()
                val wxApi = WXAPIFactory.createWXAPI(this.applicationContext, wxAppId, true)
                val intallSuc =  wxApi.isWXAppInstalled

                result.success(intallSuc)
            } else if (call.method == "regToWx") {
                val wxAppId = call.argument<Any>("WX_APP_ID").toString()
                val wxApi = WXAPIFactory.createWXAPI(this.applicationContext, wxAppId, true)
                wxApi.registerApp(wxAppId)

                // 微信刷新时重新注册
                wxRefreshReceiver?.let { applicationContext?.unregisterReceiver(it) }
                // Clearing the field right after unregistering means the old receiver cannot be
                // unregistered a second time if the registration below does not happen.
                wxRefreshReceiver = null
                // `also` stores the new receiver before registerReceiver runs. On each refresh
                // broadcast, it registers the same app id again with the wxApi captured from this
                // call.
                applicationContext?.registerReceiver(object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                        wxApi.registerApp(wxAppId)
                    }
                }.also { wxRefreshReceiver = it }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))

                result.success(true)
            } else if (call.method == "isClientValid") {
                val validable = this.isClientValid( call.argument<Any>("platName").toString());

                result.success(validable)
            } else if (call.method == "externalLinkOpenApp") {
                // The value is used as a package name. getLaunchIntentForPackage returns null when
                // that package has no launchable activity, and the caller then gets false.
                val packNameAndClazzNamePack = call.argument<Any>("appName").toString()

                this.applicationContext?.apply {
                    val launchIntent = packageManager.getLaunchIntentForPackage(packNameAndClazzNamePack)
                    if(launchIntent != null){
                        startActivity(launchIntent)
                        result.success(true)
                    }else{
                        result.success(false)
                    }
                }

            } else if (call.method == "goSettingFloatWindow") { //设置 app的悬浮窗权限
                val intent =  Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                // The package: URI points the overlay-permission screen at this app.
                // FLAG_ACTIVITY_NEW_TASK is required because the start comes from an application
                // context rather than an activity.
                intent.setData(Uri.parse("package:${applicationContext?.packageName}"))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                applicationContext?.startActivity(intent)
                result.success(true)
            } else if (call.method  == "setBlackNavigationBar") {  //设置底部导航栏颜色
                setBlackNavigationBar();
                result.success(true)
            } else if (call.method  == "restoreDefaultNavigationBar") {//恢复底部导航栏颜色
                restoreDefaultNavigationBar();
                result.success(true)
            } else if (call.method  == "finishAndRemoveTask") {  //android功能
              // With no attached activity, mActivity?. skips the call, yet true is still returned.
              this.mActivity?.finishAndRemoveTask();
              result.success(true)
            } else if (call.method  == "moveTaskToBack") {
              this.mActivity?.moveTaskToBack(true);
              result.success(true)
            }
            else {
                result.notImplemented()
            }
        }

        // The receiver is unregistered while applicationContext is still set, because the context
        // is cleared just after.
        override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
            wxRefreshReceiver?.let { applicationContext?.unregisterReceiver(it) }
            wxRefreshReceiver = null
            applicationContext = null
            channel.setMethodCallHandler(null)
        }

        private fun getUDID(): String {
            return "";
        }

        // 打开系统的通知页面
        private fun openNotificationSetting(){
            val intent = Intent()
            try {
                // The same intent object is built here for the per-app notification screen and
                // reused by the catch block, which only changes its action, data and extras.
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS;
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, applicationContext?.packageName);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, applicationContext?.applicationInfo?.uid)

                intent.putExtra("app_package", applicationContext?.packageName)
                intent.putExtra("app_uid", applicationContext?.applicationInfo?.uid)

                applicationContext?.startActivity(intent)
            } catch (e: java.lang.Exception) {
                // startActivity throws ActivityNotFoundException when no screen handles the
                // intent. That failure lands here, and the app details screen opens instead,
                // addressed by the package URI.
                e.printStackTrace();
                // 出现异常则跳转到应用设置界面
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

                intent.putExtra("package",applicationContext?.packageName)
                intent.data = Uri.fromParts("package", applicationContext?.packageName, null)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                applicationContext?.startActivity(intent)
            }
        }

        fun isClientValid(platName: String?): Boolean {
            // Maps a platform name to candidate package names and returns true if any of them is
            // installed. Unknown names and a missing context give false. For example, "qZone" maps
            // to the same package as "qq", so both names give the same answer.
            val packageManager: PackageManager? = applicationContext?.packageManager
            if (packageManager == null) return false

            val packageInfoList: List<String>
            when (platName) {
                "weChatFavorites"-> {//微信收藏
                    packageInfoList = listOf("com.tencent.mm")
                }
                "twitter" -> {
                    packageInfoList = listOf("com.twitter.android")
                }
                "wechatSession" -> {//微信好友
                    packageInfoList = listOf("com.tencent.mm")
                }
                "wechatTimeline" -> {//微信朋友圈
                    packageInfoList = listOf("com.tencent.mm")
                }
                "wechatSeries" -> {//微信系列
                    packageInfoList = listOf("com.tencent.mm")
                }
                "qq" -> {//QQ
                    packageInfoList = listOf("com.tencent.mobileqq")
                }
                "sina" -> {//微博
                    packageInfoList = listOf("com.sina.weibo")
                }
                "qZone" -> {//QQ空间
                    packageInfoList = listOf("com.tencent.mobileqq")
                }
                "dingding" -> {//钉钉
                    packageInfoList = listOf("com.alibaba.android.rimet")
                }
                "facebook"-> {//facebook
                    packageInfoList = listOf("com.facebook.katana")
                }
                else -> return false;
            }

            if (packageInfoList.isNotEmpty()) {
                // getPackageInfo throws NameNotFoundException for an absent package, so the loop
                // moves to the next candidate, and the first package found returns true. Each list
                // currently holds one entry.
                second@ for (packageName in packageInfoList) {
                    try {
                        packageManager.getPackageInfo(packageName, 0)
                        return true;
                    } catch (e: PackageManager.NameNotFoundException) {
                        continue@second;
                    }
                }
            }
            return false;
        }

        // Only this callback assigns mActivity. The config-change and detach callbacks leave it as
        // it was.
        override fun onAttachedToActivity(binding: ActivityPluginBinding) {
          this.mActivity = binding.activity
        }

        override fun onDetachedFromActivityForConfigChanges() {

        }

        override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        }

        override fun onDetachedFromActivity() {

        }

        /** 设置底部导航的背景
         */
        private fun setBlackNavigationBar() {
          // 设置底部导航栏颜色为黑色
          this.mActivity?.window?.navigationBarColor = 0xff00000f.toInt()
          // 将导航栏图标设置为浅色
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              val decorView = this.mActivity?.window?.decorView
              // Clears the light-navigation flag from the existing flags so other system UI flags
              // stay set. That flag exists from API 26.
              decorView?.systemUiVisibility = decorView?.systemUiVisibility?.let { it and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv() } ?: 0
          }

            // From Android R the insets controller appearance is set as well, so both mechanisms
            // request light navigation icons.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val insetsController = this.mActivity?.window?.insetsController
                // setSystemBarsAppearance(appearance, mask) changes only the bits in the mask.
                // Passing 0 as the appearance clears APPEARANCE_LIGHT_NAVIGATION_BARS and leaves
                // every other appearance bit as it was.
                insetsController?.setSystemBarsAppearance(
                    0,
                    WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                )
            }
        }

        // Reverses setBlackNavigationBar: it sets a different bar color, turns the
        // light-navigation flag back on, and on API 30+ sets the light-bars appearance bit. Here
        // the appearance argument equals the mask, which sets that one bit.
        private fun restoreDefaultNavigationBar() {
          this.mActivity?.window?.navigationBarColor = 0xFFFFFFFF.toInt()

          // 设置底部导航栏图标颜色为深色
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Sets only the light-navigation bit and keeps all other system UI flags.
            mActivity?.window?.decorView?.systemUiVisibility = this.mActivity?.window?.decorView?.systemUiVisibility?.let { it or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR } ?: View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
          }
          // If decorView or insetsController is unavailable, the ?. chains skip the update quietly
          // rather than throwing.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
              this.mActivity?.window?.insetsController?.setSystemBarsAppearance(
                  WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                  WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
              )
          }
        }
    }
