/*
 * End-to-end Robolectric tests of the offer wall against a local WallServer: the game's activity
 * opens the wall, the wall fetches and lists the games, and the tests tap rows to download, pause,
 * resume, delete, install and collect rewards. The main looper runs only when a helper idles it,
 * so every check on background work goes through await, which idles and polls. row, rowView and
 * tap locate a game's on-screen row from its group index. The class shares one server, so a test
 * that edits its catalogue puts the catalogue back.
 */
package com.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.galvevex.galvevex;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDownLoad;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import wallserver.WallServer;

@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
	/**
	 * These must match an account in the server's catalogue. KEY also goes out as mid in reward
	 * requests, and GID starts each install log entry.
	 */
	static final String GID = "1001";
	static final String KEY = "wallkey1001";
	private static WallServer server;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void startServer() throws Exception {
		// Started once for the whole class, so its request log and catalogue carry over from test
		// to test.
		server = new WallServer(new File("stubs"));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void device() {
		// Every test starts with storage mounted and wifi up; a test that needs otherwise changes
		// one of them after this.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		setNetwork(true);
	}

	private static void setNetwork(boolean connected) {
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** Idles the main thread until poll gives a value that is not null or false. */
	static <T> T await(Callable<T> poll) throws Exception {
		// Up to 1000 rounds of 100 ms of looper time plus 10 ms of real sleep, so at least 10 s
		// pass before the timeout; the sleep lets background threads run between rounds.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			T value = poll.call();
			// Boolean.FALSE counts as "not yet", so a Callable<Boolean> can be awaited like one
			// that returns an object.
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	private static void awaitToast(final String text) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	static Intent awaitStarted(final Activity activity) throws Exception {
		return await(new Callable<Intent>() {
			public Intent call() {
				// getNextStartedActivity removes the intent it returns, so each call waits for a
				// new start.
				return shadowOf(activity).getNextStartedActivity();
			}
		});
	}

	/** Opens the wall from the game's activity as the game's native code does, and waits for its list. */
	static TestActivity openWall(String id, String key) throws Exception {
		final Activity game = Robolectric.buildActivity(galvevex.class).setup().get();
		Ecosphere ecosphere = new Ecosphere();
		// init comes before ShowWall. Robolectric only records the started intent, so the test
		// builds the wall activity from that intent itself.
		ecosphere.init(id, key);
		ecosphere.ShowWall(game);
		Intent intent = awaitStarted(game);
		assertEquals(TestActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(TestActivity.class, intent).setup().get();
	}

	static ExpandableListView list(final TestActivity wall) throws Exception {
		return await(new Callable<ExpandableListView>() {
			public ExpandableListView call() {
				ExpandableListView list = (ExpandableListView) wall.findViewById(RInfo.nRID_id_list);
				// The list counts as ready once an adapter is set and at least one row is laid
				// out, because the games arrive from the server after onCreate.
				return list.getExpandableListAdapter() != null && list.getChildCount() > 0 ? list : null;
			}
		});
	}

	/** Waits until the game's row shows the icon loaded from the wall in place of the default one. */
	static void awaitIcon(final ExpandableListView list, final int game) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The default icon was made from a resource and a drawable decoded from the
				// server's bytes was not, so a different id means the download has replaced it.
				return shadowOf(row(list, game).mImg.getDrawable()).getCreatedFromResId() != RInfo.nRID_img_iw_imgdefault;
			}
		});
	}

	private static View rowView(ExpandableListView list, int game) {
		// The list holds views only for visible rows, so the child index is the flat position
		// minus the first visible position. Example: with group 0 expanded to one child, group 2
		// sits at flat position 3; if position 1 is first on screen, group 2 is child 2. A row
		// that is off screen gives null.
		return list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(game))
				- list.getFirstVisiblePosition());
	}

	static TestActivity.ViewHolder row(ExpandableListView list, int game) {
		return (TestActivity.ViewHolder) rowView(list, game).getTag();
	}

	private static int button(ExpandableListView list, int game) {
		return shadowOf(row(list, game).mBtnDown.getBackground()).getCreatedFromResId();
	}

	/** A finger's tap on the game's row, at x. */
	private static void tap(ExpandableListView list, int game, float x) {
		View view = rowView(list, game);
		// A down and an up at one point, 10 ms apart, make a click at x on the row's middle; the
		// 500 ms of looper time then runs the click and whatever it posts.
		float y = view.getTop() + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static float right(ExpandableListView list) {
		// The last pixel inside the list lands on the row's download button; the tests tap at x 1
		// to open the row's child with its info and delete buttons.
		return list.getWidth() - 1;
	}

	private static byte[] served(String path) throws Exception {
		InputStream in = new URL(path).openStream();
		byte[] bytes = in.readAllBytes();
		in.close();
		return bytes;
	}

	@Test
	public void wallListsTheGames() throws Exception {
		// Having com.example.fruit installed beforehand is what makes row 1 show the
		// finished-install button.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo("com.example.fruit"));
		TestActivity wall = openWall(GID, KEY);
		final ExpandableListView list = list(wall);
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		assertEquals("星际跑酷", row(list, 0).mTViewTitle.getText().toString());
		assertEquals("版本1.2|3.5M", row(list, 0).mTViewInfo.getText().toString());
		assertEquals(RInfo.nRID_img_iw_btndownload, button(list, 0));
		assertEquals(RInfo.nRID_img_iw_btninstallover, button(list, 1));
		awaitIcon(list, 0);
		assertTrue(server.requests.contains("/GameImg/runner.png"));

		wall.findViewById(RInfo.nRID_id_mainback).performClick();
		assertTrue(wall.isFinishing());
	}

	private static PackageInfo packageInfo(String name) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		return info;
	}

	@Test
	public void wallRefusesWithoutNetworkOrAccount() throws Exception {
		setNetwork(false);
		Activity wall = Robolectric.buildActivity(TestActivity.class).setup().get();
		assertEquals("没有可用的网路!", ShadowToast.getTextOfLatestToast());
		assertTrue(wall.isFinishing());

		setNetwork(true);
		// A wrong key makes the server answer "0", which the wall reports as a bad account and
		// then closes.
		TestActivity refused = openWall(GID, "wrongkey");
		awaitToast("网络账户不正确!");
		assertTrue(refused.isFinishing());

		// a game that the answer lists without its size
		Object size = server.games.getJSONObject(1).remove("GameSize");
		try {
			TestActivity broken = openWall(GID, KEY);
			awaitToast("数据异常");
			assertTrue(broken.isFinishing());
		} finally {
			server.games.getJSONObject(1).put("GameSize", size);
		}
	}

	@Test
	public void downloadRunsToInstall() throws Exception {
		final TestActivity wall = openWall(GID, KEY);
		final ExpandableListView list = list(wall);
		// Tapping the download button switches the row to the pause button and shows its progress
		// bar.
		tap(list, 0, right(list));
		assertEquals(RInfo.nRID_img_iw_btnpause, button(list, 0));
		assertEquals(View.VISIBLE, row(list, 0).mPBarDown.getVisibility());

		// Once the file is complete, the wall starts the package installer on it; the saved bytes
		// must equal the server's.
		Intent install = awaitStarted(wall);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.parse("file:///sdcard/IntegralWall/runner/runner.apk"), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File("/sdcard/IntegralWall/runner/runner.apk");
		assertArrayEquals(served("http://wall.example/dl.aspx?gid=301"), Files.readAllBytes(apk.toPath()));
		assertEquals(RInfo.nRID_img_iw_btninstall, button(list, 0));
		assertTrue(row(list, 0).mPBarDown.getProgress() > 0);
		apk.delete();
	}

	private static void awaitProgress(final int game, final int above) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return TestActivity.mGamelist.get(game).getGroupItemInfo().getPBarProgress() > above;
			}
		});
	}

	@Test
	public void pauseAndResumeSwitchTheRow() throws Exception {
		final TestActivity wall = openWall(GID, KEY);
		final ExpandableListView list = list(wall);
		tap(list, 1, right(list));
		awaitProgress(1, 0);
		tap(list, 1, right(list));
		// From these checks: BtnDownType 2 is paused with the continue button, 1 is downloading
		// with the pause button, and 0, after a delete, is the plain download button.
		assertEquals(2, TestActivity.mGamelist.get(1).getGroupItemInfo().getBtnDownType());
		assertEquals(RInfo.nRID_img_iw_btngoon, button(list, 1));
		// the download stops and keeps the count of what it had
		await(new Callable<Boolean>() {
			public Boolean call() {
				return TestActivity.mGamelist.get(1).getGroupItemInfo().getPBarbuf() > 0;
			}
		});
		tap(list, 1, right(list));
		assertEquals(1, TestActivity.mGamelist.get(1).getGroupItemInfo().getBtnDownType());
		assertEquals(RInfo.nRID_img_iw_btnpause, button(list, 1));
		awaitStarted(wall);
		new File("/sdcard/IntegralWall/fruit/fruit.apk").delete();
	}

	@Test
	public void pauseAndResumeAtOnceKeepOneDownload() throws Exception {
		TestActivity wall = openWall(GID, KEY);
		ExpandableListView list = list(wall);
		tap(list, 0, right(list));
		// Past 60 the download is under way but not finished, so the two taps below land in the
		// middle of it.
		awaitProgress(0, 60);
		// two quick taps: the second comes before the download has read on
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0));
		list.performItemClick(rowView(list, 0), flat, 0);
		list.performItemClick(rowView(list, 0), flat, 0);
		awaitStarted(wall);
		// Gives any second download about 2 s of looper and real time to start the installer
		// again; none may.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		assertNull(shadowOf(wall).getNextStartedActivity());
		File apk = new File("/sdcard/IntegralWall/runner/runner.apk");
		assertArrayEquals(served("http://wall.example/dl.aspx?gid=301"), Files.readAllBytes(apk.toPath()));
		apk.delete();
	}

	@Test
	public void noSdCardShowsDialog() throws Exception {
		// With storage removed, tapping download must show the no-SD-card dialog and leave the
		// row's button as it was.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		ExpandableListView list = list(openWall(GID, KEY));
		tap(list, 0, right(list));
		assertEquals("没有安装SD卡", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(RInfo.nRID_img_iw_btndownload, button(list, 0));
	}

	@Test
	public void deleteStopsTheDownloadAndResetsTheRow() throws Exception {
		// Having com.example.chess installed gives row 2 an installed state that deleting row 0
		// must not touch.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo("com.example.chess"));
		TestActivity wall = openWall(GID, KEY);
		ExpandableListView list = list(wall);
		// Opening row 0's child before any download: delete is disabled there, and a second tap
		// closes the child again.
		tap(list, 0, 1);
		View delete = list.findViewById(RInfo.nRID_id_maindelete);
		assertFalse(delete.isEnabled());
		tap(list, 0, 1);

		tap(list, 0, right(list));
		awaitProgress(0, 0);
		tap(list, 0, 1);
		delete = list.findViewById(RInfo.nRID_id_maindelete);
		assertTrue(delete.isEnabled());
		// Row 2's holder is taken before the click so that the check sees its state right after
		// the delete, before the looper runs.
		TestActivity.ViewHolder other = row(list, 2);
		delete.performClick();
		assertEquals(RInfo.nRID_img_iw_btninstallover, shadowOf(other.mBtnDown.getBackground()).getCreatedFromResId());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, TestActivity.mGamelist.get(0).getGroupItemInfo().getBtnDownType());
		assertEquals(RInfo.nRID_img_iw_btndownload, button(list, 0));
		// Real time for the download thread to stop and for the partial file to be removed.
		Thread.sleep(500);
		assertFalse(new File("/sdcard/IntegralWall/runner/runner.apk").exists());
	}

	@Test
	public void infoButtonOpensTheGamePage() throws Exception {
		TestActivity wall = openWall(GID, KEY);
		ExpandableListView list = list(wall);
		// Opening row 1's child shows an info button that starts TestInfo with that game's page.
		tap(list, 1, 1);
		list.findViewById(RInfo.nRID_id_maininfo).performClick();
		Intent intent = shadowOf(wall).getNextStartedActivity();
		assertEquals(TestInfo.class.getName(), intent.getComponent().getClassName());
		TestInfo info = Robolectric.buildActivity(TestInfo.class, intent).setup().get();
		assertEquals("http://games.example/GameInfo.aspx?gid=302",
				shadowOf((WebView) info.findViewById(RInfo.nRID_id_vmainweb)).getLastLoadedUrl());
	}

	/**
	 * Hands a package broadcast to the receivers that the manifest declares for it: the host registers
	 * them with their actions alone, so that its own delivery would pass over the package's data.
	 */
	private static void deliver(Intent intent) {
		Application app = RuntimeEnvironment.getApplication();
		// The manifest must declare DownloadManager for this intent. Each registered
		// DownloadManager instance is then called directly and synchronously on this thread.
		List<ResolveInfo> declared = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		assertEquals(DownloadManager.class.getName(), declared.get(0).activityInfo.name);
		for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
			if (wrapper.broadcastReceiver instanceof DownloadManager) {
				wrapper.broadcastReceiver.onReceive(app, intent);
			}
		}
	}

	@Test
	public void installIsRewardedOnce() throws Exception {
		TestActivity wall = openWall(GID, KEY);
		ExpandableListView list = list(wall);
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.runner"));
		// The first install of a listed package gives a success toast, the installed button, a log
		// entry made of GID, "-", the GameDataId and "^", and one reward request carrying KEY and
		// the game's id.
		deliver(added);
		awaitToast("获取奖励成功!");
		assertEquals(RInfo.nRID_img_iw_btninstallover, button(list, 0));
		File log = new File(Environment.getExternalStorageDirectory(), "IntegralWall/Log/crazyit.bin");
		assertEquals("1001-301^", new String(Files.readAllBytes(log.toPath()), "UTF-8"));
		String reward = "/GameDownloadRelate.aspx?mid=wallkey1001&rid=301";
		assertTrue(server.requests.contains(reward));

		// A second install of the same package only toasts the installation and must not send
		// another reward request.
		deliver(added);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("安装文件成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.requests.stream().filter(reward::equals).count());
	}

	@Test
	@Config(qualifiers = "w320dp-h150dp")
	public void rowShownThroughARecycledViewDownloadsAndInstalls() throws Exception {
		TestActivity wall = openWall(GID, KEY);
		ExpandableListView list = list(wall);
		// Scrolling one pixel past row 0 takes it off screen, so row 2 can be drawn in a view that
		// showed another row.
		list.scrollListBy(rowView(list, 0).getHeight() + 1);
		tap(list, 2, right(list));
		assertEquals(RInfo.nRID_img_iw_btnpause, button(list, 2));
		assertEquals(View.VISIBLE, row(list, 2).mPBarDown.getVisibility());
		awaitStarted(wall);
		deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chess")));
		assertEquals(RInfo.nRID_img_iw_btninstallover, button(list, 2));
		tap(list, 2, right(list));
		assertFalse(row(list, 2).mBtnDown.isEnabled());
		new File("/sdcard/IntegralWall/chess/chess.apk").delete();
	}

	@Test
	public void downloadHelperSavesTheFile() throws Exception {
		Cocos2dxDownLoad download = new Cocos2dxDownLoad();
		File dir = new File(folder.getRoot(), "download");
		download.SetDownLoadPar(RuntimeEnvironment.getApplication(), "http://wall.example/dl.aspx?gid=302",
				dir.getPath(), new File(dir, "fruit.apk").getPath());
		download.downloadApk();
		// called again while the first runs
		download.downloadApk();
		awaitToast("下载成功,请到SD卡download文件夹中查收!");
		// Even after two calls, there must be one file holding the server's exact bytes.
		assertArrayEquals(served("http://wall.example/dl.aspx?gid=302"),
				Files.readAllBytes(new File(dir, "fruit.apk").toPath()));
	}
}
