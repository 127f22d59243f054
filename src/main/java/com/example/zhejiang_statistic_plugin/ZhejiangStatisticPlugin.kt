/*
 * Bridges a Flutter method channel named "zhejiang_statistic_plugin" to the GsManager statistics
 * SDK. onAttachedToEngine must run first, because it creates the channel and stores the
 * application context that init later hands to GsManager. onMethodCall dispatches on the method
 * name. The three event methods read an "eventId" and a string map, wrap the map in a JSONObject
 * and forward both to the SDK. Every handled call answers success(null) except getPlatformVersion,
 * which returns the OS release string.
 */
package com.example.zhejiang_statistic_plugin

import android.content.Context
import android.os.Build

import com.getui.gs.ias.core.GsConfig
import com.getui.gs.sdk.GsManager

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

import org.json.JSONObject

/** ZhejiangStatisticPlugin */
class ZhejiangStatisticPlugin: FlutterPlugin, MethodCallHandler {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private lateinit var channel : MethodChannel;
  private  var fContext: Context? = null;
  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "zhejiang_statistic_plugin")
    channel.setMethodCallHandler(this)
    fContext = flutterPluginBinding.applicationContext
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == "getPlatformVersion") {
      result.success("Android ${Build.VERSION.RELEASE}")
    } else if(call.method == "init"){
      init()    //调用初始化注册
      result.success(null)
    }else if(call.method == "debugEnable"){
      setDebugEnable()
      result.success(null)
    }else if(call.method == "onEvent"){
      // toString turns a missing eventId into the text "null" instead of failing. The map is read
      // with !!, so a call without "map" throws NullPointerException before anything reaches the
      // SDK.
      val eventId = call.argument<Any>("eventId").toString()
      val map = call.argument<Map<String,String>>("map")!!
      onEvent(eventId,map.toMap())
      result.success(null)
    } else if (call.method == "onBeginEvent"){
      val eventId = call.argument<Any>("eventId").toString()
      val map = call.argument<Map<String,String>>("map")!!
      onBeginEvent(eventId,map.toMap())
      result.success(null)
    }else if(call.method == "onEndEvent"){
      val eventId = call.argument<Any>("eventId").toString()
      val map = call.argument<Map<String,String>>("map")!!
      onEndEvent(eventId,map.toMap())
      result.success(null)
    }
     else {
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Only the handler is removed here; fContext keeps the application context it was given.
    channel.setMethodCallHandler(null)
  }


 private fun setDebugEnable(){
  GsConfig.setDebugEnable(true);
 }

 private fun init(){
  GsManager.getInstance().init(fContext)
 }

 private fun onEvent(eventId: String,map: Map<String,String>){
   try{
    // Any exception from building the JSONObject or from the SDK call is caught and dropped, so
    // the Dart side has already been promised success regardless.
    val jsonObj = JSONObject(map)
    GsManager.getInstance().onEvent(eventId,jsonObj)
   }catch (e:Exception){

   }
 }
 private fun onBeginEvent(eventId: String,map: Map<String,String>){
  try{
   val jsonObj = JSONObject(map)
   GsManager.getInstance().onBeginEvent(eventId,jsonObj)
  }catch (e:Exception){

  }

 }

 private fun onEndEvent(eventId: String,map: Map<String,String>){
  try{
   val jsonObj = JSONObject(map)
   GsManager.getInstance().onEndEvent(eventId,jsonObj)
  }catch (e:Exception){
  }
 }
}
