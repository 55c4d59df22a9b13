/*
 * Shows the current user's saved addresses in a pull-to-refresh list. From it the user can create,
 * edit or delete an address or mark one as top, or, when the screen is opened to pick one, hand an
 * address back to the caller. Requests go out through ApiManager, and their responses arrive on
 * three RxBus topics that the activity registers in onResume and unregisters in onPause. A
 * successful delete or top call, and a return from the create or edit screen, each send a fresh
 * list request. That response either replaces the adapter's contents or swaps the list for the
 * empty layout.
 */
package com.rennoza.eurgoapp.activities.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity;
import com.rennoza.eurgoapp.adapters.UserAddressAdapter;
import com.rennoza.eurgoapp.entities.apis.member.DeleteAddress;
import com.rennoza.eurgoapp.entities.apis.member.TopAddress;
import com.rennoza.eurgoapp.entities.apis.member.UserAddressList;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.entities.member.UserAddress;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.LogUtil;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;

public class UserAddressActivity extends TitleActivity {
    static final String TAG = UserAddressActivity.class.getSimpleName();

    @Bind(R.id.xrv_user_address)
    XRecyclerView xrvUserAddress;
    /**
     * Created in initViews with an empty list. Every position-based action reads its address from
     * here, so positions refer to the adapter's current list.
     */
    UserAddressAdapter addressAdapter;

    /**
     * Each is reassigned on every onResume and passed back to RxBus in onPause under the same
     * topic name.
     */
    private Observable<UserAddressList> addressListObservable;
    private Observable<DeleteAddress> deleteAddressObservable;
    private Observable<TopAddress> topAddressObservable;

    /**
     * Sends the address at this position under KEY_ADDRESS with request code 4, and
     * onActivityResult answers that code by reloading the list.
     */
    public void editAddress(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_ADDRESS", addressAdapter.getAddress(position));
        openActivityForResult(CreateAddressActivity.class, bundle, 4);
    }

    /**
     * Used when picking: the launching intent is reused as the result, with the address under
     * userAddress and RESULT_OK, and the screen closes.
     */
    public void returnAddress(UserAddress address) {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userAddress", address);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Only the positive button sends the delete request, and the address is looked up by position
     * when that button is pressed. The response arrives on member.deleteAddress.
     */
    public void confirmDelete(final int position) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.t_delete_address)
                .setPositiveButton(R.string.bt_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiManager.deleteAddress(UserAddressActivity.this,
                                User.getCurrent().getId(), addressAdapter.getAddress(position).getId());
                    }
                })
                .setNegativeButton(R.string.bt_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissProgressDialog();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * The response arrives on member.topAddress, whose handler reloads the list so the new order
     * is shown.
     */
    public void setTopAddress(int position) {
        ApiManager.topAddress(this, User.getCurrent().getId(), addressAdapter.getAddress(position).getId());
    }

    @Override
    protected void loadData() {
        ApiManager.getAddressList(this, User.getCurrent().getId(), null);
    }

    @Override
    protected void initViews() {
        setTitle2(getString(R.string.t_address_manage), 0);
        // Defaults to false when the caller sets no flag; the value is handed to the adapter.
        boolean isPickAddress = getIntent().getBooleanExtra("isPickAddress", false);

        xrvUserAddress.setLayoutManager(new LinearLayoutManager(this));
        xrvUserAddress.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xrvUserAddress.setLaodingMoreProgressStyle(ProgressStyle.Pacman);
        // The whole list comes back in one request, so only pull-to-refresh is enabled and
        // onLoadMore stays empty.
        xrvUserAddress.setLoadingMoreEnabled(false);

        addressAdapter = new UserAddressAdapter(this, new ArrayList<UserAddress>(), isPickAddress);
        xrvUserAddress.setAdapter(addressAdapter);
        xrvUserAddress.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                ApiManager.getAddressList(UserAddressActivity.this, User.getCurrent().getId(), null);
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3: address created, 4: address edited
        switch (requestCode) {
            case 3:
            case 4:
                ApiManager.getAddressList(this, User.getCurrent().getId(), null);
                break;
        }
    }

    @OnClick(R.id.tv_create_address)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_create_address:
                openActivityForResult(CreateAddressActivity.class, 3);
                break;
        }
    }

    @Override
    protected void onPause() {
        // These three unregisters match the three registrations made in onResume, under the same
        // topic names.
        RxBus.getInstance().unregister("member.address", addressListObservable);
        RxBus.getInstance().unregister("member.deleteAddress", deleteAddressObservable);
        RxBus.getInstance().unregister("member.topAddress", topAddressObservable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new observable is registered on every resume, and the field keeps it so onPause can
        // unregister that exact instance.
        addressListObservable = RxBus.getInstance().register("member.address", UserAddressList.class);
        addressListObservable.subscribe(new Action1<UserAddressList>() {
            @Override
            public void call(UserAddressList userAddressList) {
                // A null response or one that fails checkEntity hides the list and shows the empty
                // layout. Tapping that layout sends the list request again.
                if (userAddressList != null &&
                        ApiManager.checkEntity(UserAddressActivity.this, userAddressList, userAddressList.getAddressData(), false)) {
                    addressAdapter.setAddresses(userAddressList.getAddressData().getData());
                    xrvUserAddress.setVisibility(View.VISIBLE);
                    findViewById(R.id.layout_empty_wrapper).setVisibility(View.GONE);
                }
                else {
                    xrvUserAddress.setVisibility(View.GONE);
                    findViewById(R.id.layout_empty_wrapper).setVisibility(View.VISIBLE);
                    findViewById(R.id.layout_empty_wrapper).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ApiManager.getAddressList(UserAddressActivity.this, User.getCurrent().getId(), null);
                        }
                    });
                }
                // refreshComplete runs on both branches and in the error handler, so the
                // pull-to-refresh indicator stops whatever the outcome.
                xrvUserAddress.refreshComplete();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                xrvUserAddress.refreshComplete();
                LogUtil.logError(TAG, throwable.getMessage());
            }
        });

        deleteAddressObservable = RxBus.getInstance().register("member.deleteAddress", DeleteAddress.class);
        deleteAddressObservable.subscribe(new Action1<DeleteAddress>() {
            @Override
            public void call(DeleteAddress deleteAddress) {
                // On success the whole list is requested again rather than the row being removed
                // locally, and then the toast is shown.
                if (deleteAddress != null &&
                        ApiManager.checkEntity(UserAddressActivity.this, deleteAddress, deleteAddress.getDeleteAddress(), true)) {
                    ApiManager.getAddressList(UserAddressActivity.this, User.getCurrent().getId(), null);
                    Toast.makeText(UserAddressActivity.this, R.string.address_delete_success, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.logError(TAG, throwable.getMessage());
            }
        });

        topAddressObservable = RxBus.getInstance().register("member.topAddress", TopAddress.class);
        topAddressObservable.subscribe(new Action1<TopAddress>() {
            @Override
            public void call(TopAddress topAddress) {
                // A failed check shows nothing here; only a successful top call triggers the
                // reload.
                if (topAddress != null &&
                        ApiManager.checkEntity(UserAddressActivity.this, topAddress, topAddress.getTopAddress(), true)) {
                    ApiManager.getAddressList(UserAddressActivity.this, User.getCurrent().getId(), null);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.logError(TAG, throwable.getMessage());
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_progress_rotate;
    }

    @Override
    public void onRightClick() {

    }

}
