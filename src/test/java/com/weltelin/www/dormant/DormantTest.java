package com.weltelin.www.dormant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weltelin.stub.server.BackendServer;
import com.weltelin.www.R;
import com.weltelin.www.components.discovery.RedPacketActivity;
import com.weltelin.www.components.discovery.pre.MyPreTeaActivity;
import com.weltelin.www.components.discovery.EleContractListActivity;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.UnreachedHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

/** Screens nothing in the app starts: the host starts each as the manifest declares it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class DormantTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startBackend();
        UnreachedHost.startApp();
        UnreachedHost.signIn("1001", "13800000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent()).setup().get();
    }

    @Test
    public void aRedPacketIsOpenedOnceAndCreditedToTheBalance() {
        RedPacketActivity packet = start(RedPacketActivity.class);
        assertTrue(!packet.findViewById(R.id.rv_red_packet_opened).isShown());
        packet.findViewById(R.id.iv_red_packet_open).performClick();
        Host.runUntil(() -> packet.findViewById(R.id.rv_red_packet_opened).isShown());
        assertEquals("8.88", text(packet, R.id.tv_red_packet_result_money));
        assertEquals("存入账户", text(packet, R.id.bt_red_packet_confirm));
        synchronized (server.state()) {
            assertEquals(new BigDecimal("5008.88"), server.state().user("1001").balance);
        }
        packet.findViewById(R.id.bt_red_packet_confirm).performClick();
        assertTrue(packet.isFinishing());

        RedPacketActivity again = start(RedPacketActivity.class);
        again.findViewById(R.id.iv_red_packet_open).performClick();
        Host.runUntil(() -> again.findViewById(R.id.rv_red_packet_opened).isShown());
        assertEquals("再接再厉", text(again, R.id.tv_red_packet_result_money));
        assertTrue(!again.findViewById(R.id.iv_red_packet_decorate).isShown());
    }

    @Test
    public void myPreOrdersAreListedAndOpenTheirContracts() throws Exception {
        MyPreTeaActivity orders = start(MyPreTeaActivity.class);
        RecyclerView list = orders.findViewById(R.id.rv_my_pre_tea);
        Host.runUntil(() -> UnreachedHost.withText(list, "2020 新品 金针白莲") != null);
        list.getChildAt(0).findViewById(R.id.btn_my_pre_look_contract).performClick();
        Intent contracts = UnreachedHost.awaitStart(orders);
        assertEquals(EleContractListActivity.class.getName(), contracts.getComponent().getClassName());
        assertEquals("2003", contracts.getStringExtra("extra_spu_id"));

        UnreachedHost.signIn("1002", "13800000002");
        MyPreTeaActivity none = start(MyPreTeaActivity.class);
        Host.runUntil(() -> none.findViewById(R.id.ll_no_result).isShown());
    }
}
