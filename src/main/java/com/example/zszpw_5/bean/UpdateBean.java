/*
 * Carries version-update details as six private strings with getters and setters, and toString
 * prints all six on one bracketed line. The version code is a string like the version name, so any
 * numeric comparison must parse it first.
 */
package com.example.zszpw_5.bean;

/**
 * 版本更新的bean类.@ClassName: UpdateBean
 * 
 */
public class UpdateBean {
    private String apkName;
    public  void  setApkName(String apkName){
        this.apkName=apkName;
    }
    public String getApkName() {
      return  apkName;
    };
    private String appName;
    public String getAppName() {
        return appName;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }
    private String VerName;

    public String getVerName() {
        return VerName;
    }

    public void setVerName(String verName) {
        VerName = verName;
    }

    private String VerCode;

    public String getVerCode() {
        return VerCode;
    }

    public void setVerCode(String verCode) {
        VerCode = verCode;
    }

    private String content_ch;

    public String getContent_ch() {
        return content_ch;
    }

    public void setContent_ch(String content_ch) {
        this.content_ch = content_ch;
    }

    private String content_en;

    public String getContent_en() {
        return content_en;
    }

    public void setContent_en(String content_en) {
        this.content_en = content_en;
    }

    @Override
    public String toString() {
        // Unset fields print as "null"; for example, a bean with only appName set to "X" gives
        // "UpdateBean [appName=X, apkName=null, VerName=null, ...]".
        return "UpdateBean [appName=" + appName + ", apkName=" + apkName + ", VerName=" + VerName + ", VerCode=" + VerCode + ", content_ch=" + content_ch + ", content_en=" + content_en + "]";
    }

}
