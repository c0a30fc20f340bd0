/*
 * Shows the signed-in user's profile as a list and lets the user edit it, one row per field: 0
 * portrait, 1 nickname, 2 masked username, 3 birthday, 4 gender, 5 area, 6 job. Tapping a row
 * opens a chooser, writes the choice into the shared Md object and sends the whole object with
 * ProfileUtil.setProfile. On success it caches that field with saveProfileRunnable and refreshes
 * the matching row. Portrait uploads go through GetPhotoUtil and CommandManager, and their results
 * come back as messages to PersonalDataActivityHandler. One shared ProgressDialog is shown before
 * each save and dismissed by the callback or message that ends it.
 */
package com.obtatec.account.sdk.core.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.adapter.PersonalDataListviewAdapter;
import com.obtatec.account.sdk.core.area.CommonListener;
import com.obtatec.account.sdk.core.area.CommonUIManager;
import com.obtatec.account.sdk.core.inferface.BackOnClickListener;
import com.obtatec.account.sdk.core.manager.CommandManager;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.CommonUtil;
import com.obtatec.account.sdk.core.utils.EmojiUtil;
import com.obtatec.account.sdk.core.utils.GetPhotoUtil;
import com.obtatec.account.sdk.core.utils.PortraitUtil;
import com.obtatec.account.sdk.core.utils.ProfileUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.utils.TimeFilter;
import com.obtatec.account.sdk.core.utils.ToastEnumUtil;
import com.obtatec.account.sdk.core.view.GnAccountAlertDialog;
import com.obtatec.account.sdk.core.view.GnAccountDatePicker;
import com.obtatec.account.sdk.core.view.GnAccountDatePickerDialog;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetPortraitHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.UploadPortraitHttpParVo;
import com.obtatec.account.sdk.itf.listener.GnAccountListener;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.Md;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class SDKPersonalDataActivity extends BaseActivity {
	private ListView mlistView;
	private ProgressDialog mProgressDialog;

	protected static final String TAG = "PersonalDataActivity";
	private PersonalDataListviewAdapter personalDataListviewAdapter;
	/**
	 * Shared profile that every editor changes and sends in full; it is replaced whenever
	 * refreshAccountInfo gets a cached or server profile.
	 */
	private Md md = new Md();

	/**
	 * Guards row taps in initeView, so a row's editor opens only when checkActionTime() passes.
	 */
	private TimeFilter mFastClickFilter = new TimeFilter(700);
	
	/**
	 * 从保存的状态恢复时为 true，此时不再从服务器获取资料
	 */
	private boolean mServerFreshed = false;

	@Override
	protected boolean needSetStatusBar() {
		return true;
	}

	protected void setJob() {
		GnAccountAlertDialog.Builder builder = new GnAccountAlertDialog.Builder(this);
		builder.setIcon(null);
		builder.setTitle(ResourceUtil.getStringId("gn_account_choosing_career"));
		builder.setCancelable(true);

		// The order of these labels matters: the chosen label itself is stored as the job, and the
		// stored job is looked up in this array to preselect it.
		final String[] professions = new String[] {
				getString(ResourceUtil.getStringId("gn_account_student")),
				getString(ResourceUtil.getStringId("gn_account_office_worker")),
				getString(ResourceUtil.getStringId("gn_account_free_agent")),
				getString(ResourceUtil.getStringId("gn_account_freelance")),
				getString(ResourceUtil.getStringId("gn_account_others")) };
		List<String> proList = Arrays.asList(professions);
		int selectedIndex = 0;
		if (md.getJob() != null) {
			// indexOf returns -1 when the stored job is not one of these five labels, so no item
			// is preselected.
			selectedIndex = proList.indexOf(md.getJob());
		}
		builder.setSingleChoiceItems(professions, selectedIndex, new DialogInterface.OnClickListener() {

			public void onClick(final DialogInterface dialog, final int which) {
				// md is changed before the request, and onError does not restore the old value, so
				// after a failed save md still holds the new job.
				md.setJob(professions[which]);
				dialog.dismiss();
				mProgressDialog.show();
				ProfileUtil.setProfile(SDKPersonalDataActivity.this, md, new GnAccountListener() {

					@Override
					public void onError(Object error) {
						handleSavePfFail();
					}

					@Override
					public void onComplete(Object message) {
						// Field index 6 is used both for the cached field and for the list row,
						// matching the job row's position.
						ProfileUtil.saveProfileRunnable(md, 6);
						personalDataListviewAdapter.updateContent(6, professions[which]);
						mProgressDialog.dismiss();
					}

					@Override
					public void onCancel(Object reason) {
						
					}
				});
			}
		});
		builder.create().show();
	}

	/**
	 * Shared failure path for every profile save and for handler message 2023: dismisses the
	 * progress dialog and shows a network-error toast.
	 */
	private void handleSavePfFail() {
		mProgressDialog.dismiss();
		mApp.showToast(getString(ResourceUtil.getStringId("gn_account_network_error")));
	}

	protected void setArea() {
		// The city chooser's result is cast straight to String and sent as the location; 5 is both
		// the cache field index and the area row.
		CommonUIManager.ChoiceCity(this, new CommonListener() {

			public void onCompleted(Object result) {
				final String ls = (String) result;
				md.setLoc(ls);
				mProgressDialog.show();
				ProfileUtil.setProfile(SDKPersonalDataActivity.this, md, new GnAccountListener() {

					@Override
					public void onError(Object error) {
						handleSavePfFail();
					}

					@Override
					public void onComplete(Object message) {
						ProfileUtil.saveProfileRunnable(md, 5);
						personalDataListviewAdapter.updateContent(5, ls);
						mProgressDialog.dismiss();
					}

					@Override
					public void onCancel(Object reason) {
						
					}
				});
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void setGender() {
		GnAccountAlertDialog.Builder builder = new GnAccountAlertDialog.Builder(this);
		builder.setIcon(null);
		builder.setTitle(ResourceUtil.getStringId("gn_account_gender"));
		builder.setCancelable(true);

		final String[] genders = new String[] { getString(ResourceUtil.getStringId("gn_account_male")),
				getString(ResourceUtil.getStringId("gn_account_female")) };
		// Gender codes 0 and 1 preselect the first label and any other code preselects the second;
		// for example, gnd 2 gives index 1.
		int selectedIndex = 1;
		if (md.getGnd() == 0 || md.getGnd() == 1) {
			selectedIndex = 0;
		}
		builder.setSingleChoiceItems(genders, selectedIndex, new DialogInterface.OnClickListener() {

			public void onClick(final DialogInterface dialog, final int which) {
				// The choice is stored as a code, not as its label: the first label becomes 1 and
				// the second becomes 2.
				md.setGnd(which == 0 ? 1 : 2);
				dialog.dismiss();
				mProgressDialog.show();
				ProfileUtil.setProfile(SDKPersonalDataActivity.this, md, new GnAccountListener() {

					@Override
					public void onError(Object error) {
						handleSavePfFail();
					}

					@Override
					public void onComplete(Object message) {
						// Unlike the other editors, this one updates the row before caching the
						// field, and both use index 4.
						personalDataListviewAdapter.updateContent(4, genders[which]);
						ProfileUtil.saveProfileRunnable(md, 4);
						mProgressDialog.dismiss();
					}

					@Override
					public void onCancel(Object reason) {
						
					}
				});
			}
		});
		builder.create().show();
	}

	protected void setNickname() {
		LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = factory.inflate(ResourceUtil.getLayoutId("gn_account_sdk_editertext_dialog_layout"), null);
		final EditText et = (EditText) view.findViewById(ResourceUtil.getId("et"));
		GnAccountAlertDialog.Builder builder = new GnAccountAlertDialog.Builder(this);
		builder.setTitle(ResourceUtil.getStringId("gn_account_set_nickname"));
		builder.setView(view);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

			public void onClick(final DialogInterface dialog, int which) {
				// The input is trimmed, and dismiss is only called once the name passes both the
				// empty check and the emoji check.
				final String nickName = et.getText().toString().trim();
				if (TextUtils.isEmpty(nickName)) {
					ToastEnumUtil.builder.displayShort(ResourceUtil.getStringId("gn_account_nickname_can_not_be_null"));
				} else if (EmojiUtil.containsEmoji(nickName)) {
					ToastEnumUtil.builder.displayShort(ResourceUtil.getStringId("gn_account_formate_error"));
				} else {
					md.setNim(nickName);
					dialog.dismiss();
					mProgressDialog.show();
					ProfileUtil.setProfile(SDKPersonalDataActivity.this, md, new GnAccountListener() {

						@Override
						public void onError(Object error) {
							handleSavePfFail();
						}

						@Override
						public void onComplete(Object message) {
							ProfileUtil.saveProfileRunnable(md, 1);
							personalDataListviewAdapter.updateContent(1, nickName);
							mProgressDialog.dismiss();
						}

						@Override
						public void onCancel(Object reason) {
							
						}
					});
				}
			}
		});
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

			public void onClick(final DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
		// Raises the keyboard right after showing the dialog, so the user can type the nickname at
		// once.
		showSoftKeyboard();
	}

	/**
	 * 设置生日
	 */
	protected void setBirthday() {
		// Defaults to 1 January 1990 when no birthday is stored; month here is 1-based.
		int year = 1990;
		int month = 1;
		int day = 1;
		if (!TextUtils.isEmpty(md.getBid())) {
			// Expects bid as yyyy-MM-dd; for example, "1988-07-15" gives year 1988, month 7 and
			// day 15.
			String[] dayStr = md.getBid().split("-");
			year = Integer.parseInt(dayStr[0]);
			month = Integer.parseInt(dayStr[1]);
			day = Integer.parseInt(dayStr[2]);
		}
		GnAccountDatePickerDialog mdialog = new GnAccountDatePickerDialog(this,
				new GnAccountDatePickerDialog.OnDateSetListener() {

					// monthOfYear is zero-based, as Calendar.set expects; picking 15 July gives 6,
					// which is formatted back as "1988-07-15".
					public void onDateSet(GnAccountDatePicker view, int year, int monthOfYear, int dayOfMonth) {
						Calendar c = Calendar.getInstance();
						c.set(year, monthOfYear, dayOfMonth);
						final String dayStr = CommonUtil.formatTime(c, "yyyy-MM-dd");
						md.setBid(dayStr);
						mProgressDialog.show();
						ProfileUtil.setProfile(SDKPersonalDataActivity.this, md, new GnAccountListener() {

							@Override
							public void onError(Object error) {
								handleSavePfFail();
							}

							@Override
							public void onComplete(Object message) {
								ProfileUtil.saveProfileRunnable(md, 3);
								personalDataListviewAdapter.updateContent(3, dayStr);
								mProgressDialog.dismiss();
							}

							@Override
							public void onCancel(Object reason) {
								
							}
						});
					}
				}, year, month - 1, day);
		mdialog.show();
	}

	protected void onGetPhotoActivityResult(final int requestCode, int resultCode, Intent data) {
		if (GetPhotoUtil.isGetPhotoRequest(requestCode)) {
			// mGetPhotoUtil is null here when setPortrait has not yet run in this activity
			// instance, so it is created before the result is forwarded.
			if (mGetPhotoUtil == null) {
				initGetPhotoUtil();
			}
			if (mGetPhotoUtil != null) {
				mGetPhotoUtil.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	private void initGetPhotoUtil() {
		mGetPhotoUtil = new GetPhotoUtil(SDKPersonalDataActivity.this, new GetPhotoUtil.GetPhotoListener() {

			@Override
			public void onComplete(Object object) {
				// The picker can return either a JPEG file path or a Bitmap, and each is wrapped
				// in its own upload request.
				if (object instanceof String) {
					String jpegImgPath = (String) object;
					CommandManager.uploadPortrait(mActivityName, new UploadPortraitHttpParVo(mApp.getAppid(),
							jpegImgPath));
				}
				if (object instanceof Bitmap) {
					Bitmap bitmap = (Bitmap) object;
					CommandManager
							.uploadPortrait(mActivityName, new UploadPortraitHttpParVo(mApp.getAppid(), bitmap));
				}
				// Shown no matter which type arrived; it is dismissed only when the handler
				// receives message 2022 or 2023.
				mProgressDialog.show();
			}

			@Override
			public void onCancel(Object error) {
				
			}
		});
	}

	/**
	 * 设置头像
	 */
	private void setPortrait() {
		if (mGetPhotoUtil == null) {
			initGetPhotoUtil();
		}
		// mGetPhotoUtil is created lazily, and the choice comes back through onActivityResult and
		// then onGetPhotoActivityResult.
		mGetPhotoUtil.getPhoto();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the username row and the local portrait are refreshed after
		// returning from other screens.
		if (GNAccountSDKApplication.getInstance().isLogined()) {
			personalDataListviewAdapter.updateContent(2, CommonUtil
					.getMaskedName(GNAccountSDKApplication.getInstance().getUsername()));
			personalDataListviewAdapter.updateContent(0,
					GetPhotoUtil.getPriorityLocalPortrait());
		} else {
			// -1 is the value of Activity.RESULT_OK; the screen closes itself once the user is no
			// longer logged in.
			this.setResult(-1);
			this.finish();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		onGetPhotoActivityResult(requestCode, resultCode, data);
	}

	private void refreshAccountInfo() {

		LogUtil.e("refreshAccountInfo");

		// A local portrait is decoded from the fixed PHONE_POTRAIT_PATH and not from the returned
		// value; without a local portrait, one is requested from the server and arrives by handler
		// message.
		if (GetPhotoUtil.getPriorityLocalPortrait() != null) {
			Bitmap bitmap = BitmapFactory.decodeFile(PortraitUtil.PHONE_POTRAIT_PATH);
			personalDataListviewAdapter.updateContent(0, bitmap);
		} else {
			CommandManager.getPortrait(mActivityName, new GetPortraitHttpParVo(mApp.getAppid()));
		}
		// The cached profile is loaded first so the list fills at once; the server profile, when
		// requested, then overwrites md and the list.
		ProfileUtil.getProfileFromSP(getApplicationContext(), new GnAccountListener() {

			@Override
			public void onError(Object error) {
				
			}

			@Override
			public void onComplete(Object message) {
				md = (Md) message;
				personalDataListviewAdapter.updateMd(md);
			}

			@Override
			public void onCancel(Object reason) {
				
			}
		});

		// Skipped when restoring from saved state; server errors are ignored, so the cached values
		// stay.
		if (!mServerFreshed) {
			ProfileUtil.getProfileFromServer(SDKPersonalDataActivity.this, new GnAccountListener() {

				@Override
				public void onError(Object error) {
					
				}

				@Override
				public void onComplete(Object message) {
					// A null server result leaves the cached md in place.
					if (message != null) {
						md = (Md) message;
						personalDataListviewAdapter.updateMd(md);
					}
				}

				@Override
				public void onCancel(Object reason) {
					
				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must be set before initeView, because initeView calls refreshAccountInfo, which reads
		// mServerFreshed.
		if (savedInstanceState != null) {
			mServerFreshed = true;
		}
		// The layout and adapter are built before super.onCreate; the progress dialog is created
		// afterwards and used only in later callbacks.
		initeView();
		super.onCreate(savedInstanceState);
		mProgressDialog = new ProgressDialog(SDKPersonalDataActivity.this);
		mProgressDialog.setMessage(getString(ResourceUtil.getStringId("gn_account_saving")));
	}

	@Override
	public void onBack() {
		LogUtil.i(TAG, "onBack");
		finish();
	}

	@Override
	public void processAfterCreate() {
		// The handler receives the portrait replies, and mActivityName is passed with every
		// CommandManager request in this class.
		mHandler = new PersonalDataActivityHandler();
		mActivityName = TAG;

		// A server portrait is always requested here, even when refreshAccountInfo already loaded
		// a local one.
		CommandManager.getPortrait(mActivityName, new GetPortraitHttpParVo(mApp.getAppid()));
		Utils.initCustomActionBar(getActionBar(), ResourceUtil.getStringId("gn_account_view_profile"), this, new BackOnClickListener() {

			@Override
			public void onClick() {
				onBack();
			}
		}, true);

		findViewById(ResourceUtil.getId("logout")).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Logging out returns RESULT_OK (-1) and closes the screen, just as onResume does
				// when the session is gone.
				AccountUtil.logout();
				SDKPersonalDataActivity.this.setResult(-1);
				SDKPersonalDataActivity.this.finish();
			}
		});
	}

	public void initeView() {
		setContentView(ResourceUtil.getLayoutId("gn_account_sdk_personal_data_activity"));
		mlistView = (ListView) findViewById(ResourceUtil.getId("lv"));
		personalDataListviewAdapter = new PersonalDataListviewAdapter(this);
		mlistView.setAdapter(personalDataListviewAdapter);
		// ListvIew的每一个item的点击事件
		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				// The row position picks the editor; position 2, the masked username, falls to
				// default and cannot be edited.
				final int itemType = position;
				if(mFastClickFilter.checkActionTime()){
					// Every editor saves over the network, so none is opened while offline.
					if (!Utils.isNetworkConnected()) {
						ToastEnumUtil.builder.displayShort(ResourceUtil.getStringId("gn_account_network_dialog_content"));
					} else {
						switch (itemType) {
						case 1: {// 设置昵称
							setNickname();
						}
							break;
						case 3: {// 设置生日
							setBirthday();
						}
							break;
						case 4: {// 设置性别
							setGender();
						}
							break;
						case 5: {// 设置地区
							setArea();
						}
							break;
						case 6: {// 设置职业
							setJob();
						}
							break;
						case 0: {// 设置头像
							setPortrait();
						}
							break;

						default:
							break;
						}
					}
				}
			}
		});

		refreshAccountInfo();
	}

	class PersonalDataActivityHandler extends Handler {

		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			// Upload succeeded: the portrait is reloaded from the fixed local path and the
			// progress dialog shown at upload is dismissed.
			case 2022: {
				Bitmap bitmap = BitmapFactory.decodeFile(PortraitUtil.PHONE_POTRAIT_PATH);
				personalDataListviewAdapter.updateContent(0, bitmap);
				mProgressDialog.dismiss();
			}
				break;

			case 2023: {
				handleSavePfFail();
			}
				break;
			// Portrait download reply: the row is updated only when the bundle has a "path", and
			// the progress dialog is left as it is.
			case 2024: {
				Bundle data = msg.getData();
				if (data.containsKey("path")) {
					Bitmap bitmap = BitmapFactory.decodeFile(data.getString("path"));
					personalDataListviewAdapter.updateContent(0, bitmap);
				}
			}
				break;
			case 2025:
				break;
			default:
				// Unhandled message codes are only logged.
				LogUtil.i(TAG, "on handleMessage msg.what=" + msg.what);
				break;
			}
		}
	}

}
