/*
 * Converts between JSON text and Java objects with Gson, and reads whole text files out of the
 * app's assets. Single-object and map conversion share one lazily created Gson instance. Array
 * parsing builds its own parser and Gson, swallows errors, and returns whatever it had parsed so
 * far.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * GSON工具类
 */

public class JsonUtil {

    private static Gson gson() {
        return GsonHolder.gson;
    }

    /**
     * The nested holder delays creating the Gson instance until gson() is first called, and
     * class-loading rules make that creation happen only once.
     */
    static class GsonHolder {
        private static Gson gson = new Gson();

        private GsonHolder() {
        }
    }

    /**
     * json字符串转成对象
     */
    public static <T> T fromJson(String json, Class<T> clz) {
        return gson().fromJson(json, clz);
    }

    /**
     * 对象转成json字符串
     */
    public static String toJson(Object object) {
        return gson().toJson(object);
    }

    public static HashMap<String, Object> fromJsonToMap(String jsonString) {
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a HashMap with
        // String keys. Values come out as Gson's defaults for Object; for example, JSON numbers
        // become Double.
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        return gson().fromJson(jsonString, type);
    }

    public static <T> List<T> fromJsonArray(String str, Class<T> cls) {
        List<T> beans = new ArrayList<T>();
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // Input whose root is not an array throws here, and the catch then returns the
            // still-empty list. An element that fails partway through leaves the earlier elements
            // in the list.
            JsonArray array = parser.parse(str).getAsJsonArray();
            for (JsonElement json : array) {
                beans.add(gson.fromJson(json, cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * 读取asset的json文件
     */
    public static String readAssetFile(String filename, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(filename)));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops line terminators, so the lines are joined with no separator; for
                // example, the lines "{" and "}" become "{}".
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On an IO error the text read so far is returned, and it may be empty.
        return stringBuilder.toString();
    }


}
