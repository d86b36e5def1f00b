/*
 * Validates push tags or an alias and forwards them to JPushInterface. setTagOrAlias picks the
 * branch from a type string, filters the input through toTagSet or validateAlias (both using one
 * character whitelist), wraps the result in a TagAliasBean and hands it to applyToJPush with a
 * sequence number of 2 for tags and 1 for an alias. A shared instance comes from getInstance, and
 * the context given on each call is stored for the alias error toast.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PushTagAliasManager {
    private static PushTagAliasManager instance;
    private Context context;
    /**
     * Sequence passed to JPush; holds the value from the last accepted call, 2 after tags and 1
     * after an alias, and stays unchanged when input is rejected.
     */
    public int action = 1;
    /**
     * Marks a set operation in TagAliasBean.action and also doubles as the sequence number for tag
     * calls.
     */
    public final int setActionCode = 2;

    /**
     * Double-checked lock creates the shared instance once; the public constructor still allows
     * separate instances with their own action and context.
     */
    public static PushTagAliasManager getInstance(){
        if(instance == null){
            synchronized (PushTagAliasManager.class) {
                if(instance == null){
                    instance = new PushTagAliasManager();
                }
            }
        }
        return instance;
    }

    public PushTagAliasManager(){
    }

    /**
     * 设置tag或alias
     */
    public void setTagOrAlias(Context context, String type, List<String> tagList, String newAlias){
        // Stored before validation because validateAlias shows its toast through this field.
        this.context = context;
        Set<String> newTags = null;
        boolean isAliasAction = false;

        // type must be exactly "tag" or "alias"; any other value returns without calling JPush,
        // and a null type throws from the string switch.
        switch (type) {
            case "tag":
                newTags = toTagSet(tagList);
                DebugLog.logDebug("你好", "注册"+newTags);
                if (newTags == null) {
                    return;
                }
                this.action = setActionCode;
                newAlias = null;
                break;
            case "alias":
                isAliasAction = true;
                newAlias = validateAlias(newAlias);
                if (TextUtils.isEmpty(newAlias)) {
                    return;
                }
                this.action = 1;
                break;
            default:
                return;
        }

        TagAliasBean tagAliasBean = new TagAliasBean();
        // Both branches set the same action code; whether this is a tag or alias request travels
        // in isAliasAction.
        tagAliasBean.action = setActionCode;
        if (isAliasAction) {
            tagAliasBean.alias = newAlias;
        } else {
            tagAliasBean.tags = newTags;
        }
        tagAliasBean.isAliasAction = isAliasAction;

        applyToJPush(this.context, this.action, tagAliasBean);
    }

    /**
     * 字符串集合转为指定格式的Set<String>
     *
     * @param list
     * @return Set<String>
     */
    public Set<String> toTagSet(List<String> list) {
        // LinkedHashSet drops duplicates while keeping first-seen order: ["vip", null, "vip",
        // "b2"] becomes [vip, b2].
        Set set = new LinkedHashSet<>();
        for (String s : list) {
            if (s == null) continue;
            DebugLog.logDebug("你好", "注册===>"+s+"===="+isValidFormat(s));
            // One invalid entry rejects the whole list: ["vip", "a b"] returns null because the
            // space is not allowed, so no tags are sent.
            if (!isValidFormat(s)) {
                return null;
            }
            set.add(s);
        }
        // An empty list, or one holding only nulls, also yields null, which setTagOrAlias treats
        // as nothing to send.
        if (set.isEmpty()) return null;
        return set;
    }

    private String validateAlias(String alias) {
        // The toast uses the context stored by setTagOrAlias, and the null return makes the caller
        // stop.
        if (!isValidFormat(alias)) {
            ToastUtils.show(context,"格式不对");
            return null;
        }
        return alias;
    }

    private boolean isValidFormat(String tagOrAlias) {
        // Accepts one or more characters from the CJK range U+4E00 to U+9FA5, ASCII digits and
        // letters, underscore and !@#$&*+=.|; an empty string fails because of the plus, and
        // spaces or hyphens fail too.
        String patternStr = "^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(tagOrAlias);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * Aliases go to setAlias and tags to setTags, each with the given sequence; any action other
     * than setActionCode sends nothing.
     */
    private void applyToJPush(Context context, int sequence, TagAliasBean tagAliasBean) {
        // 这是一个tag或别名的操作
        if (tagAliasBean != null) {
            // 根据标记判断是tag操作还是别名操作
            if (tagAliasBean.isAliasAction) { // 别名操作
                switch (tagAliasBean.action) {
                    case setActionCode:
                        // 设置别名
                        JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                        break;
                }
            } else {
                switch (tagAliasBean.action) {
                    case setActionCode:
                        // 设置tag
                        JPushInterface.setTags(context, sequence, tagAliasBean.tags);
                        break;
                }
            }
        }
    }


    /**
     * Inner class carrying one request from setTagOrAlias to applyToJPush; only tags or alias is
     * filled, as chosen by isAliasAction.
     */
    class TagAliasBean {
        int action;
        Set<String> tags;
        String alias;
        boolean isAliasAction;

        private TagAliasBean() {
        }

        @Override
        public String toString() {
            return "TagAliasBean{" +
                    "action=" + action +
                    ", tags=" + tags +
                    ", alias='" + alias + '\'' +
                    ", isAliasAction=" + isAliasAction +
                    '}';
        }
    }
}
