/*
 * Serves the catalogue from its own WallServer, opens the wall through OfferWallTest's helpers,
 * waits for each visible row's icon, then prints the row's title, info and state. The finally
 * always stops the server, which frees its port.
 */
package com.test;

import android.widget.ExpandableListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wallserver.WallServer;

/**
 * Starts the app in its host (README): the launcher, then the offer wall on the stub wall server as
 * the game's native code opens it, and prints the games that the wall lists.
 */
@RunWith(RobolectricTestRunner.class)
public class WallStart {

	@Test
	public void start() throws Exception {
		WallServer server = new WallServer(new File("stubs"));
		try {
			ExpandableListView list = OfferWallTest.list(OfferWallTest.openWall(OfferWallTest.GID, OfferWallTest.KEY));
			// Only rows laid out on screen are visited, so games that do not fit are not printed.
			for (int i = 0; i < list.getChildCount(); i++) {
				OfferWallTest.awaitIcon(list, i);
				TestActivity.ViewHolder row = OfferWallTest.row(list, i);
				System.out.println(row.mTViewTitle.getText() + "  " + row.mTViewInfo.getText() + "  "
						+ (TestActivity.mGamelist.get(i).getGroupItemInfo().getBtnDownType() == 3 ? "Installed" : "Download"));
			}
		} finally {
			server.stop();
		}
	}
}
