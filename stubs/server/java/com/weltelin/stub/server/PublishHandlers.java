/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * Community posts, comments and post messages (commands.md §7.14): obtainPublishList,
 * personalPublish, releasePublish (multipart, pictures under repeated picFileBinary parts),
 * publishDetails, publishCommentList, commentPublish, replyComment, deleteComment, likePublish,
 * deletePublish, newMsgList, oldMsgList, clearNewMsgList, clearOldMsgList, deleteMsg.
 * A like, comment or deletion by someone else leaves a new message for the post's author; once
 * the new-message list has shown it, it is an old one.
 */
package com.weltelin.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weltelin.stub.server.Model.Floor;
import com.weltelin.stub.server.Model.FloorReply;
import com.weltelin.stub.server.Model.Post;
import com.weltelin.stub.server.Model.PostMsg;
import com.weltelin.stub.server.Model.User;

import java.util.ArrayList;
import java.util.List;

import static com.weltelin.stub.server.Reply.arr;
import static com.weltelin.stub.server.Reply.obj;

final class PublishHandlers {
    /** The app's R.string values for a post's type and a message's flag. */
    static final String RELEASE_TEXT = "release_text";
    static final String RELEASE_PICTURE = "release_picture";
    static final String RELEASE_TEXT_AND_PICTURE = "release_text_and_picture";
    static final String MSG_LIKE = "publish_msg_like";
    static final String MSG_COMMENT = "publish_msg_comment";
    static final String MSG_COMMENT_DEL = "publish_msg_comment_del";
    static final String MSG_PUBLISH_DEL = "publish_msg_publish_del";
    private static final int PAGE = 10;
    private static final int MAX_PICTURES = 9;

    private PublishHandlers() {
    }

    static void install(BackendServer s) {
        s.on("obtainPublishList", c -> feed(c, null));
        s.on("personalPublish", c -> feed(c, c.str("otherUserId")));
        s.on("releasePublish", PublishHandlers::release);
        s.on("publishDetails", PublishHandlers::details);
        s.on("publishCommentList", PublishHandlers::floors);
        s.on("commentPublish", PublishHandlers::comment);
        s.on("replyComment", PublishHandlers::reply);
        s.on("deleteComment", PublishHandlers::deleteComment);
        s.on("likePublish", PublishHandlers::like);
        s.on("deletePublish", PublishHandlers::delete);
        s.on("newMsgList", c -> messages(c, true));
        s.on("oldMsgList", c -> messages(c, false));
        s.on("clearNewMsgList", PublishHandlers::clearNew);
        s.on("clearOldMsgList", PublishHandlers::clearOld);
        s.on("deleteMsg", PublishHandlers::deleteMsg);
    }

    /** Posts newest first, a page after the cursor publishId ("0": the first); of one author if given. */
    static Reply feed(Call c, String authorId) {
        User user = CartHandlers.user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        User author = authorId == null ? user : c.state.user(authorId);
        if (author == null) {
            return Reply.fail("用户不存在");
        }
        long cursor = id(c.str("publishId"));
        List<Post> posts = new ArrayList<>(c.state.posts);
        posts.sort((a, b) -> Long.compare(id(b.publishId), id(a.publishId)));
        List<JsonObject> page = new ArrayList<>();
        for (Post p : posts) {
            if ((authorId == null || p.userId.equals(authorId)) && (cursor <= 0 || id(p.publishId) < cursor)
                    && page.size() < PAGE) {
                page.add(postJson(c, p, user));
            }
        }
        List<PostMsg> fresh = new ArrayList<>();
        for (PostMsg m : c.state.postMsgs) {
            if (m.userId.equals(user.userId) && m.isNew) {
                fresh.add(m);
            }
        }
        User latest = fresh.isEmpty() ? null : c.state.user(fresh.get(fresh.size() - 1).fromUserId);
        return Reply.ok("成功", obj("nickName", author.nickName, "headImg", c.url(author.headImg),
                "newMsgNum", fresh.size(), "newMsgHeadImg", latest == null ? null : c.url(latest.headImg),
                "publishList", arr(page)));
    }

    /** A post of text and up to nine pictures; its type must match what it carries. */
    static Reply release(Call c) {
        User user = CartHandlers.user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        String content = c.str("content");
        List<Call.Upload> pictures = c.files("picFileBinary");
        String type = c.str("type");
        boolean text = content != null;
        boolean pics = !pictures.isEmpty();
        if (!text && !pics) {
            return Reply.fail("请添加你的内容");
        }
        if (!(RELEASE_TEXT.equals(type) && text && !pics || RELEASE_PICTURE.equals(type) && pics && !text
                || RELEASE_TEXT_AND_PICTURE.equals(type) && text && pics)) {
            return Reply.fail("发布类型与内容不符");
        }
        if (pictures.size() > MAX_PICTURES) {
            return Reply.fail("最多发布9张图片");
        }
        Post post = new Post();
        post.publishId = c.state.nextId();
        post.userId = user.userId;
        post.content = content;
        post.createAt = State.now();
        for (int i = 0; i < pictures.size(); i++) {
            String name = "post-" + post.publishId + "-" + (i + 1) + ".png";
            c.state.uploads.put(name, pictures.get(i).bytes);
            post.pics.add("/img/" + name);
        }
        c.state.posts.add(post);
        return Reply.ok("发布成功", obj("publishId", post.publishId));
    }

    static Reply details(Call c) {
        User user = CartHandlers.user(c);
        Post post = post(c);
        if (user == null || post == null) {
            return Reply.fail(user == null ? "请先登录" : "该动态已删除");
        }
        JsonObject data = postJson(c, post, user);
        List<JsonObject> likes = new ArrayList<>();
        for (String id : post.likes) {
            User u = c.state.user(id);
            likes.add(obj("userId", id, "nickName", u == null ? null : u.nickName));
        }
        data.add("likeList", arr(likes));
        return Reply.ok("成功", data);
    }

    /** Floors oldest first, a page after the cursor floorId ("0": the first). */
    static Reply floors(Call c) {
        Post post = post(c);
        if (post == null) {
            return Reply.fail("该动态已删除");
        }
        long cursor = id(c.str("floorId"));
        List<JsonObject> page = new ArrayList<>();
        for (Floor f : post.floors) {
            if (id(f.floorId) > cursor && page.size() < PAGE) {
                List<JsonObject> replies = new ArrayList<>();
                for (FloorReply r : f.replies) {
                    replies.add(obj("commentId", r.commentId, "floorId", f.floorId, "replyUserId", r.userId,
                            "replyNickName", nick(c, r.userId), "byReplyUserId", r.toUserId,
                            "byReplyNickName", nick(c, r.toUserId), "content", r.content));
                }
                User u = c.state.user(f.userId);
                page.add(obj("floorId", f.floorId, "userId", f.userId, "createAt", f.createAt, "content", f.content,
                        "nickName", nick(c, f.userId), "headImg", u == null ? null : c.url(u.headImg),
                        "commentList", arr(replies)));
            }
        }
        return Reply.ok("成功", obj("commentNum", commentNum(post), "floorList", arr(page)));
    }

    static Reply comment(Call c) {
        User user = CartHandlers.user(c);
        Post post = post(c);
        if (user == null || post == null) {
            return Reply.fail(user == null ? "请先登录" : "该动态已删除");
        }
        if (c.str("content") == null) {
            return Reply.fail("请输入评论内容");
        }
        Floor floor = new Floor();
        floor.floorId = c.state.nextId();
        floor.userId = user.userId;
        floor.content = c.str("content");
        floor.createAt = State.now();
        post.floors.add(floor);
        notify(c, post, user, MSG_COMMENT, floor.content);
        return Reply.ok("评论成功");
    }

    /** A reply to a floor, or to a reply under it (commentId). */
    static Reply reply(Call c) {
        User user = CartHandlers.user(c);
        Post post = post(c);
        Floor floor = post == null ? null : floor(post, c.str("floorId"));
        if (user == null || floor == null) {
            return Reply.fail(user == null ? "请先登录" : "该评论已删除");
        }
        if (c.str("content") == null) {
            return Reply.fail("请输入回复内容");
        }
        FloorReply to = reply(floor, c.str("commentId"));
        if (c.str("commentId") != null && to == null) {
            return Reply.fail("该回复已删除");
        }
        FloorReply r = new FloorReply();
        r.commentId = c.state.nextId();
        r.userId = user.userId;
        r.toUserId = to == null ? floor.userId : to.userId;
        r.content = c.str("content");
        floor.replies.add(r);
        return Reply.ok("回复成功");
    }

    /** One's own floor (no commentId) or own reply; the post's author may delete any of them. */
    static Reply deleteComment(Call c) {
        User user = CartHandlers.user(c);
        Post post = post(c);
        Floor floor = post == null ? null : floor(post, c.str("floorId"));
        if (user == null || floor == null) {
            return Reply.fail(user == null ? "请先登录" : "该评论已删除");
        }
        boolean author = post.userId.equals(user.userId);
        if (c.str("commentId") == null) {
            if (!author && !floor.userId.equals(user.userId)) {
                return Reply.fail("只能删除自己的评论");
            }
            post.floors.remove(floor);
            if (!floor.userId.equals(user.userId)) {
                notifyUser(c, floor.userId, user, post, MSG_COMMENT_DEL, floor.content);
            }
        } else {
            FloorReply r = reply(floor, c.str("commentId"));
            if (r == null) {
                return Reply.fail("该回复已删除");
            }
            if (!author && !r.userId.equals(user.userId)) {
                return Reply.fail("只能删除自己的评论");
            }
            floor.replies.remove(r);
        }
        return Reply.ok("删除成功");
    }

    static Reply like(Call c) {
        User user = CartHandlers.user(c);
        Post post = post(c);
        if (user == null || post == null) {
            return Reply.fail(user == null ? "请先登录" : "该动态已删除");
        }
        if (post.likes.contains(user.userId)) {
            return Reply.fail("您已经赞过了");
        }
        post.likes.add(user.userId);
        notify(c, post, user, MSG_LIKE, null);
        return Reply.ok("点赞成功");
    }

    static Reply delete(Call c) {
        User user = CartHandlers.user(c);
        Post post = post(c);
        if (user == null || post == null) {
            return Reply.fail(user == null ? "请先登录" : "该动态已删除");
        }
        if (!post.userId.equals(user.userId)) {
            return Reply.fail("只能删除自己的动态");
        }
        c.state.posts.remove(post);
        return Reply.ok("删除成功");
    }

    /** New messages all at once (now seen: old), or old ones newest first after the cursor msgId ("0": the first). */
    static Reply messages(Call c, boolean fresh) {
        User user = CartHandlers.user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        long cursor = id(c.str("msgId"));
        List<PostMsg> mine = new ArrayList<>();
        for (PostMsg m : c.state.postMsgs) {
            if (m.userId.equals(user.userId) && m.isNew == fresh && (fresh || cursor <= 0 || id(m.msgId) < cursor)) {
                mine.add(m);
            }
        }
        mine.sort((a, b) -> Long.compare(id(b.msgId), id(a.msgId)));
        List<JsonObject> list = new ArrayList<>();
        for (PostMsg m : mine) {
            if (fresh || list.size() < PAGE) {
                m.isNew = false;
                User from = c.state.user(m.fromUserId);
                Post post = null;
                for (Post p : c.state.posts) {
                    if (p.publishId.equals(m.publishId)) {
                        post = p;
                    }
                }
                list.add(obj("msgId", m.msgId, "userId", m.fromUserId, "nickName", from == null ? null : from.nickName,
                        "headImg", from == null ? null : c.url(from.headImg), "createAt", m.createAt,
                        "content", m.content, "msgFlag", m.flag, "publish", post == null ? null : postJson(c, post, user)));
            }
        }
        return Reply.ok("成功", obj("msgList", arr(list)));
    }

    /** Deletes the listed messages (those the new-message screen showed). */
    static Reply clearNew(Call c) {
        User user = CartHandlers.user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        List<String> ids = new ArrayList<>();
        for (JsonElement e : CartHandlers.list(c, "msgList")) {
            ids.add(CartHandlers.str(e, "msgId"));
        }
        c.state.postMsgs.removeIf(m -> m.userId.equals(user.userId) && ids.contains(m.msgId));
        return Reply.ok("清除成功");
    }

    static Reply clearOld(Call c) {
        User user = CartHandlers.user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        c.state.postMsgs.removeIf(m -> m.userId.equals(user.userId) && !m.isNew);
        return Reply.ok("清除成功");
    }

    static Reply deleteMsg(Call c) {
        User user = CartHandlers.user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        boolean removed = c.state.postMsgs.removeIf(m -> m.userId.equals(user.userId) && m.msgId.equals(c.str("msgId")));
        return removed ? Reply.ok("删除成功") : Reply.fail("消息不存在");
    }

    /** The app's Publish (and the header fields of PublishHeader) as the user sees it. */
    static JsonObject postJson(Call c, Post p, User viewer) {
        User author = c.state.user(p.userId);
        List<JsonObject> pics = new ArrayList<>();
        for (int i = 0; i < p.pics.size(); i++) {
            String url = c.url(p.pics.get(i));
            pics.add(obj("id", p.publishId + "-" + (i + 1), "type", "0", "thumbPicAddr", url, "picAddr", url));
        }
        return obj("publishId", p.publishId, "userId", p.userId, "nickName", author == null ? null : author.nickName,
                "headImg", author == null ? null : c.url(author.headImg), "createAt", p.createAt, "content", p.content,
                "isOwn", p.userId.equals(viewer.userId) ? "yes" : "no",
                "isLike", p.likes.contains(viewer.userId) ? "yes" : "no", "likeNum", p.likes.size(),
                "commentNum", commentNum(p), "picList", arr(pics));
    }

    private static int commentNum(Post p) {
        int n = 0;
        for (Floor f : p.floors) {
            n += 1 + f.replies.size();
        }
        return n;
    }

    private static void notify(Call c, Post post, User from, String flag, String content) {
        if (!post.userId.equals(from.userId)) {
            notifyUser(c, post.userId, from, post, flag, content);
        }
    }

    private static void notifyUser(Call c, String to, User from, Post post, String flag, String content) {
        PostMsg m = new PostMsg();
        m.msgId = c.state.nextId();
        m.userId = to;
        m.fromUserId = from.userId;
        m.publishId = post.publishId;
        m.flag = flag;
        m.content = content;
        m.createAt = State.now();
        c.state.postMsgs.add(m);
    }

    private static Post post(Call c) {
        for (Post p : c.state.posts) {
            if (p.publishId.equals(c.str("publishId"))) {
                return p;
            }
        }
        return null;
    }

    private static Floor floor(Post post, String floorId) {
        for (Floor f : post.floors) {
            if (f.floorId.equals(floorId)) {
                return f;
            }
        }
        return null;
    }

    private static FloorReply reply(Floor floor, String commentId) {
        for (FloorReply r : floor.replies) {
            if (r.commentId.equals(commentId)) {
                return r;
            }
        }
        return null;
    }

    private static String nick(Call c, String userId) {
        User u = userId == null ? null : c.state.user(userId);
        return u == null ? null : u.nickName;
    }

    static long id(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
