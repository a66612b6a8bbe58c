/*
 * Sends form POST requests and multipart uploads through OkHttpUtils. The post and upload methods
 * add a "system_data" JSON string, read from SystemDataManage, to the caller's parameters. Callers
 * get the one shared instance through Instance() and pass a URL, an optional parameter map and a
 * Callback that receives the result. post2 refreshes the stored version before reading that JSON.
 * setBaseParameter builds its own JSON string from fixed values and device build fields and sends
 * nothing itself.
 */
package com.garnoza.county.base;

import android.graphics.BitmapFactory;
import android.os.Build;

import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.net.bean.SystemDataManage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api访问类
 */

public class ApiService {
    /**
     * Created on the first Instance() call. Instance() is synchronized, so two threads calling it
     * at the same time cannot create two objects.
     */
    private static ApiService apiService;

    private ApiService() {
    }


    public static synchronized ApiService Instance() {
        if(apiService == null) {
            apiService = new ApiService();
        }
        return apiService;
    }

    /**
     * 获取PostFormBuilder对象
     */

    public PostFormBuilder postForm() {
        // Returns a builder that already holds the system_data field, so the caller only adds the
        // url and other params, then builds and executes.
        return OkHttpUtils.post().addParams("system_data","");
    }


    public void post(String url, Map<String, String> params, Callback callback) {
        // A null map is replaced because system_data is put into it next; a non-null map passed in
        // is changed in place and keeps the system_data entry after the call.
        if(params == null) {
            params = new HashMap<String, String>();
        }

        String systemJson = SystemDataManage.Instance().getSystemDataToJson();
        // Overwrites any system_data value the caller already put in the map.
        params.put("system_data", systemJson);
        StarLog.e("system_data",systemJson);
        StarLog.e("YYYYYYYYYYY",url);
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .execute(callback);
    }


    public void post2(String url, Map<String, String> params, Callback callback) {
        if(params == null) {
            params = new HashMap<String, String>();
        }

        //系统信息参数
        SystemDataManage.Instance().refreshVersions("3.2.5");
        // The version refresh just above must run before this read, so the serialized data carries
        // the version passed to refreshVersions.
        String systemJson = SystemDataManage.Instance().getSystemDataToJson();
        params.put("system_data", systemJson);
        StarLog.e("system_data2",systemJson);
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .execute(callback);
    }

   /**
    * Builds JSON from fixed values (versions, uid "0", version_number, phone_system) plus the OS
    * release and brand from Build, without using SystemDataManage; returns an empty string if a
    * JSONException occurs.
    */
   public String setBaseParameter(){
       String ret = "";
       String uid = "0";
       JSONObject js = new JSONObject();

       try {
           js.put("versions", "3.2.5");
           js.put("uid", uid);
           js.put("version_number", "3");
           js.put("phone_system", "Android");
           js.put("phone_os",  Build.VERSION.RELEASE);
           js.put("phone_brand",  Build.BRAND);

           ret = js.toString();
       } catch (JSONException e) {
           e.printStackTrace();
       }

       return ret;
    }

    /**
     * 上传文件
     * @param url
     * @param file
     * @param callback
     */
    public void uploadFile(String url,File file,Map<String, String> params,Callback callback) {
        // A null file makes the call do nothing: no request is sent and the callback is never
        // invoked.
        if(file != null) {
            if (params == null) {
                params = new HashMap<String, String>();
            }
            params.put("system_data", SystemDataManage.Instance().getSystemDataToJson());
            // The file goes in a part named "file", and the file's own name is used as the upload
            // filename.
            OkHttpUtils.post()
                    .url(url)
                    .params(params)
                    .addFile("file", file.getName(), file)
                    .build()
                    .execute(callback);
        }
    }

    /**
     * 上传多个图片
     * @param url
     * @param images
     * @param params
     * @param callback
     */
    public void uploadFile(String url,List<File> images,Map<String, String> params,Callback callback) {
        // A null or empty list sends nothing and never invokes the callback.
        if(images != null && images.size()>0) {
            if (params == null) {
                params = new HashMap<String, String>();
            }
            params.put("system_data", SystemDataManage.Instance().getSystemDataToJson());
            PostFormBuilder build = OkHttpUtils.post()
                    .url(url)
                    .params(params);
            // Each image gets its own part, named images0, images1 and so on in list order.
            for(int i=0;i<images.size();i++){
                File file = images.get(i);
                build.addFile("images"+i, file.getName(), file);
            }
            build.build().execute(callback);
        }
    }

    /**
     * 上传图片
     * @param url
     * @param images
     * @param params
     * @param callback
     */
    public void uploadFile2(String url,List<File> images,Map<String, String> params,Callback callback) {
        // Same precondition as the list overload: a null or empty list sends nothing.
        if(images != null && images.size()>0) {
            if (params == null) {
                params = new HashMap<String, String>();
            }
            params.put("system_data", SystemDataManage.Instance().getSystemDataToJson());
            PostFormBuilder build = OkHttpUtils.post()
                    .url(url)
                    .params(params);
            // One Options object is reused, and inJustDecodeBounds is set on each pass, so
            // decodeFile reads only the image size and loads no pixels.
            BitmapFactory.Options options = new BitmapFactory.Options();
            for(int i=0; i<images.size(); i++){
                File file = images.get(i);
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), options);
                int imageWidth = options.outWidth;
                int imageHeight = options.outHeight;

                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("images"+i);
                stringBuffer.append("_");
                stringBuffer.append(imageWidth);
                stringBuffer.append("_");
                stringBuffer.append(imageHeight);
                // The part name carries the index and size; for example, a second image of 800x600
                // gives "images1_800_600".
                build.addFile(stringBuffer.toString(), file.getName(), file);
            }
            build.build().execute(callback);
        }
    }


}
