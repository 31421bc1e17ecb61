/*
 * Runs the community feature end to end under Robolectric against a BackendServer started signed
 * in by UnreachedHost, with a fresh MainActivity for each test and the server stopped afterwards.
 * Tests reach the feed through openFeed and row, tap through feed rows, the editor, the post
 * detail, message lists and home screens, and then compare the screens with server.state(). Every
 * read or change of that state in these tests happens inside synchronized (server.state()).
 */
package com.weltelin.www.publish;

import static com.weltelin.www.testing.UnreachedHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;

import com.andview.refreshview.XRefreshView;
import com.weltelin.stub.server.BackendServer;
import com.weltelin.stub.server.Model;
import com.weltelin.www.R;
import com.weltelin.www.components.main.MainActivity;
import com.weltelin.www.components.publish.EditPublishActivity;
import com.weltelin.www.components.publish.PublishDetailActivity;
import com.weltelin.www.components.publish.PublishGalleryActivity;
import com.weltelin.www.components.publish.image.ImagePagerActivity;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.UnreachedHost;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.ui.AlbumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class PublishTest {
    /**
     * Its state() is the backend data that the assertions read and that two tests change directly.
     */
    private BackendServer server;
    /**
     * Kept as a controller so each test reaches the live MainActivity through main.get().
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = UnreachedHost.startSignedIn();
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RecyclerView feed() {
        // Can be null before the community tab's views exist; row waits for it.
        return main.get().findViewById(R.id.rv_publish_list);
    }

    /** The feed's row that shows this text (a post's content). */
    private View row(String content) {
        // Waits until the feed view exists before searching it, since it may appear only after
        // openFeed.
        Host.runUntil(() -> feed() != null);
        return UnreachedHost.rowWith(feed(), content);
    }

    /** The community tab, tapped in the main screen's tab bar. */
    private void openFeed() {
        ((TabHost) main.get().findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(4).performClick();
    }

    @Test
    public void theFeedListsPostsAndTheOwnOneCanBeLikedAndDeleted() {
        openFeed();
        // Another user's post: it has comments and pictures but no delete action.
        View other = row("今天到了一批 7572，欢迎品鉴。");
        assertEquals("李掌柜", text(other, R.id.tv_publish_nick));
        assertEquals("2", text(other, R.id.tv_publish_comment_num));
        assertTrue(other.findViewById(R.id.gv_publish_pic).isShown());
        assertTrue(!other.findViewById(R.id.tv_publish_delete).isShown());
        // Child 0 of the feed is a header rather than a post, carrying the signed-in user's name
        // and the unread message count.
        View header = feed().getChildAt(0);
        assertEquals("茶友小王", text(header, R.id.tv_user_nick_name));
        assertEquals("1条新消息", text(header, R.id.tv_new_msg_num));

        View own = row("第一次存茶，请多指教。");
        own.findViewById(R.id.ll_publish_like).performClick();
        // Waits for the like request's toast before reading the counter, which then reads 2.
        Host.runUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", text(row("第一次存茶，请多指教。"), R.id.tv_publish_like_num));
        // Post index 1 is the one just liked, and the like is stored under user id 1001.
        synchronized (server.state()) {
            assertTrue(server.state().posts.get(1).likes.contains("1001"));
        }
        // The row is looked up again because the feed may have rebound its views after the like.
        row("第一次存茶，请多指教。").findViewById(R.id.tv_publish_delete).performClick();
        UnreachedHost.popupRow(R.id.ll_delete_cancel, "取消");
        UnreachedHost.popupRow(R.id.ll_delete_confirm, "确定").performClick();
        Host.runUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state()) {
            // Only post 9201 remains on the server.
            assertEquals(1, server.state().posts.size());
            assertEquals("9201", server.state().posts.get(0).publishId);
        }
        // The row leaves the feed only after it reloads, so this waits instead of asserting at
        // once.
        Host.runUntil(() -> UnreachedHost.withText(feed(), "第一次存茶，请多指教。") == null);
    }

    @Test
    public void aPostWithPicturesFromTheAlbumIsSentAndShownInTheFeed() throws Exception {
        openFeed();
        // Called only to wait until the feed has loaded before the edit button is used.
        row("第一次存茶，请多指教。");
        main.get().findViewById(R.id.iv_edit_publish).performClick();
        // The edit button starts the library's AlbumActivity; it is not run, and its static
        // sResult callback is answered with two pictures instead.
        Intent album = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // Code 200 with the two AlbumFiles is passed as the album's result, after which the editor
        // opens.
        AlbumActivity.sResult.onAction(200, new ArrayList<>(Arrays.asList(picture("a"), picture("b"))));

        Activity edit = Host.awaitNext(main.get(), 5000);
        assertTrue(edit instanceof EditPublishActivity);
        ((EditText) edit.findViewById(R.id.et_release_content)).setText("新到的茶饼");
        // leaving with text asks first; 取消 stays in the editor
        edit.onBackPressed();
        // Leaving with typed text shows an exit popup; its confirm row is only checked to exist.
        UnreachedHost.popupRow(R.id.ll_exit_confirm, "退出编辑");
        UnreachedHost.popupRow(R.id.ll_exit_cancel, "取消").performClick();
        // Cancel keeps the editor open with its text.
        assertFalse(edit.isFinishing());
        edit.findViewById(R.id.tv_edit_release).performClick();
        // Sending starts another activity; the success toast and the server's newest post are
        // checked once it has.
        UnreachedHost.awaitStart(edit);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.state()) {
            // New posts are appended, so the server's last post is the one just sent, with both
            // pictures.
            Model.Post post = server.state().posts.get(server.state().posts.size() - 1);
            assertEquals("新到的茶饼", post.content);
            assertEquals(2, post.pics.size());
        }
        View posted = row("新到的茶饼");
        assertEquals(2, ((GridView) posted.findViewById(R.id.gv_publish_pic)).getAdapter().getCount());
    }

    /** A picture in the device's gallery, as the album hands it back. */
    private static AlbumFile picture(String name) {
        AlbumFile picture = new AlbumFile();
        picture.setPath(UnreachedHost.pictureFile(name).getPath());
        // The thumbnail points at the same file as the picture.
        picture.setThumbPath(picture.getPath());
        picture.setMediaType(AlbumFile.TYPE_IMAGE);
        return picture;
    }

    /** The detail of the post with this content, opened from its feed row. */
    private PublishDetailActivity detail(String content) throws Exception {
        // Waits for at least one floor row so callers can read comments at once; the cast fails if
        // the tap opened a different screen.
        openFeed();
        row(content).findViewById(R.id.ll_item_publish_list_parent).performClick();
        Activity detail = Host.awaitNext(main.get(), 5000);
        Host.runUntil(() -> ((RecyclerView) detail.findViewById(R.id.rv_floor_list)).getChildCount() > 0);
        return (PublishDetailActivity) detail;
    }

    /** Types into the comment popup the screen shows and sends it. */
    private static void comment(String text) {
        // Reads whatever popup UnreachedHost reports as shown, so a comment popup must already be
        // open.
        View popup = UnreachedHost.popup().getContentView();
        ((EditText) popup.findViewById(R.id.et_comment_content)).setText(text);
        popup.findViewById(R.id.tv_comment_send).performClick();
    }

    /**
     * Linear search by id, null when no post has it; callers lock server.state() around it.
     */
    private Model.Post post(String publishId) {
        for (Model.Post p : server.state().posts) {
            if (p.publishId.equals(publishId)) {
                return p;
            }
        }
        return null;
    }

    @Test
    public void aPostsDetailTakesACommentAReplyAndTheDeletionOfOnesOwnComment() throws Exception {
        PublishDetailActivity detail = detail("今天到了一批 7572，欢迎品鉴。");
        View floors = detail.findViewById(R.id.rv_floor_list);
        assertEquals("李掌柜", text(detail, R.id.tv_publish_nick));
        // The like list names the one user who liked the post, with the count 1人.
        assertEquals("茶友小王1人", text(detail, R.id.tv_publish_like_list));
        Host.runUntil(() -> UnreachedHost.withText(floors, "李掌柜回复茶友小王：欢迎来店里品鉴。") != null);

        detail.findViewById(R.id.et_publish_comment).performClick();
        View popup = UnreachedHost.popup().getContentView();
        // Send stays disabled while the comment box is empty.
        assertFalse(popup.findViewById(R.id.tv_comment_send).isEnabled());
        comment("好茶");
        Host.runUntil(() -> UnreachedHost.withText(floors, "好茶") != null);
        // The comment count rises to 3 with the new comment.
        assertEquals("评论 3", text(detail, R.id.tv_publish_comment_reply));

        ((ListView) floors.findViewById(R.id.lv_comment_list)).getChildAt(0).performClick();
        // Tapping the first comment of the first floor replies to its author, so the reply is
        // addressed to user 1002.
        comment("几点开门？");
        // Either the reply's text appearing or the list reaching two items shows the reply was
        // added.
        Host.runUntil(() -> UnreachedHost.withText(floors, "茶友小王回复李掌柜：几点开门？") != null
                || ((ListView) floors.findViewById(R.id.lv_comment_list)).getAdapter().getCount() == 2);
        synchronized (server.state()) {
            // Index 1 is the new reply, after the floor's existing one.
            Model.FloorReply reply = post("9201").floors.get(0).replies.get(1);
            assertEquals("1002", reply.toUserId);
            assertEquals("几点开门？", reply.content);
            // The newest post message notifies user 1002 with the comment flag.
            Model.PostMsg notice = server.state().postMsgs.get(server.state().postMsgs.size() - 1);
            assertEquals("1002", notice.userId);
            assertEquals("publish_msg_comment", notice.flag);
        }

        // The own comment is found by its text, and its whole floor item is tapped to open the
        // delete popup.
        View own = UnreachedHost.withText(floors, "好茶");
        ((RecyclerView) floors).findContainingItemView(own).findViewById(R.id.ll_item_floor_list_parent).performClick();
        UnreachedHost.popup().getContentView().findViewById(R.id.ll_delete_comment).performClick();
        Host.runUntil(() -> UnreachedHost.withText(floors, "好茶") == null);
        synchronized (server.state()) {
            // Only the original floor remains.
            assertEquals(1, post("9201").floors.size());
        }
        detail.findViewById(R.id.iv_back).performClick();
        // Robolectric does not hand the detail's result back by itself, so the recorded request
        // and the detail's result code and intent are delivered to MainActivity here.
        Intent request = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        shadowOf(main.get()).receiveResult(request, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // The feed row's count is expected to read 3 once MainActivity has handled the result.
        Host.runUntil(() -> "3".equals(text(row("今天到了一批 7572，欢迎品鉴。"), R.id.tv_publish_comment_num)));
    }

    @Test
    public void newPostMessagesOpenFromTheFeedAndAreThenKeptAmongTheOldOnes() throws Exception {
        openFeed();
        row("第一次存茶，请多指教。");
        // The header's new-message entry opens the unread messages.
        feed().getChildAt(0).findViewById(R.id.ll_new_msg).performClick();
        Activity fresh = Host.awaitNext(main.get(), 5000);
        View like = UnreachedHost.rowWith(fresh.findViewById(R.id.rv_publish_msg), "李掌柜");
        assertTrue(like.findViewById(R.id.iv_publish_msg_like).isShown());
        assertEquals("第一次存茶，请多指教。", text(like, R.id.tv_publish_content));
        View message = like.findViewById(R.id.ll_item_publish_msg_parent);
        // Down at time 0 and up at 1000 ms, with the main looper idled one second between, make a
        // long press.
        message.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        message.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a long press opens no post", null, shadowOf(fresh).getNextStartedActivity());
        fresh.findViewById(R.id.iv_back).performClick();
        // The entry must hide once the messages have been opened.
        Host.runUntil(() -> !feed().getChildAt(0).findViewById(R.id.ll_new_msg).isShown());

        // The header avatar opens the signed-in user's own home, which shows the release and
        // message tools.
        feed().getChildAt(0).findViewById(R.id.iv_user_avatar).performClick();
        Activity home = Host.awaitNext(main.get(), 5000);
        UnreachedHost.rowWith(home.findViewById(R.id.rv_publish_list), "第一次存茶，请多指教。");
        assertTrue(home.findViewById(R.id.ll_release_and_msg).isShown());
        home.findViewById(R.id.iv_msg_publish).performClick();
        Activity all = Host.awaitNext(home, 5000);
        UnreachedHost.rowWith(all.findViewById(R.id.rv_publish_msg), "李掌柜");
        all.findViewById(R.id.tv_publish_msg_clear).performClick();
        UnreachedHost.popupRow(R.id.ll_delete_confirm, "确定").performClick();
        // Clearing and confirming leaves the list empty, shown by the no-message view.
        Host.runUntil(() -> all.findViewById(R.id.no_publish_msg).isShown());
        assertEquals("当前没有消息", text(all.findViewById(R.id.no_publish_msg), R.id.tv_no_result));
        synchronized (server.state()) {
            // No message addressed to user 1001 remains on the server.
            for (Model.PostMsg m : server.state().postMsgs) {
                assertFalse("1001".equals(m.userId));
            }
        }
    }

    @Test
    public void anotherUsersHomeListsOnlyTheirPostsWithoutOwnerTools() throws Exception {
        openFeed();
        // Tapping the other user's avatar opens their home.
        row("今天到了一批 7572，欢迎品鉴。").findViewById(R.id.riv_publish_head).performClick();
        Activity home = Host.awaitNext(main.get(), 5000);
        RecyclerView posts = home.findViewById(R.id.rv_publish_list);
        View post = UnreachedHost.rowWith(posts, "今天到了一批 7572，欢迎品鉴。");
        assertEquals("李掌柜", text(posts.getChildAt(0), R.id.tv_user_nick_name));
        // Two items: the header at position 0 and their single post.
        assertEquals(2, posts.getAdapter().getItemCount());
        assertFalse(home.findViewById(R.id.ll_release_and_msg).isShown());
        assertFalse(post.findViewById(R.id.tv_publish_delete).isShown());
        post.findViewById(R.id.ll_publish_like).performClick();
        // The signed-in user already appears in this post's like list, so a second like gives this
        // toast.
        assertEquals("你已经赞过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPicturesOfAPostOpenLargeFromTheDetailAndTheFeedAndAreSaved() throws Exception {
        // Prepared before the pager's save is tried.
        UnreachedHost.deviceStorage();
        PublishDetailActivity detail = detail("今天到了一批 7572，欢迎品鉴。");
        GridView pictures = detail.findViewById(R.id.gv_publish_pic);
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        Activity pager = Host.awaitNext(detail, 5000);
        assertTrue(pager instanceof ImagePagerActivity);
        assertEquals("1/1", text(pager, R.id.tv_publish_pic_indicator));
        // Saving is tried only after the loading spinner hides.
        Host.runUntil(() -> !pager.findViewById(R.id.pb_image_loading).isShown());
        pager.findViewById(R.id.tv_publish_pic_save).performClick();
        Host.runUntil(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        pager.findViewById(R.id.iv_back).performClick();
        assertTrue(pager.isFinishing());

        // Finishing the detail leaves the feed to act on; its pictures open
        // PublishGalleryActivity, not the detail's ImagePagerActivity.
        detail.finish();
        GridView feedPictures = row("今天到了一批 7572，欢迎品鉴。").findViewById(R.id.gv_publish_pic);
        feedPictures.performItemClick(feedPictures.getChildAt(0), 0, 0);
        Activity gallery = Host.awaitNext(main.get(), 5000);
        assertTrue(gallery instanceof PublishGalleryActivity);
        // This screen titles the position as "1 / 1" with spaces, unlike the detail pager's "1/1".
        assertEquals("1 / 1", gallery.getTitle().toString());
        Host.runUntil(() -> ((ViewPager) gallery.findViewById(R.id.view_pager)).getAdapter() != null);
    }

    @Test
    public void aPostThatFailsToSendIsKeptAsADraftAndSentAgainFromTheFeed() throws Exception {
        openFeed();
        row("第一次存茶，请多指教。");
        // A long click opens the editor directly, with no album step as the plain click has.
        main.get().findViewById(R.id.iv_edit_publish).performLongClick();
        Activity edit = Host.awaitNext(main.get(), 5000);
        edit.findViewById(R.id.tv_edit_release).performClick();
        // Empty content is refused before any request.
        assertEquals("请添加你的内容", ShadowToast.getTextOfLatestToast());

        Model.User me;
        synchronized (server.state()) {
            // The signed-in user is removed so the send fails, and put back at index 0 afterwards
            // so the later resend succeeds.
            me = server.state().users.remove(0);
        }
        ((EditText) edit.findViewById(R.id.et_release_content)).setText("今晚品茶");
        edit.findViewById(R.id.tv_edit_release).performClick();
        // The editor finishes even though the send failed, leaving the post as a draft.
        Host.runUntil(edit::isFinishing);
        synchronized (server.state()) {
            server.state().users.add(0, me);
        }
        ((XRefreshView) main.get().findViewById(R.id.publish_xrefresh)).startRefresh();
        // After the refresh the draft is in the feed with its action relabelled for resending.
        View draft = row("今晚品茶");
        assertEquals("重新发送", text(draft, R.id.tv_publish_delete));
        draft.findViewById(R.id.tv_publish_delete).performClick();
        // Once resent, the row's action reads 删除 again and the server's last post holds the
        // content.
        Host.runUntil(() -> "删除".equals(text(row("今晚品茶"), R.id.tv_publish_delete)));
        synchronized (server.state()) {
            assertEquals("今晚品茶", server.state().posts.get(server.state().posts.size() - 1).content);
        }
    }
}
