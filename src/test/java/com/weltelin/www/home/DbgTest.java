package com.weltelin.www.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import com.weltelin.stub.server.BackendServer;
import com.weltelin.www.R;
import com.weltelin.www.components.discovery.MsgActivity;
import com.weltelin.www.testing.HomeHost;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DbgTest {
    @Test public void a() throws Exception {
        BackendServer server = Host.startBackend();
        HomeHost.started();
        HomeHost.signIn(server, "13800000001");
        Activity list = Robolectric.buildActivity(MsgActivity.class).setup().get();
        Host.awaitNext(list, 3000);
        RecyclerView rv = list.findViewById(R.id.rv_notification);
        System.out.println("DBG adapter=" + rv.getAdapter() + " count=" + (rv.getAdapter()==null?-1:rv.getAdapter().getItemCount()) + " children=" + rv.getChildCount() + " h=" + rv.getHeight() + " toast=" + ShadowToast.getTextOfLatestToast());
        System.out.println("DBG " + Screens.visibleTexts(list));
        android.view.View v = rv;
        while (v != null) { System.out.println("DBG  " + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + " lp=" + (v.getLayoutParams()==null?null:v.getLayoutParams().height)); v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null; }
        android.view.ViewGroup xr = list.findViewById(R.id.notification_xrefresh);
        for (int i = 0; i < xr.getChildCount(); i++) System.out.println("DBG xr child " + xr.getChildAt(i) + " h=" + xr.getChildAt(i).getHeight());
        server.stop();
    }
}
