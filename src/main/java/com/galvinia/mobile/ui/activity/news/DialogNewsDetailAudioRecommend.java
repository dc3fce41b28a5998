/*
 * Shows a full-screen bottom sheet that lists recommended audio items in a RecyclerView. The
 * constructor inflates the layout, binds the views and attaches RecommendAdapter. onCreate then
 * stretches the window to the display size and anchors it at the bottom. Every close path ends in
 * dismiss(): the cancel text and the outer area go through onClickCancel, and each list row is
 * given the dialog itself as its click listener.
 */
package com.galvinia.mobile.ui.activity.news;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.LogUtil;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.EmptyView;

public class DialogNewsDetailAudioRecommend extends Dialog implements View.OnClickListener {
    Context context;
    RecommendAdapter adapter;
    @BindView(R.id.rv_data)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;


    public DialogNewsDetailAudioRecommend(Context context) {
        super(context, R.style.bottom_dialog);
        // The translucent status flag lets the dialog draw under the status bar, matching the
        // full-height window set in onCreate.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_news_detail_audio_recommend, null);
        setContentView(view);
        // Binds with the dialog as both target and source, so the ids resolve against the content
        // view set just above; setContentView must come first.
        ButterKnife.bind(this, this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecommendAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @OnClick({R.id.tv_cancel, R.id.v_outer})
    public void onClickCancel(View view){
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width and height come from the display metrics, so the window covers the screen and the
        // outer view can catch taps that close it.
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        params.height = getContext().getResources().getDisplayMetrics().heightPixels;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        // The empty placeholder starts hidden, and nothing here shows it again.
        emptyView.setVisibility(View.GONE);
    }

    class RecommendAdapter extends RecyclerView.Adapter<RecommendViewHolder>{

        LayoutInflater inflater;

        public RecommendAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LogUtil.logDefault("onCreateViewHolder");
            // The dialog is passed as the row's click listener, so tapping a row routes to onClick
            // and closes the sheet.
            return new RecommendViewHolder(DialogNewsDetailAudioRecommend.this,inflater.inflate(R.layout.itme_dialog_news_detail_audio_recommend,null,false));
        }

        @Override
        public void onBindViewHolder(RecommendViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            LogUtil.logDefault("getItemCount");
            return 20;
        }
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder{
        LinearLayout llRoot;
        TextView tvTitle, tvSubtitle;

        /**
         * The listener is set on the whole item view, so a tap anywhere in the row triggers it.
         */
        public RecommendViewHolder(android.view.View.OnClickListener listener, View itemView) {
            super(itemView);
            itemView.setOnClickListener(listener);
            llRoot = itemView.findViewById(R.id.ll);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubtitle = itemView.findViewById(R.id.tv_title_sub);
        }
    }
}
