// Stand-in for io.rong.imkit.fragment.ConversationFragment (RongCloud IMKit 2.x): a list of one private
// conversation's messages, oldest at the top, from RongIM's local store. The conversation is the
// targetId of the hosting activity's rong:// URI; the list reloads when the store changes.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationFragment extends Fragment {

    private MessageListAdapter adapter;

    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            loadMessages();
        }
    };

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a message list is built, with no input area. IMKit's fragment also has the bar for
        // writing and sending messages.
        ListView listView = new ListView(getContext());
        listView.setDivider(null);
        adapter = onResolveAdapter(getContext());
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().addMessageObserver(reload);
        loadMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIM.getInstance().removeMessageObserver(reload);
    }

    private void loadMessages() {
        Uri data = getActivity() != null ? getActivity().getIntent().getData() : null;
        String targetId = data != null ? data.getQueryParameter("targetId") : null;
        if (targetId == null || adapter == null) {
            return;
        }
        // This stub always asks for PRIVATE and loads every stored message at once. IMKit takes
        // the conversation type from the URI path and loads older history page by page as the list
        // scrolls.
        RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, -1, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        adapter.clear();
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            adapter.add(UIMessage.obtain(messages.get(i)));
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }
}
