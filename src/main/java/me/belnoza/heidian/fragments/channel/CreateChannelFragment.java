/*
 * Lets the user enter a name and description for a new channel of a given type, and posts them to
 * the server. The type arrives in the arguments under EXTRA_TYPE; it picks the header image and is
 * sent as the category. A successful submit dismisses the loading dialog, posts RefreshDataEvent 5
 * so UserChannelListFragment reloads, and closes the activity.
 */
package me.belnoza.heidian.fragments.channel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;

import in.kaka.lib.event.RefreshDataEvent;
import in.kaka.lib.fragments.base.AbsLoadDialogStateFragment;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiPaths;
import in.kaka.lib.network.BaseResponseListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.RequestQueueManager;
import in.kaka.lib.network.request.base.ObjectRequest;
import in.kaka.lib.utils.ToastUtils;
import in.kaka.lib.utils.ViewUtils;

import java.util.Map;

import me.belnoza.heidian.R;

public class CreateChannelFragment extends AbsLoadDialogStateFragment {
    /**
     * UserChannelListFragment also uses this key to pass a channel's category in an Intent extra.
     */
    public static String EXTRA_TYPE = "extra_type";
    /**
     * Defaults to 1 when the argument is absent; it is read in onCreate, before initData uses it.
     */
    private int channelType = 1;
    @Bind(R.id.imgChannelType)
    ImageView imgChannelType;

    @Bind(R.id.txtName)
    TextView txtName;

    @Bind(R.id.txtDesc)
    TextView txtDesc;

    @Bind(R.id.btn_submit)
    View btn_submit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        channelType = getArguments().getInt(EXTRA_TYPE, 1);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_create_channel, container, false);

    }

    @Override
    protected void findViews() {
        ButterKnife.bind(this, getRootView());

    }
    @Override
    protected void bindEvents() {
        super.bindEvents();
        bindClick(R.id.btn_submit);
    }

    @Override
    protected void initData() {
        super.initData();
        showChannelTypeImage();
    }

    private void showChannelTypeImage() {
        // Only type 2 shows the image drawable; 1, the default, and any other value show the word
        // drawable.
        imgChannelType.setImageResource(channelType == 2 ? R.drawable.create_channel_image : R.drawable.create_channel_word);
    }

    @Override
    public void onClickRight() {
        super.onClickRight();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                submitChannel();
                break;
        }
    }

    private void submitChannel() {
        final String name = ViewUtils.getText(txtName);
        final String description = ViewUtils.getText(txtDesc);
        // Both fields must be non-empty. TextUtils.isEmpty treats null and empty text alike, and a
        // missing field shows a prompt without sending anything.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(description)) {
            ToastUtils.show("请输入完整");
            return;
        }
        showLoadingDialog();
        ObjectRequest request = new ObjectRequest<BaseInfo>(ApiPaths.addChannelPath,
                new BaseResponseListener<BaseInfo>(BaseInfo.class) {
                    @Override
                    public void onItemLoaded(BaseInfo item) {
                        dismissLoadingDialog();
                        // Refresh type 5 is the one UserChannelListFragment listens for to reload
                        // its list.
                        RefreshDataEvent.post(5);
                        finishActivity();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                RequestParams params = RequestParams.newInstance();
                params.put("name", name);
                params.put("profile", description);
                params.put("category", channelType);
                return params;
            }
        };
        RequestQueueManager.add(request);
    }
}
