/* Stand-in for the app's backend (test-scoped): news and articles. The news API of the headlines
 * (sitelist, newslist/{site}/{page}, newsinfo/{id}; its sites are the store's cities, numbered
 * from 1), house articles by kind, topics (专题), what a member does with an article (collect,
 * footprint, share, report), and the pictures of the upload path (".../upload/file/{name}", the
 * same picture as /img/{name}). Store.Article.type: 1 活动, 2 专题, 3 资讯. An article's url is
 * its page on the portal, which the stand-in does not serve (no WebView loads it here). */
package com.elvolor.house.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static com.elvolor.house.server.Reply.returnValue;

public class NewsArea {

    /** The article type each htype of queryHouseRecommend asks for: 0 资讯, 1 楼盘导购 (专题), 2 活动. */
    private static final String[] KINDS = {"3", "2", "1"};
    private static final int NEWS_PAGE = 10;
    private static final int SPECIAL_PAGE = 15;

    /** What members did with articles, kept per store. */
    public static class State {
        /** "mid#type#id" of each item collected */
        public final Set<String> collects = new LinkedHashSet<>();
        /** "mid#readtype#oid" of each read, in order */
        public final List<String> footprints = new ArrayList<>();
        /** "mid#stype#id" of each share, in order */
        public final List<String> shares = new ArrayList<>();
        /** "mid#id" of each article a member has reported */
        public final Set<String> reports = new LinkedHashSet<>();
        /** reads of each article through newsinfo */
        public final Map<Integer, Integer> hits = new HashMap<>();
    }

    private static final Map<Store, State> STATES = new WeakHashMap<>();

    public static synchronized State state(Store store) {
        return STATES.computeIfAbsent(store, s -> new State());
    }

    static void register(StubServer server) {
        server.route("sitelist", NewsArea::siteList);
        server.route("newslist", NewsArea::newsList);
        server.route("newsinfo", NewsArea::newsInfo);
        server.route("queryHouseRecommend", NewsArea::queryHouseRecommend);
        server.route("querySpecialHome", NewsArea::querySpecialHome);
        server.route("appinterface/querySpecial", NewsArea::querySpecial);
        server.route("queryHouseArticle", NewsArea::queryHouseArticle);
        server.route("isCollect", NewsArea::isCollect);
        server.route("addCollect", NewsArea::addCollect);
        server.route("delsc", NewsArea::deleteCollect);
        server.route("appinterface/addfootprint", NewsArea::addFootprint);
        server.route("appinterface/addShare", NewsArea::addShare);
        server.route("appinterface/queryIsReport", NewsArea::queryIsReport);
        server.route("file", req -> server.image(req.path.substring(req.path.lastIndexOf('/') + 1)));
    }

    /** GET /sitelist -> {errorCode, data: [{id, name}]}: a site for each city of the store. */
    static Object siteList(Req req) {
        List<Object> sites = new ArrayList<>();
        for (int i = 0; i < req.store.cities.size(); i++) {
            Map<String, Object> site = new LinkedHashMap<>();
            site.put("id", String.valueOf(i + 1));
            site.put("name", req.store.cities.get(i).name);
            sites.add(site);
        }
        return news(sites);
    }

    /**
     * GET /newslist/{site}/{page} -> {errorCode, data: {list: [{id, title, hits, thumb,
     * createTime}], end}}: the articles of the site's city, newest first, NEWS_PAGE a page;
     * end is "true" while another page follows (the app pages on only then).
     */
    static Object newsList(Req req) {
        String[] at = after(req, "newslist");
        int site = number(at[0]);
        int page = number(at[1]);
        if (site < 1 || site > req.store.cities.size() || page < 1) return newsError("站点不存在");
        List<Store.Article> found = new ArrayList<>();
        for (Store.Article article : req.store.articles) {
            if (article.city.equals(req.store.cities.get(site - 1).name)) found.add(article);
        }
        found.sort(NEWEST);
        List<Object> list = new ArrayList<>();
        for (Store.Article article : page(found, page, NEWS_PAGE)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(article.id));
            item.put("title", article.title);
            item.put("hits", String.valueOf(hits(req, article)));
            item.put("thumb", req.url(article.image));
            item.put("createTime", String.valueOf(millis(article.publishtime) / 1000));
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("end", String.valueOf(page * NEWS_PAGE < found.size()));
        return news(data);
    }

    /** GET /newsinfo/{id} -> {errorCode, data: {title, content (HTML), url, thumb, updateTime (s)}}; counts a read. */
    static Object newsInfo(Req req) {
        Store.Article article = article(req.store, after(req, "newsinfo")[0]);
        if (article == null) return newsError("新闻不存在");
        synchronized (NewsArea.class) {
            state(req.store).hits.merge(article.id, 1, Integer::sum);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", article.title);
        data.put("content", "<p>" + article.content + "</p>");
        data.put("url", req.url("/news/" + article.id));
        data.put("thumb", req.url(article.image));
        data.put("updateTime", String.valueOf(millis(article.publishtime) / 1000));
        return news(data);
    }

    /**
     * POST /queryHouseRecommend (htype, page, city, size, type, nid) -> ReturnValue&lt;Article&gt;:
     * the city's articles of the kind htype asks for, about house nid when one is given, newest
     * first, a page of size.
     */
    static Object queryHouseRecommend(Req req) {
        int htype = req.intParam("htype", -1);
        if (htype < 0 || htype >= KINDS.length) return returnValue("0001", "未知的资讯类型");
        List<Store.Article> found = new ArrayList<>();
        for (Store.Article article : req.store.articles) {
            if (!article.type.equals(KINDS[htype]) || !article.city.equals(req.param("city"))) continue;
            if (!req.param("nid").isEmpty() && !String.valueOf(article.houseId).equals(req.param("nid"))) continue;
            found.add(article);
        }
        found.sort(NEWEST);
        return articles(req, page(found, req.intParam("page", 1), req.intParam("size", NEWS_PAGE)));
    }

    /**
     * POST /querySpecialHome (sid, location "lng,lat") -> ReturnValue&lt;NewhomeData&gt;: the topic in
     * specialHouse and its houses in list, nearest first.
     */
    static Object querySpecialHome(Req req) {
        Store.Article topic = topic(req.store, req.param("sid"));
        if (topic == null) return returnValue("0001", "专题不存在");
        String[] location = req.param("location").split(",");
        double lng = location.length == 2 ? parse(location[0]) : Double.NaN;
        double lat = location.length == 2 ? parse(location[1]) : Double.NaN;
        List<Store.House> houses = new ArrayList<>();
        for (int id : topic.houses) {
            if (req.store.house(id) != null) houses.add(req.store.house(id));
        }
        houses.sort(Comparator.comparingInt(house -> HouseArea.distance(house, lat, lng)));
        List<Object> list = new ArrayList<>();
        for (Store.House house : houses) list.add(HouseArea.newhomeData(req, house, lat, lng));
        Map<String, Object> special = new LinkedHashMap<>();
        special.put("sid", String.valueOf(topic.id));
        special.put("title", topic.title);
        special.put("subtitle", topic.subtitle);
        special.put("content", topic.content);
        special.put("img", fileName(topic.image));
        special.put("city", topic.city);
        special.put("newslb", "专题");
        Map<String, Object> reply = returnValue("0000", "");
        reply.put("specialHouse", special);
        reply.put("list", list);
        return reply;
    }

    /**
     * POST appinterface/querySpecial (articleid, page) -> jsondata ReturnValue&lt;Special&gt;: the topic
     * and a page (SPECIAL_PAGE) of its articles, those about its houses.
     */
    static Object querySpecial(Req req) {
        Store.Article topic = topic(req.store, req.param("articleid"));
        if (topic == null) return returnValue("0001", "专题不存在");
        List<Object> articles = new ArrayList<>();
        for (Store.Article article : page(topicArticles(req.store, topic), req.intParam("page", 1), SPECIAL_PAGE)) {
            articles.add(article(req, article));
        }
        Map<String, Object> special = new LinkedHashMap<>();
        special.put("sarticleid", String.valueOf(topic.id));
        special.put("stitle", topic.title);
        special.put("scontent", topic.content);
        special.put("img", fileName(topic.image));
        special.put("screatetime", topic.publishtime);
        special.put("sinfosource", topic.author);
        special.put("arList", articles);
        Map<String, Object> reply = returnValue("0000", "");
        reply.put("retVal", special);
        return reply;
    }

    /** POST /queryHouseArticle (sid, page, size) -> ReturnValue&lt;Article&gt;: a page of the topic's articles. */
    static Object queryHouseArticle(Req req) {
        Store.Article topic = topic(req.store, req.param("sid"));
        if (topic == null) return returnValue("0001", "专题不存在");
        return articles(req, page(topicArticles(req.store, topic), req.intParam("page", 1), req.intParam("size", SPECIAL_PAGE)));
    }

    /** POST /isCollect (mid, id, type) -> ReturnValue&lt;Boolean&gt;: whether the member has collected it. */
    static Object isCollect(Req req) {
        if (req.store.member(req.intParam("mid", 0)) == null) return returnValue("0001", "请先登录");
        Map<String, Object> reply = returnValue("0000", "");
        synchronized (NewsArea.class) {
            reply.put("retVal", state(req.store).collects.contains(collectKey(req)));
        }
        return reply;
    }

    /** POST /addCollect (mid, id, type) -> ReturnValue&lt;String&gt;. */
    static Object addCollect(Req req) {
        if (req.store.member(req.intParam("mid", 0)) == null) return returnValue("0001", "请先登录");
        synchronized (NewsArea.class) {
            state(req.store).collects.add(collectKey(req));
        }
        Map<String, Object> reply = returnValue("0000", "");
        reply.put("retVal", "收藏成功");
        return reply;
    }

    /** POST /delsc (mid, id, type) -> ReturnValue&lt;String&gt;: refused for what is not collected. */
    static Object deleteCollect(Req req) {
        if (req.store.member(req.intParam("mid", 0)) == null) return returnValue("0001", "请先登录");
        synchronized (NewsArea.class) {
            if (!state(req.store).collects.remove(collectKey(req))) return returnValue("0001", "未收藏");
        }
        Map<String, Object> reply = returnValue("0000", "");
        reply.put("retVal", "取消收藏");
        return reply;
    }

    /** POST appinterface/addfootprint (mid, oid, readtype, eid) -> jsondata ReturnValue&lt;String&gt;. */
    static Object addFootprint(Req req) {
        if (req.store.member(req.intParam("mid", 0)) == null) return returnValue("0001", "请先登录");
        synchronized (NewsArea.class) {
            state(req.store).footprints.add(req.param("mid") + "#" + req.param("readtype") + "#" + req.param("oid"));
        }
        Map<String, Object> reply = returnValue("0000", "");
        reply.put("list", new ArrayList<>());
        return reply;
    }

    /** POST appinterface/addShare (mid, id, stype) -> jsondata ReturnValue&lt;Comment&gt;. */
    static Object addShare(Req req) {
        if (req.store.member(req.intParam("mid", 0)) == null) return returnValue("0001", "请先登录");
        synchronized (NewsArea.class) {
            state(req.store).shares.add(req.param("mid") + "#" + req.param("stype") + "#" + req.param("id"));
        }
        return returnValue("0000", "");
    }

    /** POST appinterface/queryIsReport (mid, cid) -> jsondata ReturnValue&lt;Comment&gt;: "0000" when the member has reported it. */
    static Object queryIsReport(Req req) {
        boolean reported;
        synchronized (NewsArea.class) {
            reported = state(req.store).reports.contains(req.param("mid") + "#" + req.param("cid"));
        }
        return reported ? returnValue("0000", "已举报") : returnValue("0001", "未举报");
    }

    /** Article, as the app's lists read it: one picture (type 0) or text only (3). */
    static Map<String, Object> article(Req req, Store.Article article) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("articleid", String.valueOf(article.id));
        item.put("title", article.title);
        item.put("subtitle", article.subtitle);
        item.put("content", article.content);
        item.put("author", article.author);
        item.put("infosource", article.author);
        item.put("publishtime", article.publishtime);
        item.put("opttime_new", millis(article.publishtime));
        item.put("visitnum", String.valueOf(hits(req, article)));
        item.put("city", article.city);
        item.put("type", article.image.isEmpty() ? "3" : "0");
        item.put("isad", 1);
        item.put("newslb", "2".equals(article.type) ? "专题" : "");
        item.put("filename", fileName(article.image));
        item.put("url", req.url("/news/" + article.id));
        item.put("nid", String.valueOf(article.houseId));
        return item;
    }

    private static final Comparator<Store.Article> NEWEST =
            Comparator.comparing((Store.Article article) -> article.publishtime).thenComparingInt(article -> article.id).reversed();

    /** The articles about the topic's houses, newest first. */
    private static List<Store.Article> topicArticles(Store store, Store.Article topic) {
        List<Store.Article> found = new ArrayList<>();
        for (Store.Article article : store.articles) {
            if (article != topic && topic.houses.contains(article.houseId)) found.add(article);
        }
        found.sort(NEWEST);
        return found;
    }

    private static Store.Article article(Store store, String id) {
        for (Store.Article article : store.articles) {
            if (String.valueOf(article.id).equals(id)) return article;
        }
        return null;
    }

    private static Store.Article topic(Store store, String id) {
        Store.Article article = article(store, id);
        return article != null && "2".equals(article.type) ? article : null;
    }

    private static int hits(Req req, Store.Article article) {
        synchronized (NewsArea.class) {
            return state(req.store).hits.getOrDefault(article.id, 0);
        }
    }

    private static String collectKey(Req req) {
        return req.param("mid") + "#" + req.param("type") + "#" + req.param("id");
    }

    private static Map<String, Object> articles(Req req, List<Store.Article> page) {
        List<Object> list = new ArrayList<>();
        for (Store.Article article : page) list.add(article(req, article));
        Map<String, Object> reply = returnValue("0000", "");
        reply.put("list", list);
        reply.put("totalrecords", String.valueOf(list.size()));
        return reply;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (from >= all.size() || size < 1) return Collections.emptyList();
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** The news API's envelope: errorCode 0 and data. */
    private static Map<String, Object> news(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errorCode", 0);
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> newsError(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errorCode", 1);
        reply.put("message", message);
        return reply;
    }

    /** The two path segments after name ("" where missing): /newslist/3/1 -> {"3", "1"}. */
    private static String[] after(Req req, String name) {
        String[] segments = req.path.split("/");
        String[] at = {"", ""};
        for (int i = 0; i < segments.length; i++) {
            if (!segments[i].equals(name)) continue;
            for (int j = 0; j < 2 && i + 1 + j < segments.length; j++) at[j] = segments[i + 1 + j];
        }
        return at;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static double parse(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** "/img/article1.png" -> "article1.png": the app puts its upload path before the name. */
    private static String fileName(String image) {
        return image == null ? "" : image.substring(image.lastIndexOf('/') + 1);
    }

    private static long millis(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad publishtime " + day, e);
        }
    }
}
