/*
 * Wraps one shared Gson instance that turns objects into JSON text and turns JSON text or trees
 * back into objects. It also reads a bundled asset file into one string. The parse method turns
 * failures into a logged null, while the other converters let Gson exceptions reach the caller.
 */
package com.sollerix.listening.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonUtil {

    /**
     * Gson instances may be shared across threads, so this one serves every call except toArray,
     * which builds its own.
     */
    private static Gson mGson = new Gson();

    public static String toJsonString(Object object) {
        return mGson.toJson(object);
    }

    /**
     * The TypeToken carries the full generic List type, which a Class object cannot express after
     * erasure.
     */
    public static <T> List<T> parseArray(String json, TypeToken<List<T>> typeToken) {
        return mGson.fromJson(json, typeToken.getType());
    }
    /**
     * Works on an already parsed tree rather than text, and the token may describe any type, not
     * only a list.
     */
    public static <T> T parseArray(JsonElement json , TypeToken<T> typeToken) {
        return mGson.fromJson(json, typeToken.getType());
    }

    /**
     * Returns null instead of throwing when Gson reports a syntax error or a NullPointerException
     * occurs, logging the message first.
     */
    public static <T> T parse(String json, Class<T> typeOfT) {
        try {
            mGson.fromJson(json, typeOfT);
            return mGson.fromJson(json, typeOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            LogUtil.e("请求拦截----------Gson出错-------------:"+e.getMessage());
            return null;
        }catch (NullPointerException e) {
            e.printStackTrace();
            LogUtil.e("请求拦截----------Gson出错-------------:"+e.getMessage());
            return null;
        }
    }

    public static <T> ArrayList<T> toArray(String json, Class<T> clz) {
        // Parses in two stages, first into raw JsonObjects and then each element into clz; for
        // example "[{},{}]" yields a two-element list.
        Type listType = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json, listType);
        ArrayList<T> arrays = new ArrayList<T>();
        for (JsonObject jsonObject : jsonObjects) {
            arrays.add(new Gson().fromJson(jsonObject, clz));
        }
        return arrays;
    }


    /**
     * Returns true for any non-null string whose length is above zero, without parsing the text.
     */
    public static boolean isJson(String str) {
        if (str != null && !str.isEmpty() && str.length() != 0 && !str.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                // readLine drops line terminators, so the lines are joined with no separators.
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            // On a read failure the text gathered so far, which may be empty, is returned.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}
