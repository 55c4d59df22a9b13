/*
 * Shows the cart fragment inside its own screen, passing arguments that enable its back button and
 * tell it that an activity is hosting it.
 */
package com.rennoza.eurgoapp.activities.cart;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.BaseActivity;
import com.rennoza.eurgoapp.fragments.main.CartFragment;

public class CartActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cart;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initViews() {
        CartFragment fragment = new CartFragment();
        Bundle args = new Bundle();
        // Keys are read by CartFragment, so "isFromActivirty" must stay spelled exactly as here.
        args.putBoolean("showBack", true);
        args.putBoolean("isFromActivirty", true);
        fragment.setArguments(args);

        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container before adding this one.
        t.replace(R.id.fragment_container, fragment);
        t.commit();
    }

}
