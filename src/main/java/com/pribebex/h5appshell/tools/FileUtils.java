/*
 * Reads the asset mch.txt as JSON into a StatisticsBean through one shared instance created lazily
 * by getInstance. The result is cached only after a successful parse. A missing, empty or
 * malformed file makes getStatistcs return null.
 */
package com.pribebex.h5appshell.tools;

import android.content.Context;

import com.pribebex.h5appshell.entity.StatisticsBean;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件操作
 */

public class FileUtils {
    private static FileUtils fileUtils;
    public static FileUtils getInstance(){
        if (fileUtils==null)
        {
            fileUtils=new FileUtils();
        }
        return fileUtils;
    }
    /**
     * Holds the asset text; this field persists between calls.
     */
    private String s="";
    private StatisticsBean statisticsBean;
    public StatisticsBean getStatistcs(Context mContext){
        // After a successful parse, later calls return the cached bean without reading the asset
        // again.
        if (statisticsBean!=null)
        {
            return statisticsBean;
        }
        // try-with-resources closes both streams. If the asset cannot be opened, the exception is
        // printed and s stays empty.
        try (InputStream inputStream = mContext.getAssets().open("mch.txt");
             BufferedReader br = new BufferedReader(new InputStreamReader(inputStream))) {
            String temp = null;
            while ((temp = br.readLine()) != null) {
                // Puts back the line break that readLine removes.
                temp = temp + "\n";
                s +=temp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty text skips parsing and falls through to return null.
        if (!s.equals(""))
        {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(s);
                statisticsBean=new StatisticsBean();
                // getString/getInt throw JSONException when a key is missing or TTid is not an
                // int. The catch then prints it and the method returns null.
                statisticsBean.setRYChannel(jsonObject.getString("RYChannel"));
                statisticsBean.setRYKey(jsonObject.getString("RYKey"));
                statisticsBean.setTTChannel(jsonObject.getString("TTChannel"));
                statisticsBean.setTTid(jsonObject.getInt("TTid"));
                statisticsBean.setTTname(jsonObject.getString("TTname"));
                return statisticsBean ;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
