/*
 * Account detail screen that shows the current user's id, gender avatar, nickname, phone and
 * email, and lets the user edit them. initView first finds the views and binds click listeners. It
 * then fills the fields from the account manager's current user, which validateInput and
 * buildUserFromInput rely on later. A background task starts once the views exist and stores the
 * lottery result in lotteryModel. The account listener added while binding is removed in onDetach.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.account.GameMasterAccountManager;
import com.zalneren.controller.lemigameassistance.dialog.NoTitleDialog;
import com.zalneren.controller.lemigameassistance.fragment.base.BaseFragment;
import com.zalneren.controller.lemigameassistance.model.GetLotteryModel;
import com.zalneren.controller.lemigameassistance.net.GameListApi;
import com.zalneren.controller.lemigameassistance.utils.AsyncTaskRunner;
import com.zalneren.controller.lemigameassistance.utils.InputValidator;
import com.zalneren.controller.lemigameassistance.utils.LogHelper;
import com.zalneren.mario.accountmanager.model.User;
import com.zalneren.mario.base.utils.ToastUtils;

public class AccountDetailFragment extends BaseFragment {
    /**
     * Set only by FetchLotteryTask after a successful response. It stays null until then, and also
     * stays null if the fetch fails.
     */
    GetLotteryModel lotteryModel;
    private ImageView avatarView, genderView, lotteryView, saveView;
    private EditText nickEdit, phoneEdit, emailEdit;
    private TextView idView;

    User currentUser;
    /**
     * Added to the account manager in bindListeners and removed in onDetach, so both calls must
     * stay paired.
     */
    GameMasterAccountManager.AccountListener accountListener = new AccountDetailListener(this);
    /**
     * Current gender choice, copied into the user that buildUserFromInput creates.
     */
    int gender = 0;

    /**
     * Reduces the value mod 2, then shows the girl avatar for 0 and the boy avatar for 1. For
     * example, 3 becomes 1 and shows the boy avatar.
     */
    void setGender(int newGender) {
        gender = newGender % 2;
        if (gender % 2 == 0) {
            avatarView.setImageResource(R.drawable.gender_girl);
        } else {
            avatarView.setImageResource(R.drawable.gender_boy);
        }
    }

    /**
     * 展示登录对话框
     */
    void showLoginConfirmDialog(String tips) {
        NoTitleDialog noTitleDialog = new NoTitleDialog(getActivity(), new AccountLoginCallback(this),
                R.string.account_login_ok, R.string.account_login_cancel);
        noTitleDialog.setTitleText(tips);
        noTitleDialog.show();
    }

    /**
     * True when gender, nick, phone or email differ; uid and udid are not compared.
     */
    private boolean isUserChanged(User origin, User newUser) {
        return (origin.getGender() != newUser.getGender()
                || !origin.getNick().equals(newUser.getNick())
                || !origin.getPhone().equals(newUser.getPhone())
                || !origin.getEmail().equals(newUser.getEmail()));
    }


    private void initViews() {
        avatarView = (ImageView) rootView.findViewById(R.id.account_avatar);
        genderView = (ImageView) rootView.findViewById(R.id.account_change_gender);
        lotteryView = (ImageView) rootView.findViewById(R.id.account_lottery);
        idView = (TextView) rootView.findViewById(R.id.account_id);
        nickEdit = (EditText) rootView.findViewById(R.id.account_nick);
        phoneEdit = (EditText) rootView.findViewById(R.id.account_phone);
        emailEdit = (EditText) rootView.findViewById(R.id.account_email);
        saveView = (ImageView) rootView.findViewById(R.id.account_save);

        // Explicit right-focus targets send key navigation from the gender toggle to the nickname
        // field, and from the lottery button to the save button.
        genderView.setNextFocusRightId(R.id.account_nick);
        lotteryView.setNextFocusRightId(R.id.account_save);

        lotteryView.requestFocus();

        // The fetch starts as soon as the views are found, and its result arrives later in
        // onPostExecute.
        AsyncTaskRunner.execute(new FetchLotteryTask(), new Void[0]);

        bindListeners();
    }

    private void bindListeners() {
        genderView.setOnClickListener(new AccountGenderToggleClickListener(this));

        lotteryView.setOnClickListener(new AccountLotteryClickListener(this));

        saveView.setOnClickListener(new AccountChangeInfoClickListener(this));
        GameMasterAccountManager.getInstance().addListener(accountListener);

    }

    /**
     * Returns true only when the inputs pass validation and differ from currentUser; each failure
     * shows one toast and returns false. Nick is always required. While the stored user has no
     * phone, a phone is optional but must be valid if entered, and email is not checked at all.
     * Once a phone is stored, it must be present and valid. Email then follows the same rule:
     * optional while none is stored, otherwise required and valid.
     */
    final boolean validateInput() {
        boolean inputChanged = false;
        User newUser = buildUserFromInput();
        if (TextUtils.isEmpty(newUser.getNick())) {
            ToastUtils.showToast(R.string.account_nick_null);
        } else if (TextUtils.isEmpty(currentUser.getPhone())) {
            if (!TextUtils.isEmpty(newUser.getPhone())
                    && !InputValidator.isValidPhone(newUser.getPhone())) {
                ToastUtils.showToast(R.string.account_phone_wrong);
            } else {
                inputChanged = true;
            }
        } else if (TextUtils.isEmpty(newUser.getPhone())) {
            ToastUtils.showToast(R.string.account_phone_null);
        } else if (!InputValidator.isValidPhone(newUser.getPhone())) {
            ToastUtils.showToast(R.string.account_phone_wrong);
        } else {
            if (TextUtils.isEmpty(currentUser.getEmail())) {
                if (!TextUtils.isEmpty(newUser.getEmail())
                        && !InputValidator.isValidEmail(newUser.getEmail())) {
                    ToastUtils.showToast(R.string.account_email_wrong);
                } else {
                    inputChanged = true;
                }
            } else if (TextUtils.isEmpty(newUser.getEmail())) {
                ToastUtils.showToast(R.string.account_email_null);
            } else if (!InputValidator.isValidEmail(newUser.getEmail())) {
                ToastUtils.showToast(R.string.account_email_wrong);
            } else {
                inputChanged = true;
            }
        }

        // A valid form identical to currentUser still yields false.
        if (inputChanged) {
            inputChanged = isUserChanged(currentUser, newUser);
        }
        return inputChanged;
    }

    /**
     * Copies uid and udid from currentUser, so currentUser must be non-null here. Text fields are
     * trimmed, so whitespace-only input counts as empty in validateInput.
     */
    final User buildUserFromInput() {
        User newUser = new User();
        newUser.setUid(currentUser.getUid());
        newUser.setUdid(currentUser.getUdid());
        newUser.setGender(gender);
        newUser.setNick(nickEdit.getText().toString().trim());
        newUser.setPhone(phoneEdit.getText().toString().trim());
        newUser.setEmail(emailEdit.getText().toString().trim());
        return newUser;
    }

    private void loadAccountInfo() {
        LogHelper.log();
        // May be null, in which case the views keep their layout text and currentUser stays null.
        currentUser = GameMasterAccountManager.getInstance().getCurrentUser();
        if (currentUser != null) {
            // The id shown is a fixed prefix followed by the numeric uid. append adds to whatever
            // text the view already holds.
            idView.append("LM1586");
            idView.append(String.valueOf(currentUser.getUid()));
            setGender(currentUser.getGender());
            nickEdit.setText(currentUser.getNick());
            phoneEdit.setText(currentUser.getPhone());
            emailEdit.setText(currentUser.getEmail());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_detail_fragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // The views must be found before loadAccountInfo writes into them.
        initViews();
        loadAccountInfo();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        GameMasterAccountManager.getInstance().removeListener(accountListener);
    }

    /**
     * Loads lottery data off the main thread. A null result or a nonzero ret counts as failure and
     * shows the network-unavailable toast.
     */
    class FetchLotteryTask extends AsyncTask<Void, Void, GetLotteryModel> {
        @Override
        protected GetLotteryModel doInBackground(Void... params) {
            return GameListApi.fetchLottery();
        }

        @Override
        protected void onPostExecute(GetLotteryModel lotteryModel) {
            super.onPostExecute(lotteryModel);
            if (lotteryModel != null && lotteryModel.getRet() == 0) {
                AccountDetailFragment.this.lotteryModel = lotteryModel;
            } else {
                ToastUtils.showToast(R.string.network_not_available);
            }
        }
    }
}
