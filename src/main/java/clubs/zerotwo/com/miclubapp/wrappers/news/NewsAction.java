/*
 * Groups six server action names so one news screen can serve several modules by receiving a
 * different instance. The constructor takes them by position in field order, and all are Strings,
 * so argument order at each call site is the only guard against mixing them up.
 */
package clubs.zerotwo.com.miclubapp.wrappers.news;

/**
 * The server action names of one news module.
 */
public class NewsAction {
    public String actionGetConfig;
    public String actionGetSections;
    public String actionGetNews;
    public String actionSetLikeNews;
    public String actionSetCommentsNews;
    public String actionGetCommentNews;

    public NewsAction(String actionGetConfig, String actionGetSections, String actionGetNews,
                      String actionSetLikeNews, String actionSetCommentsNews, String actionGetCommentNews) {
        this.actionGetConfig = actionGetConfig;
        this.actionGetSections = actionGetSections;
        this.actionGetNews = actionGetNews;
        this.actionSetLikeNews = actionSetLikeNews;
        this.actionSetCommentsNews = actionSetCommentsNews;
        this.actionGetCommentNews = actionGetCommentNews;
    }
}
