/*
 * Binds the five view fields of a RegisterActivity to views found under source, and unbind sets
 * them back to null so the activity stops holding them. A missing id, or a view of the wrong
 * class, makes the constructor throw. Calling unbind a second time throws because target is
 * already null.
 */
package com.garnoza.county.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RegisterActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.register_phone_et = Utils.findRequiredViewAsType(source, R.id.register_phone_et, "field 'register_phone_et'", EditText.class);
        target.register_code_et = Utils.findRequiredViewAsType(source, R.id.register_code_et, "field 'register_code_et'", EditText.class);
        target.register_code_tv = Utils.findRequiredViewAsType(source, R.id.register_code_tv, "field 'register_code_tv'", TextView.class);
        target.item_bottom_go_btn = Utils.findRequiredViewAsType(source, R.id.item_bottom_go_btn, "field 'item_bottom_go_btn'", TextView.class);
        // login_code_et is the third input on this screen; RegisterActivity checks its text with
        // Tools.verfyPwd.
        target.login_code_et = Utils.findRequiredViewAsType(source, R.id.login_code_et, "field 'login_code_et'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.register_phone_et = null;
        target.register_code_et = null;
        target.register_code_tv = null;
        target.item_bottom_go_btn = null;
        target.login_code_et = null;

        this.target = null;
    }
}
