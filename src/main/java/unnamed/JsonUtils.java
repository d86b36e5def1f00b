/*
 * Static JSON helpers built on Gson. Single-object conversions share one Gson instance, held in a
 * nested holder class. fromJsonArray parses element by element with its own Gson. readAssetFile
 * loads an asset's text for these parsers to read.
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
 * Json处理工具类
 */
public class JsonUtils {

    /**
     * The shared Gson is created the first time this method touches GsonHolder, because that is
     * when the holder class is initialised.
     */
    private static Gson gson() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson().fromJson(json, clazz);
    }

    public static String toJson(Object src) {
        return gson().toJson(src);
    }

    public static HashMap<String, Object> fromJsonToMap(String json) {
        // The anonymous TypeToken subclass keeps the generic map type at run time. Gson then fills
        // the values with maps, lists, strings, booleans or Doubles, so an integer like 5 comes
        // back as 5.0.
        Type type = new TypeToken<HashMap<String, Object>>() {}.getType();
        return gson().fromJson(json, type);
    }

    public static <T> List<T> fromJsonArray(String jsonArray, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // Throws if the text is not a JSON array. The catch then returns the list as it
            // stands, which is empty or holds the elements converted before the failure.
            JsonArray array = parser.parse(jsonArray).getAsJsonArray();
            for (JsonElement element : array) {
                list.add(gson.fromJson(element, clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static String readAssetFile(String filename, Context context) {
        StringBuilder json = new StringBuilder();
        try {
            AssetManager assets = context.getAssets();
            // The reader uses the platform default charset.
            BufferedReader bf = new BufferedReader(new InputStreamReader(assets.open(filename)));
            String line; // 用来保存每行读取的内容
            // readLine drops line terminators, so lines are joined with nothing between them. For
            // example, "a\nb" becomes "ab". On an IOException, whatever was read so far is
            // returned.
            while ((line = bf.readLine()) != null) { // 逐行读取
                json.append(line); // 将读取的内容添加到StringBuilder中
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    // 用于实现 Initialization Demand Holder 单例模式
    static class GsonHolder {
        /**
         * Created when GsonHolder is first initialised, and shared by every single-object call in
         * JsonUtils.
         */
        private static Gson gson = new Gson();

        private GsonHolder() {}
    }
}
