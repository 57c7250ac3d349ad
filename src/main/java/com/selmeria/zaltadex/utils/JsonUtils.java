/*
 * Turns server answer text into the app's beans and lists through a few private steps. root parses
 * the text and mirrors the Message fields, and body picks the object that holds the data. retCode
 * and retMsg read the status, and array and list find and map the item array. listBean or baseBean
 * then wrap it all with status fields. The public methods differ only in which keys they search
 * and which bean class they fill. Each call parses its own text afresh and no state is kept
 * between calls, so they can run in any order.
 */
package com.selmeria.zaltadex.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmeria.zaltadex.entity.ArticleDetailBean;
import com.selmeria.zaltadex.entity.DisComment;
import com.selmeria.zaltadex.entity.ExperienceBean;
import com.selmeria.zaltadex.entity.FeedsBean;
import com.selmeria.zaltadex.entity.FlyHuiModel;
import com.selmeria.zaltadex.entity.ForumModuleBean;
import com.selmeria.zaltadex.entity.ForumTypeBean;
import com.selmeria.zaltadex.entity.GetNumBean;
import com.selmeria.zaltadex.entity.InvitationBean;
import com.selmeria.zaltadex.entity.InvitationInfo;
import com.selmeria.zaltadex.entity.MyfavthreadBean;
import com.selmeria.zaltadex.entity.NewBaseBean;
import com.selmeria.zaltadex.entity.PostDetailsBean;
import com.selmeria.zaltadex.entity.PreferentialBean;
import com.selmeria.zaltadex.entity.PreferentialDetailsBean;
import com.selmeria.zaltadex.entity.ReplysBean;
import com.selmeria.zaltadex.entity.SelectionBean;
import com.selmeria.zaltadex.entity.SendreplyBackBean;
import com.selmeria.zaltadex.entity.TypeAll;
import com.selmeria.zaltadex.model.entity.AdvertBean;
import com.selmeria.zaltadex.model.entity.ArticleTabBean;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.model.entity.CitysBean;
import com.selmeria.zaltadex.model.entity.CommentBean;
import com.selmeria.zaltadex.model.entity.ListObjectBean;
import com.selmeria.zaltadex.model.entity.MyFrirends;
import com.selmeria.zaltadex.model.entity.MyPostBean;
import com.selmeria.zaltadex.model.entity.PersonalLetterBean;
import com.selmeria.zaltadex.model.entity.SmileyBean;
import com.selmeria.zaltadex.model.entity.Userinfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Parsing of the old screens' server answers (fastjson). An answer is either the forum's form
 * {"Variables":{...},"Message":{"messageval":..,"messagestr":..}} or a plain object with
 * "ret_code"/"ret_msg" and "data"; the message value and text become ret_code / ret_msg, and an
 * answer without any code counts as "success". Unreadable answers give empty beans (and empty
 * lists), never null.
 */
public class JsonUtils {

    /**
     * What retCode returns when there is neither a top-level ret_code nor a non-empty messageval.
     */
    private static final String SUCCESS = "success";

    // ---- general ----

    public static <T> T getBean(String json, Class<T> clazz) {
        // Maps the whole parsed answer onto clazz, unlike getBody, which maps only the data part.
        // Gives null, not an empty bean, when the text is empty, is not an object, or cannot be
        // mapped.
        try {
            JSONObject root = root(json);
            return root == null ? null : root.toJavaObject(clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String objectToJsonString(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * The answer as an object with the message's value and text copied to ret_code / ret_msg;
     * null when it is not a JSON object.
     */
    private static JSONObject root(String json) {
        // Empty or null text gives null without calling the parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Object parsed = JSON.parse(json);
            // A top-level array or plain value counts as unreadable, so every helper below works
            // only with objects.
            if (!(parsed instanceof JSONObject)) {
                return null;
            }
            JSONObject root = (JSONObject) parsed;
            JSONObject message = root.getJSONObject("Message");
            if (message != null) {
                // The copies go into the Message object itself, not the top level, and ret_code or
                // ret_msg keys already there are kept. retCode and retMsg still read messageval
                // and messagestr directly. Example: {"Message":{"messageval":"ok"}} leaves Message
                // holding ret_code "ok" and a null ret_msg.
                if (!message.containsKey("ret_code")) {
                    message.put("ret_code", message.getString("messageval"));
                }
                if (!message.containsKey("ret_msg")) {
                    message.put("ret_msg", message.getString("messagestr"));
                }
            }
            return root;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Where the data sits: "Variables", else an object "data", else the answer itself.
     */
    private static JSONObject body(JSONObject root) {
        // A null root yields a fresh empty object rather than null, so getToUserinfo and
        // jsonToPostDetails can read keys from the result without a check.
        if (root == null) {
            return new JSONObject();
        }
        // Variables wins even when a data object also exists. A data value that is an array or
        // text is not a body, so the answer itself is used.
        JSONObject variables = root.getJSONObject("Variables");
        if (variables != null) {
            return variables;
        }
        Object data = root.get("data");
        if (data instanceof JSONObject) {
            return (JSONObject) data;
        }
        return root;
    }

    private static String retCode(JSONObject root) {
        if (root == null) {
            return "";
        }
        // A top-level ret_code wins. Example: {"ret_code":"0"} gives "0", and
        // {"Message":{"messageval":"x"}} gives "x". {"Message":{"messageval":""}} or
        // {"Variables":{}} gives "success".
        if (root.containsKey("ret_code")) {
            return root.getString("ret_code");
        }
        JSONObject message = root.getJSONObject("Message");
        if (message != null && !TextUtils.isEmpty(message.getString("messageval"))) {
            return message.getString("messageval");
        }
        return SUCCESS;
    }

    private static String retMsg(JSONObject root) {
        if (root == null) {
            return "";
        }
        if (root.containsKey("ret_msg")) {
            return root.getString("ret_msg");
        }
        JSONObject message = root.getJSONObject("Message");
        // When Message lacks messagestr the result is null, not the empty string.
        return message == null ? "" : message.getString("messagestr");
    }

    /**
     * The first array found under one of the keys, in the body, the answer or its "data".
     */
    private static JSONArray array(JSONObject root, String... keys) {
        if (root == null) {
            return null;
        }
        // Keys are tried in the order given, and for each key the body comes before the top level.
        // The first usable value ends the search, so an earlier key always beats a later one.
        JSONObject[] places = {body(root), root};
        for (String key : keys) {
            for (JSONObject place : places) {
                Object value = place.get(key);
                if (value instanceof JSONArray) {
                    return (JSONArray) value;
                }
                // An object of objects keyed by id is accepted as a list. Example:
                // {"list":{"12":{..},"15":{..}}} gives the two inner objects. {"list":{"a":"b"}}
                // does not, and the search goes on with the next place or key.
                if (value instanceof JSONObject && !((JSONObject) value).isEmpty()) {
                    // Lists keyed by id: take the values in order.
                    JSONArray values = new JSONArray();
                    values.addAll(((JSONObject) value).values());
                    // The emptiness check above keeps get(0) in range. Only the first value's type
                    // is tested; later values of other types are dropped by list.
                    if (values.get(0) instanceof JSONObject) {
                        return values;
                    }
                }
            }
        }
        // Last resort: a top-level data array, reached only when no key matched. Null when there
        // is none.
        Object data = root.get("data");
        return data instanceof JSONArray ? (JSONArray) data : null;
    }

    private static <T> List<T> list(JSONObject root, Class<T> clazz, String... keys) {
        List<T> list = new ArrayList<>();
        JSONArray array = array(root, keys);
        if (array != null) {
            // Items that are not objects (numbers, text, nulls) are skipped, so the result can be
            // shorter than the array. It is never null.
            for (int i = 0; i < array.size(); i++) {
                Object item = array.get(i);
                if (item instanceof JSONObject) {
                    list.add(((JSONObject) item).toJavaObject(clazz));
                }
            }
        }
        return list;
    }

    private static int hasNext(JSONObject root) {
        if (root == null) {
            return 0;
        }
        JSONObject body = body(root);
        // Both spellings are accepted, body before top level. Example: "1" or "true" gives 1,
        // while "0", "false" or no key at all gives 0.
        String value = body.getString("has_next");
        if (value == null) value = body.getString("hasnext");
        if (value == null) value = root.getString("has_next");
        if (value == null) value = root.getString("hasnext");
        return value != null && !"0".equals(value) && !"false".equals(value) ? 1 : 0;
    }

    private static <T> ListObjectBean listBean(String json, Class<T> clazz, String... keys) {
        JSONObject root = root(json);
        ListObjectBean bean = new ListObjectBean();
        // An unreadable answer gets ret_code "error", ret_msg "", has_next 0, version "" and an
        // empty list.
        bean.setRet_code(root == null ? "error" : retCode(root));
        bean.setRet_msg(retMsg(root));
        int hasNext = hasNext(root);
        bean.setHas_next(hasNext);
        // The same flag is stored twice, as the number and as the text "1" or "0", so readers of
        // either field agree.
        bean.setHasnext(String.valueOf(hasNext));
        // version comes from the body, else the top level, and stays null when neither has it.
        bean.setVersion(root == null ? "" : body(root).getString("version") != null
                ? body(root).getString("version") : root.getString("version"));
        bean.setDataList(list(root, clazz, keys));
        return bean;
    }

    private static <T extends BaseBean> T baseBean(String json, Class<T> clazz) {
        JSONObject root = root(json);
        T bean;
        try {
            // Maps the body, not the whole answer. A null result or a mapping error falls back to
            // a new empty instance, which needs clazz to have an accessible no-argument
            // constructor; otherwise the IllegalStateException below is thrown.
            bean = root == null ? clazz.newInstance() : body(root).toJavaObject(clazz);
            if (bean == null) {
                bean = clazz.newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                bean = clazz.newInstance();
            } catch (Exception e1) {
                throw new IllegalStateException(e1);
            }
        }
        // The status fields are always overwritten from the answer after mapping, so a ret_code
        // inside the body is replaced.
        bean.setRet_code(root == null ? "error" : retCode(root));
        bean.setRet_msg(retMsg(root));
        return bean;
    }

    // ---- lists ----

    public static ListObjectBean jsonToTravelExperience(String json, int type) {
        // The keys are tried in this order: with both "list" and "lists" present, "list" is used.
        return listBean(json, ExperienceBean.class, "list", "data", "lists");
    }

    public static ListObjectBean jsonToForumModuleList(String json) {
        // forumlist is tried only after list and data find nothing.
        return listBean(json, ForumModuleBean.class, "list", "data", "forumlist");
    }

    public static ListObjectBean jsonToInformationArticle(String json) {
        return listBean(json, ArticleTabBean.class, "list", "data", "lists");
    }

    public static ListObjectBean getArticleObjectBean(String json) {
        return listBean(json, ArticleTabBean.class, "list", "data", "lists");
    }

    public static ListObjectBean getWeiwenObjectBean(String json) {
        return listBean(json, ArticleTabBean.class, "list", "data", "lists");
    }

    public static ListObjectBean jsonToPersonallLetter(String json) {
        return listBean(json, PersonalLetterBean.class, "list", "data");
    }

    /**
     * My threads (the list under key, type 0) or my replies (type 1).
     */
    public static ListObjectBean jsonToMyPostList(String json, String key, int type) {
        // The caller's key comes first, so it decides between threads and replies; data and list
        // are fallbacks.
        return listBean(json, MyPostBean.class, key, "data", "list");
    }

    /**
     * A two-level choice list: items under listKey with their id and name keys, each with
     * sub-items under subKey.
     */
    public static ListObjectBean jsonToInformationArticleSelection(String json, String listKey, String idKey,
                                                                   String nameKey, String subKey,
                                                                   String subIdKey, String subNameKey) {
        JSONObject root = root(json);
        ListObjectBean bean = new ListObjectBean();
        bean.setRet_code(root == null ? "error" : retCode(root));
        bean.setRet_msg(retMsg(root));
        List<SelectionBean> list = new ArrayList<>();
        JSONArray array = array(root, listKey);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                // getJSONObject gives null for items that are not objects, and those are skipped.
                JSONObject item = array.getJSONObject(i);
                if (item == null) {
                    continue;
                }
                SelectionBean selection = new SelectionBean();
                // getIntValue gives 0 when the id key is missing.
                selection.setId(item.getIntValue(idKey));
                selection.setName(item.getString(nameKey));
                List<SelectionBean> subList = new ArrayList<>();
                // A missing sub key leaves an empty sub list rather than null.
                JSONArray subArray = item.getJSONArray(subKey);
                if (subArray != null) {
                    for (int j = 0; j < subArray.size(); j++) {
                        JSONObject sub = subArray.getJSONObject(j);
                        if (sub == null) {
                            continue;
                        }
                        SelectionBean subBean = new SelectionBean();
                        subBean.setId(sub.getIntValue(subIdKey));
                        subBean.setName(sub.getString(subNameKey));
                        subList.add(subBean);
                    }
                }
                selection.setDataList(subList);
                list.add(selection);
            }
        }
        // Unlike listBean, has_next and version are not filled here.
        bean.setDataList(list);
        return bean;
    }

    public static List<InvitationInfo> jsonToForumdisplay(String json) {
        // forum_threadlist is preferred; the other keys serve answers shaped differently.
        return list(root(json), InvitationInfo.class, "forum_threadlist", "threadlist", "list", "data");
    }

    /**
     * The thread types of a forum ("threadtypes":{"types":{id:name}}), or a list of types.
     */
    public static List<ForumTypeBean> jsonToForumdisplayType(String json) {
        List<ForumTypeBean> list = new ArrayList<>();
        JSONObject root = root(json);
        if (root == null) {
            return list;
        }
        // Type ids are the object's keys and names are its values. Example:
        // {"types":{"3":"Travel","x":"Other"}} gives one type with id 3, and the non-numeric key
        // is skipped.
        JSONObject threadTypes = body(root).getJSONObject("threadtypes");
        JSONObject types = threadTypes == null ? null : threadTypes.getJSONObject("types");
        if (types != null) {
            for (Map.Entry<String, Object> entry : types.entrySet()) {
                ForumTypeBean type = new ForumTypeBean();
                try {
                    type.setTypeId(Integer.parseInt(entry.getKey()));
                } catch (NumberFormatException e) {
                    continue;
                }
                type.setTypeName(String.valueOf(entry.getValue()));
                list.add(type);
            }
            // A present types object, even an empty one, ends here without trying the list form.
            return list;
        }
        return list(root, ForumTypeBean.class, "types", "typelist");
    }

    /**
     * Adds the threads of one page of a forum to the list (made when null) and returns it.
     */
    public static List<InvitationInfo> jsonToInvitationList(int fid, String json, List<InvitationInfo> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        for (InvitationInfo info : jsonToForumdisplay(json)) {
            // A thread that maps to fid 0 (no forum id in the answer) takes the forum id of the
            // page being loaded.
            if (info.getFid() == 0) {
                info.setFid(fid);
            }
            // Threads are appended, so passing the same list for each page builds the whole forum
            // list. The returned list is the one passed in when that was not null.
            list.add(info);
        }
        return list;
    }

    public static List<InvitationInfo> jsonToForumThreadList(int fid, String json, List<InvitationInfo> list) {
        return jsonToInvitationList(fid, json, list);
    }

    public static List<PreferentialBean> jsonToPreferentialList(int fid, String json) {
        return list(root(json), PreferentialBean.class, "list", "data", "lists");
    }

    /**
     * The adverts of the answer; the given list is not changed.
     */
    public static List<AdvertBean> jsonToAdvertList(String json, List<AdvertBean> advertList) {
        return list(root(json), AdvertBean.class, "list", "data", "advlist");
    }

    public static List<MyfavthreadBean> jsonTOMyfavthread(String json) {
        return list(root(json), MyfavthreadBean.class, "list", "data");
    }

    public static List<CitysBean> getCityList(String json) {
        return list(root(json), CitysBean.class, "list", "data", "citys");
    }

    public static List<SmileyBean> jsonToSmiley(Context context, String json) {
        return list(root(json), SmileyBean.class, "list", "data", "smilies");
    }

    public static List<Map<String, Object>> getMapDatas(String json, String key) {
        List<Map<String, Object>> list = new ArrayList<>();
        JSONArray array = array(root(json), key);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject item = array.getJSONObject(i);
                if (item != null) {
                    // JSONObject is itself a Map, so each parsed item is added directly; items
                    // that are not objects are skipped.
                    list.add(item);
                }
            }
        }
        return list;
    }

    // ---- single beans ----

    public static DisComment getComments(String json) {
        // getBody gives null on failure and an empty bean replaces it; no status fields are set.
        DisComment bean = getBody(json, DisComment.class);
        return bean == null ? new DisComment() : bean;
    }

    /**
     * The "success" value of the answer ("1" when it worked), "" when absent.
     */
    public static String getSendSuccess(String json) {
        JSONObject root = root(json);
        if (root == null) {
            return "";
        }
        // The body is read first, then the top level.
        String success = body(root).getString("success");
        if (success == null) {
            success = root.getString("success");
        }
        return success == null ? "" : success;
    }

    public static FlyHuiModel getFlyHuiModel(String json) {
        FlyHuiModel bean = getBody(json, FlyHuiModel.class);
        return bean == null ? new FlyHuiModel() : bean;
    }

    public static TypeAll getTypes(String json) {
        TypeAll bean = getBody(json, TypeAll.class);
        return bean == null ? new TypeAll() : bean;
    }

    public static MyFrirends getFriends(String json) {
        // Reads the whole answer with getBean, so, unlike the methods around it, this can return
        // null.
        return getBean(json, MyFrirends.class);
    }

    public static ReplysBean getReplys(String json) {
        ReplysBean bean = getBody(json, ReplysBean.class);
        return bean == null ? new ReplysBean() : bean;
    }

    public static FeedsBean getFeedsBean(String json) {
        FeedsBean bean = getBody(json, FeedsBean.class);
        return bean == null ? new FeedsBean() : bean;
    }

    public static Userinfo getToUserinfo(String json) {
        JSONObject root = root(json);
        // The body of a null root is an empty object, so unreadable text gives a Userinfo with
        // default fields rather than failing.
        JSONObject body = body(root);
        // Profile fields under "space" are preferred; otherwise the body itself is mapped.
        JSONObject space = body.getJSONObject("space");
        Userinfo info = (space != null ? space : body).toJavaObject(Userinfo.class);
        return info == null ? new Userinfo() : info;
    }

    /**
     * The answer's "code", "data" (as JSON text) and "description".
     */
    public static NewBaseBean getNewBaseBean(String json) {
        NewBaseBean bean = new NewBaseBean();
        JSONObject root = root(json);
        if (root == null) {
            // -1 marks unreadable text. A readable answer without "code" gets 0 from getIntValue.
            bean.setCode(-1);
            return bean;
        }
        bean.setCode(root.getIntValue("code"));
        Object data = root.get("data");
        // Text data is kept as it is, objects and arrays are written back to JSON text, and
        // missing data stays null.
        bean.setData(data == null ? null : data instanceof String ? (String) data : JSON.toJSONString(data));
        bean.setDescription(root.getString("description"));
        return bean;
    }

    /**
     * True when the data says "status" true (or 1).
     */
    public static boolean getStatus(String json) {
        JSONObject root = root(json);
        if (root == null) {
            return false;
        }
        // Only the top level is read, not the body. Example: "TRUE" or "1" gives true; "0",
        // "false" or no key gives false.
        String status = root.getString("status");
        return "true".equalsIgnoreCase(status) || "1".equals(status);
    }

    /**
     * The "like_id" of the data, -1 when absent.
     */
    public static int getFeedLikeId(String json) {
        JSONObject root = root(json);
        if (root == null || !root.containsKey("like_id")) {
            return -1;
        }
        try {
            // A key with a null value gives 0. A value that is not a number throws and is turned
            // into -1.
            return root.getIntValue("like_id");
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The "favid" of a favourite check, 0 when the thread is not a favourite.
     */
    public static int getPostIsCollect(String json) {
        JSONObject root = root(json);
        if (root == null) {
            return 0;
        }
        try {
            // Read from the body; a missing key gives 0, the same as not a favourite.
            return body(root).getIntValue("favid");
        } catch (Exception e) {
            return 0;
        }
    }

    public static BaseBean getMessageBean(String json) {
        // Unlike getToMessage, unreadable text gives null rather than a bean with ret_code
        // "error". The text is parsed twice.
        return root(json) == null ? null : baseBean(json, BaseBean.class);
    }

    public static BaseBean getToMessage(String json) {
        return baseBean(json, BaseBean.class);
    }

    public static BaseBean jsonToLogout(String json) {
        return baseBean(json, BaseBean.class);
    }

    public static BaseBean jsonToSendFlower(String json) {
        return baseBean(json, BaseBean.class);
    }

    public static BaseBean jsonToSignin(String json) {
        return baseBean(json, BaseBean.class);
    }

    public static MyfavthreadBean jsonToFavforum(String json) {
        return baseBean(json, MyfavthreadBean.class);
    }

    public static GetNumBean jsonToGetnum(String json) {
        return baseBean(json, GetNumBean.class);
    }

    public static SendreplyBackBean jsonToSendreplyBack(String json) {
        return baseBean(json, SendreplyBackBean.class);
    }

    public static PreferentialDetailsBean jsonToPreferentialDetails(String json) {
        JSONObject root = root(json);
        PreferentialDetailsBean bean = getBody(json, PreferentialDetailsBean.class);
        if (bean == null) {
            bean = new PreferentialDetailsBean();
        }
        // Only ret_code is filled; ret_msg is left as the mapping gave it.
        bean.setRet_code(root == null ? "error" : retCode(root));
        return bean;
    }

    public static ArticleDetailBean jsontToArticleDetail(String json) {
        JSONObject root = root(json);
        ArticleDetailBean bean = getBody(json, ArticleDetailBean.class);
        if (bean == null) {
            bean = new ArticleDetailBean();
        }
        bean.setRet_code(root == null ? "error" : retCode(root));
        bean.setRet_msg(retMsg(root));
        return bean;
    }

    /**
     * A thread page: the thread ("thread") and its posts ("postlist"); ret_code "error" when
     * the answer holds no thread.
     */
    public static PostDetailsBean jsonToPostDetails(String json, int page) {
        JSONObject root = root(json);
        PostDetailsBean bean = new PostDetailsBean();
        bean.setRet_code(root == null ? "error" : retCode(root));
        bean.setRet_msg(retMsg(root));
        JSONObject body = body(root);
        JSONObject thread = body.getJSONObject("thread");
        // Without a thread object the page counts as failed whatever code the server sent, and the
        // list is empty, not null.
        if (thread == null) {
            bean.setRet_code("error");
            bean.setDataList(new ArrayList<CommentBean>());
            return bean;
        }
        bean.setInvitationBean(thread.toJavaObject(InvitationBean.class));
        // Posts are looked up like any list, so a postlist in the body is found before one at the
        // top level.
        List<CommentBean> posts = list(root, CommentBean.class, "postlist", "posts", "list");
        bean.setDataList(posts);
        // listSize counts only the posts that mapped from objects.
        bean.setListSize(posts.size());
        return bean;
    }

    private static <T> T getBody(String json, Class<T> clazz) {
        try {
            JSONObject root = root(json);
            // Like getBean, but maps the data part chosen by body; null on unreadable text or a
            // mapping failure.
            return root == null ? null : body(root).toJavaObject(clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
