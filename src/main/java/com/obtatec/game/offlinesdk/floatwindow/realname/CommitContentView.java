/*
 * Builds a two-row entry form for a name and an ID number. Each row has a background image, a
 * label on the left and a borderless single-line EditText on the right, with a hidden warning text
 * positioned under the row. The rows and warnings find each other through view ids set while
 * building: 11 for the name row, 12 for the ID row, 13 for the ID label, and realnameCommitName
 * for the name label. validate() checks connectivity, copies both fields into commitName and
 * commitId, and toggles the warnings. The two getters only return what the last validate() call
 * captured.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Colors.realnameEditHintTextColor;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Colors.realnameTextColor;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Colors.realnameWarnTextColor;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realnameCommitIdSize;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realnameCommitInputBgHeight;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realnameCommitInputEditWidth;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realnameCommitInputIdMarginLeft;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realnameCommitInputIdWarnMarginTop;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realnameCommitInputNameMarginLeft;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realnameCommitInputNameWarnMarginTop;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realnameCommitNameSize;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realnameCommitWarnTextSize;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realnameEdittextNameviewWidth;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realnameIdMagintopName;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Drawables.realnameCommitInputBg;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Strings.realnameHintId;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Strings.realnameHintName;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Strings.realnameId;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Strings.realnameName;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Strings.realnameWarnId;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Strings.realnameWarnName;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Ids.realnameCommitName;
import static com.obtatec.gameservice.utils.ResourceIds.StringIds.noNetMsg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ToastUtils;

@SuppressLint("ResourceAsColor")
public class CommitContentView extends RelativeLayout {

    private Context context;
    private EditText nameEdit;
    private EditText idEdit;
    private TextView nameError;
    private TextView idError;
    /**
     * Set only by validate() after the network check passes. It stays null until then, and keeps
     * its previous value when a later call stops at the network check.
     */
    private String commitName;
    private String commitId;
    /**
     * Its id, realnameCommitName, is the anchor for the name warning's RIGHT_OF rule.
     */
    TextView nameLabel;
    private RelativeLayout nameRow;

	public CommitContentView(Context context) {
		super(context);
		this.context = context;
        // Both builders add their views as direct children of this layout. The ID row is placed
        // under the name row by a BELOW rule on id 11, which RelativeLayout resolves at layout
        // time.
        buildNameRow();
        buildIdRow();
	}

  
	private void buildNameRow() {
		nameRow = new RelativeLayout(context);
		LayoutParams rowLayout = new LayoutParams(LayoutParams.WRAP_CONTENT,
				DeviceUtils.getDimenPixelSize(realnameCommitInputBgHeight));
		// The name warning and the ID row both use BELOW rules that reference id 11. This id must
		// stay as it is and must not be reused by another child of this layout.
		nameRow.setId(11);
		// 姓名输入框背景
		ImageView bg = new ImageView(context);
		// The background is added first, so the label and the edit field added later are drawn
		// over it. It fills the row's width at the input-background height.
		bg.setBackgroundDrawable(DeviceUtils
				.getDrawableRes(realnameCommitInputBg));
		LayoutParams layoutBg = new LayoutParams(LayoutParams.MATCH_PARENT,
				DeviceUtils.getDimenPixelSize(realnameCommitInputBgHeight));
		nameRow.addView(bg, layoutBg);
		// 姓名label
		nameLabel = new TextView(context);
		nameLabel.setId(realnameCommitName);
		nameLabel.setText(realnameName);
		nameLabel.setTextColor(DeviceUtils.getColorRes(realnameTextColor));
		nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DeviceUtils.getDimenPixelSize(realnameCommitNameSize));
		LayoutParams layoutLabel = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// In addRule, -1 is RelativeLayout.TRUE, which switches on boolean rules such as vertical
		// centering and left alignment.
		layoutLabel.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		layoutLabel.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		layoutLabel.leftMargin = DeviceUtils
				.getDimenPixelSize(realnameCommitInputNameMarginLeft);
		nameRow.addView(nameLabel, layoutLabel);
		// 姓名输入框
		nameEdit = new EditText(context);
		nameEdit.setTextColor(DeviceUtils.getColorRes(realnameTextColor));
		nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DeviceUtils.getDimenPixelSize(realnameCommitNameSize));
		nameEdit.setHint(realnameHintName);
		nameEdit.setHintTextColor(DeviceUtils
				.getColorRes(realnameEditHintTextColor));
		// With no default background and zero padding, the typed text sits directly on the row
		// image and is vertically centered in the full row height.
		nameEdit.setBackgroundDrawable(null);
		nameEdit.setMaxWidth(16);
		nameEdit.setSingleLine(true);
		nameEdit.setGravity(Gravity.CENTER_VERTICAL);
		nameEdit.setPadding(0, 0, 0, 0);
		// The field has a fixed width and the row's height, and is aligned to the right. The label
		// occupies the left side of the same row.
		LayoutParams layoutEdit = new LayoutParams(
				DeviceUtils.getDimenPixelSize(realnameCommitInputEditWidth),
				DeviceUtils.getDimenPixelSize(realnameCommitInputBgHeight));
		layoutEdit.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		layoutEdit.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		nameRow.addView(nameEdit, layoutEdit);

		// 姓名输入错误提示
		nameError = new TextView(context);
		nameError.setText(realnameWarnName);
		nameError.setTextColor(DeviceUtils.getColorRes(realnameWarnTextColor));
		nameError.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DeviceUtils.getDimenPixelSize(realnameCommitWarnTextSize));
		// GONE keeps the warning from taking any space until validate() shows it.
		nameError.setVisibility(GONE);
		LayoutParams errorLayout = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		errorLayout.topMargin = DeviceUtils
				.getDimenPixelSize(realnameCommitInputNameWarnMarginTop);
		// The warning sits right of the name label and below row 11. Its leftMargin, the name view
		// width plus the label's left margin, is counted from the label's right edge. The ID row
		// also hangs below id 11 on its own, so showing this warning does not push the ID row
		// down.
		errorLayout.addRule(RelativeLayout.RIGHT_OF, realnameCommitName);
		errorLayout.addRule(RelativeLayout.BELOW, 11);
		errorLayout.leftMargin = DeviceUtils
				.getDimenPixelSize(realnameEdittextNameviewWidth)
				+ DeviceUtils
						.getDimenPixelSize(realnameCommitInputNameMarginLeft);
		// rowLayout has no position rule, so the name row sits at the top-left of this layout.
		addView(nameRow, rowLayout);
		addView(nameError, errorLayout);
	}

	private void buildIdRow() {
		RelativeLayout row = new RelativeLayout(context);
		LayoutParams rowLayout = new LayoutParams(LayoutParams.WRAP_CONTENT,
				DeviceUtils.getDimenPixelSize(realnameCommitInputBgHeight));
		// The ID row is placed below the name row (id 11) with its own top margin. Its id, 12,
		// anchors the ID warning's BELOW rule.
		rowLayout.addRule(RelativeLayout.BELOW, 11);
		rowLayout.topMargin = DeviceUtils
				.getDimenPixelSize(realnameIdMagintopName);
		row.setId(12);
		// 身份证号输入框背景
		ImageView username = new ImageView(context);
		username.setBackgroundDrawable(DeviceUtils
				.getDrawableRes(realnameCommitInputBg));
		LayoutParams layoutImage = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				DeviceUtils
						.getDimenPixelSize(realnameCommitInputBgHeight));
		row.addView(username, layoutImage);

		// 身份证号label
		TextView usernameLabel = new TextView(context);
		// Id 13 anchors the ID warning's RIGHT_OF rule.
		usernameLabel.setId(13);
		usernameLabel.setText(realnameId);
		usernameLabel.setTextColor(DeviceUtils
				.getColorRes(realnameTextColor));
		usernameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DeviceUtils.getDimenPixelSize(realnameCommitIdSize));
		LayoutParams nameLayout = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		nameLayout.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		nameLayout.leftMargin = DeviceUtils
				.getDimenPixelSize(realnameCommitInputIdMarginLeft);
		row.addView(usernameLabel, nameLayout);

		// 身份证号输入框
		idEdit = new EditText(context);
		idEdit.setTextColor(DeviceUtils.getColorRes(realnameTextColor));
		idEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DeviceUtils.getDimenPixelSize(realnameCommitIdSize));
		idEdit.setHint(realnameHintId);
		idEdit.setHintTextColor(DeviceUtils
				.getColorRes(realnameEditHintTextColor));
		idEdit.setMaxWidth(18);
		idEdit.setSingleLine(true);
		idEdit.setBackgroundDrawable(null);
		idEdit.setGravity(Gravity.CENTER_VERTICAL);
		idEdit.setPadding(0, 0, 0, 0);
		LayoutParams etLayout = new LayoutParams(
				DeviceUtils.getDimenPixelSize(realnameCommitInputEditWidth),
				DeviceUtils.getDimenPixelSize(realnameCommitInputBgHeight));
		etLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		etLayout.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		row.addView(idEdit, etLayout);

		// 身份证号输入错误提示
		idError = new TextView(context);
		idError.setText(realnameWarnId);
		idError.setTextColor(DeviceUtils.getColorRes(realnameWarnTextColor));
		idError.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DeviceUtils.getDimenPixelSize(realnameCommitWarnTextSize));
		idError.setVisibility(GONE);
		LayoutParams usernameErrorLayout = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		usernameErrorLayout.addRule(RelativeLayout.RIGHT_OF, 13);
		usernameErrorLayout.addRule(RelativeLayout.BELOW, 12);
		usernameErrorLayout.topMargin = DeviceUtils
				.getDimenPixelSize(realnameCommitInputIdWarnMarginTop);
		usernameErrorLayout.leftMargin = DeviceUtils
				.getDimenPixelSize(realnameEdittextNameviewWidth)
				+ DeviceUtils
						.getDimenPixelSize(realnameCommitInputNameMarginLeft);
		addView(row, rowLayout);
		addView(idError, usernameErrorLayout);
	}

	/**
	 * Replaces the ID warning's text and shows it. validate() only toggles visibility and never
	 * resets the text. So after this call, any later ID failure in validate() shows this message,
	 * not the realnameWarnId text.
	 */
	public void showIdError(String warn) {
		idError.setText(warn);
		idError.setVisibility(VISIBLE);
	}

	/**
	 * Returns true only when the device is online and both fields pass their checks. When offline,
	 * it shows a toast and returns early, without touching the warnings or re-reading the fields.
	 * Otherwise it hides both warnings and checks the name before the ID, so at most one warning
	 * is visible. Example: if both fields are invalid, only the name warning appears and the ID
	 * check never runs.
	 */
	public boolean validate() {
		if (!DeviceUtils.isNetworkConnected()) {
			ToastUtils.showToast(noNetMsg);
			return false;
		}
		nameError.setVisibility(GONE);
		idError.setVisibility(GONE);
		// The raw text is read without trimming, so spaces reach the DeviceUtils checks and the
		// getters exactly as typed.
		commitName = nameEdit.getText().toString();
		commitId = idEdit.getText().toString();
		Logger.debug("nb", "commit fields read");
		if (!DeviceUtils.isValidChineseName(commitName)) {
			nameError.setVisibility(VISIBLE);
			return false;
		}
		if (!DeviceUtils.isValidIdCard(commitId)) {
			idError.setVisibility(VISIBLE);
			return false;
		}
		return true;
	}

	/**
	 * Returns the name read by the last validate() that got past the network check, or null if
	 * none has.
	 */
	public String getCommitName() {
		return commitName;
	}

	public String getCommitId() {
		return commitId;
	}
}
