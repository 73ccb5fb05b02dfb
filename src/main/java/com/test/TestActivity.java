/*
 * Loads a game list as JSON from a server after a key and id check on a background thread, then
 * shows it in an expandable list. Each group row has an icon, title, version and size, and a
 * download button; each group has one child row with info and delete buttons. The worker thread
 * fills mGamelist and posts message 0 to mHandler, which builds the adapter on the main thread,
 * while messages 1 and 2 only show toasts. Per-row state lives in each GameInfo's GroupItemInfo
 * (button type, progress bar type and progress). Each position's DownloadManager and latest
 * ViewHolder are kept in mDownManagerMap and mHashHolder. A touch listener records whether the
 * last touch fell in the right-hand button area, and the group click listener reads that flag to
 * choose between a download action and expanding or collapsing.
 */
package com.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.test.common.Common;
import com.test.common.GameInfo;
import com.test.common.GroupItemInfo;
import com.test.loadimg.AsyncImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity extends Activity {
	private String mStrDataImgUrl = "http://games.example/GameImg/";
	private String mStrCheckMid = "http://games.example/GameIsExist.aspx";
	private String mStrApkDataInfoUrl = "http://games.example/GameInfo.aspx";

	/**
	 * Shared by every getGroupView call, so it always holds the holder bound most recently, not
	 * the one for any particular row.
	 */
	private ViewHolder holder = null;
	private AsyncImageUtil asyncImageUtil;
	/**
	 * Keyed by group position and filled lazily in getGroupView, so the click handlers that look
	 * up a manager depend on that group's view having been bound at least once.
	 */
	static HashMap<Integer, DownloadManager> mDownManagerMap;
	/**
	 * Overwritten on every bind, so a position maps to the holder last bound to it; with
	 * convertView recycling, one holder can end up stored under several positions.
	 */
	private HashMap<Integer, ViewHolder> mHashHolder;

	static List<GameInfo> mGamelist;
	private DownloadManager dlManager;
	private ExpandableListView expandListView;
	private static Context mActivity;

	// touches right of this x coordinate hit the download/install button
	private float mBtn_install_x;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActivity = this;
		// RInfo is given this context before any of its ids are read below.
		RInfo.getResources(mActivity);

		if (!Common.isNetworkConnected(mActivity)) {
			Toast.makeText(mActivity, "没有可用的网路!", Toast.LENGTH_SHORT).show();
			// finish only marks the activity to close; the rest of onCreate still runs, including
			// the network thread.
			TestActivity.this.finish();
		}

		// Read once here on the main thread and handed to setJsonData so games already present
		// start with button type 3.
		final ArrayList<String> aList = Common.getInstallList(mActivity);

		asyncImageUtil = AsyncImageUtil.getAsyncImageUtil(mActivity);
		mDownManagerMap = new HashMap<Integer, DownloadManager>();
		mHashHolder = new HashMap<Integer, ViewHolder>();
		mGamelist = new ArrayList<GameInfo>();

		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		final int screenWidth = wm.getDefaultDisplay().getWidth();

		// The product is computed in int arithmetic and then widened, e.g. width 480 gives
		// 480*37/48 = 370, width 720 gives 555; touches with x above this count as button touches.
		mBtn_install_x = screenWidth * 37 / 48;

		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(RInfo.nRID_xml_iw_wallmain);
		
		ImageButton imgBtnBack = (ImageButton)findViewById(RInfo.nRID_id_mainback);
		imgBtnBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				TestActivity.this.finish();
			}
		});
		
		// The network request runs off the main thread; the UI is only touched later through
		// mHandler.
		new Thread() {
			public void run() {
				
				// A missing key or id sends message 1 without contacting the server.
				if ("".equals(Common.mMainKey) || Common.mMainKey == null
						|| "".equals(Common.mMainId) || Common.mMainId == null) {
					mHandler.sendEmptyMessage(1);
					TestActivity.this.finish();
				} else {
					String StrCheckIdUrl = mStrCheckMid + "?gid=" + Common.mMainId
							+ "&gamekey=" + Common.mMainKey;
					String strBack = Common.getDateByUrl(StrCheckIdUrl);

					// A reply of "0" is treated as a rejected account (message 1), an empty reply
					// as bad data (message 2), and anything else is parsed as the game list.
					if (strBack.equals("0")) {
						mHandler.sendEmptyMessage(1);
						TestActivity.this.finish();
					} else {
						if (strBack.equals("") || strBack == null) {
							mHandler.sendEmptyMessage(2);
							TestActivity.this.finish();
						} else {
							// Parsing happens before message 0 is posted, so mGamelist is complete
							// when showListView builds the adapter.
							setJsonData(strBack, aList);
							mHandler.sendEmptyMessage(0);
						}
					}
				}
			}
		}.start();

	}

	/**
	 * Reads the "Game" array, and every listed key is required; getInt or getString throws on a
	 * missing key, which ends the loop, leaving the entries already added in mGamelist. Each game
	 * starts with a hidden bar at progress 0, and button type 3 if its package name is in aList,
	 * otherwise 0.
	 */
	private void setJsonData(String strJsonTemp, ArrayList<String> aList) {
		try {
			JSONObject jsonobject = new JSONObject(strJsonTemp);
			JSONArray jsonRows = jsonobject.getJSONArray("Game");
			for (int i = 0; i < jsonRows.length(); i++) {
				JSONObject oj = jsonRows.getJSONObject(i);
				GameInfo gInfo = new GameInfo();
				GroupItemInfo GameGroupItemInfo = new GroupItemInfo();
				gInfo.setGameId(oj.getInt("GameId"));
				gInfo.setGameName(oj.getString("GameName"));
				gInfo.setGameImg(oj.getString("GameImg"));
				gInfo.setGameEdition(oj.getString("GameEdition"));
				gInfo.setGameSize(oj.getString("GameSize"));
				gInfo.setGameGold(oj.getString("GameGold"));
				gInfo.setGameDataId(oj.getString("GameDataId"));
				gInfo.setGameIntallPath(oj.getString("GameIntallPath"));
				gInfo.setGamePackageName(oj.getString("GamePackageName"));
				if (Common.isHavePackages(oj.getString("GamePackageName"), aList)) {
					GameGroupItemInfo.setBtnDownType(3);
				} else {
					GameGroupItemInfo.setBtnDownType(0);
				}
				GameGroupItemInfo.setPBarType(0);
				GameGroupItemInfo.setPBarProgress(0);
				GameGroupItemInfo.setPBarbuf(0);
				gInfo.setGroupItemInfo(GameGroupItemInfo);
				mGamelist.add(gInfo);
			}
		} catch (JSONException e) {
			mHandler.sendEmptyMessage(2);
			TestActivity.this.finish();
		}
	}

	/**
	 * Finds the target view by a tag equal to the image URL, so a recycled row whose tag now holds
	 * another URL is not given the wrong picture.
	 */
	private class ImageCallbackImp implements
			AsyncImageUtil.ImageCallback {
		@Override
		public void imageLoaded(Drawable imageDrawable, String imageUrl) {
			ImageView imageViewByTag = (ImageView) expandListView
					.findViewWithTag(imageUrl);
			if (imageViewByTag != null && imageDrawable != null) {
				imageViewByTag.setImageDrawable(imageDrawable);
			}
		}
	}

	/**
	 * Must run on the main thread after mGamelist is filled, since the adapter reads that list
	 * directly.
	 */
	private void showListView() {
		ExpandableListAdapter adapter = new BaseExpandableListAdapter() {
			@Override
			public Object getChild(int groupPosition, int childPosition) {
				// Every group has exactly one child, so the child item is just the group's
				// GameInfo.
				return mGamelist.get(groupPosition);
			}

			@Override
			public long getChildId(int groupPosition, int childPosition) {
				return childPosition;
			}

			@Override
			public int getChildrenCount(int groupPosition) {
				return 1;
			}

			@Override
			public View getChildView(final int groupPosition,
					int childPosition, boolean isLastChild,
					View convertView, ViewGroup parent) {
				// A fresh child view is inflated on each call; convertView is not reused here.
				View childView = LinearLayout.inflate(
						TestActivity.this,
						RInfo.nRID_xml_iw_childitem, null);

				ImageButton child_btn_info = (ImageButton) childView
						.findViewById(RInfo.nRID_id_maininfo);
				child_btn_info.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (!Common.isNetworkConnected(mActivity)) {
							Toast.makeText(mActivity, "没有可用的网路!", Toast.LENGTH_SHORT).show();
						} else {
							Intent intent = new Intent(TestActivity.this,
									TestInfo.class);
							// The info page is addressed by GameDataId, not GameId.
							intent.putExtra("url", mStrApkDataInfoUrl
									+ "?gid="
									+ mGamelist.get(groupPosition)
											.getGameDataId());
							startActivity(intent);
						}
					}
				});

				ImageButton child_btn_del = (ImageButton) childView
						.findViewById(RInfo.nRID_id_maindelete);
				// Delete is active only while the progress bar type is 1; otherwise the button is
				// disabled and shown with the greyed background.
				if (mGamelist.get(groupPosition).getGroupItemInfo()
						.getPBarType() == 1) {
					child_btn_del
							.setBackgroundResource(RInfo.nRID_drawable_iw_btnselectordel);
				} else {
					child_btn_del.setEnabled(false);
					child_btn_del
							.setBackgroundResource(RInfo.nRID_img_iw_btnlistdel3);
				}

				child_btn_del.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (mGamelist.get(groupPosition).getGroupItemInfo()
								.getPBarType() == 1) {
							// Stops that position's manager, collapses the child row and puts the
							// download background back on the row's button.
							mDownManagerMap.get(groupPosition).Stop();
							expandListView.collapseGroup(groupPosition);
							mHashHolder.get(groupPosition).mBtnDown
									.setBackgroundResource(RInfo.nRID_img_iw_btndownload);
							Toast.makeText(TestActivity.this, "删除成功",
									Toast.LENGTH_SHORT).show();
						} else {
							expandListView.collapseGroup(groupPosition);
						}
					}
				});
				return childView;

			}

			@Override
			public Object getGroup(int groupPosition) {

				return mGamelist.get(groupPosition);

			}

			@Override
			public int getGroupCount() {
				return mGamelist.size();
			}

			@Override
			public long getGroupId(int groupPosition) {
				return groupPosition;
			}

			@Override
			public View getGroupView(final int groupPosition,
					boolean isExpanded, View convertView,
					ViewGroup parent) {

				// Holder pattern: child views are looked up once per inflated row and reused
				// through the view tag.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = LinearLayout
							.inflate(TestActivity.this,
									RInfo.nRID_xml_iw_groupitem,
									null);
					holder.mImg = (ImageView) convertView
							.findViewById(RInfo.nRID_id_imgid);
					holder.mTViewTitle = (TextView) convertView
							.findViewById(RInfo.nRID_id_viewtitle);
					holder.mTViewInfo = (TextView) convertView
							.findViewById(RInfo.nRID_id_viewinfo);
					holder.mPBarDown = (ProgressBar) convertView
							.findViewById(RInfo.nRID_id_progress);
					holder.mBtnDown = (ImageView) convertView
							.findViewById(RInfo.nRID_id_maindown);

					holder.mPBarDown.setVisibility(View.INVISIBLE);
					holder.mPBarDown.setPadding(0, 0, 0, 5);
					holder.mBtnDown.setFocusable(false);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				mHashHolder.put(groupPosition, holder);

				// The default icon goes in first so a recycled row does not keep the previous
				// game's picture while the new one loads.
				holder.mImg.setImageResource(RInfo.nRID_img_iw_imgdefault);

				String strImgUrl = mStrDataImgUrl
						+ mGamelist.get(groupPosition).getGameImg();
				// The tag must be set before loading, because ImageCallbackImp finds the view by
				// this URL.
				holder.mImg.setTag(strImgUrl);
				Drawable cachedImage = asyncImageUtil.loadDrawable(
						strImgUrl,
						new ImageCallbackImp());
				// A non-null return is applied at once; otherwise the icon is left to the
				// callback.
				if (cachedImage != null) {
					holder.mImg.setImageDrawable(cachedImage);
				}

				holder.mTViewTitle.setText(mGamelist.get(groupPosition)
						.getGameName());
				holder.mTViewInfo.setText("版本"
						+ mGamelist.get(groupPosition).getGameEdition()
						+ "|"
						+ mGamelist.get(groupPosition).getGameSize());
				holder.mBtnDown.setEnabled(true);
				// Button types match the actions in onGroupClick: 0 start, 1 pause, 2 continue, 3
				// no action beyond disabling, 4 install.
				if (mGamelist.get(groupPosition).getGroupItemInfo()
						.getBtnDownType() == 0) {
					holder.mBtnDown
							.setBackgroundResource(RInfo.nRID_img_iw_btndownload);
				} else if (mGamelist.get(groupPosition).getGroupItemInfo()
						.getBtnDownType() == 1) {
					holder.mBtnDown
							.setBackgroundResource(RInfo.nRID_img_iw_btnpause);
				} else if (mGamelist.get(groupPosition).getGroupItemInfo()
						.getBtnDownType() == 2) {
					holder.mBtnDown
							.setBackgroundResource(RInfo.nRID_img_iw_btngoon);
				} else if (mGamelist.get(groupPosition).getGroupItemInfo()
						.getBtnDownType() == 3) {
					holder.mBtnDown
							.setBackgroundResource(RInfo.nRID_img_iw_btninstallover);
				} else if (mGamelist.get(groupPosition).getGroupItemInfo()
						.getBtnDownType() == 4) {
					holder.mBtnDown
							.setBackgroundResource(RInfo.nRID_img_iw_btninstall);
				}

				if (mGamelist.get(groupPosition).getGroupItemInfo()
						.getPBarType() == 0) {
					holder.mPBarDown.setVisibility(View.INVISIBLE);
				} else {
					holder.mPBarDown.setVisibility(View.VISIBLE);
					holder.mPBarDown
							.setProgress(mGamelist.get(groupPosition)
									.getGroupItemInfo().getPBarProgress());
				}

				// One manager per position: created on first bind with the current holder, and on
				// later binds given the newly bound holder so its updates reach the visible row.
				if (mDownManagerMap.get(groupPosition) == null) {
					dlManager = new DownloadManager(TestActivity.this,
							mGamelist.get(groupPosition),
							mHashHolder.get(groupPosition));
					mDownManagerMap.put(groupPosition, dlManager);
				} else {
					dlManager = mDownManagerMap.get(groupPosition);
					dlManager.setViewHolder(holder);
					mDownManagerMap.put(groupPosition, dlManager);
				}

				return convertView;
			}

			@Override
			public boolean isChildSelectable(int groupPosition,
					int childPosition) {
				return true;
			}

			@Override
			public boolean hasStableIds() {
				return true;
			}
		};

		expandListView = (ExpandableListView) findViewById(RInfo.nRID_id_list);
		expandListView.setAdapter(adapter);
		expandListView.setGroupIndicator(null);
		expandListView.setDivider(null);

		expandListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(final ExpandableListView parent,
							View v, final int groupPosition, long id) {
						// The touch listener runs before this click and sets the flag from the
						// last touch's x position.
						if (touchOnDownButton) {
							if (mGamelist.get(groupPosition).getGroupItemInfo()
									.getBtnDownType() == 0) {
								mDownManagerMap.get(groupPosition)
										.StartDownload();
							} else if (mGamelist.get(groupPosition)
									.getGroupItemInfo().getBtnDownType() == 1) {
								mDownManagerMap.get(groupPosition)
										.PauseDownload();
							} else if (mGamelist.get(groupPosition)
									.getGroupItemInfo().getBtnDownType() == 2) {
								mDownManagerMap.get(groupPosition)
										.GoOnDownload();
							} else if (mGamelist.get(groupPosition)
									.getGroupItemInfo().getBtnDownType() == 3) {
								mHashHolder.get(groupPosition).mBtnDown
										.setEnabled(false);
							} else if (mGamelist.get(groupPosition)
									.getGroupItemInfo().getBtnDownType() == 4) {
								mDownManagerMap.get(groupPosition)
										.IntallDownload();
							}
						} else {
							// Accordion behaviour: the first click expands; clicking another row
							// collapses the previous one and expands the new one, e.g. 2 then 5
							// collapses 2 and expands 5; clicking the same row toggles it.
							if (lastClickIndex == -1) {
								expandListView.expandGroup(groupPosition);
							}
							if (lastClickIndex != -1
									&& lastClickIndex != groupPosition) {
								expandListView.collapseGroup(lastClickIndex);
								expandListView.expandGroup(groupPosition);
							} else if (lastClickIndex == groupPosition) {
								if (expandListView.isGroupExpanded(groupPosition)) {
									expandListView.collapseGroup(groupPosition);
								} else if (!expandListView
										.isGroupExpanded(groupPosition)) {
									expandListView.expandGroup(groupPosition);
								}
							}
							lastClickIndex = groupPosition;
						}
						// Returning true stops the list's own expand or collapse, so only the
						// logic above changes groups.
						return true;
					}
				});

		expandListView.setOnTouchListener(new View.OnTouchListener() {
			float mouseX;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mouseX = event.getX();
				if (mouseX>mBtn_install_x) {
					touchOnDownButton = true;
				} else {
					touchOnDownButton = false;
				}
				// Returning false lets the list go on to its normal click handling, which then
				// reads touchOnDownButton.
				return false;
			}
		});

	}

	/**
	 * Written by the touch listener and read by onGroupClick; -1 in lastClickIndex means no group
	 * has been clicked yet.
	 */
	private boolean touchOnDownButton = false;
	private int lastClickIndex = -1;

	/**
	 * Created as a field on the main thread, so handleMessage runs on the UI thread and may build
	 * views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showListView();
				break;
			case 1:
				Toast.makeText(mActivity, "网络账户不正确!", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(mActivity, "数据异常", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		};
	};

	/**
	 * Caches one group row's child views; mBtnDown is also reached through mHashHolder to change
	 * the button from the click handlers.
	 */
	final class ViewHolder {
		public ImageView mImg;
		public TextView mTViewTitle;
		public TextView mTViewInfo;
		public ProgressBar mPBarDown;
		public ImageView mBtnDown;
	}
}
