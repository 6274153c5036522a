/*
 * Holds the full server URLs that the request classes send to. Each one is made by passing a
 * controller/action path to ApiPaths.buildUrl.
 */
package me.belnoza.heidian.api;

import in.kaka.lib.network.ApiPaths;

public class ApiEndpoints {
    /**
     * Every URL is computed once, when this class is initialised, from whatever ApiPaths.buildUrl
     * returns at that moment.
     */
    public static final String subjectList = ApiPaths.buildUrl("/Posts/SubjectList");
    public static final String postsList = ApiPaths.buildUrl("/Posts/PostsList");
    /**
     * PostsListRequest picks this URL instead of postsList when it is given channelId -1.
     */
    public static final String hotPostsList = ApiPaths.buildUrl("/Posts/HotPostsList");
    public static final String userPostsList = ApiPaths.buildUrl("/Posts/UserPostsList");
    public static final String replyList = ApiPaths.buildUrl("/Reply/ReplyList");
    public static final String addReply = ApiPaths.buildUrl("/Reply/AddReply");
    public static final String addPosts = ApiPaths.buildUrl("/Posts/AddPosts");
    public static final String reportPosts = ApiPaths.buildUrl("/Posts/ReportPosts");
    public static final String deletePosts = ApiPaths.buildUrl("/Posts/DeletePosts");
    public static final String blockPosts = ApiPaths.buildUrl("/Posts/BlockPosts");
    public static final String supportPosts = ApiPaths.buildUrl("/Posts/SupportPosts");
    public static final String supportReply = ApiPaths.buildUrl("/Reply/SupportReply");
    public static final String addChannelCondition = ApiPaths.buildUrl("/Channel/AddChannelCondition");
    public static final String channelNewPostsList = ApiPaths.buildUrl("/Posts/ChannelNewPostsList");
    public static final String channelHotPostsList = ApiPaths.buildUrl("/Posts/ChannelHotPostsList");
    public static final String channelDetails = ApiPaths.buildUrl("/Channel/ChannelDetails");
    public static final String userProfile = ApiPaths.buildUrl("/User/UserProfile");
}
