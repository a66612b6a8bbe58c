/*
 * Conversation fragment that supplies its own message list adapter, built from two identity values
 * read from its arguments. It can later pass updated identities on to that adapter.
 */
package com.garnoza.county.user.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.garnoza.county.user.adapter.MessageListAdapterEx;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.adapter.MessageListAdapter;

public class ConversationFragmentEx extends ConversationFragment {
    private MessageListAdapterEx messageListAdapterEx;
    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        // Both identities default to 0 when there are no arguments, or when a key is missing or
        // not stored as an int.
        int userIdentity = 0;
        int targetUserIdentity=0;
        Bundle bundle = getArguments();
        if (bundle!=null){
            userIdentity = bundle.getInt("userIdentity",0);
            targetUserIdentity=bundle.getInt("targetUserIdentity",0);

            Log.e("ConversationFragmentEx","用户身份"+userIdentity );
        }

        messageListAdapterEx = new MessageListAdapterEx(context,userIdentity,targetUserIdentity);
        return messageListAdapterEx;
    }

    public void refreshUserIdentity(int identity,int targetIdentity){
        // Does nothing until onResolveAdapter has created the adapter.
        if (messageListAdapterEx!=null){
            messageListAdapterEx.refreshUserIdentity(identity,targetIdentity);
        }
    }


}
