/*
 * Static helpers that prepare group pictures for upload with the xUtils HTTP client. The two
 * creatGroupUploadTouxiang methods post the file at pathName to url as a multipart part named
 * file. They close the given progress dialog on success or error, and on success broadcast the raw
 * response under the action com.createuploadImg.success. The remaining methods compress a picture
 * with BitmapInputTools.comp into memory and build a .jpg file name; the Beijing ones show the
 * progress dialog first.
 */
package com.im.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.cydevia.app.pho.ui.tools.BitmapInputTools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 功能描述：
 * 图片上传的方法
 *
 **/
public class backHttpTools {

    /**
     * 功能描述：
     * 单个图片上传
     **/
    public static void creatGroupUploadTouxiangByPaizhao(final ProgressDialog progressDialog, final Context context, final String url, final String pathName) {

        RequestParams params = new RequestParams(url);
        // Multipart sends the file as a form part named file rather than as a raw request body.
        params.setMultipart(true);
        File file = new File(pathName);
        params.addBodyParameter("file", file);
        // x.http().post runs asynchronously and this method returns at once; the outcome arrives
        // in the callbacks below.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("wp", "上传成功----->" + result);
                // The dialog is dismissed in onSuccess and onError only; onCancelled and
                // onFinished do nothing here.
                progressDialog.dismiss();
                Intent intent = new Intent();
                // Receivers tell the two upload paths apart by index 1 here, or 2 for the album
                // method, and by the extra key holding the result.
                intent.setAction("com.createuploadImg.success");
                intent.putExtra("createtouxiangimgjsonbypaizhao", result);
                intent.putExtra("index", 1);
                context.sendBroadcast(intent);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("wp", "上传错误----->" + ex.getMessage());
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 功能描述：
     * 单个图片上传相册
     **/
    public static void creatGroupUploadTouxiangByXiangce(final ProgressDialog progressDialog, final Context context, final String url, final String pathName) {
        // Same request as the camera method; only the log text, the result key and index 2 differ.
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);
        File file = new File(pathName);
        params.addBodyParameter("file", file);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("wp", "onSuccess: " + result);
                progressDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction("com.createuploadImg.success");
                intent.putExtra("createtouxiangimgjsonbyxiangce", result);
                intent.putExtra("index", 2);
                context.sendBroadcast(intent);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {//失败
                Log.i("wp", "onError: " + ex.getMessage() + ex.getLocalizedMessage());
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 功能描述：
     * 创建群上传背景图片相机
     **/
    public static void creatGroupUploadBeijingByPaizhao(final ProgressDialog progressDialog, final Context context, final String url, final String pathName, Bitmap bitmap) {

        // The dialog is shown before comp runs, and comp runs synchronously on the calling thread.
        progressDialog.setMessage("正在加载，请稍后...");
        progressDialog.show();
        RequestParams params = new RequestParams();
        ByteArrayOutputStream o = BitmapInputTools.comp(bitmap);
        // toByteArray copies the compressed bytes out of the output stream so they can be read
        // back through in.
        ByteArrayInputStream in = new ByteArrayInputStream(o.toByteArray());
        // pathName gets .jpg added as it is; for example "group_bg" becomes "group_bg.jpg".
        String fileName = pathName + ".jpg";
    }


    /**
     * 功能描述：
     * 创建群上传背景图片相册
     **/
    public static void creatGroupUploadBeijingByXiangce(final ProgressDialog progressDialog, final Context context, final String url, final String pathName, Bitmap bitmap) {
        // Same steps as creatGroupUploadBeijingByPaizhao, starting from the given bitmap.
        progressDialog.setMessage("正在加载，请稍后...");
        progressDialog.show();
        RequestParams params = new RequestParams();
        ByteArrayOutputStream o = BitmapInputTools.comp(bitmap);
        ByteArrayInputStream in = new ByteArrayInputStream(o.toByteArray());
        String fileName = pathName + ".jpg";
    }

    /**
     * 功能描述：
     * 编辑群上传头像照片
     **/
    public static void bianjiGroupUploadTouxiangByPaizhao(final Context context, final String url, final String pathName) {
        RequestParams params = new RequestParams();
        ByteArrayInputStream in;
        ByteArrayOutputStream out;
        //拿到bitmap
        Bitmap bitmap_source = BitmapFactory.decodeFile(pathName);
        out = BitmapInputTools.comp(bitmap_source);
        in = new ByteArrayInputStream(out.toByteArray());
        // Example: for /sdcard/DCIM/a.png the part after the last slash is a.png. With no slash,
        // lastIndexOf gives -1 and the whole path is kept.
        int path = pathName.lastIndexOf("/");
        String pathName_last = pathName.substring(path + 1);
        int lastIndex = pathName_last.lastIndexOf(".");
        // A dot at index 0 is not treated as the start of an extension, so such a name keeps all
        // its text before .jpg is added.
        if (lastIndex > 0) {
            pathName_last = pathName_last.substring(0, lastIndex - 1);
        }
        String fileName = pathName_last + ".jpg";

    }

    /**
     * 功能描述：
     * 编辑群上传头像相册
     **/
    public static void bianjiGroupUploadTouxiangByXiangce(final Context context, final String url, final String pathName) {
        // Same steps as bianjiGroupUploadTouxiangByPaizhao, reading the album file at pathName.
        RequestParams params = new RequestParams();
        ByteArrayInputStream in;
        ByteArrayOutputStream out;
        //拿到bitmap
        Bitmap bitmap_source = BitmapFactory.decodeFile(pathName);
        out = BitmapInputTools.comp(bitmap_source);
        in = new ByteArrayInputStream(out.toByteArray());
        int path = pathName.lastIndexOf("/");
        String pathName_last = pathName.substring(path + 1);
        int lastIndex = pathName_last.lastIndexOf(".");
        if (lastIndex > 0) {
            pathName_last = pathName_last.substring(0, lastIndex - 1);
        }
        String fileName = pathName_last + ".jpg";
    }

    /**
     * 功能描述：
     * 编辑群上传背景图片相机
     **/

    public static void bianjiGroupUploadBeijingByPaizhao(final ProgressDialog progressDialog, final Context context, final String url, final String pathName, Bitmap bitmap) {
        // Same steps as the creatGroupUploadBeijing methods: show the dialog, compress the bitmap,
        // then add .jpg to pathName.
        progressDialog.setMessage("正在加载，请稍后...");
        progressDialog.show();
        RequestParams params = new RequestParams();
        ByteArrayOutputStream o = BitmapInputTools.comp(bitmap);
        ByteArrayInputStream in = new ByteArrayInputStream(o.toByteArray());
        String fileName = pathName + ".jpg";
    }

    /**
     * 功能描述：
     * 编辑群上传背景图片相册
     **/
    public static void bianjiGroupUploadBeijingByXiangce(final ProgressDialog progressDialog, final Context context, final String url, final String pathName, Bitmap bitmap) {
        // Same steps as bianjiGroupUploadBeijingByPaizhao.
        progressDialog.setMessage("正在加载，请稍后...");
        progressDialog.show();
        RequestParams params = new RequestParams();
        ByteArrayOutputStream o = BitmapInputTools.comp(bitmap);
        ByteArrayInputStream in = new ByteArrayInputStream(o.toByteArray());
        String fileName = pathName + ".jpg";
    }

}
